/*
 * Lists the dangerous permissions of one package. newInstance stores the package name in the
 * arguments bundle, and onCreate reads it back into packageName. onViewCreated then binds the
 * views and fills the list straight from PermissionScanner.getDangerousPermissions. Page start and
 * end are reported to the analytics agent in onResume and onPause.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.os.Bundle;
import android.view.View;

import com.telrelix.joymobileappmonitoring.LayoutIds;
import com.telrelix.joymobileappmonitoring.adapter.PermissionListAdapter;
import com.telrelix.joymobileappmonitoring.traffic.PermissionScanner;

import org.holoeverywhere.app.Fragment;
import org.holoeverywhere.widget.ListView;

public class ShowPermissionFragment extends Fragment {
    public static final String TAG = ShowPermissionFragment.class.getSimpleName();
    private String packageName;

    private ListView listView;
    private View emptyView;
    private View loadingView;

    /**
     * Use this factory rather than the constructor. The name travels in the arguments bundle,
     * which the fragment reads in onCreate, so it is still there when the system recreates the
     * fragment.
     */
    public static ShowPermissionFragment newInstance(String packageName){
        ShowPermissionFragment fragment = new ShowPermissionFragment();
        Bundle args = new Bundle();
        args.putString("extra_show_permission_app_package_name", packageName);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindPermissionList(){
        // The empty view is attached before the adapter, so a package with no dangerous
        // permissions shows it as soon as the adapter is set.
        listView.setEmptyView(emptyView);
        PermissionListAdapter adapter = new PermissionListAdapter();
        // The scan runs on the calling thread, here the one running onViewCreated, and the list
        // holds whatever it returned at that moment.
        adapter.setData(PermissionScanner.getDangerousPermissions(getActivity(), packageName));
        listView.setAdapter(adapter);
    }

    private void bindViews(final View rootView){
        listView = (ListView)rootView.findViewById(com.telrelix.joymobileappmonitoring.IdRes.show_permission_details_list_view);
        emptyView = rootView.findViewById(com.telrelix.joymobileappmonitoring.IdRes.show_permission_details_list_empty);
        loadingView = rootView.findViewById(com.telrelix.joymobileappmonitoring.IdRes.show_permission_details_list_loading);
    }

    private void readArguments(){
        Bundle args = getArguments();
        // Without arguments, packageName stays null and is passed unchanged to the scanner.
        if(args != null){
            packageName = args.getString("extra_show_permission_app_package_name");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Reading arguments here, before onViewCreated, ensures packageName is set when
        // bindPermissionList runs.
        readArguments();
    }

    @Override
    public View onCreateView(org.holoeverywhere.LayoutInflater inflater,android.view.ViewGroup container,android.os.Bundle savedInstanceState){
        return inflater.inflate(LayoutIds.show_permission_fragment, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.analytics.agent.Analytics.onPageEnd("app_monitor_show_permission");
    }

    @Override
    public void onResume() {
        super.onResume();
        com.analytics.agent.Analytics.onPageStart("app_monitor_show_permission");
    }

    @Override
    public void onViewCreated(final android.view.View view,android.os.Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        bindPermissionList();
    }

}
