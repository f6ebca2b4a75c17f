/*
 * Shows the auto-start apps as a pull-to-zoom list whose header has a boot panel and a background
 * panel, each with a progress wheel and a count. Each resume restarts loader 3, and
 * AutoStartLoaderCallbacks then builds a new adapter and calls refreshCounts to fill both panels.
 * Tapping a panel re-sorts the shared autoStartApps list through BootSortClickListener or
 * BackSortClickListener. Tapping a row toggles it through AutoStartItemClickListener. An
 * AutoStartFreshEvent from the event bus runs refreshCounts again.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.LoaderManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.Analytics;
import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.LayoutIds;
import com.telrelix.joymobileappmonitoring.StringResourceIds;
import com.telrelix.joymobileappmonitoring.adapter.AutoStartAdapter;
import com.telrelix.joymobileappmonitoring.entity.AppListItem;
import com.telrelix.joymobileappmonitoring.event.AutoStartFreshEvent;
import com.ixdano.mobilesafe.ui.widget.ProgressWheel;
import com.telrelix.joymobileappmonitoring.view.PullToZoomListView;

import java.util.List;

import org.holoeverywhere.LayoutInflater;
import org.holoeverywhere.app.Fragment;

public class AutoStartupFragment extends Fragment {

    /**
     * Also the log tag used by AutoStartItemClickListener.
     */
    public static final String TAG = AutoStartupFragment.class.getSimpleName();
    
    /**
     * Null until the first load finishes. Every load replaces it with a new instance. It is read
     * by refreshCounts and by the click listeners.
     */
    AutoStartAdapter adapter;

    PullToZoomListView listView;
        
    private FrameLayout bootContainer;
    private FrameLayout backContainer;
    
    private ProgressWheel bootProgressWheel;

    private ProgressWheel backProgressWheel;
    
    private TextView bootCenterText;

    private TextView bootBottomText;
    
    private TextView backCenterText;

    private TextView backBottomText;
    
    private View emptyView;
    
    private View loadingView;
    
    /**
     * The same list object is handed to the adapter. The sort listeners reorder it in place and
     * then set it on the adapter again.
     */
    List<AppListItem> autoStartApps;

    private LoaderManager.LoaderCallbacks<List<AppListItem>> autoStartLoaderCallbacks = new AutoStartLoaderCallbacks(this);
    
    private View.OnClickListener bootSortClickListener = new BootSortClickListener(this);
    
    private View.OnClickListener backSortClickListener = new BackSortClickListener(this);
    
    
    /**
     * Both header containers reuse one panel layout, so each wheel and text is found inside its
     * own container by the same ids. The header layout must be set before getHeaderContainer is
     * called.
     */
    private void setupHeader() {
        
        listView.setOnItemClickListener(itemClickListener);
        
        listView.setHeaderLayout(getActivity(), LayoutIds.auto_startup_zoom_top_layout);
        
        LinearLayout headerContainer = listView.getHeaderContainer();
        bootContainer = (FrameLayout) headerContainer.findViewById(IdRes.auto_startup_left_boot_view);
        backContainer = (FrameLayout) headerContainer.findViewById(IdRes.auto_startup_right_back_view);

        bootProgressWheel = (ProgressWheel) bootContainer.findViewById(IdRes.app_monitor_common_top_view_progress);
        bootCenterText = (TextView) bootContainer.findViewById(IdRes.app_monitor_common_top_view_center_text);
        bootBottomText = (TextView) bootContainer.findViewById(IdRes.app_monitor_common_top_view_bottom_text);

        backProgressWheel = (ProgressWheel) backContainer.findViewById(IdRes.app_monitor_common_top_view_progress);
        backCenterText = (TextView) backContainer.findViewById(IdRes.app_monitor_common_top_view_center_text);
        backBottomText = (TextView) backContainer.findViewById(IdRes.app_monitor_common_top_view_bottom_text);
        
        bootContainer.setOnClickListener(bootSortClickListener);
        backContainer.setOnClickListener(backSortClickListener);
    }
    
    /**
     * Built with the other fields at construction, so it already exists when setupHeader runs,
     * even though it is declared after that method.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AutoStartItemClickListener(this);
    
    private void bindViews(View target) {
        listView = (PullToZoomListView) target.findViewById(IdRes.auto_start_details_list_view);
        emptyView = target.findViewById(IdRes.auto_start_details_list_empty);
        loadingView = target.findViewById(IdRes.auto_start_details_list_loading);
    }

    /**
     * Drops the adapter so old rows are not shown while loader 3 runs. The centre texts show the
     * loading string until refreshCounts replaces them, and the bottom texts stay as set here.
     */
    private void showLoadingState() {
        listView.setAdapter(null);
        
        bootProgressWheel.startSpinning();
        bootCenterText.setText(getString(StringResourceIds.app_monitor_loding_data));
        bootBottomText.setText(getString(StringResourceIds.auto_startup_top_view_left_bottom_boot_text));
        
        backProgressWheel.startSpinning();
        backCenterText.setText(getString(StringResourceIds.app_monitor_loding_data));
        backBottomText.setText(getString(StringResourceIds.auto_startup_top_view_right_bottom_back_text));
    }
    
    /**
     * Index 0 of the adapter's summary counts is the boot count and index 1 is the background
     * count. Each wheel gets count * 280 / allUserAppCount in integer arithmetic: 5 of 20 gives
     * 70, and 1 of 3 gives 93. A stored total of 0, which is also the default when the key is
     * missing, sets both wheels to 0 instead of dividing by zero.
     */
    final void refreshCounts() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        int allUserAppCount = sp.getInt("sp_key_all_user_app_count", 0);
        List<Integer> counts = adapter.getSummaryCounts();
        int bootCount = counts.get(0);
        int backCount = counts.get(1);
        
        Log.d(TAG, " bootCount : " + bootCount + ", backCount : " + backCount);
        
        // The empty view is hidden as soon as either count is positive.
        if(bootCount + backCount > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        
        if(allUserAppCount != 0) {
            bootProgressWheel.setProgress(bootCount * 280 / allUserAppCount,true);
            backProgressWheel.setProgress(backCount * 280 / allUserAppCount,true);
        } else {
            bootProgressWheel.setProgress(0,true);
            backProgressWheel.setProgress(0,true);
        }
        
        bootCenterText.setText(getResources().getString(StringResourceIds.common_top_view_center_text,bootCount));
        backCenterText.setText(getResources().getString(StringResourceIds.common_top_view_center_text,backCount));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life and unregistered in onDestroy, so events also
        // arrive while it is paused.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.auto_startup_fragment);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    // Delivered by the event bus when the auto-start data changes.
    public void onEvent(AutoStartFreshEvent event) {
        Log.d("test", "onEvent()->AutoStartFreshEvent:" + Thread.currentThread().toString());
        refreshCounts();
    }
    
    @Override
    public void onPause() {
        // onResume does not start the spinning again, so the loading spin appears only after
        // onViewCreated.
        bootProgressWheel.stopSpinning();
        backProgressWheel.stopSpinning();
        super.onPause();
        Analytics.onPageEnd("app_monitor_auto_start");
    }
    
    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("app_monitor_auto_start");
        // restartLoader discards any earlier loader 3, so the list is reloaded on every resume,
        // not just the first.
        getLoaderManager().restartLoader(3, null, autoStartLoaderCallbacks);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupHeader needs listView from bindViews, and showLoadingState needs the wheels and
        // texts found by setupHeader, so this order must be kept.
        bindViews(view);
        setupHeader();
        showLoadingState();
    }
}
