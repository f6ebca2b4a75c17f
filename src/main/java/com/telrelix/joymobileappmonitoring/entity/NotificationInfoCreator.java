package com.telrelix.joymobileappmonitoring.entity;

import android.os.Parcel;
import android.os.Parcelable;

class NotificationInfoCreator implements Parcelable.Creator {

	public NotificationInfo createFromParcel(Parcel source) {
		// Reads in the same order writeToParcel writes: rowId, packageName, tag, notifyId, title,
		// content, view, intent, date, flagged.
		NotificationInfo r = new NotificationInfo();
		r.rowId = source.readInt();
		r.packageName = source.readString();
		r.tag = source.readString();
		r.notifyId = source.readInt();
		r.title = source.readString();
		r.content = source.readString();
		r.view = source.readString();
		r.intent = source.readString();
		r.date = source.readString();
		r.setFlagged(source.readInt() != 0);
		return r;
	}

	public NotificationInfo[] newArray(int size) {
		return new NotificationInfo[size];
	}

}
