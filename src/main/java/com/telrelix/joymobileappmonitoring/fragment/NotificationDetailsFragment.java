/*
 * Shows one app's notifications, grouped and fully expanded, under a header with the app's icon
 * and label. newInstance stores the package name and notification list in the arguments, onCreate
 * reads them back into pkgName and notifications, and onViewCreated binds the views and fills them
 * in setupView. The two action texts are wired to NotificationDetailsCloseAppListener and
 * NotificationDetailsDangerListener, which read pkgName from this fragment. The custom action bar
 * view is switched off while this screen is shown.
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
import com.telrelix.joymobileappmonitoring.activity.AppDangerActivity;
import com.telrelix.joymobileappmonitoring.DrawableRes;
import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.LayoutIds;
import com.telrelix.joymobileappmonitoring.adapter.NotificationDetailsAdapter;
import com.telrelix.joymobileappmonitoring.entity.NotificationInfo;
import com.telrelix.joymobileappmonitoring.StringResourceIds;
import com.telrelix.joymobileappmonitoring.traffic.NotificationClassifier;

import java.util.ArrayList;

import org.holoeverywhere.app.Activity;
import org.holoeverywhere.widget.ExpandableListView;

public class NotificationDetailsFragment extends Fragment {
    public static final String TAG = NotificationDetailsFragment.class.getSimpleName();

    private ImageView icon;
    private TextView nameText;
    private TextView cleanAllText;
    private TextView forbidShowText;
    private TextView viewMoreText;
    private TextView versionTipText;
    private ExpandableListView listView;
    private View emptyView;
    private NotificationDetailsAdapter adapter;

    String pkgName;
    private ArrayList<NotificationInfo> notifications;

    public static NotificationDetailsFragment newInstance(String pkgName, ArrayList<NotificationInfo> notifications) {
        NotificationDetailsFragment f = new NotificationDetailsFragment();
        Bundle bundle = new Bundle();
        // These two keys must match the ones readArguments looks up.
        bundle.putString("extra_notification_details_pkg", pkgName);
        bundle.putParcelableArrayList("extra_notification_details_notifications", notifications);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EscapeTrafficFragment enables the same flag and this screen disables it; the cast needs
        // a holoeverywhere Activity host.
        hideCustomActionBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before onViewCreated, because setupView needs pkgName and
        // notifications.
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.notification_details_fragment, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd here and onPageStart in onResume use the same page name string.
        Analytics.onPageEnd("app_monitor_low_version_notification_details");
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("app_monitor_low_version_notification_details");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setupView();
    }

    private void initViews(View root) {
        icon = (ImageView) root.findViewById(IdRes.notification_details_icon);
        nameText = (TextView) root.findViewById(IdRes.notification_details_name);
        cleanAllText = (TextView) root.findViewById(IdRes.notification_details_clean_all);
        forbidShowText = (TextView) root.findViewById(IdRes.notification_details_forbid_show);
        viewMoreText = (TextView) root.findViewById(IdRes.notification_details_view_more);
        versionTipText = (TextView) root.findViewById(IdRes.notification_detalis_version_tip);
        listView = (ExpandableListView) root.findViewById(IdRes.notification_details_list_view);
        emptyView = root.findViewById(IdRes.notification_details_list_empty);
    }

    private void hideCustomActionBar() {
        ((Activity)getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(false);
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        // Without arguments both fields stay null.
        if (arguments != null) {
            pkgName = arguments.getString("extra_notification_details_pkg");
            notifications = arguments.getParcelableArrayList("extra_notification_details_notifications");
        }
    }

    /**
     * Both listeners are built at construction with this fragment and read pkgName only when
     * clicked, so they see the value set in onCreate.
     */
    private View.OnClickListener cleanAllListener = new NotificationDetailsCloseAppListener(this);

    private View.OnClickListener viewMoreListener = new NotificationDetailsDangerListener(this);

    final void openAppDangerPage() {
        Intent intent = new Intent(getActivity(), AppDangerActivity.class);
        intent.putExtra("extra_app_danger_pkg_name", pkgName);
        // The from-where extra is always 5 from this screen.
        intent.putExtra("extra_app_danger_from_where", 5);
        startActivity(intent);
    }

    private void setupView() {
        PackageManager pm = getActivity().getPackageManager();
        try {
            // If the package is not installed, NameNotFoundException is caught and the header
            // falls back to the launcher icon and the raw package name.
            ApplicationInfo ai = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            icon.setImageDrawable(pm.getApplicationIcon(ai));
            nameText.setText(pm.getApplicationLabel(ai).toString());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            icon.setImageDrawable(getResources().getDrawable(DrawableRes.ic_launcher));
            nameText.setText(pkgName);
        }
        // The first action text is relabelled with the uninstall string and styled blue with white
        // text; a click on it opens the app's system details page.
        cleanAllText.setText(getString(StringResourceIds.app_monitor_uninstall_text));
        cleanAllText.setBackgroundDrawable(getResources().getDrawable(DrawableRes.app_monitor_textview_back_selector_blue));
        cleanAllText.setTextColor(getResources().getColor(android.R.color.white));
        cleanAllText.setOnClickListener(cleanAllListener);
        forbidShowText.setVisibility(View.GONE);
        viewMoreText.setOnClickListener(viewMoreListener);
        versionTipText.setVisibility(View.VISIBLE);

        listView.setEmptyView(emptyView);
        adapter = new NotificationDetailsAdapter(getActivity());
        // groupByKey turns the flat notification list into the groups the expandable adapter
        // shows.
        adapter.setData(NotificationClassifier.groupByKey(notifications));
        listView.setAdapter(adapter);
        // Each group is expanded once after the adapter is set, so all children are visible when
        // the screen opens.
        for(int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }
}
