/*
 * Exposes SQLite tables to other components through content URIs of this provider's authority. A
 * static UriMatcher turns each path into a code: an even code for a whole table and the odd code
 * just below it for one row picked by a trailing number. query serves all ten codes, reading codes
 * 1-6 from the traffic helper's database and 7-10 from the advertiser helper's. insert, update,
 * delete and getType accept only codes 1-6. Writes notify observers of the URI when rows change,
 * and query registers its cursor on the requested URI so those notifications reach readers.
 * onCreate builds both helpers, which every other method uses.
 */
package com.telrelix.joymobileappmonitoring.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.telrelix.joymobileappmonitoring.database2.AdFeaturesDbHelper;
import com.telrelix.joymobileappmonitoring.database2.TrafficMonitorDbHelper;

public class MonitorProvider extends ContentProvider {
	private TrafficMonitorDbHelper databaseHelper;
	private AdFeaturesDbHelper advertiserDatabaseHelper;
	/**
	 * With -1 as the no-match code, an unknown URI falls to the default branch of each switch,
	 * which throws IllegalArgumentException. The matcher is static and filled once, so all
	 * provider instances share it.
	 */
	private static UriMatcher uriMatcher = new UriMatcher(-1);
	private static final String TAG = MonitorProvider.class.getSimpleName();

	static {
		// "#" matches only a numeric segment, so ".../traffic/7" gives code 1 while
		// ".../traffic/abc" matches nothing and is rejected.
		uriMatcher.addURI("com.telrelix.joymobileappmonitoring.provider.MonitorProvider", "traffic", 2);
		uriMatcher.addURI("com.telrelix.joymobileappmonitoring.provider.MonitorProvider", "traffic/#", 1);
		uriMatcher.addURI("com.telrelix.joymobileappmonitoring.provider.MonitorProvider", "white", 4);
		uriMatcher.addURI("com.telrelix.joymobileappmonitoring.provider.MonitorProvider", "white/#", 3);
		uriMatcher.addURI("com.telrelix.joymobileappmonitoring.provider.MonitorProvider",
				"notification", 6);
		uriMatcher.addURI("com.telrelix.joymobileappmonitoring.provider.MonitorProvider",
				"notification/#", 5);
		uriMatcher.addURI("com.telrelix.joymobileappmonitoring.provider.MonitorProvider", "advertiser",
				8);
		uriMatcher.addURI("com.telrelix.joymobileappmonitoring.provider.MonitorProvider",
				"advertiser/#", 7);
		uriMatcher.addURI("com.telrelix.joymobileappmonitoring.provider.MonitorProvider",
				"ad_component", 10);
		uriMatcher.addURI("com.telrelix.joymobileappmonitoring.provider.MonitorProvider",
				"ad_component/#", 9);
	}

