/*
 * Transaction listener given to beginTransactionWithListener in GarbageDbHelper.createTables; it
 * only logs the begin, commit and rollback of schema creation under GarbageDbHelper's tag, so a
 * rollback shows up in the log.
 */
package com.ixdano.garbagecleaner.db;

import android.database.sqlite.SQLiteTransactionListener;
import android.util.Log;

class CreateTablesListener implements SQLiteTransactionListener {
	
	final GarbageDbHelper helper;
	
	CreateTablesListener(GarbageDbHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onBegin() {
		Log.d(GarbageDbHelper.TAG, "createTables()->onBegin");
	}

	@Override
	public void onCommit() {
		Log.d(GarbageDbHelper.TAG, "createTables()->onCommit");
	}

	@Override
	public void onRollback() {
		Log.d(GarbageDbHelper.TAG, "createTables()->onRollback");
	}
	
}
