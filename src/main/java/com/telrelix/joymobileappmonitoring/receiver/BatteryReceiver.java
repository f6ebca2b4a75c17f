/*
 * Watches battery-changed broadcasts to remind the user once when the level falls to 10 percent or
 * lower, and to estimate battery capacity. The estimate times how long one percent takes. A start
 * level is stored in shared preferences; the moment the level is one point away is saved; when it
 * is two points away, the interval since that moment goes to BatteryUtils. Results from 1000 to
 * 2000 are averaged into the stored estimate. Charging and discharging share the same keys. The
 * two flags are instance fields, so they start over whenever a new receiver instance handles the
 * broadcast.
 */
package com.telrelix.joymobileappmonitoring.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.telrelix.joymobileappmonitoring.traffic.BatteryUtils;

/**
 * listen charging event
 */
public class BatteryReceiver extends BroadcastReceiver {
	private static final String TAG = BatteryReceiver.class.getSimpleName();

	/**
	 * Stays true until the time of the first one-point step is saved, so later broadcasts at that
	 * same level do not move the start time forward.
	 */
	private boolean firstRecordPending = true;
	/**
	 * Makes the low battery reminder fire once per drop. For example, going 11 to 10 sends it; 9
	 * and 8 send nothing; a return to 11 re-arms it.
	 */
	private boolean lowBatteryArmed = true;

    private static final void remindBatteryLow(Context context, int level){
        Intent rintent = new Intent(
                "com.ixdano.mobilesafe.service.ACTION_REMIND_BATTERY_LOW");
		rintent.putExtra("extra_current_battery_level", level);
		rintent.setPackage(context.getPackageName());

        context.startService(rintent);
    }

	@Override
	public void onReceive(Context context, Intent intent) {

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();

		if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {

			Log.d(TAG, " BatteryBroadcastReceiver ACTION_BATTERY_CHANGED ");

			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
					BatteryManager.BATTERY_STATUS_UNKNOWN);

			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);

			// Converts to a percentage with integer division. For example, level 45 of scale 50
			// gives 90.
			level = level * 100 / scale;

			Log.d("test", " battery low : " + lowBatteryArmed);
            if(lowBatteryArmed){
                if(level <= 10){
                    remindBatteryLow(context, level);
                    lowBatteryArmed = false;
                }
            }else{
                if(level > 10){ // re-arm the low battery reminder once the level has recovered
                    lowBatteryArmed = true;
                }
            }

			int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
			// A stored value of -1, or no stored value, means no start level is set, so the next
			// charging or discharging broadcast records one.
			int oldLevel = preferences.getInt("sp_key_init_battery_level", -1);

			int savedPlugged = -1;

