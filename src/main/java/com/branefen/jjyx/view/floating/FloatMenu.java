/*
 * Owns the floating button's window and its menu for one activity. show creates a FloatView with
 * the shared layoutParams, gives it the throttled MenuClickListener and adds it to the window
 * manager. hide stops the view's idle timer, dismisses any popup, removes the expanded icon window
 * and then removes the button. Click and menu-item classes in the package read and write its
 * package-private fields (floatView, floatIcon, popupWindow, handler, visibleNow, toggleDelay) to
 * drive the menu toggle. menuShown makes repeated show or hide calls do nothing.
 */
package com.branefen.jjyx.view.floating;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branefen.jjyx.utils.ResourceIdUtil;

/**
 * 悬浮窗管理类
 *
 */
public class FloatMenu {
	WindowManager windowManager;

	/**
	 * One params object is shared by every FloatView this menu creates, and each view's
	 * constructor overwrites its fields.
	 */
	WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

	FloatPrefs prefs;

	FloatView floatView = null;

	FloatIconView floatIcon;

	View menuView;

	PopupWindow popupWindow;

	boolean rightSide;

	boolean visibleNow;

	/**
	 * Milliseconds MenuClickListener waits before toggling: 100 when the view reports visibleNow,
	 * 20 otherwise.
	 */
	int toggleDelay = 20;

	private boolean menuShown = false;
	
	Activity activity = null;
	
	/**
	 * 0 selects the "账号升级" title and the upgrade screen in AccountClick. Any other value selects
	 * "个人中心" and PayActivity.
	 */
	int userType = 0;

	
	/**
	 * Null until initMenuViews runs, which is why setUserType checks it before setting the title.
	 */
	TextView titleText;

	public Activity getActivity() {
		return this.activity;
	}

	/**
	 * Only gathers the preferences and the window service. Nothing appears until show.
	 */
	public FloatMenu(Activity activity) {
		this.activity = activity;
		prefs = new FloatPrefs(activity);
		windowManager = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
	}
	
	public void setUserType(int userType) {
		this.userType = userType;
		if(titleText == null){
			return;
		}
		if(this.userType == 0){
			titleText.setText("账号升级");
		}else{
			titleText.setText("个人中心");
		}
	}

	/**
	 * Builds a new FloatView on each show, so its drag state and timers start fresh. Its
	 * constructor also starts the 2 s idle timer.
	 */
	public void show() {
		if (menuShown) {
			return;
		}

		floatView = new FloatView(activity, layoutParams, windowManager);
		floatView.setNoDuplicateClickListener(clickListener);

		windowManager.addView(floatView, layoutParams);
		menuShown = true;
	}

	/**
	 * The hide timer is cancelled first so it does not dim a view being removed. The popup is
	 * dismissed before its icon window is removed.
	 */
	public void hide() {
		if (!menuShown) {
			return;
		}

		floatView.cancelHideTimer();
		if (floatIcon != null) {
			dismissPopup();
			windowManager.removeViewImmediate(floatIcon);
			floatIcon = null;
		}

		windowManager.removeViewImmediate(floatView);

		menuShown = false;
	}

	/**
	 * Does nothing when no popup is open and clears the field, so a second call is a no-op.
	 */
	final void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	/**
	 * Stops both countdowns so the button keeps its current look. Nothing in this class restarts
	 * them.
	 */
	public void pauseFloat() {
		if (floatView != null) {
			floatView.cancelHideTimer();
			floatView.cancelFadeTimer();
		}
	}

	/**
	 * menuView must already be inflated; every id is looked up by name through ResourceIdUtil. The
	 * title follows the same userType rule as setUserType.
	 */
	final void initMenuViews() {
		LinearLayout llLogout = (LinearLayout) menuView.findViewById(ResourceIdUtil.getViewId(activity, "ll_logout"));
		LinearLayout llZhanghuQa = (LinearLayout) menuView.findViewById(ResourceIdUtil.getViewId(activity, "ll_zhanghuaq"));;
		
		ImageView ivZhanghu = (ImageView) menuView.findViewById(ResourceIdUtil.getViewId(activity, "iv_zhanghu_jjyx"));;
		titleText = (TextView) menuView.findViewById(ResourceIdUtil.getViewId(activity, "tv_zhanghu_jjyx"));;
		if(userType == 0){
			titleText.setText("账号升级");
		}else{
			titleText.setText("个人中心");
		}
		LinearLayout llChongzhi = (LinearLayout) menuView.findViewById(ResourceIdUtil.getViewId(activity, "ll_chongzhi"));;
		
		
		
		llLogout.setOnClickListener(new LogoutClick(this));
		
		llZhanghuQa.setOnClickListener(new AccountClick(this));
		
		llChongzhi.setOnClickListener(new RechargeClick(this));

	}

	/**
	 * Bound to the main looper, so delayed toggle tasks run on the UI thread whichever thread
	 * builds the menu.
	 */
	Handler handler = new MenuHandler(this, Looper.getMainLooper());

	private ThrottledClickListener clickListener = new MenuClickListener(this);
}
