/*
 * Reaches the TopHintView through the listener's owner field and starts its exit animation.
 */
package com.branefen.jjyx.view.hint;

class TopDelayRunnable implements Runnable {
    
    final TopAnimationListener listener;
    
    TopDelayRunnable(TopAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.startExitAnimation();
    }

}
