/*
 * Shows the monitoring summary screen: a progress wheel with a count of abnormal apps, a health
 * label, and four tiles that open the traffic, auto-start, battery and notification screens. Views
 * are bound in onViewCreated. Each onResume redraws the tiles in their loading state and restarts
 * loader 136, whose callbacks later fill the tile counts and the summary from one list of
 * integers. A timeout task, posted when the loader is created, shows a toast if no data arrives
 * within 8 seconds. onPause stops that task, the loader and the wheel. The listeners, handler and
 * loader callbacks are separate classes holding this fragment and use its package-private members
 * directly.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrelix.joymobileappmonitoring.AnimRes;
import com.telrelix.joymobileappmonitoring.DrawableRes;
import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.LayoutIds;
import com.telrelix.joymobileappmonitoring.StringResourceIds;
import com.telrelix.joymobileappmonitoring.activity.AutoStartupActivity;
import com.telrelix.joymobileappmonitoring.activity.BatterySeniorityActivity;
import com.telrelix.joymobileappmonitoring.activity.EscapeTrafficActivity;
import com.telrelix.joymobileappmonitoring.activity.NotificationBlankActivity;
import com.telrelix.joymobileappmonitoring.activity.NotificationGuideActivity;
import com.telrelix.joymobileappmonitoring.traffic.TrafficHelper;
import com.ixdano.mobilesafe.ui.widget.ProgressWheel;

import java.util.List;

import org.holoeverywhere.LayoutInflater;
import org.holoeverywhere.app.Fragment;

/**
 * Show monitoring result.
 *
 */
public class MonitorMainFragment extends Fragment {
    public static final String TAG = MonitorMainFragment.class.getSimpleName();
    private TextView centerText;
    private TextView bottomText;
    private TextView healthStatusText;
    private FrameLayout firstGridItem;
    private FrameLayout secondGridItem;
    private FrameLayout thirdGridItem;
    private FrameLayout fourthGridItem;

    private View gridLoadingView;
    private View totalView;
    private ProgressWheel progressWheel;

    private SharedPreferences prefs;
    /**
     * Set false when the loader is created and true when data arrives or the fragment pauses.
     * LoadingTimeoutTask reads it to decide whether to show the toast.
     */
    boolean dataLoaded;
    /**
     * Built with Handler's default constructor, so it is tied to the looper of the thread that
     * constructs the fragment. The timeout task is posted to and removed from this handler.
     */
    Handler timeoutHandler = new LoadingTipHandler(this);
    /**
     * The same instance is posted and removed everywhere. removeCallbacks only cancels it because
     * every caller goes through this field.
     */
    Runnable timeoutTask = new LoadingTimeoutTask(this);

    /**
     * Each tile listener holds this fragment and calls back into one of its open methods after
     * logging the tap.
     */
    private View.OnClickListener escapeTrafficListener = new EscapeTrafficClickListener(this);
    private View.OnClickListener autoStartListener = new AutoStartClickListener(this);
    private View.OnClickListener batteryListener = new BatterySeniorityClickListener(this);
    private View.OnClickListener notificationListener = new NotificationInterceptClickListener(this);

    /**
     * Runs on every resume and needs prefs, which bindViews sets, so it must follow onViewCreated.
     * Only the first tile shows its lean text.
     */
    private void setupGrid(){
        // While no app start count is stored (the default 0), the current network type is saved as
        // the last net type. Once a nonzero count is stored, this step is skipped.
        if(prefs.getInt("sp_key_app_start_times", 0) == 0) {
            prefs.edit().putInt("sp_key_last_net_type", TrafficHelper.getNetworkType(getActivity())).commit();
        }
        setGridItem(firstGridItem, DrawableRes.app_monitor_escape_traffic, StringResourceIds.app_monitor_traffic_module_title, true);
        setGridItem(secondGridItem,DrawableRes.app_monitor_auto_start, StringResourceIds.app_monitor_auto_startup_module_title, false);
        setGridItem(thirdGridItem, DrawableRes.app_monitor_battery_seniority, StringResourceIds.app_monitor_battery_module_title, false);
        setGridItem(fourthGridItem, DrawableRes.app_monitor_notification_intercept, StringResourceIds.app_monitor_notification_module_title, false);

        firstGridItem.setOnClickListener(escapeTrafficListener);
        secondGridItem.setOnClickListener(autoStartListener);
        thirdGridItem.setOnClickListener(batteryListener);
        fourthGridItem.setOnClickListener(notificationListener);
    }


