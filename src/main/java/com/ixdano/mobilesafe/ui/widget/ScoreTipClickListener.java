/*
 * Forwards any click on the view it is set on to tip.onTipClicked.
 */
package com.ixdano.mobilesafe.ui.widget;

import android.view.View;

class ScoreTipClickListener implements View.OnClickListener{
	final ScoreTip tip;
	ScoreTipClickListener(ScoreTip tip) {
		this.tip = tip;
	}
	@Override
	public void onClick(View v) {
		tip.onTipClicked();
	}
}
