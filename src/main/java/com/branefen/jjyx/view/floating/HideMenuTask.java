/*
 * Runs on the menu handler 200 ms after a toggle click. It restarts the button's idle countdown
 * and removes the expanded icon window if one is open.
 */
package com.branefen.jjyx.view.floating;

class HideMenuTask implements Runnable {
	final ToggleClickListener owner;

	HideMenuTask(ToggleClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.listener.menu.floatView.startHideTimer();
		if (owner.owner.listener.menu.floatIcon != null) {
			owner.owner.listener.menu.windowManager
					.removeView(owner.owner.listener.menu.floatIcon);
		}
		// Cleared even when it was already null, so FloatMenu.hide then skips removing the icon.
		owner.owner.listener.menu.floatIcon = null;
	}
}
