/*
 * Shows a dialog offering an app upgrade described by an UpgradeCheckedResult. The constructor
 * puts the result into the fragment arguments as a parcelable, and onCreateDialog reads it back
 * from there, so a recreated instance still has its data. Both buttons share ConfirmClickListener,
 * which can call onUpgradeNow to open the result's market URL.
 */
package com.ixdano.mobilesafe.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.analytics.agent.Analytics;
import com.ixdano.mobilesafe.util.AppUpgradeManager;
import com.ixdano.mobilesafe.util.AppUtils;
import com.ixdano.phoneguard.R;

import org.holoeverywhere.app.AlertDialog;
import org.holoeverywhere.app.Dialog;
import org.holoeverywhere.app.DialogFragment;

public class UpgradeDialogFragment extends DialogFragment {
	public static final String TAG = UpgradeDialogFragment.class.getSimpleName();

	private AppUpgradeManager.UpgradeCheckedResult upgradeResult = null;
	/**
	 * One listener serves both the upgrade and cancel buttons.
	 */
	private DialogInterface.OnClickListener buttonListener = new ConfirmClickListener(this);

	/**
	 * Used when the fragment is recreated; the result comes back from the arguments.
	 */
	public UpgradeDialogFragment() {
		this(null);
	}

	public UpgradeDialogFragment(AppUpgradeManager.UpgradeCheckedResult result) {
		super();
		this.upgradeResult = result;
		Bundle arguments = new Bundle();
		arguments.putParcelable("extra_upgrade_check_result", result);
		setArguments(arguments);
	}
	
	private boolean hasUpgradeResult() {
		// A result that is present but not available counts as having no upgrade.
		return upgradeResult != null && upgradeResult.isAvailable();
	}

	final void onUpgradeNow() {
		openDownloadPage();
	}

	private void openDownloadPage() {
		AppUtils.openUrl(getActivity(), upgradeResult.getMarketUrl());
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Reads the result from the arguments, not from the field, because a restored instance is
		// built by the no-argument constructor.
		upgradeResult = getArguments().getParcelable("extra_upgrade_check_result");
		if (!hasUpgradeResult()) {
			// No dialog is built when there is no available upgrade.
			return null;
		}
		
		StringBuilder msg = new StringBuilder();
		
		String versionName = getString(R.string.phone_guard_prompt_detected_new_version,
				TextUtils.isEmpty(upgradeResult.getVersionName()) ? "" : "v" + upgradeResult.getVersionName());
		// The message is the version line, a newline, then the description, or nothing after the
		// newline when the description is empty.
		msg.append(versionName).append("\n").append(TextUtils.isEmpty(upgradeResult.getDesc()) ? "" : upgradeResult.getDesc());
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.phone_guard_title_upgrade_hint)
				.setMessage(msg)
				.setPositiveButton(R.string.phone_guard_btn_upgrade_now, buttonListener)
				.setNegativeButton(android.R.string.cancel, buttonListener).create();
	}

	@Override
	public void onPause() {
		super.onPause();
		Analytics.onPageEnd("phone_guard_upgrade_dialog");
	}

	@Override
	public void onResume() {
		super.onResume();
		Analytics.onPageStart("phone_guard_upgrade_dialog");
	}

}
