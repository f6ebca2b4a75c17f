/*
 * Builds the "more" page: an option list made from icon and title resource arrays, the current
 * version label, and two buttons. Click, item-click, cancel and receiver helpers take this
 * fragment and call back its package-private methods to open the store page, share the app, open
 * settings, or start an upgrade check with a progress dialog. The upgrade-state receiver is
 * registered in onCreate and unregistered in onDestroy, so it outlives the view and listens while
 * the fragment exists.
 */
package com.ixdano.mobilesafe.ui.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.analytics.agent.Analytics;
import com.ixdano.mobilesafe.service.UpgradeService;
import com.ixdano.mobilesafe.ui.activity.SettingActivity;
import com.ixdano.mobilesafe.util.AppUtils;
import com.ixdano.phoneguard.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreFragment extends Fragment {

	private TextView versionNameView = null;
	private ListView optionList = null;
	private MoreAdapter adapter = null;

	private View productorButton = null;
	private View protocolButton = null;

	private ProgressDialog upgradeProgressDialog = null;
	
	private View.OnClickListener clickListener = new MoreButtonClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new MoreItemClickListener(this);
	private BroadcastReceiver upgradeReceiver = new UpgradeStateReceiver(this);

	private void registerUpgradeReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ixdano.mobilesafe.service.UpgradeService.ACTION_APP_UPGRADE_CHECK_STATE_CHANGED");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				upgradeReceiver, filter);
	}

	private void bindViews(View v) {
		optionList = (ListView) v.findViewById(R.id.phone_guard_more_op_list);
		versionNameView = (TextView) v
				.findViewById(R.id.phone_guard_more_version_name);
		productorButton = v.findViewById(R.id.phone_guard_more_btn_productor);
		protocolButton = v.findViewById(R.id.phone_guard_more_btn_protocol);
	}

	/**
	 * Builds one map per title, pairing icons and titles by index, so the icon array needs at
	 * least as many entries as titles, and the four-slot dots array allows at most four titles.
	 */
	private void buildItemAdapter() {
		Resources res = getResources();
		TypedArray typedArray = res
				.obtainTypedArray(R.array.phone_guard_more_item_icons);
		int[] iconIds = new int[typedArray.length()];
		for (int i = 0; i < iconIds.length; i++) {
			// A missing resource gives 0 instead of throwing.
			iconIds[i] = typedArray.getResourceId(i, 0);
		}
		// The TypedArray must be recycled after its ids are read.
		typedArray.recycle();

		String[] titles = res.getStringArray(R.array.phone_guard_more_item_titles);

		boolean hasNewVersion = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("pref_key_is_have_new_version", false);
		
		boolean[] dots = new boolean[4];
		// Only the first row can show the new-version dot; the other rows keep false.
		dots[0] = hasNewVersion;

		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>(
				titles.length);
		int len = titles.length;

		Map<String, Object> item = null;
		for (int i = 0; i < len; i++) {
			item = new HashMap<String, Object>();
			item.put("icon_id", iconIds[i]);
			item.put("title", titles[i]);
			item.put("dot", dots[i]);

			data.add(item);
		}
		adapter = new MoreAdapter(this, data);
	}

	private void setupViews(View v) {
		buildItemAdapter();
		optionList.setAdapter(adapter);
		optionList.setOnItemClickListener(itemClickListener);

		productorButton.setOnClickListener(clickListener);
		protocolButton.setOnClickListener(clickListener);

		String versionHint = getString(R.string.phone_guard_prompt_current_version);
		try {
			// The label is the prompt text followed by "V" and the version name, e.g. version name
			// 2.0 gives prompt text plus "V2.0"; if the package lookup fails, the label keeps its
			// layout text.
			versionHint += "V"
					+ getActivity().getPackageManager()
							.getPackageInfo(getActivity().getPackageName(), 0)
							.versionName;
			versionNameView.setText(versionHint);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	final void openPlayStore() {
		// The store link is built from this app's package name; shareApp builds the same link.
		String url = "https://play.google.com/store/apps/details?id="
				+ getActivity().getPackageName();
		AppUtils.openUrl(getActivity(), url);
	}

	final void shareApp() {
		String subject = getString(R.string.app_name_mobile_safe);
		String text = getString(R.string.phone_guard_share_text);
		text += "https://play.google.com/store/apps/details?id="
				+ getActivity().getPackageName();

		AppUtils.shareText(getActivity(), subject, text);
	}

	final void openSettings() {
		Intent i = new Intent(getActivity(), SettingActivity.class);
		startActivity(i);
	}

	final void startUpgradeCheck() {
		UpgradeService.startCheck(getActivity());
	}

	final void showUpgradeProgress() {
		// Each call creates a new dialog and replaces the reference, so dismissUpgradeProgress
		// only reaches the latest one.
		upgradeProgressDialog = new ProgressDialog(getActivity());
		upgradeProgressDialog.setMessage(getString(R.string.phone_guard_prompt_check_upgrade_dialog_text));
		upgradeProgressDialog.setIndeterminate(true);
		// The back key cancels the dialog and runs UpgradeCancelListener, but a touch outside it
		// does not.
		upgradeProgressDialog.setCanceledOnTouchOutside(false);
		upgradeProgressDialog.setCancelable(true);

		upgradeProgressDialog.setOnCancelListener(new UpgradeCancelListener(this));

		upgradeProgressDialog.show();
	}

	final void dismissUpgradeProgress() {
		// Safe to call before any dialog was created or after it closed, because of the null and
		// isShowing checks.
		if (upgradeProgressDialog != null && upgradeProgressDialog.isShowing()) {
			upgradeProgressDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		registerUpgradeReceiver();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.phone_guard_fragment_more,
				container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Pairs with the registration in onCreate.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
				upgradeReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();
		Analytics.onPageEnd("phone_guard_more");
	}

	@Override
	public void onResume() {
		super.onResume();
		Analytics.onPageStart("phone_guard_more");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
		setupViews(view);
	}
}
