/*
 * Holds an app's package name, display name and two boolean start flags for one list row.
 */
package com.telrelix.joymobileappmonitoring.entity;

import java.util.Comparator;

public class AppListItem {

	//名称
	private String packageName;
	private String appName;
	private boolean bootStart;//是否开机自启
	private boolean backgroundStart;//是否后台自启
	
	public AppListItem(){};
	
	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setBootStart(boolean bootStart) {
		this.bootStart = bootStart;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setBackgroundStart(boolean backgroundStart) {
		this.backgroundStart = backgroundStart;
	}

	public boolean isBootStart() {
		return bootStart;
	}

	public boolean isBackgroundStart() {
		return backgroundStart;
	}

	public String getAppName() {
		return appName;
	}

	/**
	 * Each item builds its own two comparator objects at construction and hands them a reference
	 * to itself. Both fields are public and can be reassigned.
	 */
	public Comparator<AppListItem> bootFirstComparator = new BootFirstComparator(this);
	public Comparator<AppListItem> backgroundFirstComparator = new BackgroundFirstComparator(this);

}
