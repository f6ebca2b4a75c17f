/*
 * Dispatches clicks on three buttons by view id: the one-key clean ball, the result panel's back
 * button and its share button. For the ball, the action depends on speedUpBall's current state, so
 * one button can close the screen, start a clean, stop a clean or stop a scan. Each action that
 * runs is logged to both the com.analytics.agent Analytics class and Google Analytics under the
 * speedup_main_page category.
 */
package com.ixdano.garbagecleaner.ui.fragment;

import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;
import com.ixdano.garbagecleaner.IdRes;

import java.util.HashMap;

class MainClickListener implements View.OnClickListener {
	
	final MainFragment fragment;
	
	MainClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// A click on any view other than the three ids checked below does nothing.
		int id = view.getId();
		
		
		if (id == IdRes.garbage_cleaner_one_key_clean) {
			// State 1 closes the activity, 2 cleans the selected items, 3 stops a running clean
			// and 4 stops a scan. Any other state does nothing and logs nothing. For example, a
			// tap while the state is 2 calls cleanSelected and logs event_type start_clean.
			int state = fragment.speedUpBall.getState();
			switch(state) {
			case 1:
				
				fragment.closeActivity();
				
				// Each case builds its own map whose single key is event_type, and its value
				// matches the Google Analytics label sent right after.
				HashMap<String, String> params1 = new HashMap<String, String>();
				
				params1.put("event_type", "go_back");
				
				com.analytics.agent.Analytics.onEventWithParams(fragment.getActivity(), "btn_click_speedup_ball", params1);
				
				//google analytics
				EasyTracker.getInstance(fragment.getActivity()).send(
					MapBuilder.createEvent("speedup_main_page",
									"btn_click_speedup_ball",
									"go_back",
									null)
					.build());
				
				break;
				
			case 2:
				
				fragment.cleanSelected();
				
				HashMap<String, String> params2 = new HashMap<String, String>();
				
				params2.put("event_type", "start_clean");
				
				com.analytics.agent.Analytics.onEventWithParams(fragment.getActivity(), "btn_click_speedup_ball", params2);
				
				//google analytics
				EasyTracker.getInstance(fragment.getActivity()).send(
					MapBuilder.createEvent("speedup_main_page", 
									"btn_click_speedup_ball", 
									"start_clean", 
									null)
					.build());
				
				break;
				
			case 3:
				
				fragment.stopClean();
				
				HashMap<String, String> params3 = new HashMap<String, String>();
				
				params3.put("event_type", "stop_clean");
				
				com.analytics.agent.Analytics.onEventWithParams(fragment.getActivity(), "btn_click_speedup_ball", params3);
				
				//google analytics
				EasyTracker.getInstance(fragment.getActivity()).send(
					MapBuilder.createEvent("speedup_main_page",
									"btn_click_speedup_ball",
									"stop_clean",
									null)
					.build());
				
				break;
				
			case 4:
				
				fragment.stopScan();
				
				HashMap<String, String> params4 = new HashMap<String, String>();
				
				params4.put("event_type", "stop_scan");
				
				com.analytics.agent.Analytics.onEventWithParams(fragment.getActivity(), "btn_click_speedup_ball", params4);
				
				//google analytics
				EasyTracker.getInstance(fragment.getActivity()).send(
					MapBuilder.createEvent("speedup_main_page",
									"btn_click_speedup_ball",
									"stop_scan",
									null)
					.build());
				
				break;
				
			default:break;
			}
		} else if (id == IdRes.garbage_cleaner_clean_result_btn) {
			
			// Unlike the ball, the two result buttons log through onEvent with no parameter map
			// and send a null label to Google Analytics.
			fragment.closeActivity();
			
			com.analytics.agent.Analytics.onEvent(fragment.getActivity(), "btn_click_go_back_after_clean_finish");
			
			//google analytics
			EasyTracker.getInstance(fragment.getActivity()).send(
				MapBuilder.createEvent("speedup_main_page",
								"btn_click_go_back_after_clean_finish",
								null,
								null)
				.build());
			
		} else if (id == IdRes.garbage_cleaner_clean_result_btn_share) {
			
			fragment.shareCleanResult();
			
			com.analytics.agent.Analytics.onEvent(fragment.getActivity(), "btn_click_share_clean_result");
			
			//google analytics
			EasyTracker.getInstance(fragment.getActivity()).send(
				MapBuilder.createEvent("speedup_main_page", 
								"btn_click_share_clean_result", 
								null, 
								null)
				.build());
		}
	}

}
