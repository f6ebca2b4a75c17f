package com.telrelix.joymobileappmonitoring.entity;

import java.util.Comparator;

public class WhitelistFirstComparator implements Comparator {
	public WhitelistFirstComparator(AppListItem item) {
		this.item = item;
	}

	final AppListItem item;

	/**
	 * Whitelisted items come first. Within the same whitelist state, non-system items come first.
	 * Only the sign counts, so -2 and -1 order alike.
	 */
	public int compareWhitelistFirst(AppListItem c1, AppListItem c2) {
		// 白名单应用位于白名单在前
		if (c1.isWhitelisted() && !c2.isWhitelisted()) {
			return -2;
		} else if (!c1.isWhitelisted() && c2.isWhitelisted()) {
			return 2;
		}
		// 白名单状态相同时，非系统应用在前
		if (c1.isSystem() && !c2.isSystem()) {
			return 1;
		} else if (!c1.isSystem() && c2.isSystem()) {
			return -1;
		}
		return 0;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareWhitelistFirst((AppListItem) lhs, (AppListItem) rhs);
	}
}
