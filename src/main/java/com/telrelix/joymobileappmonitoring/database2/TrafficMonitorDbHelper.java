/*
 * Defines the SQLite schema of traffic_monitor.db: a per-app traffic table, a white-list table of
 * per-app int flag columns and a table of stored notifications. SQLiteOpenHelper calls onCreate
 * when the file is first opened at version 1 and onUpgrade when the version passed to super is
 * raised, and both methods work on the same three tables.
 */
package com.telrelix.joymobileappmonitoring.database2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TrafficMonitorDbHelper extends SQLiteOpenHelper{

	public TrafficMonitorDbHelper(Context context) {
		// Raising this version from 1 triggers onUpgrade, which erases every row in all three
		// tables.
		super(context, "traffic_monitor.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column except the key, app_name, uid, pkg and date defaults to 0, so an insert
		// needs only those four values.
		db.execSQL("CREATE TABLE IF NOT EXISTS app_traffic"
				+ " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "app_name TEXT NOT NULL," +

				"uid INTEGER NOT NULL, " + "pkg TEXT NOT NULL, "
				+ "r_offset BIGINT NOT NULL DEFAULT 0, "
				+ "t_offset BIGINT NOT NULL DEFAULT 0, "
				+ "r_last BIGINT NOT NULL DEFAULT 0, "
				+ "t_last BIGINT NOT NULL DEFAULT 0, "

				+ "b_mrx BIGINT NOT NULL DEFAULT 0,"
				+ "f_mrx BIGINT NOT NULL DEFAULT 0, "
				+ "b_mtx BIGINT NOT NULL DEFAULT 0, "
				+ " f_mtx BIGINT NOT NULL DEFAULT 0, "
				+ "b_wrx BIGINT NOT NULL DEFAULT 0, "
				+ "f_wrx BIGINT NOT NULL DEFAULT 0, "
				+ "b_wtx BIGINT NOT NULL DEFAULT 0 , "
				+ "f_wtx BIGINT NOT NULL DEFAULT 0, " + "date DATETIME NOT NULL"
				+ ");");
		db.execSQL("CREATE TABLE IF NOT EXISTS white_list"
				+ " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "app_name TEXT NOT NULL, "
				+ "pkg TEXT NOT NULL, "
				+ "traffic INTEGER NOT NULL DEFAULT 0, "
				+ "autostart INTEGER NOT NULL DEFAULT 0,"
				+ "electric INTEGER NOT NULL DEFAULT 0, "
				+ "ad INTEGER NOT NULL DEFAULT 0, "
				+ "b_notification INTEGER NOT NULL DEFAULT 0, "
				+ "w_notification INTEGER NOT NULL DEFAULT 0"
				+ ");");
		// notify_id falls back to -1000 when an insert omits it, while tag, title, content, view
		// and intent may be null.
		db.execSQL("CREATE TABLE IF NOT EXISTS notification"
				+ "( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "pkg TEXT NOT NULL, " + "tag TEXT, "
				+ "notify_id INTEGER NOT NULL DEFAULT -1000, " + "title TEXT, "
				+ "content TEXT, " + "view TEXT, " + "intent TEXT, "
				+ "date DATETIME NOT NULL" + ");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The tables are dropped before onCreate runs because its IF NOT EXISTS clauses would
		// otherwise keep the old schema.
		db.execSQL("DROP TABLE IF EXISTS app_traffic");
		db.execSQL("DROP TABLE IF EXISTS white_list");
		db.execSQL("DROP TABLE IF EXISTS notification");
		this.onCreate(db);
	}

}
