/*
 * Carries one installed app's uid, names, received and sent byte totals and a set of int
 * white-list flags, and orders apps alphabetically by display name. compareTo delegates to
 * compareByAppName, which uses the default-locale Collator, so sorting follows the device language
 * rather than raw character codes.
 */
package com.telrelix.joymobileappmonitoring.entity;

import java.io.Serializable;
import java.text.Collator;

public class AppInfo implements Serializable,Comparable{
	private int uid;
	private String appName;
	private String packageName;
	private long rxBytes;
	private long txBytes;
	private int sortRank;
	/**
	 * Each flag is an int that stays 0 until its setter runs.
	 */
	private int notificationForbidden,adWhite,autoStartWhite,notificationWhite;
	private int trafficWhite,electricWhite;
	
	public AppInfo(){}
	
	/**
	 * Leaves rxBytes and txBytes at 0, so use the five-argument form when byte totals are known.
	 */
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
	   * A Collator is fetched on every call and takes the device's current default locale, so the
	   * order can change if that locale changes.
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
	public void setTrafficWhite(int trafficWhite) {
		this.trafficWhite = trafficWhite;
	}
	 
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setElectricWhite(int electricWhite) {
		this.electricWhite = electricWhite;
	}
	public long getRxBytes() {
		return rxBytes;
	}
	public void setAdWhite(int adWhite) {
		this.adWhite = adWhite;
	}
	public long getTxBytes() {
		return txBytes;
	}
	public void setAutoStartWhite(int autoStartWhite) {
		this.autoStartWhite = autoStartWhite;
	}
	public int getTrafficWhite() {
		return trafficWhite;
	}
	public void setNotificationForbidden(int notificationForbidden) {
		this.notificationForbidden = notificationForbidden;
	}
	public int getElectricWhite() {
		return electricWhite;
	}
	public void setNotificationWhite(int notificationWhite) {
		this.notificationWhite = notificationWhite;
	}
	public int getAdWhite() {
		return adWhite;
	}
	public int getAutoStartWhite() {
		return autoStartWhite;
	}
	public int getNotificationForbidden() {
		return notificationForbidden;
	}
	public int getNotificationWhite() {
		return notificationWhite;
	}
	@Override
	public int compareTo(Object another) {
		// The raw Comparable accepts any argument at compile time, and an argument that is not an
		// AppInfo throws ClassCastException here.
		return compareByAppName((AppInfo) another);
	}
	@Override
	public String toString() {
		// Only uid, the names and the byte totals are printed. The white-list flags and sortRank are left
		// out.
		return "AppInfo [uid=" + uid + ", appName=" + appName + ", packageName=" + packageName + ", rx=" + rxBytes
				+ ", tx=" + txBytes + "]";
	}
	
}
