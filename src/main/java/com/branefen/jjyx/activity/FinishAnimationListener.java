/*
 * Finishes the given activity when an animation ends, so an exit animation plays out before the
 * screen closes.
 */
package com.branefen.jjyx.activity;

import android.view.animation.Animation;

import com.branefen.jjyx.view.AnimationListenerAdapter;

class FinishAnimationListener extends AnimationListenerAdapter {

    final BaseActivity activity;

    FinishAnimationListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.finish();
    }
}
