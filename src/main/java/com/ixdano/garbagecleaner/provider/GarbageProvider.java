/*
 * Serves the app's scan tables through a content provider: a static UriMatcher turns each URI into
 * a match code, and each operation's switch maps that code to a table name and, for "/#" URIs, an
 * extra "_id = n" clause. Reads use one of two SQLite helpers created in onCreate, chosen by match
 * code, while insert, update, delete, bulkInsert and applyBatch all write through the cache
 * helper. In query, the external and residual cache URIs read the same table and are split by
 * installed = 1 and installed = 0; update and delete apply the installed = 0 filter only to
 * residual URIs. Cursors register the requested URI for notifications, and each successful write
 * notifies it. The app_cache URI re-enters query twice and merges the two results.
 */
package com.ixdano.garbagecleaner.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import com.ixdano.garbagecleaner.StringRes;
import com.ixdano.garbagecleaner.db.ClearPathDbHelper;
import com.ixdano.garbagecleaner.db.GarbageDbHelper;
import com.ixdano.garbagecleaner.provider.contract.AppExternalCacheUri;
import com.ixdano.garbagecleaner.provider.contract.AppInternalCacheUri;

import java.util.ArrayList;

public class GarbageProvider  extends ContentProvider{
	public final static String AUTHORITY = "com.ixdano.garbagecleaner.provider.GarbageProvider";  
	/**
	 * Each path constant below is also the SQLite table name for its URI, except ALL and
	 * APP_CACHE, which name no table, RESIDUAL_CACHE, which reads and writes the
	 * app_external_cache table, and CACHE_WHITE_LIST, which reads the task_white_list table.
	 */
	public final static String ALL = "all";
	public final static String APK = "apk";
	public final static String BIG_FILE = "big_file";
	public final static String APP_INTERNAL_CACHE = "app_internal_cache";
	public final static String APP_EXTERNAL_CACHE = "app_external_cache";
	public final static String RESIDUAL_CACHE = "residual_cache";
	public final static String PACKAGE = "package";
	public final static String PATH = "path";
	public final static String RUNNING_PACKAGE = "running_package";
	public final static String APP_CACHE = "app_cache";
	public final static String APP_CACHE_DIR_MAPPIGN = "app_cache_dir_mapping";
	public final static String RAM_WHITE_LIST = "ram_white_list";
	public final static String APP_EXTERNAL_CACHE_WITH_ALL_PATH = "app_external_cache_with_all_path";
	public final static String INSTALLED_PACKAGES = "installed_packages";
	public final static String CACHE_WHITE_LIST = "cache_white_list";
	public final static String TAG = GarbageProvider.class.getSimpleName();
	/**
	 * Match codes only need to be distinct from each other; the ID variants are registered with a
	 * "/#" suffix, and APP_CACHE_CODE being 55 has no effect on matching.
	 */
	private final static int ALL_CODE = 0;
	private final static int APK_CODE = 1;
	private final static int APK_ID_CODE = 2;
	private final static int BIG_FILE_CODE = 3;
	private final static int BIG_FILE_ID_CODE = 4;
	private final static int APP_INTERNAL_CACHE_CODE = 5;
	private final static int APP_INTERNAL_CACHE_ID_CODE = 6;
	private final static int APP_EXTERNAL_CACHE_CODE = 7;
	private final static int APP_EXTERNAL_CACHE_ID_CODE = 8;
	private final static int RESIDUAL_CACHE_CODE = 9;
	private final static int RESIDUAL_CACHE_ID_CODE = 10;
	private final static int PACKAGE_CODE = 11;
	private final static int PATH_CODE = 12;
	private final static int RUNNING_PACKAGE_CODE = 13;
	private final static int RUNNING_PACKAGE_ID_CODE = 14;
	private final static int APP_CACHE_DIR_MAPPING_CODE = 15;
	private final static int APP_CACHE_DIR_MAPPING_ID_CODE = 16;
	private final static int RAM_WHITE_LIST_CODE = 17;
	private final static int RAM_WHITE_LIST_ID_CODE = 18;
	private final static int APP_EXTERNAL_CACHE_WITH_ALL_PATH_CODE = 19;
	private final static int INSTALLED_PACKAGES_CODE = 20;
	private final static int INSTALLED_PACKAGES_ID_CODE = 21;
	private final static int CACHE_WHITE_LIST_CODE = 22;
	private final static int CACHE_WHITE_LIST_ID_CODE = 23;
	private final static int APP_CACHE_CODE = 55;
	/**
	 * Built with NO_MATCH, so a URI that fits no pattern gets -1, falls to a default branch and
	 * throws IllegalArgumentException.
	 */
	private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	/**
	 * Null until onCreate; backs every write and the reads of all tables except the mapping and
	 * cache white list ones.
	 */
	private GarbageDbHelper cacheDatabase=null;
	/**
	 * Used only by query, for the app_cache_dir_mapping and cache white list URIs.
	 */
	private ClearPathDbHelper whiteListDatabase = null;

