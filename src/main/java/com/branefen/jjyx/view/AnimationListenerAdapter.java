/*
 * Base animation listener with empty start and repeat callbacks, so subclasses only have to supply
 * onAnimationEnd.
 */
package com.branefen.jjyx.view;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

public abstract class AnimationListenerAdapter implements AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
