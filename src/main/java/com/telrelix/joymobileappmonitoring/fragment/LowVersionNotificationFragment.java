/*
 * Shows notifications grouped by package on the older page, where LowVersionNotificationLoader
 * supplies the data directly. On creation a dialog appears until its button stores the
 * first-resume flag. Each resume checks notification-listener access and either opens the guide
 * and finishes the host, or restarts loader 8. LowVersionLoaderCallbacks then fills the adapter
 * and calls refreshHeader, which sets the progress ring, the count, the empty view and the top-app
 * area. Views are bound in onViewCreated, before any load can finish.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrelix.joymobileappmonitoring.AnimRes;
import com.telrelix.joymobileappmonitoring.DrawableRes;
import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.LayoutIds;
import com.telrelix.joymobileappmonitoring.StringResourceIds;
import com.telrelix.joymobileappmonitoring.activity.NotificationGuideActivity;
import com.telrelix.joymobileappmonitoring.adapter.NotificationListAdapter;
import com.telrelix.joymobileappmonitoring.entity.NotificationInfo;
import com.telrelix.joymobileappmonitoring.traffic.SettingsHelper;
import com.ixdano.mobilesafe.ui.widget.ProgressWheel;
import com.telrelix.joymobileappmonitoring.view.PullToZoomListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.holoeverywhere.app.Activity;

public class LowVersionNotificationFragment extends Fragment {

    /**
     * Log tag, also used by LowVersionLoaderCallbacks.
     */
    public static final String TAG = LowVersionNotificationFragment.class.getSimpleName();
    
    /**
     * Set by LowVersionLoaderCallbacks on each load and read by refreshHeader; null until the
     * first load finishes.
     */
    NotificationListAdapter adapter;
    PullToZoomListView listView;
    
    /**
     * Bound and hidden in initListView; nothing in this class makes it visible.
     */
    private TextView cleanAllButton;
    private View emptyView;
    private View loadingView;
    
    private ProgressWheel progressWheel;
    private TextView centerText;
    private TextView bottomText;
    private LinearLayout maxAppLayout;
    private TextView maxAppNameText;
    private TextView maxAppHintText;
    /**
     * Passed to restartLoader in onResume.
     */
    private LoaderManager.LoaderCallbacks<List<Map<String, ArrayList<NotificationInfo>>>> loaderCallbacks = 
            new LowVersionLoaderCallbacks(this);
    private AdapterView.OnItemClickListener itemClickListener = new LowVersionItemClickListener(this);
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.notification_intercept_fragment, null);
    }
    
    private void initActionBar() {
        ((Activity)getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
    }
    
    private void showFirstResumeDialog(Context context) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The flag defaults to true, so the dialog shows on each creation until
        // FirstResumeDialogClickListener stores false; closing the dialog any other way leaves the
        // flag unchanged.
        boolean firstResume = sp.getBoolean("sp_key_frist_resume_low_notification_intercept", true);
        if (firstResume) {
            new AlertDialog.Builder(getActivity())
            .setTitle(getString(StringResourceIds.notification_setting_dialog_title))
            .setMessage(getString(StringResourceIds.notification_setting_finish_dialog_message))
            .setPositiveButton(getString(StringResourceIds.notification_setting_dialog_positive_button_text), new FirstResumeDialogClickListener(this, sp))
            .create().show();
        }
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initActionBar();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, so the dialog can appear once per fragment creation, not on each
        // resume.
        showFirstResumeDialog(getActivity());
    }
    
    private void bindViews(View rootView) {
        cleanAllButton = (TextView) rootView.findViewById(IdRes.notification_intercept_clean_all);
        listView = (PullToZoomListView) rootView.findViewById(IdRes.notification_intercept_list_view);
        emptyView = rootView.findViewById(IdRes.notification_intercept_list_empty);
        loadingView = rootView.findViewById(IdRes.notification_intercept_list_loading);
    }
    
    private void initListView() {
        listView.setOnItemClickListener(itemClickListener);
        listView.setHeaderLayout(getActivity(), LayoutIds.notification_intercept_zoom_top_layout);
        LinearLayout topLayout = listView.getHeaderContainer();
        progressWheel = (ProgressWheel) topLayout.findViewById(IdRes.app_monitor_common_top_view_progress);
        centerText = (TextView) topLayout.findViewById(IdRes.app_monitor_common_top_view_center_text);
        bottomText = (TextView) topLayout.findViewById(IdRes.app_monitor_common_top_view_bottom_text);
        maxAppLayout = (LinearLayout) topLayout.findViewById(IdRes.notification_intercept_max_app_layout);
        maxAppNameText = (TextView) topLayout.findViewById(IdRes.notification_intercept_max_app_name);
        maxAppHintText = (TextView) topLayout.findViewById(IdRes.notification_intercept_max_app_hint);
        // Hidden for this page; refreshHeader never changes it.
        cleanAllButton.setVisibility(View.GONE);
    }
    
    /**
     * Loading state for the header: no adapter, a spinning wheel, the loading text, and the
     * top-app area hidden until refreshHeader reveals it.
     */
    private void resetViews() {
        listView.setAdapter(null);
        progressWheel.startSpinning();
        centerText.setText(getString(StringResourceIds.app_monitor_loding_data));
        bottomText.setText(getString(StringResourceIds.notification_intercept_top_view_bottom_text));
        maxAppLayout.setVisibility(View.INVISIBLE);
    }
    
    final void refreshHeader() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        int userAppCount = sp.getInt("sp_key_all_user_app_count", 0);
        int listCount = adapter.getCount();
        if (userAppCount != 0) {
            // Integer scaling, as on the newer page. 3 listed packages out of 12 user apps gives 3
            // * 280 / 12 = 70. A stored count of 0 gives 0 instead of dividing by zero.
            progressWheel.setProgress(listCount * 280 / userAppCount, true);
        } else {
            progressWheel.setProgress(0, true);
        }

        if (listCount > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        
        centerText.setText(getResources().getString(StringResourceIds.common_top_view_center_text, listCount));
        
        // The top-app area is shown on every refresh, even with no rows; in that case the else
        // branch below switches its hint text.
        maxAppLayout.setVisibility(View.VISIBLE);
        maxAppLayout.setAnimation(AnimationUtils.loadAnimation(getActivity(), AnimRes.app_monitor_top_view_translate_animation));
        if (listCount > 0) {
            maxAppNameText.setVisibility(View.VISIBLE);
            // Element 0 of the summary is read as the top app's package name, and only when at
            // least one row exists.
            String packageName = adapter.getTopAppSummary()[0];
            PackageManager pm = getActivity().getPackageManager();
            try {
                // The label and icon come from PackageManager for the installed package.
                ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                maxAppNameText.setText(pm.getApplicationLabel(ai));
                Drawable icon = pm.getApplicationIcon(packageName);
                maxAppNameText.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                maxAppNameText.setText(packageName);
                maxAppNameText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(DrawableRes.ic_launcher), null, null);
            }
            maxAppHintText.setText(getString(StringResourceIds.notification_intercept_max_hint_text));
        } else {
            // With no rows the app name is hidden and the hint switches to the no-notification
            // string.
            maxAppNameText.setVisibility(View.GONE);
            maxAppHintText.setText(getString(StringResourceIds.notification_intercept_no_notification));
        }
    }
    
    private void openGuideActivity() {
        Intent intent = new Intent(getActivity(), NotificationGuideActivity.class);
        startActivity(intent);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        com.analytics.agent.Analytics.onPageStart("app_monitor_low_version_notification_intercept");
        // Checked on every resume, so losing listener access sends the user to the guide and
        // closes the host activity.
        if (!SettingsHelper.isNotificationServiceEnabled(getActivity())) {
            openGuideActivity();
            getActivity().finish();
        } else {
            // restartLoader discards any existing loader with id 8, so each resume reloads rather
            // than reusing earlier results.
            getLoaderManager().restartLoader(8, null, loaderCallbacks);
        }
    }
    
    @Override
    public void onPause() {
        // Stops the header wheel's spinning while the fragment is paused.
        progressWheel.stopSpinning();
        super.onPause();
        com.analytics.agent.Analytics.onPageEnd("app_monitor_low_version_notification_intercept");
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initListView runs, and resetViews uses the header children
        // that initListView looks up.
        bindViews(view);
        initListView();
        resetViews();
    }
}
