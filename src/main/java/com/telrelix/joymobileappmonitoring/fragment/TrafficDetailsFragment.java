/*
 * Shows traffic details for the single app described by a TrafficInfo passed in the arguments. The
 * page holds the icon, the name, day, week and total figures, a per-day list, and actions for
 * uninstalling, white-listing and opening an app danger page. onCreate reads the arguments and
 * registers on EventBus, onViewCreated binds the views and the static data, and onActivityCreated
 * starts loader 2. That loader's callbacks build the adapter and then call updateStatistics. The
 * click listeners and loader callbacks are constructed with this fragment and reach its
 * package-private members, and a TrafficUpdateEvent closes the page.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrelix.joymobileappmonitoring.DrawableRes;
import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.LayoutIds;
import com.telrelix.joymobileappmonitoring.StringResourceIds;
import com.telrelix.joymobileappmonitoring.activity.AppDangerActivity;
import com.telrelix.joymobileappmonitoring.adapter.EscapeTrafficAdapter;
import com.telrelix.joymobileappmonitoring.entity.TrafficInfo;
import com.telrelix.joymobileappmonitoring.event.TrafficUpdateEvent;

import org.holoeverywhere.app.Activity;
import org.holoeverywhere.widget.Toast;

public class TrafficDetailsFragment extends Fragment {

    public static final String TAG = TrafficDetailsFragment.class.getSimpleName();

    private ImageView icon;
    private TextView nameText;
    private TextView dayText;
    private TextView weekText;
    private TextView totalText;
    private TextView uninstallText;
    private TextView addWhiteText;

    /**
     * Package-private so that TrafficDetailsLoaderCallbacks can set the new adapter on it.
     */
    ListView listView;
    /**
     * Assigned by the loader callbacks. updateStatistics reads every formatted figure from it, so
     * it must be set before that call.
     */
    EscapeTrafficAdapter adapter;

    private View emptyView;
    private View loadingView;
    private TextView viewMoreText;

    /**
     * Read from the arguments in onCreate. bindData, the loader's selection and openAppDangerPage
     * all call methods on it, so the fragment must be created through newInstance.
     */
    TrafficInfo trafficInfo;

    private LoaderCallbacks<Cursor> loaderCallbacks = new TrafficDetailsLoaderCallbacks(this);

    private OnClickListener uninstallClickListener = new EscapeCloseAppListener(this);
    
    private OnClickListener addWhiteClickListener = new EscapeAddWhiteListener(this);
    
    private OnClickListener viewMoreClickListener = new EscapeAppDangerListener(this);

    /**
     * Stores the TrafficInfo as a Serializable argument, so it is kept when the fragment is
     * re-created and readArguments can read it back.
     */
    public static TrafficDetailsFragment newInstance(TrafficInfo trafficInfo) {
        TrafficDetailsFragment fragment = new TrafficDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("extra_escape_details_traffic_info", trafficInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.escape_traffic_details_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initLoader reuses an existing loader with id 2, and its result, instead of querying
        // again on every activity re-creation.
        getLoaderManager().initLoader(2, null,
                loaderCallbacks);

        setupActionBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onViewCreated, so trafficInfo is already set when bindData reads
        // it.
        readArguments();

        // Paired with the unregister(this) call in onDestroy.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        bindData();
    }

    /**
     * The cast requires the host activity to be a HoloEverywhere Activity.
     */
    private void setupActionBar() {
        ((Activity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(false);
    }

    private void initViews(View view) {
        icon = (ImageView) view.findViewById(IdRes.escape_traffic_details_icon);
        nameText = (TextView) view.findViewById(IdRes.escape_traffic_details_name);
        dayText = (TextView) view.findViewById(IdRes.escape_traffic_details_day_statistics);
        weekText = (TextView) view.findViewById(IdRes.escape_traffic_details_week_statistics);
        totalText = (TextView) view.findViewById(IdRes.escape_traffic_details_total_statistics);
        uninstallText = (TextView) view.findViewById(IdRes.escape_traffic_details_uninstall);
        addWhiteText = (TextView) view.findViewById(IdRes.escape_traffic_details_add_white);
        listView = (ListView) view.findViewById(IdRes.escape_traffic_details_list_view);
        emptyView = view.findViewById(IdRes.escape_traffic_details_list_empty);
        loadingView = view.findViewById(IdRes.escape_traffic_details_list_loading);

        viewMoreText = (TextView) view.findViewById(IdRes.escape_traffic_details_view_more);
    }

    /**
     * Passing false shows only the loading view while the query runs. Passing true shows the list
     * and the empty view and hides the loading view.
     */
    void setListVisible(boolean visible) {
        if (visible) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void bindData() {
        PackageManager packageManager = getActivity().getPackageManager();
        try {
            // If the package is not found, the catch below falls back to the launcher icon.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    trafficInfo.getPackageName(), PackageManager.GET_META_DATA);
            Drawable drawable = packageManager.getApplicationIcon(applicationInfo);
            icon.setImageDrawable(drawable);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            icon.setImageDrawable(getResources().getDrawable(DrawableRes.ic_launcher));
        }
        nameText.setText(trafficInfo.getAppName());
        uninstallText.setOnClickListener(uninstallClickListener);
        addWhiteText.setOnClickListener(addWhiteClickListener);
        // The list view shows emptyView instead of rows when the adapter it holds has no items.
        listView.setEmptyView(emptyView);
        viewMoreText.setOnClickListener(viewMoreClickListener);
    }

    /**
     * Must run only after adapter is assigned. The day figure, the seven-day sum and the total all
     * come from the adapter.
     */
    final void updateStatistics() {
        dayText.setText(getResources().getString(
                StringResourceIds.escape_traffic_details_day_statistics_text,
                adapter.getFormattedDayTraffic(getActivity())));
        weekText.setText(getResources().getString(
                StringResourceIds.escape_traffic_details_week_statistics_text,
                adapter.getFormattedDayTrafficSum(getActivity())));
        totalText.setText(getResources().getString(
                StringResourceIds.escape_traffic_details_total_statistics_text,
                adapter.getFormattedTotalTraffic(getActivity())));
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            trafficInfo = (TrafficInfo) arguments
                    .getSerializable("extra_escape_details_traffic_info");
        }
    }

    /**
     * EventBus calls this on the main thread for any TrafficUpdateEvent posted between onCreate
     * and onDestroy. It shows the white-list success toast and removes this page from the back
     * stack at once.
     */
    public void onEventMainThread(TrafficUpdateEvent event) {
        Toast.makeText(getActivity(), getString(StringResourceIds.app_monitor_toast_add_white_success),
                Toast.LENGTH_SHORT).show();
        getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     * Opens the danger page for this package, with the from-where value 1.
     */
    final void openAppDangerPage() {
        Intent intent = new Intent(getActivity(), AppDangerActivity.class);
        intent.putExtra("extra_app_danger_pkg_name", trafficInfo.getPackageName());
        intent.putExtra("extra_app_danger_from_where", 1);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Mirrors the register call in onCreate, so the bus no longer delivers events to this
        // fragment once it is destroyed.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        com.analytics.agent.Analytics.onPageEnd("app_monitor_escape_traffic_details");
    }

    @Override
    public void onResume() {
        super.onResume();
        com.analytics.agent.Analytics.onPageStart("app_monitor_escape_traffic_details");
    }
}
