package com.telrelix.joymobileappmonitoring.entity;

/**
 * Per-app usage count. uid and position can be set but have no getters here.
 */
public class AppUsageRecord {

	private int uid, position;
	private String appName;
	private int count;

	public String getAppName() {
		return appName;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public int getCount() {
		return count;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
