/*
 * Displays one white list of package names that WhiteListLoader loads through
 * WhiteListLoaderCallbacks. Each onResume and each TrafficUpdateEvent restarts loader 22, so the
 * list reloads whenever the page comes back or traffic data changes. kind also chooses the
 * analytics page name that onResume and onPause report.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.LayoutIds;
import com.telrelix.joymobileappmonitoring.adapter.WhiteListAdapter;
import com.telrelix.joymobileappmonitoring.event.TrafficUpdateEvent;

import java.util.List;

import org.holoeverywhere.LayoutInflater;
import org.holoeverywhere.app.Fragment;

/**
 * Shows the package names of one white list. kind and operation come from the arguments and are passed
 * to both the loader and the adapter.
 */
public class WhiteListFragment extends Fragment {

    WhiteListAdapter adapter;
    ListView listView;
    private View loadingView;

    /**
     * Stays 0 when there are no arguments; only 1 and 2 have analytics page names below.
     */
    int kind;
    /**
     * Read from the is-add argument key and passed unchanged to both the loader and the adapter.
     */
    int operation;

    private LoaderCallbacks<List<String>> loaderCallbacks = new WhiteListLoaderCallbacks(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.app_monitor_common_white_list_fragment);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readArguments();

        // Paired with the unregister(this) call in onDestroy, so onEventMainThread is reachable for the
        // fragment's whole lifetime, not only while resumed.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            kind = arguments.getInt("arg_common_white_list_kind");
            operation = arguments.getInt("arg_common_white_list_is_add");
        }
    }

    @Override
    public void onDestroy() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initViews(View view) {
        listView = (ListView) view.findViewById(IdRes.app_monitor_white_list_list_view);
        loadingView = view.findViewById(IdRes.app_monitor_white_list_loading);
    }

    /**
     * Passing false hides the list behind the loading view while the loader runs; passing true
     * reverses that once data arrives.
     */
    void setListVisible(boolean visible) {
        if (visible) {
            listView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restarting drops the old result so that the list reflects the change. It shares id 22 with
     * onResume, so the two calls replace the same loader.
     */
    public void onEventMainThread(TrafficUpdateEvent event) {
        getLoaderManager().restartLoader(22, null,
                loaderCallbacks);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any kind other than 1 or 2 records no page end.
        switch (kind) {
            case 1:
                com.analytics.agent.Analytics.onPageEnd("app_monitor_escape_traffic_white_list");
                break;
            case 2:
                com.analytics.agent.Analytics.onPageEnd("app_monitor_auto_start_white_list");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any kind other than 1 or 2 records no page start, which keeps it consistent with
        // onPause.
        switch (kind) {
            case 1:
                com.analytics.agent.Analytics.onPageStart("app_monitor_escape_traffic_white_list");
                break;
            case 2:
                com.analytics.agent.Analytics.onPageStart("app_monitor_auto_start_white_list");
                break;
        }
        
        // Reloads on every resume, so changes made on other screens show up when the user returns.
        getLoaderManager().restartLoader(22, null,
                loaderCallbacks);
    }
}
