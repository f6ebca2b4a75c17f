package com.telrelix.joymobileappmonitoring.entity;

import java.util.Comparator;

public class AppListItem {

	//名称
	private String packageName;
	private String appName;
	private boolean system;//是否是系统应用
	private boolean whitelisted;//是否添加到白名单
	
	public AppListItem(){};
	
	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setSystem(boolean system) {
		this.system = system;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setWhitelisted(boolean whitelisted) {
		this.whitelisted = whitelisted;
	}

	public boolean isSystem() {
		return system;
	}

	public boolean isWhitelisted() {
		return whitelisted;
	}

	public String getAppName() {
		return appName;
	}

	/**
	 * Each item builds its own comparator instances. Any of them can sort a whole list of
	 * AppListItem; see the comparator classes for the order.
	 */
	public Comparator<AppListItem> systemFirstComparator = new SystemFirstComparator(this);
	public Comparator<AppListItem> whitelistFirstComparator = new WhitelistFirstComparator(this);

}