			switch (status) {
			//1. record the first time 
			case BatteryManager.BATTERY_STATUS_CHARGING:
				//2. record the second time
				savedPlugged = preferences.getInt(
						"sp_key_init_battery_plugged", -1);

				// 4. plugged has changed, maybe USB <--> AC charger
				if (savedPlugged != plugged) {
					editor.putInt("sp_key_init_battery_plugged",
							plugged).commit();
					editor.putInt("sp_key_init_battery_level",
							level).commit();
					firstRecordPending = true;
					Log.d(TAG, "charging :  init plugged " + plugged
							+ ", init level " + level);
					break;
				}

				//5. consecutive charging
				if (oldLevel != -1) {
					// Differences of zero or below leave everything unchanged. A jump of more than
					// two points restarts from the current level.
					if (level - oldLevel <= 2) {
						if (level - oldLevel == 1) {
							if (firstRecordPending) {
								editor.putLong(
										"sp_key_first_record_time",
										System.currentTimeMillis()).commit();
								Log.d(TAG,
										"charging :  firstRecordTime "
												+ System.currentTimeMillis()
												+ " current level " + level);
							}

							firstRecordPending = false;
						} else if (level - oldLevel == 2) {
							// Example: the start level is 40, the time is saved at 41, and at 42
							// the interval covers the climb from 41 to 42, which is one percent of
							// charging.
							long secondTime = System.currentTimeMillis();
							long firstTime = preferences
									.getLong(
											"sp_key_first_record_time",
											-1);
							long interval = secondTime - firstTime;
							// The checks skip the estimate when no first time was saved (-1) or
							// the clock went backwards. The start level is still cleared below.
							if (firstTime > 0 && interval > 0) {

								// The capacity is estimated from the charger type in plugged and
								// the time one percent took.
								int capacity = BatteryUtils.calcCurrentUsage(
										plugged, interval);//estimate battery capacity based on charging hardware

								int oldCapacity = preferences
										.getInt("sp_key_estimate_battery_capacity",
												1000);
								// Estimates outside 1000-2000 are ignored. Accepted ones are
								// averaged with the old value. For example, the default 1000 and a
								// new 1600 store 1300.
								if(capacity >= 1000 && capacity <= 2000){
									editor.putInt(
										"sp_key_estimate_battery_capacity",
										(capacity + oldCapacity) / 2).commit();
								}

								Log.d(TAG, "charging -->  new capacity "
										+ capacity + ", old capacity "
										+ oldCapacity);
								
							}
							Log.d(TAG, "charging -->  firstRecordTime : "
									+ firstTime + " secondRecordTime : "
									+ secondTime + " current level "+level);

							// Clearing the start level means the next charging broadcast takes its
							// level as a fresh start.
							editor.putInt("sp_key_init_battery_level",
									-1).commit();
							firstRecordPending = true;
						}
					} else { 
						//3. not consecutive charging, so record the first time
						editor.putInt("sp_key_init_battery_level",
								level).commit();
						firstRecordPending = true;
						Log.d(TAG, "charging : plugged " + plugged
								+ ", init level " + level);
					}
				} else { 
					//3. not consecutive charging, so record the first time
					editor.putInt("sp_key_init_battery_level",
							level).commit();
					firstRecordPending = true;
					Log.d(TAG, "charging : plugged " + plugged
							+ ", init level " + level);
				}

				break;
			//1. record the first time 
			case BatteryManager.BATTERY_STATUS_DISCHARGING:
			case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
				//2. record the second time
				if (oldLevel != -1) {
					// Mirrors the charging case with the difference reversed, so a level that
					// rises while discharging changes nothing. The plugged value is not checked
					// here.
					if (oldLevel - level <= 2) {
						if (oldLevel - level == 1) {
								if (firstRecordPending) {
									editor.putLong(
											"sp_key_first_record_time",
											System.currentTimeMillis()).commit();
								}

								firstRecordPending = false;
						} else if (oldLevel - level == 2) {
							long secondTime = System.currentTimeMillis();
							long firstTime = preferences.getLong("sp_key_first_record_time", -1);
							long interval = secondTime - firstTime;
							if (firstTime > 0 && interval > 0) {

								// While discharging, the estimate comes from the context and the
								// interval rather than from a charger type.
								int capacity = BatteryUtils.estimateEnergyUse(
										context, interval);

								int oldCapacity = preferences.getInt(
										"sp_key_estimate_battery_capacity",
										1000);
								if(capacity >= 1000 && capacity <= 2000){ // only accept estimates within this range
									editor.putInt(
										"sp_key_estimate_battery_capacity",
										(capacity + oldCapacity) / 2).commit();
								}
								Log.d(TAG, "charging -->  new capacity "
										+ capacity + ", old capacity "
										+ oldCapacity);
							}
							Log.d(TAG, "disCharging :  secondRecordTime "
									+ secondTime + " current level " + level);

							editor.putInt("sp_key_init_battery_level",
									-1).commit();
							firstRecordPending = true;
						}
					} else {
						//3. not consecutive discharging, so record the first time
						editor.putInt("sp_key_init_battery_level",
								level).commit();
						firstRecordPending = true;
						Log.d(TAG, "disCharging : init level " + level);
					}
				} else {
					//3. not consecutive discharging, so record the first time
					editor.putInt("sp_key_init_battery_level",
							level).commit();
					firstRecordPending = true;
					Log.d(TAG, "disCharging : init level " + level);
				}
				break;
			// Any other status, such as full or unknown, resets the start level to the current
			// level and stores the current plugged value.
			default:
				editor.putInt("sp_key_init_battery_plugged",
						plugged).commit();
				editor.putInt("sp_key_init_battery_level", level)
						.commit();
				break;
			}
		}
	}
}
