/*
 * Serves as the CREATOR for UpgradeCheckedResult: it rebuilds instances from a Parcel through
 * their Parcel constructor and creates typed arrays of them.
 */
package com.ixdano.mobilesafe.util;

import android.os.Parcel;
import android.os.Parcelable;

class UpgradeResultCreator implements Parcelable.Creator<AppUpgradeManager.UpgradeCheckedResult> {

	@Override
	public AppUpgradeManager.UpgradeCheckedResult createFromParcel(Parcel parcel) {
		return new AppUpgradeManager.UpgradeCheckedResult(parcel);
	}

	@Override
	public AppUpgradeManager.UpgradeCheckedResult[] newArray(int size) {
		return new AppUpgradeManager.UpgradeCheckedResult[size];
	}
}
