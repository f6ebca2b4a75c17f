package com.telrelix.joymobileappmonitoring.entity;

import java.io.Serializable;
import java.text.Collator;

/**
 * Per-app entry whose natural order is by app name, so sorting a list of these gives an
 * alphabetical list.
 */
public class AppInfo implements Serializable,Comparable{
	private int uid;
	private String appName;
	private String packageName;
	private long rxBytes;
	private long txBytes;
	private int sortRank;
	private int launchCount,foregroundCount,backgroundCount,lastUsed;
	private int rxCount,txCount;
	
	public AppInfo(){}
	
	public AppInfo(int uid, String appName, String packageName) {
		super();
		this.uid = uid;
		this.appName = appName;
		this.packageName = packageName;
	}

	public AppInfo(int uid, String appName, String packageName, long rxBytes, long txBytes) {
		this.uid = uid;
		this.appName = appName;
		this.packageName = packageName;
		this.rxBytes = rxBytes;
		this.txBytes = txBytes;
	}
	
	public int getUid() {
		return uid;
	}
	  /**
	   * Collator uses the default locale, so the order follows the device language rather than raw
	   * character codes.
	   */
	  public int compareByAppName(AppInfo another) {
          return Collator.getInstance().compare(this.getAppName(), another.getAppName());
       }
	public void setAppName(String appName) {
		this.appName = appName;
	}
	 public void setSortRank(int sortRank) {
		 this.sortRank = sortRank;
	 }
	 public String getAppName() {
		return appName;
	}
	public void setRxCount(int rxCount) {
		this.rxCount = rxCount;
	}
	 
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setTxCount(int txCount) {
		this.txCount = txCount;
	}
	public long getRxBytes() {
		return rxBytes;
	}
	public void setForegroundCount(int foregroundCount) {
		this.foregroundCount = foregroundCount;
	}
	public long getTxBytes() {
		return txBytes;
	}
	public void setBackgroundCount(int backgroundCount) {
		this.backgroundCount = backgroundCount;
	}
	public int getRxCount() {
		return rxCount;
	}
	public void setLaunchCount(int launchCount) {
		this.launchCount = launchCount;
	}
	public int getTxCount() {
		return txCount;
	}
	public void setLastUsed(int lastUsed) {
		this.lastUsed = lastUsed;
	}
	public int getForegroundCount() {
		return foregroundCount;
	}
	public int getBackgroundCount() {
		return backgroundCount;
	}
	public int getLaunchCount() {
		return launchCount;
	}
	public int getLastUsed() {
		return lastUsed;
	}
	@Override
	public int compareTo(Object another) {
		return compareByAppName((AppInfo) another);
	}
	@Override
	public String toString() {
		// Only uid, the names and the byte totals are printed. The counts and sortRank are left
		// out.
		return "AppInfo [uid=" + uid + ", appName=" + appName + ", packageName=" + packageName + ", rx=" + rxBytes
				+ ", tx=" + txBytes + "]";
	}
	
}
