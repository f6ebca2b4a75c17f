/*
 * Detail page for one package's notifications, built from the package name and list that
 * newInstance stores in the arguments. onCreate reads those arguments, onViewCreated binds the
 * views, and every onResume queries the forbid map and then rebuilds the header, button labels and
 * grouped list through populateContent, so that order of callbacks must hold. The three click
 * listeners are separate classes holding this fragment; they read its package-private fields and
 * can call its package-private methods. Page analytics start in onResume and end in onPause under
 * one page name.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.agent.Analytics;
import com.telrelix.joymobileappmonitoring.DrawableRes;
import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.LayoutIds;
import com.telrelix.joymobileappmonitoring.StringResourceIds;
import com.telrelix.joymobileappmonitoring.activity.AppDangerActivity;
import com.telrelix.joymobileappmonitoring.adapter.NotificationDetailsAdapter;
import com.telrelix.joymobileappmonitoring.dao.AppConfigDao;
import com.telrelix.joymobileappmonitoring.entity.AppInfo;
import com.telrelix.joymobileappmonitoring.entity.NotificationInfo;
import com.telrelix.joymobileappmonitoring.service.SimpleNotificationListenerService;
import com.telrelix.joymobileappmonitoring.traffic.NotificationClassifier;

import java.util.ArrayList;
import java.util.Map;

import org.holoeverywhere.app.Activity;
import org.holoeverywhere.widget.ExpandableListView;

/**
 * Shows one package's notifications, grouped and all expanded, with buttons to clear them, to
 * toggle popup forbidding, and to open the app's danger page. It expects the arguments set by
 * newInstance.
 */
public class HighVersionNotificationDetailsFragment extends Fragment {
    public static final String TAG = HighVersionNotificationDetailsFragment.class.getSimpleName();
    /**
     * The listener classes read packageName, popupForbidden, forbidShowButton, adapter and
     * listView directly, so these fields stay package-private.
     */
    String packageName;
    /**
     * Header views, filled from PackageManager or, when the package is gone, from the launcher
     * icon and raw package name.
     */
    private ImageView icon;
    private TextView name;

    ExpandableListView listView;
    private View emptyView;

    NotificationDetailsAdapter adapter;

    /**
     * Set once from the arguments and not changed here, so every resume regroups this same list.
     */
    private ArrayList<NotificationInfo> notifications;

    /**
     * True when forbidMap holds packageName. NotificationDetailsForbidListener flips it and
     * relabels forbidShowButton to match.
     */
    boolean popupForbidden;
    TextView forbidShowButton;

    private TextView cleanAllButton;
    private TextView viewMoreButton;

    /**
     * Replaced on each onResume, so it is null only until the first resume.
     */
    private Map<String, AppInfo> forbidMap;

    /**
     * Created with the fragment itself, so each listener holds this instance; populateContent
     * attaches them to the buttons on every resume.
     */
    private View.OnClickListener cleanAllListener = new NotificationDetailsCleanAllListener(this);
    private View.OnClickListener forbidListener = new NotificationDetailsForbidListener(this);
    private View.OnClickListener dangerListener = new AppDangerDetailsListener(this);

