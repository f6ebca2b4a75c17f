/*
 * Hosts the phone-guard preference screen. It loads the screen from XML, shows the current
 * RAM-clean and low-battery thresholds as summaries, and reacts to taps and preference changes.
 * Tapping a white-list entry starts an activity by intent action, and tapping a threshold entry
 * opens its reminder dialog, whose summary listener calls back into the matching update method
 * after a pick. Changes to the float-view or notification keys start NotificationService or hide
 * the float windows.
 */
package com.ixdano.mobilesafe.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.ixdano.mobilesafe.MyApplication;
import com.ixdano.mobilesafe.service.NotificationService;
import com.ixdano.mobilesafe.util.AppUtils;
import com.ixdano.mobilesafe.util.FloatWindowManager;
import com.ixdano.phoneguard.R;

import org.holoeverywhere.preference.Preference;
import org.holoeverywhere.preference.PreferenceFragment;
import org.holoeverywhere.preference.PreferenceScreen;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

	public static final String	TAG	= SettingsFragment.class.getSimpleName();
	
	private void setupPreferences() {
	}
	
	/**
	 * Starts an activity for an implicit action in the default category. Any failure, such as no
	 * matching activity, is caught and only printed, so the tap then does nothing.
	 */
	private void startActionIntent(String action) {
		try {
			Intent intent = new Intent(action);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void updateSummaries() {
		updateRamCleanSummary();
		updateLowBatterySummary();
	}

	/**
	 * Package-private so RamCleanSummaryListener can call it. Uses the same format string as the
	 * dialog labels, e.g. 80 shows as "80%", so summary and option read alike.
	 */
	final void updateRamCleanSummary() {
		int value = AppUtils.getRamCleanRemindThreshold(getActivity());
		String summary = getString(R.string.phone_guard_pref_entry_remind_ram_clean, value + "%");
		findPreference("phone_guard_remind_ram_clean").setSummary(summary);
	}
	
	/**
	 * Called by LowBatterySummaryListener after a pick, and formatted the same way as the dialog
	 * labels.
	 */
	final void updateLowBatterySummary() {
		int value = AppUtils.getLowBatteryRemindValue(getActivity());
		String summary = getString(R.string.phone_guard_pref_entry_remind_low_battery, value + "%");
		findPreference("phone_guard_remind_low_battery").setSummary(summary);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences_phone_guard);
		setupPreferences();
		updateSummaries();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Must stay paired with the unregister in onDestroy, so change callbacks stop once the
		// fragment is gone.
		sp.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
		sp.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.analytics.agent.Analytics.onPageEnd("phone_guard_setting");
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen top, Preference pref) {
		String key = pref.getKey();
		// Only the white-list keys return true directly. The two threshold keys open a dialog and
		// still fall through to the superclass, as every other key does.
		if (!TextUtils.isEmpty(key)) {
			if (key.equals("phone_guard_white_list_ram_clean")) {
				startActionIntent("com.ixdano.activity.ACTION_WHITE_LIST_RAM_CLEAN");
				return true;
			} else if (key.equals("phone_guard_white_list_background")) {
				startActionIntent("com.ixdano.activity.ACTION_WHITE_LIST_BACKGROUND");

				return true;
			} else if (key.equals("phone_guard_white_list_traffic")) {
				startActionIntent("com.ixdano.activity.ACTION_WHITE_LIST_TRAFFIC");
				return true;
			} else if(key.equals("phone_guard_remind_ram_clean")) {
				// Shown through the child fragment manager under the dialog's TAG; the listener
				// refreshes this fragment's summary once a choice is saved.
				DialogFragment dialog = RamCleanRemindDialog.newInstance(new RamCleanSummaryListener(this));
				dialog.show(getChildFragmentManager(), RamCleanRemindDialog.TAG);
			} else if(key.equals("phone_guard_remind_low_battery")) {
				DialogFragment dialog = LowBatteryRemindDialog.newInstance(new LowBatterySummaryListener(this));
				dialog.show(getChildFragmentManager(), LowBatteryRemindDialog.TAG);
			}
		}
		return super.onPreferenceTreeClick(top, pref);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.analytics.agent.Analytics.onPageStart("phone_guard_setting");
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
		// Other keys, the threshold keys among them, are ignored here; their summaries are
		// refreshed through the dialog listeners instead.
		if (!TextUtils.isEmpty(key)) {
			if (key.equals("phone_guard_ram_clean_float_view")) {
				Context context = MyApplication.appContext;
				boolean enabled = AppUtils.isRamCleanFloatViewEnabled(context);
				// When enabled, NotificationService is started; otherwise FloatWindowManager hides
				// the float window, the RAM window and the dialog.
				if (enabled) {
					context.startService(new Intent(context, NotificationService.class));
				} else {
					FloatWindowManager.hideFloatWindow(context);
					FloatWindowManager.hideRamWindow(context);
					FloatWindowManager.hideDialog(context);
				}
			} else if (key.equals("phone_guard_notification_activate")) {
				Context context = MyApplication.appContext;
				// The service is started whatever the new value of this key is.
				context.startService(new Intent(context, NotificationService.class));
			}
		}
	}

	
}
