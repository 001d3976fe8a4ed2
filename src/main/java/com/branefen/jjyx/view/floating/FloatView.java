/*
 * Draggable floating button that snaps to the nearer side of the screen, then dims and tucks
 * partly off the edge when left alone. Touch events move the window through layoutParams and
 * WindowManager.updateViewLayout. Releasing after a drag picks a side, saves the position and side
 * to FloatPrefs, and runs a stepped snap through MoveStepTask and message 2 on FloatViewHandler.
 * Idle handling is a chain: after 2 s the hide timer sends message 0, which dims the icon and
 * starts the 600 ms fade timer. Its message 1 starts SlideRunnable, whose message 4 shifts the
 * icon margin step by step. Window changes run on the main-looper handler, while the timer tasks
 * read touching and the cancelled flags from their own threads.
 */
package com.branefen.jjyx.view.floating;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branefen.jjyx.utils.AppUtils;
import com.branefen.jjyx.utils.ResourceIdUtil;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

public class FloatView extends LinearLayout {
	/**
	 * dragging becomes true once a move passes 5 px. moving marks the ACTION_UP that starts the
	 * snap.
	 */
	private boolean moving, dragging = false;

	/**
	 * The edge the button is docked on. It decides whether setMargin changes the right or the left
	 * margin.
	 */
	boolean isRight = false;

	private ThrottledClickListener clickListener;

	private Context context;

	/**
	 * Read by the timer tasks and the handler so the icon is not dimmed while a finger is down.
	 */
	volatile boolean touching = false;

	WindowManager windowManager;

	private FloatPrefs prefs = null;

	WindowManager.LayoutParams layoutParams;

	/**
	 * touchOffsetX is the snap's start x and velocity is start minus target. Each step moves
	 * velocity / animSteps from the start.
	 */
	float velocity, touchOffsetX;
	
	/**
	 * Cleared when a snap starts and set again by message 2 one step after the last, so a tap
	 * during the snap does not click.
	 */
	boolean canClick = true;

	/**
	 * 小窗口的图片资源由 lightIconRes ---> darkIconRes
	 */
	private int lightIconRes;

	int darkIconRes;

	ImageView iconView;

	private static final int STATE_NORMAL = 0;
	private static final int STATE_DRAG = 1;
	private static final int STATE_HOME = 2;

	private TranslateAnimation slideInAnim, slideOutAnim;

	private Timer fadeTimer, hideTimer;

	private TimerTask fadeTask, hideTask;

	Handler handler;

	boolean visibleNow;

    /**
     * stepIndex counts snap steps from 0. animSteps, the step total, is recomputed on every
     * message 2.
     */
    int stepIndex;

    int screenWidth;

    int animSteps;

    /**
     * Scales the number of snap steps together with the screen width: 20 in landscape, 12 in
     * portrait.
     */
    int screenMargin;

    /**
     * The finger's point inside the view at ACTION_DOWN. Subtracting it from the raw screen point
     * keeps the finger on the same spot of the icon while dragging.
     */
    private float downX, downY;

    /**
     * Set by the cancel methods and checked by the timer tasks before posting, so a task already
     * running when its timer is cancelled still posts nothing.
     */
    volatile boolean hideTimerCancelled, fadeTimerCancelled;

    private int statusBarHeight;

    /**
     * slideDelay and slideStep pace the tuck: with 0 and 8, SlideRunnable moves the icon 8 px per
     * message with no pause.
     */
    int slideDelay = 0;

    int slideStep = 8;

    private static final int ANIM_DELAY_MS = 16;

    /**
     * -1 until startSlide first measures the icon; the value is then cached.
     */
    int iconHalfWidth = -1;

    float animPosition;

    private int initialValue = -1;

    private float savedX, rawX, rawY;

    /**
     * Kept as a single instance so the same runnable can repost itself.
     */
    Runnable slideRunnable;

    View self;
    
