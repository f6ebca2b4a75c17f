/*
 * Kills the background processes of packages listed in the running-package table and deletes their
 * rows, reporting progress over EventBus. run reads the total memory of the selected rows, posts a
 * start event and protects this app and the foreground task. It then walks a cursor over the rows,
 * killing each unprotected package and queuing a delete of its row. The queued deletes are applied
 * when the stopped or finished event is posted, and reset clears the ids and the cancel flag for
 * the next run.
 */
package com.ixdano.garbagecleaner.clean;

import android.app.ActivityManager;
import android.content.ComponentName;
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
import com.ixdano.garbagecleaner.provider.contract.RunningPackageUri;
import com.ixdano.garbagecleaner.util.AppUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class RamCleanTask implements Runnable{

    final CleanManager manager;
    private Context context = null;
    private GarbageDao database = null;
    private long[] ids = null;
    private String[] projection = null;
    private Set<String> whitelist = null;
    /**
     * The column indexes match the order of names in projection, which is also the column order of
     * the returned cursor.
     */
    private final int idColumn;
    private final int isSystemColumn;
    private final int memorySizeColumn;
    private final int packageNameColumn;
    private final int titleColumn;
    private CleanItemEvent itemEvent = null;
    private ArrayList<ContentProviderOperation> operations = null;
    /**
     * Volatile so that a cancel from another thread is seen by the loops in killBackgroundApps and
     * by run.
     */
    private volatile boolean cancelled = false;

    public RamCleanTask(CleanManager manager, Context context) {
        super();
        this.manager = manager;
        this.projection = new String[] {
                "_id",
                "isSystem",
                "memorySize",
                "packageName",
                "title"
        };
        this.idColumn = 0;
        this.isSystemColumn = 1;
        this.memorySizeColumn = 2;
        this.packageNameColumn = 3;
        this.titleColumn = 4;
        this.context = context;
        this.database = new GarbageDao();
        this.whitelist = new HashSet<String>();
        this.reset();
    }

    private void notifyCleanStarted(long totalMemory) {
        Log.d(CleanManager.tag,"notifyCleanStarted()->[type:RAM][totalSize:"+ Formatter.formatFileSize(this.context, totalMemory) +"]");
        this.operations = new ArrayList<ContentProviderOperation>();
        this.itemEvent = new CleanItemEvent();
        // Type 2 is RAM
        itemEvent.setType(2);
        EventBus.getDefault().post(new CleanStartedEvent().setType(2).setTotalSize(totalMemory));
    }

    private void addCleanedItem(long id, String label, String packageName, long size, boolean system) {
        // The delete is only queued here; rows are removed when notifyCleanStopped or
        // notifyCleanFinished applies the batch. The same CleanItemEvent object is reused and
        // posted for each package.
        operations.add(database.buildDeleteRunningPackageOperation(id));
        itemEvent.setPackageName(packageName);
        itemEvent.setAppName(label);
        itemEvent.setSize(size);
        EventBus.getDefault().post(itemEvent);
    }

    private void killBackgroundApps(Cursor cursor) {
        // A null cursor or an earlier cancel makes the method do nothing. A cancel during the
        // loops ends it, and the packages already killed stay queued for deletion.
        if (cursor != null && !cancelled) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            Map<String, ComponentName> runningServices = new HashMap<String, ComponentName>();
            List<ActivityManager.RunningServiceInfo> serviceInfos = am.getRunningServices(Integer.MAX_VALUE);
            String packageName, applicationLabel;
            boolean isSystem;
            long memorySize;
            long id;
            for(ActivityManager.RunningServiceInfo info:serviceInfos) {
                if (cancelled) {
                    return;
                }
                runningServices.put(info.service.getPackageName(), info.service);
            }
            // Whitelisted packages are skipped and keep their rows; every other row is killed and
            // recorded whatever its isSystem value.
            while (cursor.moveToNext() && !cancelled) {
                packageName = cursor.getString(packageNameColumn);
                if (whitelist.contains(packageName)) {
                    continue;
                }
                applicationLabel = cursor.getString(titleColumn);
                isSystem = cursor.getInt(isSystemColumn)!=0;
                memorySize = cursor.getLong(memorySizeColumn);
                id = cursor.getLong(idColumn);
                am.killBackgroundProcesses(packageName);
                this.addCleanedItem(id, applicationLabel, packageName, memorySize, isSystem);
                Log.d(CleanManager.tag, "cleanWithoutRoot()->packageName:"+packageName+",appName:"+applicationLabel);
            }
        }
    }

    private void reset() {
        this.cancelled = false;
        this.ids = null;
    }

    private void notifyCleanFinished(long totalMemory) {
        Log.d(CleanManager.tag,"notifyCleanFinished()->[type:RAM][totalSize:"+Formatter.formatFileSize(this.context, totalMemory)+"]");
        this.database.applyOperations(context,operations);
        EventBus.getDefault().post(new CleanFinishedEvent().setType(2).setTotalSize(totalMemory));
    }

    private void protectForegroundApps() {
        this.whitelist.clear();
        // The whitelist is rebuilt on every run from this package and the package of the base
        // activity of the most recent running task.
        this.whitelist.add(context.getPackageName()); //Protect current package

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo foregroundTask = runningTasks.get(0);
        ComponentName foregroundActivity = foregroundTask.baseActivity;
        this.whitelist.add(foregroundActivity.getPackageName());
    }

    private void notifyCleanStopped(long totalMemory) {
        Log.d(CleanManager.tag,"notifyCleanStopped()->[type:RAM][totalSize:"+Formatter.formatFileSize(this.context, totalMemory)+"]");
        this.database.applyOperations(context,operations);
        EventBus.getDefault().post(new CleanStoppedEvent().setType(2).setTotalSize(totalMemory));
    }

    private Cursor queryAppCacheInfos() {
        String selection = null;
        // With null or empty ids, the selection stays null and every row of the running-package
        // table is cleaned; otherwise only rows whose _id is in the joined list are cleaned.
        if (this.ids != null && this.ids.length!=0) {
            selection = "_id in (" + AppUtils.joinIds(this.ids) + ")";
            Log.d(CleanManager.tag, "queryAppCacheInfos()->id selection:" + selection);
        }
        return this.context.getContentResolver().query(RunningPackageUri.uri, projection, selection, null, null);
    }

    public void cancel() {
        this.cancelled = true;
    }

    public void setIds(long... ids) {
        this.ids = ids;
    }

    @Override
    public void run() {
        // notifyCleanStarted must run before the stop or finish notification because it creates
        // the operations list they apply. A cancel before this point still posts start and then
        // stop.
        long totalMemory = database.getRunningMemorySize(context, ids);
        this.notifyCleanStarted(totalMemory);
        if (!cancelled) {
            this.protectForegroundApps();
            Cursor cursor = this.queryAppCacheInfos();
            this.killBackgroundApps(cursor);
            // The cursor is closed here whether or not the loop ran to the end.
            if (cursor != null) {
                Log.d(CleanManager.tag, "Deleted count:" + cursor.getCount());
                cursor.close();
            }
        }

        if (cancelled) {
            this.notifyCleanStopped(totalMemory);
        } else {
            this.notifyCleanFinished(totalMemory);
        }
        // Clearing ids means each run needs setIds first, which CleanManager.cleanRam does.
        this.reset();
    }

}
