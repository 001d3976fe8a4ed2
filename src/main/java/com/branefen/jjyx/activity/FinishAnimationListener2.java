package com.branefen.jjyx.activity;

import android.view.animation.Animation;

import com.branefen.jjyx.view.AnimationListenerAdapter;

/**
 * Same behaviour as FinishAnimationListener: finishes the activity when the animation ends.
 */
class FinishAnimationListener2 extends AnimationListenerAdapter {
    final BaseActivity activity;

    FinishAnimationListener2(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        activity.finish();
    }
}
