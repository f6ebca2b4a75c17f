/*
 * Logs the begin, commit and rollback of the transaction that applyBatch opens on the cache
 * database, logging the rollback at error level.
 */
package com.ixdano.garbagecleaner.provider;

import android.database.sqlite.SQLiteTransactionListener;
import android.util.Log;

class GarbageProviderTransactionListener implements SQLiteTransactionListener{
	final GarbageProvider provider;
	
	GarbageProviderTransactionListener(GarbageProvider provider){
		this.provider = provider;
	}
	
	public void onBegin(){
		Log.d(GarbageProvider.TAG,"applyBatch()->onBegin()");
	}
	
	public void onCommit(){
		Log.d(GarbageProvider.TAG,"applyBatch()->onCommit()");
	}
	
	public void onRollback(){
		Log.e(GarbageProvider.TAG,"applyBatch()->onRollback()");
	}
}