    private void bindViews(View rootView){
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        progressWheel = (ProgressWheel)rootView.findViewById(IdRes.app_monitor_common_top_view_progress);
        centerText = (TextView)rootView.findViewById(IdRes.app_monitor_common_top_view_center_text);
        bottomText = (TextView)rootView.findViewById(IdRes.app_monitor_common_top_view_bottom_text);
        healthStatusText = (TextView)rootView.findViewById(IdRes.app_monitor_health_status_text);

        firstGridItem = (FrameLayout)rootView.findViewById(IdRes.app_monitor_grid_first_item);
        secondGridItem = (FrameLayout)rootView.findViewById(IdRes.app_monitor_grid_second_item);
        thirdGridItem = (FrameLayout)rootView.findViewById(IdRes.app_monitor_grid_third_item);
        fourthGridItem = (FrameLayout)rootView.findViewById(IdRes.app_monitor_grid_forth_item);
        totalView = rootView.findViewById(IdRes.app_monitor_total_view);
        gridLoadingView = rootView.findViewById(IdRes.app_monitor_grid_loading);
    }

    /**
     * Shows the tile's number and starts its animation. It is called once per tile for each
     * finished load.
     */
    private void setGridNumber(FrameLayout rootView, int number){
        TextView gridItemNum = (TextView)rootView.findViewById(IdRes.app_monitor_grid_item_num);
        gridItemNum.setVisibility(View.VISIBLE);
        gridItemNum.setText(String.valueOf(number));
        gridItemNum.setAnimation(AnimationUtils.loadAnimation(getActivity(), AnimRes.app_monitor_grid_item_animation));
    }

    /**
     * Resets a tile to its loading look. The number is made INVISIBLE so it keeps its space until
     * setGridNumber reveals it, while the lean text uses GONE and takes no space.
     */
    private void setGridItem(FrameLayout rootView, int iconId, int titleId, boolean showLeanText){
        ImageView icon = (ImageView)rootView.findViewById(IdRes.app_monitor_grid_item_icon);
        TextView title = (TextView)rootView.findViewById(IdRes.app_monitor_grid_item_title);
        TextView number = (TextView)rootView.findViewById(IdRes.app_monitor_grid_item_num);
        TextView lean = (TextView)rootView.findViewById(IdRes.app_monitor_grid_item_lean_text);

        number.setVisibility(View.INVISIBLE);
        icon.setImageDrawable(getResources().getDrawable(iconId));
        title.setText(getString(titleId));
        if(showLeanText){
            lean.setVisibility(View.VISIBLE);
        }else{
            lean.setVisibility(View.GONE);
        }
    }

    /**
     * Needs at least four values, in tile order: traffic, auto-start, battery, notification. Fewer
     * throws IndexOutOfBoundsException.
     */
    void updateGridNumbers(List<Integer> integers){
        setGridNumber(firstGridItem, integers.get(0));
        setGridNumber(secondGridItem, integers.get(1));
        setGridNumber(thirdGridItem, integers.get(2));
        setGridNumber(fourthGridItem, integers.get(3));
    }