	/**
	 * "/#" matches only a numeric segment, so "apk/5" gets APK_ID_CODE while "apk/abc" matches
	 * nothing; ALL, APP_CACHE, PACKAGE, PATH and APP_EXTERNAL_CACHE_WITH_ALL_PATH have no id form.
	 */
	static
	{
		uriMatcher.addURI(AUTHORITY, ALL, ALL_CODE);
		uriMatcher.addURI(AUTHORITY, APK, APK_CODE);
		uriMatcher.addURI(AUTHORITY, APK+"/#", APK_ID_CODE);
		uriMatcher.addURI(AUTHORITY, BIG_FILE, BIG_FILE_CODE);
		uriMatcher.addURI(AUTHORITY, BIG_FILE+"/#", BIG_FILE_ID_CODE);
		uriMatcher.addURI(AUTHORITY, APP_INTERNAL_CACHE,APP_INTERNAL_CACHE_CODE);
		uriMatcher.addURI(AUTHORITY, APP_INTERNAL_CACHE+"/#", APP_INTERNAL_CACHE_ID_CODE);
		uriMatcher.addURI(AUTHORITY, APP_EXTERNAL_CACHE,APP_EXTERNAL_CACHE_CODE);
		uriMatcher.addURI(AUTHORITY, APP_EXTERNAL_CACHE+"/#", APP_EXTERNAL_CACHE_ID_CODE);
		uriMatcher.addURI(AUTHORITY, RESIDUAL_CACHE, RESIDUAL_CACHE_CODE);
		uriMatcher.addURI(AUTHORITY, RESIDUAL_CACHE+"/#", RESIDUAL_CACHE_ID_CODE);
		uriMatcher.addURI(AUTHORITY, PACKAGE, PACKAGE_CODE);
		uriMatcher.addURI(AUTHORITY, PATH, PATH_CODE);
		uriMatcher.addURI(AUTHORITY, APP_CACHE, APP_CACHE_CODE);
		uriMatcher.addURI(AUTHORITY, RUNNING_PACKAGE, RUNNING_PACKAGE_CODE);
		uriMatcher.addURI(AUTHORITY, RUNNING_PACKAGE+"/#", RUNNING_PACKAGE_ID_CODE);
		uriMatcher.addURI(AUTHORITY, APP_CACHE_DIR_MAPPIGN,APP_CACHE_DIR_MAPPING_CODE);
		uriMatcher.addURI(AUTHORITY, APP_CACHE_DIR_MAPPIGN+"/#",APP_CACHE_DIR_MAPPING_ID_CODE);
		uriMatcher.addURI(AUTHORITY, RAM_WHITE_LIST, RAM_WHITE_LIST_CODE);
		uriMatcher.addURI(AUTHORITY, RAM_WHITE_LIST+"/#", RAM_WHITE_LIST_ID_CODE);
		uriMatcher.addURI(AUTHORITY, APP_EXTERNAL_CACHE_WITH_ALL_PATH, APP_EXTERNAL_CACHE_WITH_ALL_PATH_CODE);
		uriMatcher.addURI(AUTHORITY, INSTALLED_PACKAGES, INSTALLED_PACKAGES_CODE);
		uriMatcher.addURI(AUTHORITY, INSTALLED_PACKAGES+"/#", INSTALLED_PACKAGES_ID_CODE);
		uriMatcher.addURI(AUTHORITY, CACHE_WHITE_LIST, CACHE_WHITE_LIST_CODE);
		uriMatcher.addURI(AUTHORITY, CACHE_WHITE_LIST + "/#", CACHE_WHITE_LIST_ID_CODE);
	}

