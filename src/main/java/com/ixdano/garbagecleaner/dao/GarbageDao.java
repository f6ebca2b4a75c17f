/*
 * Wraps a ContentResolver for the cleaner's scan results. Builder methods turn package, path,
 * cache and running-process records into ContentProviderOperation objects, which callers collect
 * and pass to applyOperations as one batch. The size getters each run a single sum() query through
 * querySizeSum, and the white-list getters read one column into a set through queryStringSet. The
 * delete and update methods act on the resolver directly. No state is kept between calls; each
 * method uses the Context it is given.
 */
package com.ixdano.garbagecleaner.dao;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.Browser;
import android.util.Log;

import com.ixdano.garbagecleaner.provider.contract.AppExternalCacheWithAllPathUri;
import com.ixdano.garbagecleaner.provider.contract.AppInternalCacheUri;
import com.ixdano.garbagecleaner.provider.contract.CacheWhiteListUri;
import com.ixdano.garbagecleaner.provider.contract.InstalledPackagesUri;
import com.ixdano.garbagecleaner.provider.contract.PackageUri;
import com.ixdano.garbagecleaner.provider.contract.PathUri;
import com.ixdano.garbagecleaner.provider.contract.RamWhiteListUri;
import com.ixdano.garbagecleaner.provider.contract.RunningPackageUri;
import com.ixdano.garbagecleaner.util.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class GarbageDao {

	private static final String TAG = GarbageDao.class.getSimpleName();

	/**
	 * Sums sizeColumn over the rows of uri, limited to argsColumn in (the joined args) when args
	 * are given; with no args or an empty array, the sum covers every row. The aggregate is the
	 * only projected column, so it is read at index 0 of the first row, and a null cursor or one
	 * with no rows leaves 0.
	 */
	private long querySizeSum(Context context, Uri uri, String sizeColumn, String argsColumn, long... args) {
		String selection = null;
		if (args != null && args.length != 0) {
			StringBuilder selectionBuilder = new StringBuilder(argsColumn).append(" in (").append(AppUtils.joinIds(args)).append(")");
			selection = selectionBuilder.toString();
		}
		String[] projection = new String[] {
				"sum(" + sizeColumn + ")"
		};
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(uri, projection, selection, null, null);
		long result = 0;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				result = cursor.getLong(0);
			}
			cursor.close();
		}
		return result;
	}
	
	/**
	 * Collects the single column from every row, so duplicate values collapse to one entry; a null
	 * cursor gives an empty set.
	 */
	private Set<String> queryStringSet(Context context, Uri uri, String column) {
		Set<String> result = new HashSet<String>();
		String[] projection = new String[] {
				column,
		};
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				result.add(cursor.getString(0));
			}
			cursor.close();
		}
		return result;
	}
	
	/**
	 * Sends the whole list in one applyBatch call to the authority named here, which must match
	 * the provider's registered authority, and returns the number of results. A null or empty
	 * list, a RemoteException and an OperationApplicationException all return 0, and the
	 * exceptions are only printed, so the return value alone cannot tell a failure from an empty
	 * batch.
	 */
	public int applyOperations(Context context, ArrayList<ContentProviderOperation> operations) {
		int result = 0;
		if (operations != null && !operations.isEmpty()) {
			try {
				ContentProviderResult[] results = context.getContentResolver().applyBatch("com.ixdano.garbagecleaner.provider.GarbageProvider", operations);
				if (results != null) {
					result = results.length;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (OperationApplicationException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Internal cache total plus external path total, each summed over all rows.
	 */
	public long getTotalSize(Context context) {
		return getApkTotalSize(context) + getPathTotalSize(context);
	}
	
	/**
	 * The ids are matched against packageId, and the view has one row per path, so every path of
	 * each listed package is counted. For example, a package with paths of 100 and 250 bytes adds
	 * 350.
	 */
	public long getPathSizeByIds(Context context, long... ids) {
		return querySizeSum(context, AppExternalCacheWithAllPathUri.uri, "size", "packageId", ids);
	}
	
	/**
	 * Matches exactly one _id, passed as a bound argument rather than spliced into the selection
	 * text.
	 */
	public ContentProviderOperation buildDeletePathOperation(long id) {
		return ContentProviderOperation.newDelete(PathUri.uri)
				.withSelection("_id = ?", new String[] {String.valueOf(id)}).build();
	}
	
	public ContentProviderOperation buildInsertPathOperation(String packageName, String path, long size) {
		ContentValues values = new ContentValues();
		values.put("packageName", packageName);
		values.put("path", path);
		values.put("size", size);
		return ContentProviderOperation.newInsert(PathUri.uri).withValues(values).build();
	}
	
	public ContentProviderOperation buildInsertRunningPackageOperation(String title, String packageName, long memorySize, boolean isSystem, boolean isKilled) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("packageName", packageName);
		values.put("memorySize", memorySize);
		values.put("isSystem", isSystem);
		values.put("isKilled", isKilled);
		return ContentProviderOperation.newInsert(RunningPackageUri.uri).withValues(values).build();
	}
	
	public ContentProviderOperation buildInsertPackageOperation(String title, String packageName, boolean installed) {
		ContentValues values = new ContentValues();
		values.put("packageName", packageName);
		values.put("title", title);
		values.put("installed", installed);
		return ContentProviderOperation.newInsert(PackageUri.uri).withValues(values).build();
	}
	
	public ContentProviderOperation buildInsertWhiteListOperation(String title, String packageName, boolean isSystem, boolean isInWhiteList) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("packageName", packageName);
		values.put("isSystem", isSystem);
		values.put("isInWhiteList", isInWhiteList);
		return ContentProviderOperation.newInsert(InstalledPackagesUri.uri).withValues(values).build();
	}
	
	/**
	 * Updates every row whose packageName equals the argument; if no row matches, nothing changes
	 * and no row is inserted.
	 */
	public void setWhiteListed(Context context, String packageName, boolean isInWhiteList) {
		ContentValues values = new ContentValues();
		values.put("isInWhiteList", isInWhiteList);
		String selection = "packageName = ?";
		context.getContentResolver().update(InstalledPackagesUri.uri, values, selection, new String[] {packageName});
	}
	
	public long getApkTotalSize(Context context) {
		return querySizeSum(context, AppInternalCacheUri.uri, "size", "_id");
	}
	
	/**
	 * Here ids are matched against _id. With no ids the sum covers all rows, which gives the same
	 * result as getRunningMemoryTotal.
	 */
	public long getRunningMemorySize(Context context, long... ids) {
		return querySizeSum(context, RunningPackageUri.uri, "memorySize", "_id", ids);
	}

	public ContentProviderOperation buildDeleteRunningPackageOperation(long id) {
		return ContentProviderOperation.newDelete(RunningPackageUri.uri)
				.withSelection("_id = ?", new String[] {String.valueOf(id)}).build();
	}

	public ContentProviderOperation buildInsertApkOperation(String title, String packageName, long size) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("packageName", packageName);
		values.put("size", size);
		return ContentProviderOperation.newInsert(AppInternalCacheUri.uri).withValues(values).build();
	}
	
	public long getPathTotalSize(Context context) {
		return querySizeSum(context, AppExternalCacheWithAllPathUri.uri, "size", "packageId");
	}
	
	/**
	 * With ids null, every non-bookmark row is deleted; otherwise only the listed _ids that are
	 * also not bookmarks. The deleted count is only logged, not returned.
	 */
	public void deleteBrowserHistory(Context context, long[] ids) {
        // only history entries, bookmarks are kept
        StringBuilder selectionBuilder = new StringBuilder("bookmark = 0");
        if (ids != null) {
            selectionBuilder.append(" and ")
                    .append("_id")
                    .append(" in (")
                    .append(AppUtils.joinIds(ids))
                    .append(")");
        }
        ContentResolver resolver = context.getContentResolver();
        int affectedRows = resolver.delete(Browser.BOOKMARKS_URI, selectionBuilder.toString(), null);
        Log.d(TAG, "deleteBrowserHistory()->affectedRows:" + affectedRows);
	}

	public long getRunningMemoryTotal(Context context) {
		return querySizeSum(context, RunningPackageUri.uri, "memorySize", "_id");
	}

	/**
	 * Each deleteAll method passes a null selection, which removes every row under its URI and
	 * returns the count the provider reports.
	 */
	public int deleteAllPackages(Context context) {
		return context.getContentResolver().delete(PackageUri.uri, null, null);
	}
	
	public int deleteAllPaths(Context context) {
		return context.getContentResolver().delete(PathUri.uri, null, null);
	}

	public int deleteAllApks(Context context) {
		return context.getContentResolver().delete(AppInternalCacheUri.uri, null, null);
	}

	public int deleteAllRunningPackages(Context context) {
		return context.getContentResolver().delete(RunningPackageUri.uri, null, null);
	}
	
	public int deleteAllWhiteList(Context context) {
		return context.getContentResolver().delete(InstalledPackagesUri.uri, null, null);
	}
	
	/**
	 * Gives the distinct package names under the RAM white-list URI, or an empty set when there
	 * are no rows.
	 */
	public Set<String> getRamWhiteListPackageNames(Context context) {
		return queryStringSet(context, RamWhiteListUri.uri, "packageName");
	}
	
	public Set<String> getCacheWhiteListPackageNames(Context context) {
		return queryStringSet(context, CacheWhiteListUri.uri, "packageName");
	}
}
