/*
 * Shows the danger detail screen for one installed package: a header with the app's icon and
 * label, uninstall and whitelist buttons, and a list whose data arrives through a loader.
 * newInstance writes the package name and an origin code into the arguments, and onCreate reads
 * them back. onViewCreated then binds the views and app info, and onActivityCreated starts loader
 * 9. fromWhere picks which of two header layouts is shown and whose views get bound. Listener and
 * loader helpers are built with this fragment, and its package-private members such as
 * showTrafficDetails, showNotificationDetails and setListVisible are reachable from them.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.analytics.agent.Analytics;
import com.telrelix.joymobileappmonitoring.DrawableRes;
import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.LayoutIds;
import com.telrelix.joymobileappmonitoring.adapter.DangerListAdapter;
import com.telrelix.joymobileappmonitoring.activity.AdFeaturesActivity;
import com.telrelix.joymobileappmonitoring.activity.AutoStartupActivity;
import com.telrelix.joymobileappmonitoring.activity.BatterySeniorityActivity;
import com.telrelix.joymobileappmonitoring.activity.EscapeTrafficActivity;
import com.telrelix.joymobileappmonitoring.activity.NotificationInterceptActivity;
import com.telrelix.joymobileappmonitoring.activity.ShowPermissionActivity;
import com.telrelix.joymobileappmonitoring.entity.NotificationInfo;
import com.telrelix.joymobileappmonitoring.entity.TrafficInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppDangerFragment extends Fragment {
    public static final String TAG = AppDangerFragment.class.getSimpleName();
    /**
     * packageName and fromWhere come from the arguments. bindAppInfo fills uid and label, falling
     * back to 0 and the package name when the package is not installed.
     */
    String packageName;
    int uid;
    private ImageView icon;
    private TextView name;
    String label;
    private TextView uninstallButton;
    private TextView addWhiteButton;

    private LinearLayout escapeTrafficLayout;
    private LinearLayout notificationInterceptLayout;

    ListView listView;
    private View emptyView;
    private View loadingView;

    DangerListAdapter adapter;

    /**
     * These helpers are created at field initialisation with a reference to this fragment. The
     * views they might reach are bound only later, in onViewCreated.
     */
    private LoaderManager.LoaderCallbacks<List<Map<String, ArrayList>>> loaderCallbacks = new AppDangerLoaderCallbacks(this);
    private View.OnClickListener uninstallListener = new AppDangerCloseListener(this);
    private View.OnClickListener addWhiteListener = new AppDangerAddWhiteListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new AppDangerItemClickListener(this);

    /**
     * Only 1 and 5 are handled. With any other value, both headers keep their layout visibility
     * and the header views stay unbound. HighVersionNotificationDetailsFragment passes 5.
     */
    int fromWhere;

    /**
     * The values travel in the arguments Bundle, so the framework keeps them when it recreates the
     * fragment. The keys must stay in step with readArguments.
     */
    public static AppDangerFragment newInstance(String pkgName, int fromWhere) {
        final AppDangerFragment fragment = new AppDangerFragment();

        Bundle bundle = new Bundle();
        bundle.putString("extra_app_danger_pkg_name", pkgName);
        bundle.putInt("extra_app_danger_from_where", fromWhere);
        fragment.setArguments(bundle);

        return fragment;
    }

    private void bindAppInfo() {
        switch (fromWhere) {
            case 1:
                escapeTrafficLayout.setVisibility(View.VISIBLE);
                notificationInterceptLayout.setVisibility(View.GONE);
                break;
            case 5:
                escapeTrafficLayout.setVisibility(View.GONE);
                notificationInterceptLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // If the package cannot be found, the launcher icon and the raw package name stand in for
        // icon and label, and uid becomes 0.
        PackageManager pm = getActivity().getPackageManager();
        ApplicationInfo info;
        try {
            info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            uid = info.uid;
            icon.setImageDrawable(pm.getApplicationIcon(info));
            label = pm.getApplicationLabel(info).toString();
            name.setText(label);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            icon.setImageDrawable(getResources().getDrawable(DrawableRes.ic_launcher));
            name.setText(packageName);
            uid = 0;
            label = packageName;
        }

        uninstallButton.setOnClickListener(uninstallListener);
        addWhiteButton.setOnClickListener(addWhiteListener);

        // The ListView shows emptyView by itself whenever its adapter is unset or empty.
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Looks up the header views for the branch chosen by fromWhere, so readArguments must already
     * have run. The list, empty and loading views are shared by both headers.
     */
    private void bindViews(View view) {
        escapeTrafficLayout = (LinearLayout) view.findViewById(IdRes.app_danger_escape_traffic_layout);
        notificationInterceptLayout = (LinearLayout) view.findViewById(IdRes.app_danger_notification_intercept_layout);

        switch (fromWhere) {
            case 1:
                icon = (ImageView) view.findViewById(IdRes.app_danger_escape_traffic_icon);
                name = (TextView) view.findViewById(IdRes.app_danger_escape_traffic_name);
                uninstallButton = (TextView) view.findViewById(IdRes.app_danger_escape_traffic_uninstall);
                addWhiteButton = (TextView) view.findViewById(IdRes.app_danger_escape_traffic_add_white);
                break;
            case 5:
                icon = (ImageView) view.findViewById(IdRes.app_danger_notification_intercept_icon);
                name = (TextView) view.findViewById(IdRes.app_danger_notification_intercept_name);
                uninstallButton = (TextView) view.findViewById(IdRes.app_danger_notification_intercept_uninstall);
                addWhiteButton = (TextView) view.findViewById(IdRes.app_danger_notification_intercept_add_white);
                break;
            default:
                break;
        }

        listView = (ListView) view.findViewById(IdRes.app_danger_list_view);
        emptyView = view.findViewById(IdRes.app_danger_list_empty);
        loadingView = view.findViewById(IdRes.app_danger_list_loading);
    }

    /**
     * Replaces this fragment in the app_monitor_frame_app_danger container with the traffic
     * details and adds no back stack entry, so Back does not undo this transaction.
     */
    void showTrafficDetails(TrafficInfo info) {
        TrafficDetailsFragment fragment = TrafficDetailsFragment.newInstance(info);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        fm.beginTransaction()
                .replace(IdRes.app_monitor_frame_app_danger, fragment, TrafficDetailsFragment.TAG)
                .commit();
    }

    void showNotificationDetails(ArrayList<NotificationInfo> notices) {
        // On JELLY_BEAN_MR2 (API 18) and later, HighVersionNotificationDetailsFragment is used; older
        // versions get NotificationDetailsFragment. Both use the same container and add no back
        // stack entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            final HighVersionNotificationDetailsFragment fragment = HighVersionNotificationDetailsFragment.newInstance(packageName, notices);
            FragmentManager fm = getActivity().getSupportFragmentManager();
            fm.beginTransaction()
                    .replace(IdRes.app_monitor_frame_app_danger, fragment, HighVersionNotificationDetailsFragment.TAG)
                    .commit();
        } else {
            NotificationDetailsFragment fragment = NotificationDetailsFragment.newInstance(packageName, notices);
            FragmentManager fm = getActivity().getSupportFragmentManager();
            fm.beginTransaction()
                    .replace(IdRes.app_monitor_frame_app_danger, fragment, NotificationDetailsFragment.TAG)
                    .commit();
        }
    }

    /**
     * true shows the list and its empty view and hides the loading view. false shows only the
     * loading view.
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

    /**
     * Without arguments, packageName stays null and fromWhere stays 0, so neither header case in
     * bindViews applies.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            packageName = args.getString("extra_app_danger_pkg_name");
            fromWhere = args.getInt("extra_app_danger_from_where");
        }
    }

    /**
     * Each of these launchers starts its activity from the host activity with no extras, except
     * openShowPermission.
     */
    final void openEscapeTraffic() {
        Intent intent = new Intent(getActivity(), EscapeTrafficActivity.class);
        startActivity(intent);
    }

    final void openAutoStartup() {
        Intent intent = new Intent(getActivity(), AutoStartupActivity.class);
        startActivity(intent);
    }

    final void openAdFeatures() {
        Intent intent = new Intent(getActivity(), AdFeaturesActivity.class);
        startActivity(intent);
    }

    final void openBatterySeniority() {
        Intent intent = new Intent(getActivity(), BatterySeniorityActivity.class);
        startActivity(intent);
    }

    final void openNotificationIntercept() {
        Intent intent = new Intent(getActivity(), NotificationInterceptActivity.class);
        startActivity(intent);
    }

    /**
     * Unlike the other open methods, this one passes the package name along with the intent.
     */
    final void openShowPermission() {
        Intent intent = new Intent(getActivity(), ShowPermissionActivity.class);
        intent.putExtra("extra_show_permission_app_package_name", packageName);
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts loader id 9 with no args. After a configuration change, initLoader reuses an
        // existing loader with that id instead of starting a new one.
        getLoaderManager().initLoader(9, null, loaderCallbacks);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reading arguments here, before onViewCreated, gives bindViews the fromWhere value it
        // switches on.
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout root gets no layout params from a container. The
        // framework attaches the returned view itself.
        return inflater.inflate(LayoutIds.app_danger_fragment, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPageStart("app_monitor_app_danger");
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("app_monitor_app_danger");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // bindViews must come first, because bindAppInfo writes to the views it finds.
        bindAppInfo();
    }
}