    /**
     * Values go into the arguments Bundle so they survive re-creation of the fragment.
     * readArguments reads them back under the same keys.
     */
    public static HighVersionNotificationDetailsFragment newInstance(String packageName, ArrayList<NotificationInfo> items) {
        // The no-argument constructor stays the only one, as the framework uses it when it
        // re-creates the fragment.
        final HighVersionNotificationDetailsFragment fragment = new HighVersionNotificationDetailsFragment();

        Bundle bundle = new Bundle();
        bundle.putString("extra_notification_details_pkg", packageName);
        bundle.putParcelableArrayList("extra_notification_details_notifications", items);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Assumes the host is a holoeverywhere Activity, otherwise the cast throws; nothing here turns
     * the custom view back on when the page leaves.
     */
    private void hideCustomActionBar() {
        ((Activity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(false);
    }

    /**
     * Every id must exist in notification_details_fragment, or the field stays null and
     * populateContent fails on it.
     */
    private void bindViews(View view) {
        icon = (ImageView) view.findViewById(IdRes.notification_details_icon);
        name = (TextView) view.findViewById(IdRes.notification_details_name);

        cleanAllButton = (TextView) view.findViewById(IdRes.notification_details_clean_all);
        forbidShowButton = (TextView) view.findViewById(IdRes.notification_details_forbid_show);
        viewMoreButton = (TextView) view.findViewById(IdRes.notification_details_view_more);
        listView = (ExpandableListView) view.findViewById(IdRes.notification_details_list_view);
        emptyView = view.findViewById(IdRes.notification_details_list_empty);
    }

    /**
     * Runs on every resume, so the header, button label and list are rebuilt each time. It needs
     * the views from onViewCreated and forbidMap, which onResume queries just before.
     */
    private void populateContent() {
        // getActivity is non-null here because populateContent only runs from onResume.
        PackageManager pm = getActivity().getPackageManager();
        ApplicationInfo info;
        try {
            // The flag only adds meta-data to the returned info; the icon and label are read from
            // it.
            info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            icon.setImageDrawable(pm.getApplicationIcon(info));
            name.setText(pm.getApplicationLabel(info).toString());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            icon.setImageDrawable(getResources().getDrawable(DrawableRes.ic_launcher));
            name.setText(packageName);
        }

        // A null forbidMap counts as not forbidden.
        popupForbidden = forbidMap != null && forbidMap.containsKey(packageName);

        // Example: forbidMap holding this package gives popupForbidden true, so the button offers
        // to recover showing; otherwise it offers to forbid.
        if (popupForbidden) {
            forbidShowButton.setText(getResources().getString(StringResourceIds.notification_details_recover_show_text));
        } else {
            forbidShowButton.setText(getResources().getString(StringResourceIds.notification_details_forbid_show_text));
        }

        // Text and background are set on each resume, overriding whatever the layout defines for
        // the clean-all button.
        cleanAllButton.setText(getString(StringResourceIds.notification_clean_all_text));
        cleanAllButton.setBackgroundDrawable(getResources().getDrawable(DrawableRes.app_monitor_textview_back_selector));
        // setOnClickListener replaces any earlier listener, so repeated resumes leave one handler
        // per button.
        cleanAllButton.setOnClickListener(cleanAllListener);
        forbidShowButton.setOnClickListener(forbidListener);
        viewMoreButton.setOnClickListener(dangerListener);

        // A new adapter each resume drops the previous expansion and scroll state; the loop below
        // expands everything again.
        adapter = new NotificationDetailsAdapter(getActivity());
        // The empty view shows whenever the adapter has no groups, including after clean-all.
        listView.setEmptyView(emptyView);

        // Notifications are grouped by key before display. If readArguments found no arguments,
        // this passes null.
        adapter.setData(NotificationClassifier.groupByKey(notifications));
        listView.setAdapter(adapter);

        // Every group is expanded, so all notifications are visible without tapping.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            // Example: three groups expand indices 0, 1 and 2; with none, the loop does nothing
            // and the empty view shows.
            listView.expandGroup(i);
        }
    }

    /**
     * Without arguments, packageName and notifications stay null.
     */
    private void readArguments() {
        // getArguments is null when the fragment was built without newInstance.
        Bundle args = getArguments();
        if (args != null) {
            packageName = args.getString("extra_notification_details_pkg");
            notifications = args.getParcelableArrayList("extra_notification_details_notifications");
        }
    }

    /**
     * Package-private and final, so the listeners in this package can call it and subclasses
     * cannot change it.
     */
    final void startAppDangerActivity() {
        Intent intent = new Intent(getActivity(), AppDangerActivity.class);
        // packageName may be null when there were no arguments, and is passed on as is.
        intent.putExtra("extra_app_danger_pkg_name", packageName);
        // 5 makes AppDangerFragment show and bind its notification-intercept header.
        intent.putExtra("extra_app_danger_from_where", 5);
        startActivity(intent);
    }

    final void cleanAllNotifications() {
        // Starts SimpleNotificationListenerService with this action and the package extra, rather
        // than binding to it.
        Intent intent = new Intent(getActivity(), SimpleNotificationListenerService.class);
        intent.setAction("ACTION_CLEAN_APP_ALL_NOTIFICATIONS");
        intent.putExtra("extra_string_clean_app_all_pkg", packageName);
        getActivity().startService(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        hideCustomActionBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reading here, before any view exists, makes packageName and notifications ready for the
        // first populateContent.
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's layout params are not resolved against
        // container.
        return inflater.inflate(LayoutIds.notification_details_fragment, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must use the same page name as onPageStart in onResume so the two calls pair up.
        Analytics.onPageEnd("app_monitor_high_version_notification_details");
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.onPageStart("app_monitor_high_version_notification_details");

        // Uses 5, the same setting NotificationDetailsForbidListener saves with, and 1, the launch
        // count it stores when forbidding. It is read on every resume, so a choice saved while the
        // page was away shows on return.
        forbidMap = AppConfigDao.queryPkgMapByFlag(getActivity(), 5, 1);
        // Must run after the query above, since it reads forbidMap to set popupForbidden and the
        // button label.
        populateContent();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be bound here, before onResume calls populateContent.
        bindViews(view);
    }
}
