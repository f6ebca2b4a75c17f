/*
 * Shows a pull-to-zoom list of apps ranked by battery use, under a header with a progress wheel,
 * an app count, a charging line and an estimated total use time. onViewCreated binds the views,
 * builds the header, registers the battery receiver and shows the loading state. Each onResume
 * then restarts loader 5, whose callbacks pass the result to showUsageList. showUsageList combines
 * the batteryLevel written by BatteryChangedReceiver with a stored capacity to get totalHours,
 * which the adapter and startDetailsActivity both use. Row taps go through
 * BatterySeniorityItemClickListener to startDetailsActivity, and the options menu swaps in
 * BatterySeniorityListFragment.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrelix.joymobileappmonitoring.AnimRes;
import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.LayoutIds;
import com.telrelix.joymobileappmonitoring.MenuIds;
import com.telrelix.joymobileappmonitoring.StringResourceIds;
import com.telrelix.joymobileappmonitoring.activity.BatterySeniorityDetailsActivity;
import com.telrelix.joymobileappmonitoring.adapter.BatterySeniorityAdapter;
import com.telrelix.joymobileappmonitoring.stats.AppUsage;
import com.telrelix.joymobileappmonitoring.traffic.BatteryUtils;
import com.ixdano.mobilesafe.ui.widget.ProgressWheel;
import com.telrelix.joymobileappmonitoring.view.PullToZoomListView;

import java.util.List;

import org.holoeverywhere.LayoutInflater;

public class BatterySeniorityFragment extends org.holoeverywhere.app.Fragment {

    public static final String TAG = BatterySeniorityFragment.class.getSimpleName();

    private PullToZoomListView listView;
    
    /**
     * Created once for each fragment instance and holds a back-reference, so it can hand finished
     * data to showUsageList.
     */
    private LoaderCallbacks<List<AppUsage>> loaderCallbacks = new BatterySeniorityLoaderCallbacks(this);

    private BatterySeniorityAdapter adapter;

    private OnItemClickListener itemClickListener = new BatterySeniorityItemClickListener(this);

    private View emptyView;
    private View loadingView;

    private LinearLayout totalTimeLayout;
    private ProgressWheel progressWheel;
    private TextView centerText;
    /**
     * Package-private because BatteryChangedReceiver writes the charging or not-charging text into
     * it.
     */
    TextView bottomText;
    private TextView totalUseTimeText;

    /**
     * The last percentage set by BatteryChangedReceiver; it stays 0 until the receiver has run.
     * showUsageList reads it.
     */
    int batteryLevel;
    /**
     * Set by showUsageList; the adapter uses it, and startDetailsActivity passes it on as an
     * extra.
     */
    private float totalHours;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.battery_seniority_user_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters: initHeader uses the listView found by initViews, and showLoading uses
        // the progressWheel, centerText and totalTimeLayout that initHeader looks up.
        initViews(view);
        initHeader();
        showLoading();
    }

    /**
     * A new instance is created each time the view is built; onDestroyView unregisters whichever
     * instance this field holds.
     */
    private BatteryChangedReceiver batteryReceiver;

    private void initHeader() {
        // The header layout must be set before getHeaderContainer is read, because every header
        // view below is looked up inside that container.
        listView.setHeaderLayout(getActivity(), LayoutIds.battery_seniority_user_zoom_top_layout);

        listView.setOnItemClickListener(itemClickListener);
        LinearLayout headerContainer = listView.getHeaderContainer();
        progressWheel = (ProgressWheel) headerContainer
                .findViewById(IdRes.app_monitor_common_top_view_progress);
        centerText = (TextView) headerContainer.findViewById(IdRes.app_monitor_common_top_view_center_text);
        bottomText = (TextView) headerContainer
                .findViewById(IdRes.app_monitor_common_top_view_bottom_text);
        totalTimeLayout = (LinearLayout) headerContainer
                .findViewById(IdRes.battery_seniority_user_total_time_layout);
        totalUseTimeText = (TextView) headerContainer.findViewById(IdRes.battery_seniority_user_total_use_time);

        // Registered only after bottomText is assigned, because the receiver writes to it. Paired
        // with unregisterReceiver in onDestroyView.
        batteryReceiver = new BatteryChangedReceiver(this);
        getActivity().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    private void initViews(View view) {
        listView = (PullToZoomListView) view.findViewById(IdRes.battery_seniority_user_details_list_view);
        emptyView = view.findViewById(IdRes.battery_seniority_user_details_list_empty);
        loadingView = view.findViewById(IdRes.battery_seniority_user_details_list_loading);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        
        inflater.inflate(MenuIds.battery_seniority_system_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the system menu item is handled here. It logs the click to both analytics services,
        // then replaces this page in the container with BatterySeniorityListFragment. Adding the
        // transaction to the back stack lets Back return here. Any other item returns false so
        // that other handlers can take it.
        if (item.getItemId() == IdRes.battery_seniority_system_menu_id) {
            com.analytics.agent.Analytics.onEvent(getActivity(), "acb_click_system_battery_seniority");
            com.google.analytics.tracking.android.EasyTracker.getInstance(getActivity()).send(
                    com.google.analytics.tracking.android.MapBuilder.createEvent("category_battery_seniority_page",
                            "acb_click_system_battery_seniority", null, null).build());
            
            getActivity()
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .replace(IdRes.app_monitor_fragment_battery_seniority,
                            new BatterySeniorityListFragment(), BatterySeniorityListFragment.TAG)
                    .addToBackStack(BatterySeniorityListFragment.TAG).commit();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {

        // Undoes the registration made in initHeader, which runs with every new view.
        getActivity().unregisterReceiver(batteryReceiver);
        super.onDestroyView();
    }

    /**
     * Opens the details screen for one row. It passes the from-where value 0, the row's drain type
     * and package name, and whatever totalHours the last showUsageList computed.
     */
    void startDetailsActivity(AppUsage appUsage) {
        Intent it = new Intent(getActivity(), BatterySeniorityDetailsActivity.class);
        it.putExtra("extra_battery_seniority_details_sipper_from_where", 0);
        it.putExtra("extra_battery_seniority_details_sipper_drian_type", appUsage.getType());
        it.putExtra("extra_battery_seniority_details_sipper_pkg", appUsage.getPackageName());
        it.putExtra("extra_battery_seniority_datails_total_hours", totalHours);

        startActivity(it);
    }
    
    private void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public void onPause() {
        // Stops the spinning that showLoading started while the page is not in front.
        progressWheel.stopSpinning();
        super.onPause();
        com.analytics.agent.Analytics.onPageEnd("app_monitor_user_battery_seniority");
    }

    @Override
    public void onResume() {
        super.onResume();
        com.analytics.agent.Analytics.onPageStart("app_monitor_user_battery_seniority");
        // Uses restartLoader rather than initLoader, so every return to the page throws away the
        // previous result and loads fresh statistics.
        getLoaderManager().restartLoader(5, null, loaderCallbacks);
        setActionBarTitle(getString(StringResourceIds.app_monitor_battery_module_title));
    }

    void showUsageList(List<AppUsage> usageList) {
        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The stored battery capacity, which defaults to 1000 when no value has been saved.
        int totalCapacity = pre.getInt("sp_key_estimate_battery_capacity", 1000);
        // The estimate from the current percentage and capacity. The >= 0 check below leaves the
        // total-time text unchanged when this is negative.
        totalHours = BatteryUtils.estimatePercent(getActivity(), batteryLevel, totalCapacity);

        adapter = new BatterySeniorityAdapter(getActivity());
        adapter.setItems(getActivity(), usageList, totalHours);
        listView.setAdapter(adapter);

        int totalAppCount = pre.getInt("sp_key_all_user_app_count", 0);
        // The number of rows the adapter shows. It decides whether the empty view appears, how
        // full the wheel is, and what number the center text shows.
        int topViewMaxCount = adapter.getCount();
        if (topViewMaxCount > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        // share of all user apps, scaled to the wheel's range of 280
        if (totalAppCount != 0) {
            // For example, 7 shown apps out of 20 gives 7*280/20 = 98. Integer division drops any
            // fraction.
            progressWheel.setProgress(topViewMaxCount * 280 / totalAppCount, true);
        } else {
            // When no app count is stored, the wheel is set to empty instead of dividing by zero.
            progressWheel.setProgress(0, true);
        }
        centerText.setText(getResources().getString(
                StringResourceIds.common_top_view_center_text, topViewMaxCount));
        if (totalHours >= 0) {
            String hoursText = BatteryUtils.formatDecimal(totalHours);
            String totalTextContent = getResources().getString(
                    StringResourceIds.battery_seniority_user_total_use_time_prefix, hoursText);
            SpannableStringBuilder builder = new SpannableStringBuilder(totalTextContent);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) centerText.getTextSize());
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            // Finds where the number sits inside the formatted sentence, so that only the number
            // is enlarged to the center text's size and made bold.
            int start = totalTextContent.indexOf(hoursText);
            int end = start + hoursText.length();
            builder.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(styleSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            totalUseTimeText.setText(builder);
        }
        // Reveals the layout that showLoading hid, with a translate animation.
        totalTimeLayout.setVisibility(View.VISIBLE);
        totalTimeLayout.setAnimation(AnimationUtils.loadAnimation(getActivity(),
                AnimRes.app_monitor_top_view_translate_animation));
    }

    private void showLoading() {
        // Clears any previous adapter so that old rows do not show while the reload runs.
        listView.setAdapter(null);
        progressWheel.spin();
        centerText.setText(getString(StringResourceIds.app_monitor_loding_data));
        totalTimeLayout.setVisibility(View.INVISIBLE);
    }
}
