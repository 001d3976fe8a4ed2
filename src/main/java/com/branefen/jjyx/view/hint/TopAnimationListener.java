/*
 * Turns the end of a TopHintView enter animation into a delayed exit. A Handler on the calling
 * thread's looper posts TopDelayRunnable to run 1000 ms later.
 */
package com.branefen.jjyx.view.hint;

import android.os.Handler;
import android.view.animation.Animation;

import com.branefen.jjyx.view.AnimationListenerAdapter;

/**
 * 
 * Top hint popup window animation listener
 *
 */
class TopAnimationListener extends AnimationListenerAdapter {
        final TopHintView owner;

        TopAnimationListener(TopHintView owner) {
            this.owner = owner;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            new Handler().postDelayed(new TopDelayRunnable(this), 1000);
        }
    }
