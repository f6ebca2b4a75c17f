/*
 * Carries the values of one app_traffic row: uid and names, rx/tx offset and last readings, and
 * background and foreground byte counters split by mobile and Wi-Fi. Derived getters add these
 * counters by network, by direction or by both, and toString prints them under the table's column
 * names.
 */
package com.telrelix.joymobileappmonitoring.entity;

import java.io.Serializable;

public class TrafficInfo implements Serializable {

	/**
	 * These public fields are separate from getTotalRx and getTotalTx, which recompute their
	 * results from the eight counters and never read these fields.
	 */
	public long totalRx, totalTx;
	public int sortIndex;

	private int rowId;
	private int uid;
	private String appName, packageName;
	/**
	 * Offsets and last readings are stored exactly as given, and no method here uses them to
	 * compute the counters.
	 */
	private long rOffset, tOffset;
	private long rLast, tLast;
	private long bMrx, fMrx;
	private long bMtx, fMtx;
	private long bWrx, fWrx;
	private long bWtx, fWtx;
	private String date;

	public int getUid() {
		return uid;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setRowId(int rowId) {
		this.rowId = rowId;
	}

	public void setRxOffset(long rOffset) {
		this.rOffset = rOffset;
	}

	public String getAppName() {
		return appName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setTxOffset(long tOffset) {
		this.tOffset = tOffset;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setRxLast(long rLast) {
		this.rLast = rLast;
	}

	public long getRxOffset() {
		return rOffset;
	}

	public void setTxLast(long tLast) {
		this.tLast = tLast;
	}

	public long getTxOffset() {
		return tOffset;
	}

	public void setBgMobileRx(long bMrx) {
		this.bMrx = bMrx;
	}

	public long getRxLast() {
		return rLast;
	}

	public void setFgMobileRx(long fMrx) {
		this.fMrx = fMrx;
	}

	public long getTxLast() {
		return tLast;
	}

	public void setBgMobileTx(long bMtx) {
		this.bMtx = bMtx;
	}

	public long getBgMobileRx() {
		return bMrx;
	}

	public void setFgMobileTx(long fMtx) {
		this.fMtx = fMtx;
	}

	public long getFgMobileRx() {
		return fMrx;
	}

	public void setBgWifiRx(long bWrx) {
		this.bWrx = bWrx;
	}

	public long getBgMobileTx() {
		return bMtx;
	}

	public void setFgWifiRx(long fWrx) {
		this.fWrx = fWrx;
	}

	public long getFgMobileTx() {
		return fMtx;
	}

	public void setBgWifiTx(long bWtx) {
		this.bWtx = bWtx;
	}

	public long getBgWifiRx() {
		return bWrx;
	}

	public void setFgWifiTx(long fWtx) {
		this.fWtx = fWtx;
	}

	public long getFgWifiRx() {
		return fWrx;
	}

	public long getBgWifiTx() {
		return bWtx;
	}

	public long getFgWifiTx() {
		return fWtx;
	}

	/**
	 * Each network total adds background and foreground, so bWrx 200 and fWrx 50 give getWifiRx
	 * 250.
	 */
	public long getWifiRx() {
		return bWrx + fWrx;
	}

	public long getWifiTx() {
		return bWtx + fWtx;
	}

	public long getMobileRx() {
		return bMrx + fMrx;
	}

	public long getMobileTx() {
		return bMtx + fMtx;
	}

	/**
	 * Sums all four receive counters: with bMrx 100, fMrx 50, bWrx 200 and fWrx 0 this returns
	 * 350, the same as getMobileRx 150 plus getWifiRx 200.
	 */
	public long getTotalRx() {
		return bMrx + fMrx + bWrx + fWrx;
	}

	public long getTotalTx() {
		return bMtx + fMtx + bWtx + fWtx;
	}

	public String getDate() {
		return date;
	}

	@Override
	public String toString() {
		return "TrafficInfo [id=" + rowId + ", uid=" + uid + ", appName="
				+ appName + ", packageName=" + packageName + ", r_offset="
				+ rOffset + ", t_offset=" + tOffset + ", r_last=" + rLast
				+ ", t_last=" + tLast + ", b_mrx=" + bMrx + ", f_mrx=" + fMrx
				+ ", b_mtx=" + bMtx + ", f_mtx=" + fMtx + ", b_wrx=" + bWrx
				+ ", f_wrx=" + fWrx + ", b_wtx=" + bWtx + ", f_wtx=" + fWtx
				+ ", date=" + date + "]";
	}

}
