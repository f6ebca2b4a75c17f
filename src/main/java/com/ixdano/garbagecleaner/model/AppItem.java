package com.ixdano.garbagecleaner.model;

public class AppItem {
	/**
	 * Column names in projection order; "icon" has no matching field in this class.
	 */
	public static final String[] COLUMNS = {
			"_id",
			"icon",
			"title",
			"size",
	};
	
	private int id;
	private String title;
	private long size;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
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