	public FloatView(Context context, WindowManager.LayoutParams layoutParams,
                     WindowManager winMgr) {
		super(context);
		this.slideRunnable = new SlideRunnable(this);
		this.self = this;
		this.context = context;

		windowManager = winMgr;
		lightIconRes = ResourceIdUtil.getDrawableId(context,
				"ic_float_light_jjyx");
		darkIconRes = ResourceIdUtil.getDrawableId(context,
				"ic_float_dark_jjyx");
		iconView = new ImageView(context);
		iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// addView gives the icon default layout params, which are then resized to 48 dp.
		addView(iconView);
		ViewGroup.LayoutParams params = iconView.getLayoutParams();
		params.width = AppUtils.dipToPx(context, 48);
		params.height = AppUtils.dipToPx(context, 48);
		iconView.setLayoutParams(params);

		this.layoutParams = layoutParams;
		// 刚开始小图标未被点击
		dragging = false;
		// Orientation and screen width are read once, so a rotation after construction keeps the
		// old values.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			screenMargin = 20;
		} else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			screenMargin = 12;
		}
		statusBarHeight = getStatusBarHeight(context);
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		prefs = new FloatPrefs(context);
		// Non-focusable and non-modal, so touches outside the button go to the windows behind it;
		// placed from the top-left at the saved position.
		layoutParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags = layoutParams.flags
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_FULLSCREEN;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.x = (int) prefs.getFloatX();
		layoutParams.y = (int) prefs.getFloatY();
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		isRight = prefs.isRight();

		iconView.setImageResource(lightIconRes);

		// Created before startHideTimer because the hide task posts to it.
		handler = new FloatViewHandler(this, Looper.getMainLooper());

		// The idle countdown starts as soon as the view exists, before it is added to any window.
		startHideTimer();
	}

	/**
	 * Always consumes the event. moving is reset on every event, so it only matters within the
	 * ACTION_UP that sets it. touchOffsetX is kept, as a running snap animation reads it.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		touching = true;
		moving = false;
		rawX = event.getRawX();
		rawY = event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:// 手指移动如果距离超过 5pix 则判定为拖动事件
			// Both distances are in view coordinates, measured from the ACTION_DOWN point.
			int dx = Math.abs((int) (event.getX() - downX));
			int dy = Math.abs((int) (event.getY() - downY));
			if (dx > 5 || dy > 5) {
				dragging = true;
				iconView.setImageResource(lightIconRes);
				// Brings the icon fully on screen and bright again before it follows the finger.
				setMargin(0);
				updatePosition();
			}
			break;

		case MotionEvent.ACTION_DOWN:
			dragging = false;
			/*
			 * downX 获取手指触摸的位置是以view的左上角为坐标系
			 */
			downX = event.getX();
			downY = event.getY();
			// While the icon is held, both timers stay cancelled. Only the end of a drag or a
			// cancelled gesture restarts them here.
			cancelHideTimer();
			cancelFadeTimer();
			break;
		case MotionEvent.ACTION_UP:
			touching = false;
			// mid is the integer half width, e.g. 540 on a 1080 px screen; a release at raw x 540
			// or less snaps left.
			float mid = screenWidth / 2;
			if(dragging){
				moving = true;
				savedX = downX;
				dragging = false;
				if(rawX <= mid){
					// Left snap: starts at the view's current left x and targets 0. E.g. finger at
					// 300 with downX 40 starts at 260, velocity 260, and in portrait animSteps =
					// (int)(2*12*260/1080) = 5, so x runs 260, 208, …, 0.
					touchOffsetX = rawX - downX;
					rawX = 0;
					isRight = false;
				}else{
					touchOffsetX = rawX;
					// Right snap: starts from the raw finger x and targets screenWidth + downX +
					// view width, e.g. 1080 + 40 + 144 = 1264.
					rawX = screenWidth + downX + self.getWidth();
					isRight = true;
				}
				updatePosition();

                // Stores the snap target rather than the release point, so the next FloatView
                // opens at the chosen edge.
                prefs.setFloatX(rawX);
                prefs.setFloatY(rawY - downY);
                prefs.setRight(isRight);

				// Only a drag restarts the idle countdown here. After a tap, both timers stay
				// cancelled from ACTION_DOWN.
				startHideTimer();
			}else{
				// A tap brightens the icon, pulls it fully on screen and passes the click on,
				// unless a snap is still running.
				iconView.setImageResource(lightIconRes);
				setMargin(0);
				if (clickListener != null && canClick) {
					clickListener.onClick(this);
				}
			}
			downX = downY = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			// The gesture ended without a lift, so the hold ends and the dim countdown starts again.
			touching = false;
			startHideTimer();
			break;
		}
		return true;
	}

	public boolean isVisibleNow() {
		return visibleNow;
	}

	public void setNoDuplicateClickListener(ThrottledClickListener listener) {
		clickListener = listener;
	}

	/**
	 * During a snap only y is set here, and the message 2 steps drive x. Otherwise the window
	 * follows the finger at once.
	 */
	private void updatePosition() {
		if (moving) {
			canClick = false;
			velocity = touchOffsetX - rawX;
			stepIndex = 0;
			layoutParams.y = (int) (rawY - downY);
			// The first step runs after 16 ms. Each step reposts through SlideStepTask until
			// stepIndex passes animSteps.
			handler.postDelayed(new MoveStepTask(this), ANIM_DELAY_MS);
		} else {
			layoutParams.x = (int) (rawX - downX);
			layoutParams.y = (int) (rawY - downY);
			windowManager.updateViewLayout(this, layoutParams);
		}
	}

	/** 启动隐藏计时器 */
	public void startHideTimer() {
		hideTimerCancelled = false;
		// A new Timer is made on each start because a cancelled java.util.Timer cannot schedule
		// again.
		hideTimer = new Timer();
		hideTask = new HideTimerTask(this);
		// Fires once after 2000 ms on the timer thread; HideTimerTask then posts message 0 to the
		// main handler.
		hideTimer.schedule(hideTask, 2 * 1000);
	}

	/** 取消隐藏计时器 */
	public void cancelHideTimer() {
		// The flag is set before cancelling so that a task already executing sees it and skips
		// posting.
		hideTimerCancelled = true;
		if (hideTimer != null) {
			hideTimer.cancel();
			hideTimer = null;
		}
		if (hideTask != null) {
			hideTask.cancel();
			hideTask = null;
		}
	}

	public void startFadeTimer() {
		fadeTimerCancelled = false;
		fadeTimer = new Timer();
		fadeTask = new FadeTimerTask(this);
		// Fires once 600 ms after dimming; FadeTimerTask then posts message 1 to start the tuck
		// slide.
		fadeTimer.schedule(fadeTask, 600);
	}

	public void cancelFadeTimer() {
		fadeTimerCancelled = true;
		if (fadeTimer != null) {
			fadeTimer.cancel();
			fadeTimer = null;
		}
		if (fadeTask != null) {
			fadeTask.cancel();
			fadeTask = null;
		}
	}

	/**
	 * Reads the status bar height by reflection on the platform's internal dimension resource
	 * class. Any failure prints the stack trace and returns -1.
	 */
	public static int getStatusBarHeight(Context context) {
		int result = -1;
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			result = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return result;
	}

	/**
	 * A negative margin on the docked side pushes the icon outward by x px, and setMargin(0) puts
	 * it fully back in view. E.g. docked left with x 36 sets leftMargin to -36.
	 */
	final void setMargin(int x) {
		ViewGroup.MarginLayoutParams iconParams = (ViewGroup.MarginLayoutParams) iconView
				.getLayoutParams();
		if (isRight) {
			iconParams.rightMargin = -x;
		} else {
			iconParams.leftMargin = -x;
		}
		iconView.setLayoutParams(iconParams);
	}

	/**
	 * Starts from half the icon width, so the tuck hides at most half of it. With a 144 px icon
	 * and step 8, positions run 64, 56, …, 0, giving margins of 8 to 72 over nine messages.
	 */
	final void startSlide() {
		if (iconHalfWidth == -1) {
			iconHalfWidth = iconView.getMeasuredWidth() / 2;
		}
		animPosition = iconHalfWidth;
		handler.postDelayed(slideRunnable, 0);
	}

}
