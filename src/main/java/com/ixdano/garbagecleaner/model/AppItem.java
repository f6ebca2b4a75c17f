package com.ixdano.garbagecleaner.model;

public class AppItem {
	/**
	 * Column names in projection order; "_id" has no matching field in this class.
	 */
	public static final String[] COLUMNS = {
			"_id",
			"icon",
			"title",
			"size",
	};
	
	private int icon;
	private String title;
	private long size;
	public int getIcon() {
		return icon;
	}
	public void setIcon(int icon) {
		this.icon = icon;
	}
	public void setSize(long size) {
		this.size = size;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
}
