/*
 * When the posted delay fires, this runs the exit animation of the BottomHintView that the
 * listener's owner field holds.
 */
package com.branefen.jjyx.view.hint;

class BottomDelayRunnable implements Runnable {
    
    final BottomAnimationListener listener;
    
    BottomDelayRunnable(BottomAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.startExitAnimation();
    }

}
