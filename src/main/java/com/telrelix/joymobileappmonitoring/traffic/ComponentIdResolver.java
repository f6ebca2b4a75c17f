package com.telrelix.joymobileappmonitoring.traffic;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;

import com.telrelix.joymobileappmonitoring.entity.AdComponent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ComponentIdResolver {
	/**
	 * Keys are getComponentName values, and a later record with the same name replaces the earlier one.
	 * Null or empty input gives an empty map.
	 */
	public static Map<String, AdComponent> indexByComponentName(List<AdComponent> components) {
		Map<String, AdComponent> result = new HashMap<String, AdComponent>();
		if (components == null || components.isEmpty()) {
			return result;
		}
		
		for (AdComponent c : components) {
			result.put(c.getComponentName(), c);
		}
		
		return result;
	}
	
	/**
	 * Collects getAdvertiserId values of records whose key equals an activity, service or receiver
	 * class name of the package. Equal ids collapse to one set entry. The three maps must not be
	 * null. A component array left null by the PackageInfo contributes nothing.
	 */
	public static Set<Integer> collectAdvertiserIds(Map<String, AdComponent> activityMap,
			Map<String, AdComponent> serviceMap,
			Map<String, AdComponent> receiverMap,
			PackageInfo pi){
		Set<Integer> advertiserIds = new HashSet<Integer>();

		ActivityInfo[] activities = pi.activities;
		ServiceInfo[] services    = pi.services;
		ActivityInfo[] receivers  = pi.receivers;
		
		// Look up the activities of this package
		if (activities != null && activities.length > 0) {
			for(int i=0; i < activities.length; i++) {
				if(activityMap.containsKey(activities[i].name)) {
					advertiserIds.add(activityMap.get(activities[i].name).getAdvertiserId());
				}
			}
		}
		
		// Look up the services of this package
		if (services != null && services.length > 0) {
			for (int i = 0; i < services.length; i++) {
				if(serviceMap.containsKey(services[i].name)) {
					advertiserIds.add(serviceMap.get(services[i].name).getAdvertiserId());
				}
			}
		}
		
		// Look up the receivers of this package
		if (receivers != null && receivers.length > 0) {
			for (int i = 0; i < receivers.length; i++) {
				if(receiverMap.containsKey(receivers[i].name)) {
					advertiserIds.add(receiverMap.get(receivers[i].name).getAdvertiserId());
				}
			}
		}
		return advertiserIds;
	}
}
