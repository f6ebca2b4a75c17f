/*
 * Confirmation dialog that adds one package to the white list. newInstance keeps the package name
 * in the arguments bundle and the listener in a plain field, and onCreate reads the name back. OK
 * scans installed packages, marks the package white-listed, calls the listener with the OK view
 * and dismisses; cancel only dismisses. The listener is dropped in onDestroy, and an instance
 * recreated by the framework has none, since only newInstance sets it.
 */
package com.ixdano.garbagecleaner.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;

import com.ixdano.garbagecleaner.IdRes;
import com.ixdano.garbagecleaner.LayoutRes;
import com.ixdano.garbagecleaner.clean.InstalledPackageScanner;
import com.ixdano.garbagecleaner.dao.GarbageDao;

public class AddToWhiteListDialogFragment extends DialogFragment implements
		View.OnClickListener {
	public static final String TAG = AddToWhiteListDialogFragment.class
			.getSimpleName();

	private static final String ARG_PACKAGENAME = "arg_packagename";

	private String packageName = null;

	private View.OnClickListener listener = null;

	public static AddToWhiteListDialogFragment newInstance(
			String packageName, View.OnClickListener listener) {
		AddToWhiteListDialogFragment fragment = new AddToWhiteListDialogFragment();
		fragment.setListener(listener);
		Bundle args = new Bundle();
		args.putString(ARG_PACKAGENAME, packageName);
		fragment.setArguments(args);
		return fragment;
	}

	private void readArguments() {
		final Bundle args = getArguments();
		// Without arguments packageName stays null and is passed as is to setWhiteListed.
		if (args != null) {
			this.packageName = getArguments().getString(ARG_PACKAGENAME);
		}
	}

	private void addToWhiteList() {
		GarbageDao whiteListManager = new GarbageDao();
		// setWhiteListed only updates rows of installed_packages, so the table is filled first.
		InstalledPackageScanner.scanInstalledPackages(getActivity());
		whiteListManager.setWhiteListed(getActivity(), packageName, true);
	}

	public void setListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		final int id = view.getId();
		if (id == IdRes.garbage_cleaner_dialog_add_to_white_list_btn_ok) {
			addToWhiteList();
			if (listener != null) {
				// The listener runs after the white list has been written, so it can rely on the
				// change.
				listener.onClick(view);
			}
			dismiss();
		} else if (id == IdRes.garbage_cleaner_dialog_add_to_white_list_btn_cancel) {
			dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readArguments();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog dialog = new Dialog(getActivity());
		// Window features must be requested before setContentView, or the framework throws.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(LayoutRes.garbage_cleaner_dialog_fragment_add_to_white_list);
		dialog.findViewById(IdRes.garbage_cleaner_dialog_add_to_white_list_btn_ok)
				.setOnClickListener(this);
		dialog.findViewById(IdRes.garbage_cleaner_dialog_add_to_white_list_btn_cancel)
				.setOnClickListener(this);
		return dialog;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the reference so this fragment no longer holds the caller's listener.
		listener = null;
	}
}
