package com.telrelix.joymobileappmonitoring.loader;

import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.AsyncTaskLoader;

import com.telrelix.joymobileappmonitoring.dao.NotificationDao;
import com.telrelix.joymobileappmonitoring.entity.NotificationInfo;
import com.telrelix.joymobileappmonitoring.traffic.NotificationClassifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads the stored recent notifications together with the status bar snapshot given at
 * construction, and caches the grouped result between starts.
 */
public class NotificationLoader2 extends AsyncTaskLoader<List<Map<String, ArrayList<NotificationInfo>>>>{

    private static final String TAG = NotificationLoader2.class.getSimpleName();

    private List<Map<String, ArrayList<NotificationInfo>>> result = null;
    private StatusBarNotification[] notifications = null;

    /**
     * Constructor
     *
     * @param context the context
     * @param notifications the current status bar notifications
     */
    public NotificationLoader2(Context context, StatusBarNotification[] notifications) {
        super(context);
        this.notifications = notifications;
    }

    /**
     * Query the stored notifications and group them together with the current ones.
     *
     * @return the grouped notifications
     */
    public List<Map<String, ArrayList<NotificationInfo>>> queryNotifications() {
        List<NotificationInfo> oldNotifications = NotificationDao.queryRecent(this.getContext());
        List<Map<String, ArrayList<NotificationInfo>>> notificationList = NotificationClassifier.groupClearableByPackage(this.getContext(), this.notifications, oldNotifications);
        return notificationList;
    }

    /**
     * Every result, including the redelivery from onStartLoading, goes through storeResult, so
     * caching and release follow one path.
     */
    @Override
    public void deliverResult(final List<Map<String, ArrayList<NotificationInfo>>> result) {
        storeResult(result);
    }

    /**
     * Store the new result, deliver it while the loader is started and release the previous one.
     */
    public void storeResult(List<Map<String, ArrayList<NotificationInfo>>> result) {
        if (isReset()) {
            if (result != null) {
                // An async query came in while the loader is reset, we need
                // to release the ressources
                releaseResult(result);
            }
        }

        // Hold a reference to the old data so it doesn't get garbage collected.
        // We must protect it until the new data has been delivered.
        List<Map<String, ArrayList<NotificationInfo>>> oldResult = this.result;
        // The new result is kept before delivery so a later onStartLoading can redeliver it. The
        // old one is released only after the client has the new one.
        this.result = result;

        if (isStarted()) {
            // If the Loader is in a started state, have the superclass deliver the
            // results to the client.
            super.deliverResult(result);
        }

        // Invalidate the old data as we don't need it any more.
        if (oldResult != null) {
            releaseResult(oldResult);
        }
    }

    @Override
    public List<Map<String, ArrayList<NotificationInfo>>> loadInBackground() {
        return queryNotifications();
    }

    @Override
    public void onCanceled(final List<Map<String, ArrayList<NotificationInfo>>> result) {
        cancelResult(result);
    }

	/**
	 * The user is aborting the load of this result, cancel the data and release the resources.
	 *
	 * @param result The data after the cancellation
	 */
	public void cancelResult(List<Map<String, ArrayList<NotificationInfo>>> result){
		// releaseResult does nothing in this class, so the release step only matters to subclasses
		// that override it.
		super.onCanceled(result);
		releaseResult(result);
	}

    @Override
    protected void onReset() {
        // Loading is cancelled before the cached result is released and cleared, so the next start
        // always runs a fresh load.
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        if (result != null) {
            releaseResult(result);
            result = null;
        }
    }

    @Override
    protected void onStartLoading() {
        // Hand any cached result to the client at once, then reload only when content changed or
        // nothing is cached yet.
        if (result != null) {
            storeResult(result);
        }

        if (takeContentChanged() || result == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    // Hook for releasing what a result holds; nothing to release here.
    protected void releaseResult(List<Map<String, ArrayList<NotificationInfo>>> result) {
    }

}
