/*
 * When an animation finishes, swaps the fragment's garbage list for its clean-result panel, fades
 * that panel in, shows the share button only when isCleanedToday is false, and then calls
 * saveCleanTime.
 */
package com.ixdano.garbagecleaner.ui.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixdano.garbagecleaner.AnimRes;
import com.ixdano.garbagecleaner.util.AnimationEndAdapter;

class AnimationEndListener extends AnimationEndAdapter {
	
	final MainFragment fragment;
	
	AnimationEndListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		super.onAnimationEnd(animation);

		//hide group
		fragment.garbageListContainer.setVisibility(View.GONE);

		//show result container
		fragment.cleanResultContainer.setVisibility(View.VISIBLE);

		Animation fadeInAnimation = AnimationUtils.loadAnimation(fragment.getActivity(), AnimRes.garbage_cleaner_translate_with_fade_in);
		
		fragment.cleanResultContainer.startAnimation(fadeInAnimation);
		
		// This check runs before saveCleanTime is called below, so nothing that call stores can
		// affect which branch is taken here.
		if (fragment.isCleanedToday()) {
			fragment.shareButton.setVisibility(View.GONE);
		} else {
			fragment.shareButton.setVisibility(View.VISIBLE);
		}

		fragment.saveCleanTime();
	}

}