    /**
     * The wheel keeps spinning, and the health label stays hidden, until onPause or updateSummary
     * changes them.
     */
    private void showLoading(){
        progressWheel.startSpinning();
        centerText.setText(getString(StringResourceIds.app_monitor_loding_data));
        bottomText.setText(getString(StringResourceIds.app_monitor_top_view_bottom_text));
        healthStatusText.setVisibility(View.INVISIBLE);
    }

    /**
     * Takes the abnormal count from index 4, so the list needs at least five entries. The total
     * comes from "sp_key_all_user_app_count" in the default preferences, not from the list.
     */
    final void updateSummary(List<Integer> data){
        int all = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("sp_key_all_user_app_count", 0);
        int abnormal = data.get(4);
        int progress = 0;
        if(all != 0) {
            // Worked example: with 10 apps and 3 abnormal, 280 * 3 / 10 = 84 after integer
            // division. A total of 0 skips the division and sets the wheel to 0.
            progress = 280 * abnormal / all;
            progressWheel.setProgress(progress, true);
        }else{
            progressWheel.setProgress(0, true);
        }
        centerText.setText(getResources().getString(StringResourceIds.common_top_view_center_text, abnormal));
        healthStatusText.setVisibility(View.VISIBLE);
        // Uses integer halving: with 7 apps, all / 2 is 3, so 3 abnormal is healthy and 4 is not.
        // With a total of 0, only 0 abnormal counts as healthy.
        if(abnormal <= all / 2){
            healthStatusText.setText(getString(StringResourceIds.app_monitor_top_view_health_status_well));
            healthStatusText.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(DrawableRes.app_monitor_detect_result_health), null, null);
        }else{
            healthStatusText.setText(getString(StringResourceIds.app_monitor_top_view_health_status_bad));
            healthStatusText.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(DrawableRes.app_monitor_detect_result_unhealth), null, null);
        }
        healthStatusText.setAnimation(AnimationUtils.loadAnimation(getActivity(), AnimRes.app_monitor_top_view_translate_animation));
    }

    /**
     * Each open method starts its activity with a plain intent carrying no extras.
     */
    final void openEscapeTraffic(){
        startActivity(new Intent(getActivity(), EscapeTrafficActivity.class));
    }

    final void openAutoStart(){
        startActivity(new Intent(getActivity(), AutoStartupActivity.class));
    }

    final void openBatterySeniority(){
        startActivity(new Intent(getActivity(), BatterySeniorityActivity.class));
    }

    final void openNotificationGuide(){
        startActivity(new Intent(getActivity(), NotificationGuideActivity.class));
    }
    final void openNotificationBlank(){
        startActivity(new Intent(getActivity(), NotificationBlankActivity.class));
    }

    /**
     * Shared by every restartLoader call, so each load reports back through the same
     * MonitorMainLoaderCallbacks.
     */
    private LoaderManager.LoaderCallbacks<List<Integer>> loaderCallbacks = new MonitorMainLoaderCallbacks(this);
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.app_monitor_fragment);
    }

    @Override
    public void onPause() {
        // Setting dataLoaded true here means any timeout task that still runs only removes itself
        // instead of showing the toast.
        dataLoaded = true;
        timeoutHandler.removeCallbacks(timeoutTask);
        // Destroying loader 136 drops any pending result. onResume restarts the loader with the
        // same id.
        getLoaderManager().destroyLoader(136);
        progressWheel.stopSpinning();
        super.onPause();
        com.analytics.agent.Analytics.onPageEnd("app_monitor_low_version_main");
    }

    @Override
    public void onResume() {
        super.onResume();
        com.analytics.agent.Analytics.onPageStart("app_monitor_low_version_main");
        setupGrid();
        showLoading();
        // restartLoader always goes through onCreateLoader, which clears dataLoaded and posts the
        // timeout task again, so every resume gets a fresh 8 second window.
        getLoaderManager().restartLoader(136, null, loaderCallbacks);
    }

    @Override
    public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before onResume, because setupGrid and showLoading use the views and prefs
        // bound here.
        bindViews(view);
    }
}