	/**
	 * build where clause for database operation
	 */
	private String buildWhereClause(Uri uri, String idField, String where) {
		// The id comes from the last path segment. For example, ".../traffic/7" with where "app =
		// 3 or app = 4" gives "(app = 3 or app = 4) and _id = 7", and a null where gives "_id = 7".
		String extraPath = uri.getLastPathSegment();

		String whereClause =  idField
				+ " = " + extraPath;
		if (where != null)
			return "(" + where + ") and " + whereClause;

		return whereClause;
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		int count = 0;
		String tableName = null;
		// Item codes narrow the caller's where to one _id. Directory codes pass it through
		// unchanged, so a null where on ".../traffic" deletes every row of app_traffic.
		switch (uriMatcher.match(uri)) {
		case 1:
			tableName = "app_traffic";

			where = buildWhereClause(uri, "_id", where);
			break;
		case 2:
			tableName = "app_traffic";
			break;
		case 3:
			tableName = "white_list";
			where = buildWhereClause(uri, "_id", where);
			break;
		case 4:
			tableName = "white_list";
			break;
		case 5:
			tableName = "notification";
			where = buildWhereClause(uri, "_id", where);
			break;
		case 6:
			tableName = "notification";
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
		db.beginTransaction();
		count = db.delete(tableName, where, whereArgs);
		// Marking the transaction successful before endTransaction makes it commit rather than
		// roll back.
		db.setTransactionSuccessful();
		db.endTransaction();
		// Observers are told only when at least one row went away, and only on the URI as given.
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}

	@Override
	public String getType(Uri uri) {
		String type = null;
		// The type says whether the URI names one row ("item") or a table ("dir"). Advertiser and
		// ad_component URIs are not matched here and throw.
		switch (uriMatcher.match(uri)) {
		case 1:
			type = "vnd.android.cursor.item/traffic";
			break;
		case 2:
			type = "vnd.android.cursor.dir/traffic";
			break;
		case 3:
			type = "vnd.android.cursor.item/white";
			break;
		case 4:
			type = "vnd.android.cursor.dir/white";
			break;
		case 5:
			type = "vnd.android.cursor.item/notification";
			break;
		case 6:
			type = "vnd.android.cursor.dir/notification";
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri newUri = null;
		// Null values returns null without touching the database.
		if (values != null) {
			String tableName = null;
			switch (uriMatcher.match(uri)) {
			// An item URI inserts into the same table as its directory URI. The number in its path
			// is not used for the new row.
			case 1:
				tableName = "app_traffic";
				break;
			case 2:
				tableName = "app_traffic";
				break;
			case 3:
				tableName = "white_list";
				break;
			case 4:
				tableName = "white_list";
				break;
			case 5:
				tableName = "notification";
				break;
			case 6:
				tableName = "notification";
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
			}

			SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
			db.beginTransaction();
			long rowId = db.insert(tableName, null, values);
			db.setTransactionSuccessful();
			db.endTransaction();
			// SQLiteDatabase.insert returns -1 on failure, which is turned into an SQLException.
			if (rowId > -1L) {
				// The new row's id is appended to the request URI, so row 12 inserted through
				// ".../notification" becomes ".../notification/12". That URI is the one notified.
				newUri = ContentUris.withAppendedId(uri, rowId);
				getContext().getContentResolver().notifyChange(newUri, null);
			} else {
				throw new SQLException("Failed to insert row into " + uri);
			}
		}
		return newUri;
	}

	@Override
	public boolean onCreate() {
		this.databaseHelper = new TrafficMonitorDbHelper(getContext());
		this.advertiserDatabaseHelper = new AdFeaturesDbHelper(getContext());
		// Returning true reports that the provider loaded.
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// The match is kept because two switches use it: the first picks the table and any row
		// filter, the second picks the database.
		int match = uriMatcher.match(uri);
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		switch (match) {
		case 1:
			queryBuilder.setTables("app_traffic");
			// appendWhere is ANDed with the caller's selection. For example, ".../traffic/3" with
			// selection "app = ?" reads only row 3, and only if it also meets that selection.
			queryBuilder.appendWhere("_id"
					+ " = " + uri.getLastPathSegment());
			break;
		case 2:
			queryBuilder.setTables("app_traffic");
			break;
		case 3:
			queryBuilder.setTables("white_list");
			queryBuilder.appendWhere("_id"
					+ " = " + uri.getLastPathSegment());
			break;
		case 4:
			queryBuilder.setTables("white_list");
			break;
		case 5:
			queryBuilder.setTables("notification");
			queryBuilder.appendWhere("_id"
					+ " = " + uri.getLastPathSegment());
			break;
		case 6:
			queryBuilder.setTables("notification");
			break;
		case 7:
			queryBuilder.setTables("Advertiser");
			queryBuilder.appendWhere("_id" + " = "
					+ uri.getLastPathSegment());
			break;
		case 8:
			queryBuilder.setTables("Advertiser");
			break;
		case 9:
			queryBuilder.setTables("AdComponent");
			// Here the number is matched against advertiserId rather than _id, so
			// ".../ad_component/5" returns every component of advertiser 5, which may be several
			// rows.
			queryBuilder.appendWhere("advertiserId"
					+ " = " + uri.getLastPathSegment());
			break;
		case 10:
			queryBuilder.setTables("AdComponent");
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		SQLiteDatabase db;
		// The default branch is never reached, because the first switch has already thrown for
		// unknown codes.
		switch (match) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			db = this.databaseHelper.getReadableDatabase();
			break;
		case 7:
		case 8:
		case 9:
		case 10:
			db = this.advertiserDatabaseHelper.getReadableDatabase();
			break;
		default:
			db = null;
			break;
		}
		Cursor cursor = queryBuilder.query(db, projection, selection,
				selectionArgs, null, null, sortOrder);
		// Registering the request URI lets a cursor loaded from it be told when a later write
		// calls notifyChange on that URI.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {
		int count = 0;
		// Null values returns 0 and changes nothing. Otherwise count is the number of rows the
		// update touched.
		if (values != null) {
			String tableName = null;
			switch (uriMatcher.match(uri)) {
			case 1:
				tableName = "app_traffic";
				where = buildWhereClause(uri, "_id", where);
				break;
			case 2:
				tableName = "app_traffic";
				break;
			case 3:
				tableName = "white_list";
				where = buildWhereClause(uri, "_id", where);
				break;
			case 4:
				tableName = "white_list";
				break;
			case 5:
				tableName = "notification";
				where = buildWhereClause(uri, "_id", where);
				break;
			case 6:
				tableName = "notification";
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
			}
			SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
			db.beginTransaction();
			count = db.update(tableName, values, where, whereArgs);
			db.setTransactionSuccessful();
			db.endTransaction();
			if (count > 0) {
				getContext().getContentResolver().notifyChange(uri, null);
			}
		}
		return count;
	}
}
