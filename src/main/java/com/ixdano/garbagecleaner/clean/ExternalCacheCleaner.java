/*
 * Deletes stored external cache paths and their rows. run reads the total stored size for the
 * chosen package ids and posts a start event. It then queries the matching path rows, deletes each
 * path through FileCleaner, posts a CleanItemEvent and queues a row delete for each one. On finish
 * or cancel the queued deletes are applied, and the finished or stopped event carries the total
 * read at the start, not the amount actually removed.
 */
package com.ixdano.garbagecleaner.clean;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.text.format.Formatter;
import android.util.Log;

import com.ixdano.garbagecleaner.dao.GarbageDao;
import com.ixdano.garbagecleaner.event.CleanFinishedEvent;
import com.ixdano.garbagecleaner.event.CleanItemEvent;
import com.ixdano.garbagecleaner.event.CleanStartedEvent;
import com.ixdano.garbagecleaner.event.CleanStoppedEvent;
import com.ixdano.garbagecleaner.provider.contract.AppExternalCacheWithAllPathUri;
import com.ixdano.garbagecleaner.util.AppUtils;
import com.ixdano.garbagecleaner.util.FileCleaner;

import java.io.File;
import java.util.ArrayList;

/**
 * delete external cache files
 *
 */
class ExternalCacheCleaner implements Runnable
{
    private Context context = null;

    /**
     * Set by setPackageIds and cleared by resetState at the end of each run, so each clean must
     * set them again; null or empty selects every row.
     */
    private long[] packageIds = null;

    private GarbageDao database = null;

    /**
     * Made in notifyCleanStarted and applied at finish or stop; only paths recorded after their
     * delete call get a row delete.
     */
    private ArrayList<ContentProviderOperation> operations = null;
    private CleanItemEvent itemEvent = null;

    private FileCleaner fileCleaner = null;

    public ExternalCacheCleaner(CacheCleaner owner, Context context)
    {
        this.context = context;
        database = new GarbageDao();
        fileCleaner = new FileCleaner();
        resetState();
    }

    // query the external cache from the database
    private String[] projection = new String[] {
            "pathId"
            , "path"
            , "packageName"
            , "size"
            , "title"
    };

    /**
     * Positions in projection; they must change along with it.
     */
    private final int pathIdColumn = 0;
    private final int pathColumn = 1;
    private final int packageNameColumn = 2;
    private final int sizeColumn = 3;
    private final int titleColumn = 4;

    private boolean cancelled = false;

    /**
     * A path whose delete was under way when cancel came keeps its row, because the check after
     * the delete returns before recording it.
     */
    public void cancel()
    {
        cancelled = true;
        fileCleaner.setDeleteCancelled(true);
    }

    // row type 4 is the app external cache
    private void notifyCleanStarted(long totalSize)
    {
        Log.d(CacheCleaner.TAG, "notifyCleanStarted()->[type:APP_EXTERNAL_CACHE][totalSize:"
                + Formatter.formatFileSize(context, totalSize) + "]");

        // Created here, so the start notice must come before any recordCleanedItem.
        operations = new ArrayList<ContentProviderOperation>();

        itemEvent = new CleanItemEvent();
        itemEvent.setType(4);
        de.greenrobot.event.EventBus.getDefault().post(new CleanStartedEvent().setType(4)
                .setTotalSize(totalSize));
    }

    private void notifyCleanFinished(long totalSize)
    {
        Log.d(CacheCleaner.TAG, "notifyCleanFinished()->[type:APP_EXTERNAL_CACHE]"
                + Formatter.formatFileSize(context, totalSize) + "]");

        // Rows are removed in one batch, only after deletion ends.
        database.applyOperations(context, operations);

        de.greenrobot.event.EventBus.getDefault().post(new CleanFinishedEvent().setType(4)
                .setTotalSize(totalSize));
    }

    private void notifyCleanStopped(long totalSize)
    {
        Log.d(CacheCleaner.TAG, "notifyCleanStopped()->[type:APP_EXTERNAL_CACHE]"
                + Formatter.formatFileSize(context, totalSize) + "]");

        database.applyOperations(context, operations);

        de.greenrobot.event.EventBus.getDefault().post(new CleanStoppedEvent().setType(4)
                .setTotalSize(totalSize));
    }

    /**
     * Called with no arguments this gives an empty array, which queryCacheRows treats like null.
     */
    public void setPackageIds(long... ids)
    {
        this.packageIds = ids;
    }

    /**
     * @return the cached files cursor to delete
     */
    private Cursor queryCacheRows()
    {
        String selection = null;
        // For example, ids {2, 5} give packageId in (2,5); null or empty leaves no selection, so
        // every row matches.
        if (packageIds != null && packageIds.length != 0)
        {
            selection = "packageId in (" + AppUtils.joinIds(packageIds) + ")";

            Log.d(CacheCleaner.TAG, "queryAppCacheInfos()->id selection:" + selection);
        }

        return context.getContentResolver().query(
                AppExternalCacheWithAllPathUri.uri
                , projection
                , selection
                , null
                , null);
    }

    private void deleteCachedFiles(Cursor cursor)
    {
        long startTime = System.currentTimeMillis();
        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                if (cancelled)
                {
                    // Returns without closing the cursor; run closes it.
                    return;
                }

                long pathId = cursor.getLong(pathIdColumn);
                long size = cursor.getLong(sizeColumn);
                String path = cursor.getString(pathColumn);
                String appName = cursor.getString(titleColumn);
                String packageName = cursor.getString(packageNameColumn);

                // delete file
                fileCleaner.delete(new File(path));
                if (cancelled)
                {
                    return;
                }

                Log.d(CacheCleaner.TAG, "cleanCache()->deleted appName:" + appName + ","
                        + "path:" + path);

                recordCleanedItem(pathId, packageName, appName, path, size);
            }
            cursor.close();
        }

        long elapsedTime = System.currentTimeMillis()-startTime;
        Log.d(CacheCleaner.TAG,"cleanCache()->elapsedTime:"+elapsedTime);
    }

    private void recordCleanedItem(long pathId, String packageName, String appName
            , String path, long size)
    {
        operations.add(database.buildDeletePathOperation(pathId));

        // The same event object is posted for every path, with only these fields changed.
        itemEvent.setAppName(appName)
                .setPath(path)
                .setPackageName(packageName)
                .setSize(size);

        de.greenrobot.event.EventBus.getDefault().post(itemEvent);
    }

    private void resetState()
    {
        // Also run from the constructor; clearing packageIds means a run without setPackageIds
        // cleans every row.
        packageIds = null;
        cancelled = false;
        fileCleaner.setSizeCancelled(false);
        fileCleaner.setDeleteCancelled(false);
    }

    @Override
    public void run()
    {
        // get the total caches size
        long totalSize = database.getPathSizeByIds(context, packageIds);

        // Posted even when already cancelled, so a stopped event always follows a started one.
        notifyCleanStarted(totalSize);

        // A cancel made before run skips the query and all deletion.
        if (!cancelled)
        {
            Cursor cursor = queryCacheRows();

            deleteCachedFiles(cursor);

            if (cursor != null)
            {
                Log.d(CacheCleaner.TAG, "Deleted count:" + cursor.getCount());
                cursor.close();
            }
        }

        if (cancelled)
        {
            notifyCleanStopped(totalSize);
        }
        else
        {
            notifyCleanFinished(totalSize);
        }
        resetState();
    }
}
