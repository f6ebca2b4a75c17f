/*
 * Shows the current status-bar notifications grouped by package. On resume it checks
 * notification-listener access: without it the guide activity opens and the host finishes;
 * otherwise an intent asks SimpleNotificationListenerService for the active notifications.
 * NotificationReceiver stores the array that comes back and restarts loader 8, whose callbacks
 * fill the adapter and call updateView to redraw the header ring, count and total. The receiver is
 * registered in onCreate and removed in onDestroy. The views are bound in onViewCreated, so they
 * exist before any loader result reaches them.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrelix.joymobileappmonitoring.AnimRes;
import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.LayoutIds;
import com.telrelix.joymobileappmonitoring.StringResourceIds;
import com.telrelix.joymobileappmonitoring.activity.NotificationGuideActivity;
import com.telrelix.joymobileappmonitoring.adapter.NotificationListAdapter;
import com.telrelix.joymobileappmonitoring.entity.NotificationInfo;
import com.telrelix.joymobileappmonitoring.service.SimpleNotificationListenerService;
import com.telrelix.joymobileappmonitoring.traffic.SettingsHelper;
import com.ixdano.mobilesafe.ui.widget.ProgressWheel;
import com.telrelix.joymobileappmonitoring.view.PullToZoomListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.holoeverywhere.app.Activity;

public class HighVersionNotificationFragment extends Fragment {

    /**
     * Log tag, also used by HighVersionLoaderCallbacks.
     */
    public static final String TAG = HighVersionNotificationFragment.class.getSimpleName();

    /**
     * Replaced on every load by the loader callbacks and read by updateView. It stays null until
     * the first load finishes, and the clean-all path cannot reach updateView earlier because the
     * button stays hidden until then.
     */
    NotificationListAdapter adapter;
    PullToZoomListView listView;

    private TextView cleanAllButton;
    private View emptyView;
    private View loadingView;
    /**
     * Written by NotificationReceiver and read when the loader is created; null until the first
     * broadcast arrives.
     */
    StatusBarNotification[] activeNotifications;
    /**
     * Created with the fragment so that the same instance is registered in onCreate and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new NotificationReceiver(this);

    private ProgressWheel progressWheel;
    private TextView centerText;
    private TextView bottomText;
    private LinearLayout totalNumLayout;
    private TextView totalNumText;

    /**
     * Package-visible so that NotificationReceiver can pass it to restartLoader.
     */
    LoaderCallbacks<List<Map<String, ArrayList<NotificationInfo>>>> loaderCallbacks = 
            new HighVersionLoaderCallbacks(this);
    private AdapterView.OnItemClickListener itemClickListener = new HighVersionItemClickListener(this);
    private View.OnClickListener cleanAllClickListener = new CleanAllClickListener(this);
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view to the
        // container.
        return inflater.inflate(LayoutIds.notification_intercept_fragment, null);
    }
    
    /**
     * The cast requires the host to be a HoloEverywhere Activity; any other host throws
     * ClassCastException here.
     */
    private void initActionBar() {
        ((Activity)getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initActionBar();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than in onResume keeps the receiver active across pause and
        // resume until onDestroy.
        registerNotificationReceiver();
    }
    
    private void bindViews(View rootView) {
        cleanAllButton = (TextView) rootView.findViewById(IdRes.notification_intercept_clean_all);
        listView = (PullToZoomListView) rootView.findViewById(IdRes.notification_intercept_list_view);
        emptyView = rootView.findViewById(IdRes.notification_intercept_list_empty);
        loadingView = rootView.findViewById(IdRes.notification_intercept_list_loading);
    }
    
    /**
     * Swaps the list and the loading view; it is called with false when a load starts and with
     * true when its data arrives.
     */
    void setListVisible(boolean isVisible) {
        if (isVisible) {
            listView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }
    
    private void initListView() {
        listView.setOnItemClickListener(itemClickListener);
        // The header must be set before its child views can be looked up through
        // getHeaderContainer.
        listView.setHeaderLayout(getActivity(), LayoutIds.notification_intercept_zoom_top_layout_jbmr2);
        LinearLayout topLayout = listView.getHeaderContainer();
        progressWheel = (ProgressWheel) topLayout.findViewById(IdRes.app_monitor_common_top_view_progress);
        centerText = (TextView) topLayout.findViewById(IdRes.app_monitor_common_top_view_center_text);
        bottomText = (TextView) topLayout.findViewById(IdRes.app_monitor_common_top_view_bottom_text);
        totalNumLayout = (LinearLayout) topLayout.findViewById(IdRes.notification_intercept_total_num_layout);
        totalNumText = (TextView) topLayout.findViewById(IdRes.notification_intercept_total_num);
        cleanAllButton.setOnClickListener(cleanAllClickListener);
        // Hidden until updateView finds at least one row.
        cleanAllButton.setVisibility(View.GONE);
    }
    
    /**
     * Puts the header into its loading state: no adapter, a spinning wheel, the loading text, and
     * the total hidden.
     */
    private void resetViews() {
        listView.setAdapter(null);
        progressWheel.startSpinning();
        centerText.setText(getString(StringResourceIds.app_monitor_loding_data));
        bottomText.setText(getString(StringResourceIds.notification_intercept_top_view_bottom_text));
        totalNumLayout.setVisibility(View.INVISIBLE);
    }
    
    final void updateView() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        int userAppCount = sp.getInt("sp_key_all_user_app_count", 0);
        // Read after the adapter has been set or emptied, so callers must update the adapter
        // first.
        int listCount = adapter.getCount();
        if (listCount > 0) {
            emptyView.setVisibility(View.GONE);
            cleanAllButton.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            cleanAllButton.setVisibility(View.GONE);
        }
        if (userAppCount != 0) {
            // Integer math scales the ratio for the wheel. With 5 listed packages and 20 user apps
            // the progress is 5 * 280 / 20 = 70. A stored count of 0 falls to the else branch
            // instead of dividing by zero.
            progressWheel.setProgress(listCount * 280 / userAppCount, true);
        } else {
            progressWheel.setProgress(0, true);
        }


        centerText.setText(getResources().getString(StringResourceIds.common_top_view_center_text, listCount));
        bottomText.setText(getString(StringResourceIds.notification_intercept_top_view_bottom_text));

        // Element 1 of the adapter's summary is used as the total notification count and is
        // formatted into the prefix string below.
        String totalNum = adapter.getTopAppSummary()[1];
        Log.d(TAG, " mListAdapter getNotification Total Count " + totalNum);

        String prefix = getResources().getString(StringResourceIds.notification_intercept_total_num_prefix, totalNum);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(prefix);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int)centerText.getTextSize());
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // The span covers only the number inside the formatted text. If totalNum is "12" and
        // appears at index 6, the span runs from 6 to 8. The number must appear in the formatted
        // text for indexOf to find it.
        int start = prefix.indexOf(totalNum);
        int end = start + totalNum.length();
        // EXCLUSIVE_INCLUSIVE makes text inserted at the span's end take the same size and bold
        // style.
        spanBuilder.setSpan(absoluteSizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanBuilder.setSpan(styleSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        totalNumLayout.setVisibility(View.VISIBLE);
        totalNumText.setText(spanBuilder);
        // setAnimation makes the slide-in run on the layout's next draw.
        totalNumLayout.setAnimation(AnimationUtils.loadAnimation(getActivity(), AnimRes.app_monitor_top_view_translate_animation));
    }
    
    /**
     * The notifications do not come back from this call; they arrive later through the
     * ACTION_BROADCAST_SEND_NOTIFICATIONS broadcast handled by NotificationReceiver.
     */
    private void requestActiveNotifications() {
        Intent intent = new Intent(getActivity(), SimpleNotificationListenerService.class);
        intent.setAction("ACTION_GET_ACTIVE_NOTIFICATIONS_BY_BROADCAST");
        getActivity().startService(intent);
        Log.d(TAG, " send broadcast for notifications!");
    }
    
    /**
     * Only sends the request; CleanAllClickListener empties the list itself instead of waiting for
     * a reply.
     */
    final void requestCleanAll() {
        Intent intent = new Intent(getActivity(), SimpleNotificationListenerService.class);
        intent.setAction("ACTION_CLEAN_ALL_NOTIFICATIONS");
        getActivity().startService(intent);
        Log.d(TAG, " send broadcast for clean all!");
    }
    
    /**
     * Registered with LocalBroadcastManager, so only broadcasts sent through that manager within
     * this app are received.
     */
    private void registerNotificationReceiver() {
        IntentFilter intentFilter = new IntentFilter("ACTION_BROADCAST_SEND_NOTIFICATIONS");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
    }

    private void openGuideActivity() {
        Intent intent = new Intent(getActivity(), NotificationGuideActivity.class);
        startActivity(intent);
    }

    
    @Override
    public void onResume() {
        super.onResume();
        com.analytics.agent.Analytics.onPageStart("app_monitor_high_version_notification_intercept");
        // Checked on every resume, so if listener access was revoked while the screen was away,
        // the user is sent to the guide and this screen closes.
        if (!SettingsHelper.isNotificationServiceEnabled(getActivity())) {
            openGuideActivity();
            getActivity().finish();
        } else {
            // Each resume asks again, so the list reflects the notifications present at that
            // moment.
            requestActiveNotifications();
        }
    }
    
    @Override
    public void onPause() {
        // Stops the header wheel's spinning while the fragment is paused.
        progressWheel.stopSpinning();
        super.onPause();
        com.analytics.agent.Analytics.onPageEnd("app_monitor_high_version_notification_intercept");
    }

    @Override
    public void onDestroy() {
        // Undoes the registration from onCreate; the fragment is still attached to its activity
        // during onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onDestroy();
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: views are bound before initListView uses listView and cleanAllButton, and
        // resetViews needs the header children that initListView looks up.
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        initListView();
        resetViews();
    }
}
