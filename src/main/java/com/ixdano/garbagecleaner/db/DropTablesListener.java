/*
 * Transaction listener given to beginTransactionWithListener in GarbageDbHelper.dropAllTables; it
 * only logs the begin, commit and rollback of dropping the schema under GarbageDbHelper's tag, so
 * a rollback is visible.
 */
package com.ixdano.garbagecleaner.db;

import android.database.sqlite.SQLiteTransactionListener;
import android.util.Log;

class DropTablesListener implements SQLiteTransactionListener {
	
	final GarbageDbHelper helper;
	
	DropTablesListener(GarbageDbHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onBegin() {
		Log.d(GarbageDbHelper.TAG, "dropAllTable()->onBegin");
	}

	@Override
	public void onCommit() {
		Log.d(GarbageDbHelper.TAG, "dropAllTable()->onCommit");
	}

	@Override
	public void onRollback() {
		Log.d(GarbageDbHelper.TAG, "dropAllTable()->onRollback");
	}

}
