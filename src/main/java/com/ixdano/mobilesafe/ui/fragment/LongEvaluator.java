/*
 * Interpolates between two Long values for the animation framework, so byte counts can be
 * animated.
 */
package com.ixdano.mobilesafe.ui.fragment;

import com.nineoldandroids.animation.TypeEvaluator;

//自定义Long型估值器
    class LongEvaluator implements TypeEvaluator<Long> {
        final MainFragment mainFragment;

        LongEvaluator(MainFragment mainFragment) {
            this.mainFragment = mainFragment;
        }

        @Override
        public Long evaluate(float fraction, Long startValue, Long endValue) {
            long startLong = startValue;
            // Linear blend truncated to long: fraction 0.5 from 100 to 300 gives 100 + 0.5 * 200 =
            // 200.
            return (long) (startLong + fraction * (endValue - startLong));
        }
    }
