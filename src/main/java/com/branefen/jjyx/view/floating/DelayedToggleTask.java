/*
 * Runnable, built from a MenuClickListener, that swaps the moving icon for a fixed icon window
 * plus a menu popup. It fills FloatMenu's floatIcon, menuView and popupWindow fields, which the
 * rest of the menu code reads after it has run.
 */
package com.branefen.jjyx.view.floating;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.branefen.jjyx.utils.AppUtils;
import com.branefen.jjyx.utils.ResourceIdUtil;

/**
 * Opens the float menu: holds the icon still, lays an opaque icon window over it (tapping that
 * closes the menu again, ToggleClickListener) and shows the menu popup beside it, on the screen
 * side away from the edge the icon docks at.
 */
class DelayedToggleTask implements Runnable {
	final MenuClickListener listener;

	DelayedToggleTask(MenuClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		FloatMenu menu = listener.menu;
		// Paused first so the floating icon stays where it is while the fixed icon and the popup
		// are laid over it.
		menu.pauseFloat();

		// Own LayoutParams: FloatIconView writes the saved position into them, which must not move
		// the FloatView's window.
		WindowManager.LayoutParams iconParams = new WindowManager.LayoutParams();
		menu.floatIcon = new FloatIconView(menu.activity, iconParams, menu.windowManager);
		menu.floatIcon.setOnClickListener(new ToggleClickListener(this));
		// The popup's top below is iconParams.y, the position FloatIconView stored, so the popup
		// lines up with the icon row.
		menu.windowManager.addView(menu.floatIcon, iconParams);

		menu.menuView = LayoutInflater.from(menu.activity).inflate(
				ResourceIdUtil.getLayoutId(menu.activity, "jjyx_float_menu_layout"), null);
		// initMenuViews works on the freshly inflated menuView. It must run after this inflate and
		// before the PopupWindow takes the view.
		menu.initMenuViews();

		menu.popupWindow = new PopupWindow(menu.menuView,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		// x is the distance from the docked edge: one icon width, so the popup sits right beside it.
		int gravity = (menu.rightSide ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP;
		menu.popupWindow.showAtLocation(menu.activity.getWindow().getDecorView(), gravity,
				AppUtils.dipToPx(menu.activity, 48), iconParams.y);
	}
}
