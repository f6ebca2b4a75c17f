/*
 * Shows a single-choice dialog of low-battery reminder thresholds and saves the one picked to the
 * default shared preferences. The thresholds come from an integer array resource; onCreateDialog
 * builds one label per entry and pre-checks the item that matches the current setting.
 * LowBatteryChoiceListener calls saveChoice with the tapped index and then the optional listener
 * given to newInstance, while LowBatteryCancelListener only dismisses.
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

public class LowBatteryRemindDialog extends DialogFragment {

	public static final String			TAG					= LowBatteryRemindDialog.class
																	.getSimpleName();
	/**
	 * Optional callback run after a choice is saved; null means none. It is package-private so
	 * LowBatteryChoiceListener can reach it.
	 */
	DialogInterface.OnClickListener	listener			= null;

	/**
	 * Maps the tapped index to its value in the same array that built the labels, so the index
	 * lines up with the label shown. commit writes synchronously before returning.
	 */
	void saveChoice(int which) {
		int[] remindValues = this.getResources().getIntArray(
				R.array.phone_guard_entry_values_remind_low_battery);

		Context context = MyApplication.appContext;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		sp.edit().putInt("phone_guard_remind_low_battery", remindValues[which]).commit();
	}

	private String[] buildChoiceLabels() {
		int[] remindValues = this.getResources().getIntArray(
				R.array.phone_guard_entry_values_remind_low_battery);
		String[] labels = new String[remindValues.length];
		for (int i = 0; i < remindValues.length; ++i) {
			int p = remindValues[i];
			// Each label has the value with a percent sign appended, e.g. a value of 15 passes
			// "15%" into the format string.
			labels[i] = getString(R.string.phone_guard_pref_entry_remind_low_battery, p + "%");
		}
		return labels;
	}

	/**
	 * Only two configured values are recognised. A match on the second selects index 1, and
	 * anything else, including a match on the first, selects index 0.
	 */
	private int getCheckedIndex() {
		int current = AppUtils.getLowBatteryRemindValue(getActivity());
		int which = 0;
		if (current == getResources().getInteger(
				R.integer.phone_guard_entry_value_float_view_remind_low_battery1)) {
			which = 0;
		} else if (current == getResources().getInteger(
				R.integer.phone_guard_entry_value_float_view_remind_low_battery2)) {
			which = 1;
		}
		return which;
	}
	
	public static final LowBatteryRemindDialog newInstance(DialogInterface.OnClickListener listener) {
		LowBatteryRemindDialog dialog = new LowBatteryRemindDialog();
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
				.setTitle(R.string.phone_guard_pref_title_remind_low_battery)
				.setSingleChoiceItems(labels, current, new LowBatteryChoiceListener(this))
				.setNegativeButton(android.R.string.cancel,
						new LowBatteryCancelListener(this));
		return builder.create();
	}
}
