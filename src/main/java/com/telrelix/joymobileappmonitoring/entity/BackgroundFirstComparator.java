/*
 * Raw Comparator that sorts AppListItem objects by two boolean flags; compare only casts and
 * delegates, so sorting a list holding anything else throws ClassCastException.
 */
package com.telrelix.joymobileappmonitoring.entity;

import java.util.Comparator;

public class BackgroundFirstComparator implements Comparator {
	public BackgroundFirstComparator(AppListItem item) {
		this.item = item;
	}

	final AppListItem item;

	/**
	 * Background-start items come first. Within the same background-start state, items without boot
	 * start come first.
	 * Only the sign counts, so -2 and -1 order alike.
	 */
	public int compareBackgroundFirst(AppListItem c1, AppListItem c2) {
		// 后台自启应用在前
		if (c1.isBackgroundStart() && !c2.isBackgroundStart()) {
			return -2;
		} else if (!c1.isBackgroundStart() && c2.isBackgroundStart()) {
			return 2;
		}
		// 后台自启状态相同时，非开机自启应用在前
		if (c1.isBootStart() && !c2.isBootStart()) {
			// Example: both background-start, c1 boot-start and c2 not: this returns 1, so c2
			// sorts before c1.
			return 1;
		} else if (!c1.isBootStart() && c2.isBootStart()) {
			return -1;
		}
		return 0;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareBackgroundFirst((AppListItem) lhs, (AppListItem) rhs);
	}
}
