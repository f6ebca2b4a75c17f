/*
 * Being abstract, it is only instantiated through a subclass that overrides just the callbacks it
 * needs.
 */
package com.ixdano.garbagecleaner.util;

import android.view.animation.Animation;

/**
 * An Animation.AnimationListener with empty callbacks, for listeners that only need the end.
 */
public abstract class AnimationEndAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
