package com.telrelix.joymobileappmonitoring.entity;

import java.util.Comparator;

public class SystemFirstComparator implements Comparator {
	final AppListItem item;

	public SystemFirstComparator(AppListItem item) {
		this.item = item;
	}

	/**
	 * System items come first. Within the same system state, non-whitelisted items come first.
	 * Equal flags return 0, so a stable sort keeps the prior order.
	 */
	public int compareSystemFirst(AppListItem c1, AppListItem c2) {
		// 系统应用位于系统应用在前
		if (c1.isSystem() && !c2.isSystem()) {
			return -2;
		} else if (!c1.isSystem() && c2.isSystem()) {
			return 2;
		}
		// 系统应用状态相同时，非白名单应用在前
		if (c1.isWhitelisted() && !c2.isWhitelisted()) {
			return 1;
		} else if (!c1.isWhitelisted() && c2.isWhitelisted()) {
			return -1;
		}
		return 0;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareSystemFirst((AppListItem) lhs, (AppListItem) rhs);
	}
}
