package com.ixdano.mobilesafe.ui.fragment;

class MainPageListener extends com.a.a.c {
	final MainFragment	fragment;
	MainPageListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void b(com.a.a.a_2 animation) {
		super.b(animation);
		fragment.handler.post(new MainPageRefreshRunnable(this));
	}

}
