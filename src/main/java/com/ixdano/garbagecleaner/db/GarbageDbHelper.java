/*
 * Builds the scanned_garbage_infos schema when a new database file is first opened: seven tables,
 * one trigger that ties path rows to package rows, and three views that join or filter those
 * tables. createTables runs every statement in one transaction, and resetDatabase drops and
 * recreates everything. Column-level ON CONFLICT clauses decide what a repeated insert does, so
 * SQLite drops or replaces duplicates rather than Java code checking for them.
 */
package com.ixdano.garbagecleaner.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GarbageDbHelper extends SQLiteOpenHelper {

	static final String TAG = GarbageDbHelper.class.getSimpleName();

	public GarbageDbHelper(Context context) {
		// With version 1 and an empty onUpgrade, the schema is built only by onCreate on a new
		// file; editing a table here leaves existing files unchanged unless resetDatabase runs.
		super(context, "scanned_garbage_infos", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	/**
	 * After a package row is deleted, every path row with the same packageName is deleted as well,
	 * so its paths drop out of both views.
	 */
	private String buildDeletePathTriggerSql() {
		StringBuilder sqlBuilder = new StringBuilder()
				.append(" CREATE TRIGGER [delete_path] \n")
				.append(" AFTER DELETE \n")
				.append(" ON package\n")
				.append(" BEGIN \n")
				.append(" delete from [path] where packageName=old.packageName;\n")
				.append(" END \n");
		return sqlBuilder.toString();
	}
	
	/**
	 * Tables first, then the trigger on package, then the views. Any exception skips
	 * setTransactionSuccessful, so endTransaction rolls everything back and no partial schema
	 * remains; the exception then goes on to the caller.
	 */
	private void createTables(SQLiteDatabase db) {
		CreateTablesListener listener = new CreateTablesListener(this);
		try {
			db.beginTransactionWithListener(listener);
			db.execSQL(buildApkTableSql());
			db.execSQL(buildBigFileTableSql());
			db.execSQL(buildPackageTableSql());
			db.execSQL(buildPathTableSql());
			db.execSQL(buildAppInternalCacheTableSql());
			db.execSQL(buildRunningPackageTableSql());
			db.execSQL(buildInstalledPackagesTableSql());
			
			db.execSQL(buildDeletePathTriggerSql());
			
			db.execSQL(buildAppExternalCacheViewSql());
			db.execSQL(buildAppExternalCacheWithAllPathViewSql());
			db.execSQL(buildRamWhiteListViewSql());
			db.setTransactionSuccessful();
		} catch (Exception e) {
			throw e;
		} finally {
			db.endTransaction();
		}
	}
	
	
	/**
	 * The declared type INTERGER contains INT, so SQLite still gives size and lastModified integer
	 * affinity. Inserting a path that already exists is silently ignored, and the first row is
	 * kept.
	 */
	private String buildBigFileTableSql() {
		StringBuilder sqlBuilder = new StringBuilder()
				.append("CREATE TABLE big_file(")
				.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append("title TEXT,")
				.append("size INTERGER,")
				.append("path TEXT UNIQUE ON CONFLICT IGNORE,")
				.append("lastModified INTERGER,")
				.append("isDir BOOLEAN")
				.append(");");
		return sqlBuilder.toString();
	}
	
	/**
	 * SQLite drops the delete_path trigger together with the package table. The views are
	 * dropped too, so createTables can make them again.
	 */
	private void dropAllTables(SQLiteDatabase db) {
		DropTablesListener listener = new DropTablesListener(this);
		try {
			db.beginTransactionWithListener(listener);
			db.execSQL("DROP TABLE IF EXISTS apk;");
			db.execSQL("DROP TABLE IF EXISTS big_file;");
			db.execSQL("DROP TABLE IF EXISTS package;");
			db.execSQL("DROP TABLE IF EXISTS path;");
			db.execSQL("DROP TABLE IF EXISTS app_internal_cache;");
			db.execSQL("DROP TABLE IF EXISTS running_package;");
			db.execSQL("DROP TABLE IF EXISTS installed_packages;");
			db.execSQL("DROP VIEW IF EXISTS app_external_cache;");
			db.execSQL("DROP VIEW IF EXISTS app_external_cache_with_all_path;");
			db.execSQL("DROP VIEW IF EXISTS ram_white_list;");
			db.setTransactionSuccessful();
		} catch (Exception e) {
			// Errors are printed and swallowed after the rollback, so resetDatabase still goes on
			// to createTables, whose CREATE statements then fail on any table that remains.
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	
	/**
	 * packageName is unique with IGNORE, so inserting an already known package keeps the existing
	 * row, its _id and title.
	 */
	private String buildPackageTableSql() {
		StringBuilder sqlBuilder = new StringBuilder()
				.append("CREATE TABLE package(")
				.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append("title TEXT,")
				.append("packageName TEXT UNIQUE ON CONFLICT IGNORE,")
				.append("installed BOOLEAN")
				.append(");");
		return sqlBuilder.toString();
	}
	
	/**
	 * A stored path is ignored on reinsert, so its old size stays. packageName is the link used by
	 * the delete_path trigger and both views.
	 */
	private String buildPathTableSql() {
		StringBuilder sqlBuilder = new StringBuilder()
				.append("CREATE TABLE path(")
				.append("_id INTEGER PRIMARY KEY ON CONFLICT IGNORE AUTOINCREMENT,")
				.append("path TEXT UNIQUE ON CONFLICT IGNORE,")
				.append("size INTERGER,")
				.append("packageName TEXT")
				.append(");");
		return sqlBuilder.toString();
	}
	
	/**
	 * The WHERE clause requires equal packageName, so only packages with at least one path appear.
	 * Each group is one package: paths of 100 and 250 bytes give pathCount 2 and size 350, and
	 * path holds one of the two paths.
	 */
	private String buildAppExternalCacheViewSql() {
		StringBuilder sqlBuilder = new StringBuilder()
				.append("CREATE VIEW app_external_cache AS \n")
				.append("SELECT package._id,package.packageName,package.title,package.installed,COUNT(path.path) AS pathCount,SUM(path.size) AS size,path.path\n")
				.append("FROM package left join path\n")
				.append("WHERE package.[packageName]=path.[packageName]\n")
				.append("GROUP BY package.[packageName]");
		return sqlBuilder.toString();
	}
	
	/**
	 * packageId and pathId rename the two _id columns so callers can tell them apart. One row per
	 * path.
	 */
	private String buildAppExternalCacheWithAllPathViewSql() {
		StringBuilder sqlBuilder = new StringBuilder()
				.append("CREATE VIEW app_external_cache_with_all_path AS \n")
				.append("SELECT ")
				.append("package._id AS packageId,")
				.append("path._id AS pathId,")
				.append("package.packageName,")
				.append("package.title,")
				.append("package.installed,")
				.append("path.path,")
				.append("path.size \n")
				.append("FROM package left join path\n")
				.append("WHERE package.[packageName]=path.[packageName]\n");
		return sqlBuilder.toString();
	}
	
	/**
	 * Booleans written through ContentValues are stored as 1 or 0, so isInWhiteList = 1 selects
	 * exactly the white-listed rows.
	 */
	private String buildRamWhiteListViewSql() {
		StringBuilder sqlBuilder = new StringBuilder()
				.append("CREATE VIEW ram_white_list AS \n")
				.append("SELECT _id,packageName,title \n")
				.append("FROM installed_packages\n")
				.append("WHERE isInWhiteList = 1 \n")
				.append(";");
		return sqlBuilder.toString();
	}

	private String buildApkTableSql() {
		StringBuilder sqlBuilder = new StringBuilder()
				.append("CREATE TABLE apk(")
				.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append("title TEXT,")
				.append("size INTERGER,")
				.append("path TEXT UNIQUE ON CONFLICT IGNORE,")
				.append("packageName TEXT,")
				.append("versionName TEXT,")
				.append("installed BOOLEAN,")
				.append("lastModified INTERGER")
				.append(");");
		return sqlBuilder.toString();
	}

	/**
	 * Unlike the other tables, a repeated packageName replaces the old row, so the newest size
	 * wins and the row gets a new _id.
	 */
	private String buildAppInternalCacheTableSql() {
		StringBuilder sqlBuilder = new StringBuilder()
				.append("CREATE TABLE app_internal_cache(")
				.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append("title TEXT,")
				.append("size INTERGER,")
				.append("packageName TEXT UNIQUE ON CONFLICT REPLACE")
				.append(");");
		return sqlBuilder.toString();
	}

	/**
	 * A package already present is ignored on reinsert, so memorySize and isKilled keep their
	 * first values until the rows are deleted.
	 */
	private String buildRunningPackageTableSql() {
		StringBuilder sqlBuilder = new StringBuilder()
				.append("CREATE TABLE running_package(")
				.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append("packageName TEXT UNIQUE ON CONFLICT IGNORE,")
				.append("title TEXT,")
				.append("memorySize INTERGER,")
				.append("isSystem BOOLEAN,")
				.append("isKilled BOOLEAN")
				.append(");");
		return sqlBuilder.toString();
	}
	
	/**
	 * Rows are unique by packageName and a repeat insert is ignored, so isInWhiteList can only be
	 * changed by an update, not by inserting again.
	 */
	private String buildInstalledPackagesTableSql() {
		StringBuilder sqlBuilder = new StringBuilder()
				.append("CREATE TABLE installed_packages(")
				.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append("packageName TEXT UNIQUE ON CONFLICT IGNORE,")
				.append("title TEXT,")
				.append("isSystem BOOLEAN,")
				.append("isInWhiteList BOOLEAN")
				.append(");");
		return sqlBuilder.toString();
	}
	
	/**
	 * Drop and create run as two separate transactions, so if the create fails, the tables stay
	 * dropped and the failure is thrown to the caller.
	 */
	public void resetDatabase(SQLiteDatabase db) {
		dropAllTables(db);
		createTables(db);
	}
	
}
