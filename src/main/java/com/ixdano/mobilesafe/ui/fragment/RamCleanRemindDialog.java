/*
 * Shows a single-choice dialog of RAM-clean reminder thresholds and saves the one picked to the
 * default shared preferences. Labels are built from an integer array resource, and the item
 * matching the current threshold is pre-checked. RamCleanChoiceListener calls saveChoice with the
 * tapped index and then the optional listener passed to newInstance, while RamCleanCancelListener
 * only dismisses.
 */
package com.ixdano.mobilesafe.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;

import com.ixdano.mobilesafe.MyApplication;
import com.ixdano.mobilesafe.util.AppUtils;
import com.ixdano.phoneguard.R;

public class RamCleanRemindDialog extends DialogFragment {

	public static final String			TAG					= RamCleanRemindDialog.class
																	.getSimpleName();
	/**
	 * Optional callback run after a choice is saved; null means none. It is package-private so
	 * RamCleanChoiceListener can call it.
	 */
	DialogInterface.OnClickListener	listener			= null;

	/**
	 * The index comes from the same array as the labels, so label i always saves remindValues[i];
	 * commit writes synchronously.
	 */
	void saveChoice(int which) {
		int[] remindValues = this.getResources().getIntArray(
				R.array.phone_guard_entry_values_remind_ram_clean);

		Context context = MyApplication.appContext;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		sp.edit().putInt("phone_guard_remind_ram_clean", remindValues[which]).commit();
	}

	private String[] buildChoiceLabels() {
		int[] remindValues = this.getResources().getIntArray(
				R.array.phone_guard_entry_values_remind_ram_clean);
		String[] labels = new String[remindValues.length];
		for (int i = 0; i < remindValues.length; ++i) {
			int p = remindValues[i];
			// Appends a percent sign to each value, e.g. 80 passes "80%" into the format string.
			labels[i] = getString(R.string.phone_guard_pref_entry_remind_ram_clean, p + "%");
		}
		return labels;
	}

	/**
	 * Recognises just two configured values. A match on the second gives index 1, and every other
	 * value, including the first, gives index 0.
	 */
	private int getCheckedIndex() {
		int which = 0;
		int current = AppUtils.getRamCleanRemindThreshold(getActivity());
		if (current == getResources().getInteger(
				R.integer.phone_guard_entry_value_float_view_remind_ram_clean1)) {
			which = 0;
		} else if (current == getResources().getInteger(
				R.integer.phone_guard_entry_value_float_view_remind_ram_clean2)) {
			which = 1;
		}
		return which;
	}
	
	public static final RamCleanRemindDialog newInstance(DialogInterface.OnClickListener listener) {
		RamCleanRemindDialog dialog = new RamCleanRemindDialog();
		dialog.setListener(listener);
		return dialog;
	}

	public void setListener(DialogInterface.OnClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		int current = getCheckedIndex();
		String[] labels = buildChoiceLabels();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setTitle(R.string.phone_guard_pref_title_remind_ram_clean)
				.setSingleChoiceItems(labels, current, new RamCleanChoiceListener(this))
				.setNegativeButton(android.R.string.cancel,
						new RamCleanCancelListener(this));
		return builder.create();
	}
}
