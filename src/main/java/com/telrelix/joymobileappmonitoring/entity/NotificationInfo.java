/*
 * Holds one captured notification (package, tag, id, title, content, view and intent strings,
 * date, row id and a flagged bit) and moves it between components as a Parcelable. writeToParcel
 * fixes the field order, and NotificationInfoCreator reads the fields back in that same order, so
 * adding or reordering a field means changing both together.
 */
package com.telrelix.joymobileappmonitoring.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationInfo implements Parcelable {

	public NotificationInfo() {
	}

	public NotificationInfo(String packageName, String tag, int notifyId,
			String title, String content) {
		super();
		this.packageName = packageName;
		this.tag = tag;
		this.notifyId = notifyId;
		this.title = title;
		this.content = content;
	}

	/**
	 * Leaves tag null and notifyId 0, which differs from the -1000 default of the notification
	 * table's notify_id column.
	 */
	public NotificationInfo(String pkg, String title, String content) {
		this.packageName = pkg;
		this.title = title;
		this.content = content;
	}

	/**
	 * These fields are package-private so that NotificationInfoCreator, in the same package, can
	 * assign them directly.
	 */
	int rowId;
	String packageName;
	String tag;
	int notifyId;
	String title;
	String content;
	String view, intent;
	String date;

	public String getPackageName() {
		return packageName;
	}

	public void setRowId(int rowId) {
		this.rowId = rowId;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}

	private boolean flagged;

	public int getNotifyId() {
		return notifyId;
	}

	public void setNotifyId(int notifyId) {
		this.notifyId = notifyId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setView(String view) {
		this.view = view;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getView() {
		return view;
	}

	public void setIntent(String intent) {
		this.intent = intent;
	}

	public String getIntent() {
		return intent;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return date;
	}

	public String getTag() {
		return tag;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public static final Parcelable.Creator<NotificationInfo> CREATOR = new NotificationInfoCreator();

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(rowId);
		parcel.writeString(packageName);
		parcel.writeString(tag);
		parcel.writeInt(notifyId);
		parcel.writeString(title);
		parcel.writeString(content);
		parcel.writeString(view);
		parcel.writeString(intent);
		parcel.writeString(date);
		// flagged is written as 1 or 0, and the creator turns any non-zero value back into true.
		parcel.writeInt(flagged ? 1 : 0);
	}

}
