/*
 * Logs an analytics event each time a group of the garbage list collapses, reporting which garbage
 * type that group holds. Positions 0, 1 and 2 map to ram, app_cache and browser_history, and any
 * other position sends nothing. Each event goes out twice: once to the com.analytics.agent
 * Analytics class with a garbage_type parameter map, and once to Google Analytics through
 * EasyTracker under the speedup_main_page category with the type as label. Only logging happens
 * here; the list does the collapsing itself.
 */
package com.ixdano.garbagecleaner.ui.fragment;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.HashMap;

import org.holoeverywhere.widget.ExpandableListView;

class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
	
	final MainFragment fragment;
	
	GroupCollapseListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGroupCollapse(int groupPosition) {
		// For example, collapsing group 1 logs app_cache to both services, with
		// btn_click_garbage_list_group_collapse as the event name and action.
		switch(groupPosition) {
		case 0:
			
			HashMap<String, String> params1 = new HashMap<String, String>();
			
			params1.put("garbage_type", "ram");
			
			com.analytics.agent.Analytics.onEventWithParams(fragment.getActivity(), "btn_click_garbage_list_group_collapse", params1);
			
			//google analytics
			EasyTracker.getInstance(fragment.getActivity()).send(
				MapBuilder.createEvent("speedup_main_page", 
								"btn_click_garbage_list_group_collapse", 
								"ram", 
								null)
				.build());
			
			break;
			
		case 1:
			
			HashMap<String, String> params2 = new HashMap<String, String>();
			
			params2.put("garbage_type", "app_cache");
			
			com.analytics.agent.Analytics.onEventWithParams(fragment.getActivity(), "btn_click_garbage_list_group_collapse", params2);
			
			//google analytics
			EasyTracker.getInstance(fragment.getActivity()).send(
				MapBuilder.createEvent("speedup_main_page", 
								"btn_click_garbage_list_group_collapse", 
								"app_cache", 
								null)
				.build());
			
			break;
			
		case 2:
			
			HashMap<String, String> params3 = new HashMap<String, String>();
			
			params3.put("garbage_type", "browser_history");
			
			com.analytics.agent.Analytics.onEventWithParams(fragment.getActivity(), "btn_click_garbage_list_group_collapse", params3);
			
			//google analytics
			EasyTracker.getInstance(fragment.getActivity()).send(
				MapBuilder.createEvent("speedup_main_page", 
								"btn_click_garbage_list_group_collapse", 
								"browser_history", 
								null)
				.build());
			
			break;
			
		default:break;
		}

	}

}
