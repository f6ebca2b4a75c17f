/*
 * Mirror of BackgroundFirstComparator with the two flags swapped: boot-start decides first and
 * background-start breaks ties; the raw Comparator casts each argument to AppListItem.
 */
package com.telrelix.joymobileappmonitoring.entity;

import java.util.Comparator;

public class BootFirstComparator implements Comparator {
	final AppListItem item;

	public BootFirstComparator(AppListItem item) {
		this.item = item;
	}

	/**
	 * Boot-start items come first. Within the same boot-start state, items without background start
	 * come first.
	 * Equal flags return 0, so a stable sort keeps the prior order.
	 */
	public int compareBootFirst(AppListItem c1, AppListItem c2) {
		// 开机自启应用在前
		if (c1.isBootStart() && !c2.isBootStart()) {
			return -2;
		} else if (!c1.isBootStart() && c2.isBootStart()) {
			return 2;
		}
		// 开机自启状态相同时，非后台自启应用在前
		if (c1.isBackgroundStart() && !c2.isBackgroundStart()) {
			// Example: neither is boot-start, c1 background-start and c2 not: this returns 1, so
			// c2 sorts first.
			return 1;
		} else if (!c1.isBackgroundStart() && c2.isBackgroundStart()) {
			return -1;
		}
		return 0;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareBootFirst((AppListItem) lhs, (AppListItem) rhs);
	}
}
