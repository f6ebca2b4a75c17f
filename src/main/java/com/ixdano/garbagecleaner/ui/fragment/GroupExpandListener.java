/*
 * Logs an analytics event each time a group of the garbage list expands, naming the garbage type
 * that group holds. Positions 0, 1 and 2 map to ram, app_cache and browser_history, and any other
 * position is ignored. Each event goes both to the com.analytics.agent Analytics class, with a
 * garbage_type parameter map, and to Google Analytics under the speedup_main_page category with
 * the type as label.
 */
package com.ixdano.garbagecleaner.ui.fragment;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.HashMap;

import org.holoeverywhere.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	
	final MainFragment fragment;
	
	GroupExpandListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// The cases mirror GroupCollapseListener and differ only in the expand action name. A
		// change to the group order or the type labels has to be made in both classes to keep
		// their reports consistent.
		switch(groupPosition) {
		case 0:
			
			HashMap<String, String> params1 = new HashMap<String, String>();
			
			params1.put("garbage_type", "ram");
			
			com.analytics.agent.Analytics.onEventWithParams(fragment.getActivity(), "btn_click_garbage_list_group_expand", params1);
			
			//google analytics
			EasyTracker.getInstance(fragment.getActivity()).send(
				MapBuilder.createEvent("speedup_main_page", 
								"btn_click_garbage_list_group_expand", 
								"ram", 
								null)
				.build());
			
			break;
			
		case 1:
			
			HashMap<String, String> params2 = new HashMap<String, String>();
			
			params2.put("garbage_type", "app_cache");
			
			com.analytics.agent.Analytics.onEventWithParams(fragment.getActivity(), "btn_click_garbage_list_group_expand", params2);
			
			//google analytics
			EasyTracker.getInstance(fragment.getActivity()).send(
				MapBuilder.createEvent("speedup_main_page", 
								"btn_click_garbage_list_group_expand", 
								"app_cache", 
								null)
				.build());
			
			break;
			
		case 2:
			
			HashMap<String, String> params3 = new HashMap<String, String>();
			
			params3.put("garbage_type", "browser_history");
			
			com.analytics.agent.Analytics.onEventWithParams(fragment.getActivity(), "btn_click_garbage_list_group_expand", params3);
			
			//google analytics
			EasyTracker.getInstance(fragment.getActivity()).send(
				MapBuilder.createEvent("speedup_main_page", 
								"btn_click_garbage_list_group_expand", 
								"browser_history", 
								null)
				.build());
			
			break;
			
		default:break;
		}

	}

}
