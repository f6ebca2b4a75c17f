/*
 * Carries the code of the upgrade-dialog button that was pressed, plus the fragment it came from,
 * as an event for EventBus subscribers.
 */
package com.ixdano.mobilesafe.ui.fragment;

public class ClickEvent {
	final UpgradeDialogFragment	source;
	private int					which	= -1;

	public ClickEvent(UpgradeDialogFragment source, int which) {
		this.source = source;
		this.which = which;
	}

	public int getWhich() {
		return which;
	}
}