	@Override public boolean onCreate() {
		Log.d(TAG, "onCreate()");
		// Only the helpers are built here; with SQLiteOpenHelper the database files open on the
		// first getReadableDatabase or getWritableDatabase call.
		cacheDatabase = new GarbageDbHelper(getContext());
		whiteListDatabase = new ClearPathDbHelper(getContext());
		return true;
	}

	/**
	 * Works in three steps: the first switch sets the table and any fixed WHERE on the builder,
	 * the second picks the database, then the builder runs with the caller's selection, which it
	 * ANDs with the appended WHERE.
	 */
	@Override public Cursor query(Uri uri, String[] projection,
			String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();
		SQLiteDatabase db = null;

		int matchCode = uriMatcher.match(uri);
		switch (matchCode) {
			case APP_CACHE_CODE:
				// 此URI主要用于App Cache查询，合并AppInternalCacheUri和AppExternalCacheUri的query数据
				Cursor cachePathCursor = query(AppExternalCacheUri.uri, projection, selection, selectionArgs, sortOrder);
				// Sums sizes over the internal cache table; the caller's selection and sort order
				// apply only to the external cache part.
				Cursor internalAppCacheSizeCursor =
					query(AppInternalCacheUri.uri, new String[]{"sum(size)"}, null, null,null);
				//组成合并Cursor
				if(internalAppCacheSizeCursor.moveToFirst()) {
					String appCacheTitle =
						getContext().getString(StringRes.garbage_cleaner_garbage_type_internal_cache);
					long size = internalAppCacheSizeCursor.getLong(0);
					internalAppCacheSizeCursor.close();
					// The summary row has _id Integer.MAX_VALUE, the internal cache title string
					// and the summed size, and it comes before every external cache row in the
					// merged result.
					MatrixCursor mergedCursor =
						new MatrixCursor(new String[]{"_id", "title", "size",});
					mergedCursor.newRow().add(Integer.MAX_VALUE).add(appCacheTitle).add(size);
					return new MergeCursor(new Cursor[]{mergedCursor, cachePathCursor});
				} else {
					internalAppCacheSizeCursor.close();
					// The branch taking this path returns only the external cache rows, still
					// wrapped in a MergeCursor.
					return new MergeCursor(new Cursor[]{cachePathCursor});
				}
			case APK_CODE :
				qBuilder.setTables(APK);
				break;
			case APK_ID_CODE :
				qBuilder.setTables(APK);
				// The raw last path segment becomes the id; for ".../apk/5" the builder's WHERE is
				// "_id = 5".
				qBuilder.appendWhere("_id" + " = " + uri.getLastPathSegment());
				break;
			case BIG_FILE_CODE:
				qBuilder.setTables(BIG_FILE);
				break;
			case BIG_FILE_ID_CODE :
				qBuilder.setTables(BIG_FILE);
				qBuilder.appendWhere("_id" + " = " + uri.getLastPathSegment());
				break;
			case APP_INTERNAL_CACHE_CODE :
				qBuilder.setTables(APP_INTERNAL_CACHE);
				break;
			case APP_INTERNAL_CACHE_ID_CODE :
				qBuilder.setTables(APP_INTERNAL_CACHE);
				qBuilder.appendWhere("_id" + " = " + uri.getLastPathSegment());
				break;
			case APP_EXTERNAL_CACHE_CODE :
				qBuilder.setTables(APP_EXTERNAL_CACHE);
				// Only rows of installed apps are listed here; RESIDUAL_CACHE reads the same table
				// with installed = 0.
				qBuilder.appendWhere("installed" + " = 1");
				break;
			case APP_EXTERNAL_CACHE_ID_CODE :
				qBuilder.setTables(APP_EXTERNAL_CACHE);
				qBuilder.appendWhere("_id" + " = " + uri.getLastPathSegment());
				// appendWhere concatenates with no separator, so " and " is written out;
				// ".../app_external_cache/7" yields "_id = 7 and installed = 1".
				qBuilder.appendWhere(" and " + "installed" + " = 1");
				break;
			case RESIDUAL_CACHE_CODE:
				qBuilder.setTables(APP_EXTERNAL_CACHE);
				qBuilder.appendWhere("installed" + " = 0");
				break;
			case RESIDUAL_CACHE_ID_CODE :
				qBuilder.setTables(APP_EXTERNAL_CACHE);
				qBuilder.appendWhere("_id" + " = " + uri.getLastPathSegment());
				qBuilder.appendWhere(" and " + "installed" + " = 0");
				break;
			case PACKAGE_CODE:
				qBuilder.setTables(PACKAGE);
				break;
			case PATH_CODE :
				qBuilder.setTables(PATH);
				break;
			case RUNNING_PACKAGE_CODE:
				qBuilder.setTables(RUNNING_PACKAGE);
				break;
			case RUNNING_PACKAGE_ID_CODE :
				qBuilder.setTables(RUNNING_PACKAGE);
				qBuilder.appendWhere("_id" + " = " + uri.getLastPathSegment());
				break;
			case APP_CACHE_DIR_MAPPING_CODE:
				qBuilder.setTables(APP_CACHE_DIR_MAPPIGN);
				break;
			case APP_CACHE_DIR_MAPPING_ID_CODE :
				qBuilder.setTables(APP_CACHE_DIR_MAPPIGN);
				qBuilder.appendWhere("_id" + " = " + uri.getLastPathSegment());
				break;
			case RAM_WHITE_LIST_CODE:
				qBuilder.setTables(RAM_WHITE_LIST);
				break;
			case RAM_WHITE_LIST_ID_CODE:
				qBuilder.setTables(RAM_WHITE_LIST);
				qBuilder.appendWhere("_id" + " = " + uri.getLastPathSegment());
				break;
			case APP_EXTERNAL_CACHE_WITH_ALL_PATH_CODE:
				qBuilder.setTables(APP_EXTERNAL_CACHE_WITH_ALL_PATH);
				break;
			case INSTALLED_PACKAGES_CODE:
				qBuilder.setTables(INSTALLED_PACKAGES);
				break;
			case INSTALLED_PACKAGES_ID_CODE:
				qBuilder.setTables(INSTALLED_PACKAGES);
				qBuilder.appendWhere("_id" + " = " + uri.getLastPathSegment());
				break;
			case CACHE_WHITE_LIST_CODE:
				// The table name is a literal here rather than the CACHE_WHITE_LIST constant.
				qBuilder.setTables("task_white_list");
				break;
			case CACHE_WHITE_LIST_ID_CODE:
				qBuilder.setTables("task_white_list");
				qBuilder.appendWhere("_id" + " = " + uri.getLastPathSegment());
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		//不同的URI可能分别对应不同的数据库
		switch (matchCode) {
			// The ram_white_list URIs are not in this group, so they read the cache database
			// together with running_package.
			case APP_CACHE_DIR_MAPPING_CODE:
			case APP_CACHE_DIR_MAPPING_ID_CODE:
			case CACHE_WHITE_LIST_CODE:
			case CACHE_WHITE_LIST_ID_CODE:
				db = whiteListDatabase.getReadableDatabase();
				break;
			default:
				db = cacheDatabase.getReadableDatabase();
				break;
		}
		//RUNNING_PACKAGE_CODE查询时需要去除白名单包
		if (matchCode == RUNNING_PACKAGE_CODE) {
			// The subquery works only because ram_white_list lives in the same cacheDatabase.
			// Example: "size > 0" becomes "(size > 0) and packageName not in ( SELECT packageName
			// from ram_white_list)". RUNNING_PACKAGE_ID_CODE is not filtered.
			String whiteListClause = "packageName" + " not in (";
			whiteListClause += " SELECT " + "packageName";
			whiteListClause += " from " + RAM_WHITE_LIST;
			whiteListClause += ")";
			selection = andSelection(selection, whiteListClause);
		}
		Cursor cursor = qBuilder.query(db, projection, selection, selectionArgs,
				null, null, sortOrder);
		// A cursor notification URI also covers descendants, so notifyChange on ".../apk/5" after
		// an insert reaches a cursor opened on ".../apk".
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	/**
	 * Accepts only table-level URIs, since every id URI falls to the default branch and throws;
	 * null values skip the match and return null.
	 */
	@Override public Uri insert(Uri uri, ContentValues values) {
		long rowId = -1;
		Uri newUri = null;
		String tableName = null;
		if (values != null) {
			switch (uriMatcher.match(uri)) {
				case APK_CODE :
					tableName = APK;
					break;
				case BIG_FILE_CODE :
					tableName = BIG_FILE;
					break;
				case APP_INTERNAL_CACHE_CODE :
					tableName = APP_INTERNAL_CACHE;
					break;
				case RESIDUAL_CACHE_CODE :
					//RESIDUAL_CACHE的数据写入APP_EXTERNAL_CACHE表
					tableName = APP_EXTERNAL_CACHE;
					break;
				case PACKAGE_CODE :
					//插入失败时返回带-1 ID的Uri
					tableName = PACKAGE;
					newUri = ContentUris.withAppendedId(uri, -1);
					break;
				case PATH_CODE :
					//同上
					tableName = PATH;
					newUri = ContentUris.withAppendedId(uri, -1);
					break;
				case RUNNING_PACKAGE_CODE :
					tableName = RUNNING_PACKAGE;
					break;
				case RAM_WHITE_LIST_CODE:
					tableName = RAM_WHITE_LIST;
					break;
				case INSTALLED_PACKAGES_CODE:
					tableName = INSTALLED_PACKAGES;
					break;
				default:
					throw new IllegalArgumentException("Unknown URI " + uri);
			}
			// SQLiteDatabase.insert returns -1 on failure, which leaves newUri as preset: the
			// "/-1" form for package and path, null for the rest.
			rowId = cacheDatabase.getWritableDatabase().insert(tableName,
					null, values);
			if (rowId > -1) {
				newUri = ContentUris.withAppendedId(uri, rowId);
				// Observers get the row URI, e.g. ".../big_file/12", not the table URI passed in.
				getContext().getContentResolver().notifyChange(newUri, null);
				Log.d(TAG, "insert()->Uri:" + uri.toString() + ",table:" + tableName +
						",rowId:" + rowId + ",value->" + values.toString());
				return newUri;
			} else {
				Log.e(TAG, "Failed to insert row into " + uri + ",value->"+values.toString());
			}
		}
		return newUri;
	}

	/**
	 * Each case sets the table and, for id URIs, ANDs "_id = n" onto the caller's selection; a
	 * null selection on a table URI deletes every row of that table.
	 */
	@Override public int delete(Uri uri, String selection, String[] selectionArgs) {
		String tableName = null;
		switch (uriMatcher.match(uri)) {
			case APK_CODE :
				tableName = APK;
				break;
			case APK_ID_CODE :
				tableName = APK;
				selection = withIdSelection(uri, selection);
				break;
			case BIG_FILE_CODE :
				tableName = BIG_FILE;
				break;
			case BIG_FILE_ID_CODE :
				tableName = BIG_FILE;
				selection = withIdSelection(uri, selection);
				break;
			case APP_INTERNAL_CACHE_CODE :
				tableName = APP_INTERNAL_CACHE;
				break;
			case APP_INTERNAL_CACHE_ID_CODE :
				tableName = APP_INTERNAL_CACHE;
				selection = withIdSelection(uri, selection);
				break;
			case RESIDUAL_CACHE_CODE :
				tableName = APP_EXTERNAL_CACHE;
				// The installed = 0 filter keeps a residual delete to rows of uninstalled apps
				// even when the caller's selection would match more.
				selection = andSelection(selection, "installed" + " = 0");
				break;
			case RESIDUAL_CACHE_ID_CODE :
				tableName = APP_EXTERNAL_CACHE;
				selection = withIdSelection(uri, selection);
				selection = andSelection(selection, "installed" + " = 0");
				break;
			case RUNNING_PACKAGE_ID_CODE :
				tableName = RUNNING_PACKAGE;
				selection = withIdSelection(uri, selection);
				break;
			case PACKAGE_CODE:
				tableName = PACKAGE;
				break;
			case PATH_CODE :
				tableName = PATH;
				break;
			case RUNNING_PACKAGE_CODE:
				tableName = RUNNING_PACKAGE;
				break;
			case RAM_WHITE_LIST_CODE:
				tableName = RAM_WHITE_LIST;
				break;
			case RAM_WHITE_LIST_ID_CODE :
				tableName = RAM_WHITE_LIST;
				selection = withIdSelection(uri, selection);
				break;
			case INSTALLED_PACKAGES_CODE:
				tableName = INSTALLED_PACKAGES;
				break;
			case INSTALLED_PACKAGES_ID_CODE:
				tableName = INSTALLED_PACKAGES;
				selection = withIdSelection(uri, selection);
				break;
			// Resets the whole cache database through its helper instead of deleting rows, always
			// notifies and always returns 0, whatever the count removed.
			case ALL_CODE:
				cacheDatabase.resetDatabase(cacheDatabase.getWritableDatabase());
				getContext().getContentResolver().notifyChange(uri, null);
				return 0;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// 更新数据库
		int affectedRow = cacheDatabase.getWritableDatabase().delete(tableName, selection, selectionArgs);
		Log.d(TAG, "delete()->Uri:" + uri.toString() + ",table:" + tableName + ",selection:" + selection
				+ ",affectedCount:" + affectedRow);
		// Observers are notified only if at least one row was removed, so a delete that matches
		// nothing wakes no cursor.
		if (affectedRow > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return affectedRow;
	}

	/**
	 * Uses the same table and selection mapping as delete except for ALL, which has no update;
	 * unlike query, a running_package update does not exclude the RAM white list.
	 */
	@Override public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		String tableName = null;
		switch (uriMatcher.match(uri)) {
			case APK_CODE :
				tableName = APK;
				break;
			case APK_ID_CODE :
				tableName = APK;
				selection = withIdSelection(uri, selection);
				break;
			case BIG_FILE_CODE :
				tableName = BIG_FILE;
				break;
			case BIG_FILE_ID_CODE :
				tableName = BIG_FILE;
				selection = withIdSelection(uri, selection);
				break;
			case APP_INTERNAL_CACHE_CODE :
				tableName = APP_INTERNAL_CACHE;
				break;
			case APP_INTERNAL_CACHE_ID_CODE :
				tableName = APP_INTERNAL_CACHE;
				selection = withIdSelection(uri, selection);
				break;
			case RESIDUAL_CACHE_CODE:
				tableName = APP_EXTERNAL_CACHE;
				selection = andSelection(selection, "installed" + " = 0");
				break;
			case RESIDUAL_CACHE_ID_CODE:
				tableName = APP_EXTERNAL_CACHE;
				selection = withIdSelection(uri, selection);
				selection = andSelection(selection, "installed" + " = 0");
				break;
			case RUNNING_PACKAGE_CODE :
				tableName = RUNNING_PACKAGE;
				break;
			case RUNNING_PACKAGE_ID_CODE :
				tableName = RUNNING_PACKAGE;
				selection = withIdSelection(uri, selection);
				break;
			case PACKAGE_CODE:
				tableName = PACKAGE;
				break;
			case PATH_CODE :
				tableName = PATH;
				break;
			case RAM_WHITE_LIST_CODE:
				tableName = RAM_WHITE_LIST;
				break;
			case RAM_WHITE_LIST_ID_CODE:
				tableName = RAM_WHITE_LIST;
				selection = withIdSelection(uri, selection);
				break;
			case INSTALLED_PACKAGES_CODE:
				tableName = INSTALLED_PACKAGES;
				break;
			case INSTALLED_PACKAGES_ID_CODE:
				tableName = INSTALLED_PACKAGES;
				selection = withIdSelection(uri, selection);
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		int affectedRow = cacheDatabase.getWritableDatabase().update(tableName,
				values, selection, selectionArgs);
		// As in delete, notification happens only when the count is above zero, with the URI as
		// passed in.
		if (affectedRow > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		Log.d(TAG, "update()->Uri:" + uri.toString() + ",table:" + tableName 
				+ ",affectedCount:" + affectedRow+",value->"+values.toString());
		return affectedRow;
	}

	@Override public String getType(Uri uri) {
		// No MIME type is reported for any URI.
		return null;
	}
	
	/**
	 * The per-row insert calls fetch the same writable database, so they run inside this
	 * transaction and commit together at endTransaction.
	 */
	@Override public int bulkInsert(Uri uri, ContentValues[] values) {		
		SQLiteDatabase db = cacheDatabase.getWritableDatabase();
		db.beginTransaction();
		// The result is the number of values given, not of rows stored; a failed row only logs
		// inside insert, and the count stays the same.
		int count = values.length;
		for(int i=0;i<count;i++){
			insert(uri, values[i]);			
		}		
		db.setTransactionSuccessful();
		db.endTransaction();
		Log.d(TAG,"bulkInsert()->Uri:"+uri.toString()+",affectedCount:"+count);
		return count;
	}
	
	/**
	 * super.applyBatch routes each operation back to this provider's insert, update or delete,
	 * which write the same cache database and so join the transaction opened here.
	 */
	@Override public ContentProviderResult[] applyBatch(
			ArrayList<ContentProviderOperation> operations) {
		Log.d(TAG,"applyBatch()");
		ContentProviderResult[] results = null;
		SQLiteDatabase db = cacheDatabase.getWritableDatabase();
		db.beginTransactionWithListener(new GarbageProviderTransactionListener(this));
		try{
			// When any operation throws, the catch skips setTransactionSuccessful, endTransaction
			// rolls every operation back, and the caller gets null instead of results.
			results = super.applyBatch(operations);
			db.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
		return results;
	}
	
	/**
	 * Example: URI ".../apk/5" with selection "size > 0" gives "(size > 0) and _id = 5"; a null
	 * selection gives "_id = 5".
	 */
	private String withIdSelection(Uri uri, String selection){	
		String idSelection = "_id" + " = " + uri.getLastPathSegment();
		return andSelection(selection, idSelection);		
	}
	
	/**
	 * Joins any extra clause, not only id clauses, onto an optional caller selection, which is
	 * wrapped in parentheses so an OR in it cannot escape the clause.
	 */
	private String andSelection(String selection, String clause){
		String newSelection = null;
		if(selection != null){
			newSelection = "(" + selection + ") and " + clause;			
		}else{
			newSelection = clause;
		}
		return newSelection;
	}
	
}
