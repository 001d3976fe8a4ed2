/*
 * Turns the end of a BottomHintView enter animation into a delayed call to its exit animation.
 */
package com.branefen.jjyx.view.hint;

import android.os.Handler;
import android.view.animation.Animation;

import com.branefen.jjyx.view.AnimationListenerAdapter;

class BottomAnimationListener extends AnimationListenerAdapter {
        final BottomHintView owner;

        BottomAnimationListener(BottomHintView owner) {
            this.owner = owner;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The Handler binds to the calling thread's looper, and the exit starts 1000 ms after
            // the enter ends.
            new Handler().postDelayed(new BottomDelayRunnable(this), 1000);
        }
    }
