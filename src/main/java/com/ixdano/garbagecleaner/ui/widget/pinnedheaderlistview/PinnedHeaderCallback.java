/*
 * Lets PinnedHeaderManager hand the current group header view to the container that displays it.
 */
package com.ixdano.garbagecleaner.ui.widget.pinnedheaderlistview;

import android.view.View;

public interface PinnedHeaderCallback {
	/**
	 * 由PinnedHeaderManager调用，绑定要显示的header view。<br >
	 * 每当PinnedHeaderManager要显示组头时调用此方法，引
	 * 起现在的ParentView去attach这个HeaderView。
	 */
	void attachHeader(View newHeader);
}
