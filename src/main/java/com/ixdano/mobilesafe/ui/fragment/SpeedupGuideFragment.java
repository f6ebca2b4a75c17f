/*
 * Shows the speed-up guide page and tracks whether the terms are agreed. The flag starts from a
 * boolean resource and is overwritten by each FlagHolder event received on the default EventBus.
 * SpeedupGuideClickListener reads the flag when the logo is tapped and, if it is set, calls
 * openSplashAndFinish.
 */
package com.ixdano.mobilesafe.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdano.mobilesafe.state.FlagHolder;
import com.ixdano.mobilesafe.ui.activity.SplashActivity;
import com.ixdano.phoneguard.R;

public class SpeedupGuideFragment extends Fragment {

	boolean		agreed		= false;
	private View.OnClickListener clickListener = new SpeedupGuideClickListener(this); 
		
	final void openSplashAndFinish() {
		startActivity(new Intent(getActivity(), SplashActivity.class));
		// Finishing the host activity means the back key will not return to the guide.
		getActivity().finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered in onCreate and unregistered in onDestroy, so events reach the fragment for
		// its whole lifetime, whether or not a view exists.
		de.greenrobot.event.EventBus.getDefault().register(this);
		
		agreed = getResources().getBoolean(R.bool.phone_guard_term_agreed_default);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.phone_guard_fragment_guide_speedup, container, false);
	}

	@Override
	public void onDestroy() {
		de.greenrobot.event.EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	/**
	 * EventBus delivers FlagHolder posts to this method by its onEvent name, which is why it looks
	 * unused.
	 */
	@SuppressWarnings("unused")
	public void onEvent(FlagHolder fh) {
		agreed = fh.getEnabled();
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		// The click listener is attached only to the logo; the rest of the page has no handler.
		v.findViewById(R.id.phone_guard_fragment_guide_speedup_logo).setOnClickListener(clickListener);
	}
	
}
