/*
 * Shows a text hint in a window added through the WindowManager at the bottom center, and slides
 * its content view with translate animations. show() sets the text, adds the window only while the
 * showing flag is false, and starts the enter animation. BottomAnimationListener then posts
 * BottomDelayRunnable, which calls startExitAnimation 1000 ms after the enter ends. The window
 * stays added after the exit animation, and only hide() removes it. hide() also clears both cached
 * animations, so the next show builds new ones.
 */
package com.branefen.jjyx.view.hint;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.branefen.jjyx.utils.ResourceIdUtil;

/**
 * 
 * Bottom hint popup window
 *
 */
public class BottomHintView {
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View rootView, contentView;
    private TextView textView;

    private Activity context; //host activity
    private boolean showing; //Flag bit, whether the pop-up window is displayed or not

    private int defaultOffset = 90;

    public BottomHintView(Activity context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        initView();

    }

    /**
     * Initialization layout
     */
    public void initView() {
        rootView = LayoutInflater.from(context).inflate(ResourceIdUtil.getLayoutId(context, "jjyx_bottom_floatview_layout"), null, false);
        contentView = rootView.findViewById(ResourceIdUtil.getViewId(context, "liear_tophint_an_jjyx"));
        textView = (TextView) rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_tophint_name_jjyx"));

        layoutParams = new WindowManager.LayoutParams();
        // With LAST_APPLICATION_WINDOW and the three NOT_ flags, the hint takes no touches and no
        // key focus, so input reaches the activity beneath.
        layoutParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        
        int height = context.getResources().getDisplayMetrics().heightPixels;  
        // With bottom gravity, y lifts the window off the bottom edge by a fifth of the screen
        // height, so a 1920 px display gives 384 px.
        layoutParams.y = (int) (height * 0.2);  
        
    }

    public void show(String content) {
    	// The text is replaced even when the window is already shown, so a repeat call shows the
    	// new text and restarts the enter animation.
    	textView.setText(content);
        if (!showing) {
            windowManager.addView(rootView, layoutParams);
            showing = true;
        }
        startEnterAnimation();
    }

    public void hide() {
        if (showing) {
            // The view is removed synchronously, and nulling the animations makes the next show
            // create them again from the stored viewHeight.
            windowManager.removeViewImmediate(rootView);
            enterAnimation = null;
            exitAnimation = null;
            showing = false;
        }
    }
    
    public void setText(String text) {
        if(textView != null){
            textView.setText(text);
        }
    }

    TranslateAnimation enterAnimation, exitAnimation;
    /**
     * -1 means the content height has not been read yet. It is read once from the content view's
     * layout params and is kept across hide().
     */
    int viewHeight = -1;

    private void startEnterAnimation() {
        if (viewHeight == -1) {
            viewHeight = contentView.getLayoutParams().height;
        }
        if (enterAnimation == null) {
            // Moves the content down by viewHeight, and fill-after holds it there until the exit
            // animation replaces it.
            enterAnimation = new TranslateAnimation(0, 0, 0, viewHeight);
            enterAnimation.setFillAfter(true);
        }
        enterAnimation.setDuration(400);
        // A new listener is attached on each start, so each enter schedules its own delayed exit.
        enterAnimation.setAnimationListener(new BottomAnimationListener(this));
        contentView.startAnimation(enterAnimation);
    }

    final void startExitAnimation() {
        if (viewHeight == -1) {
            viewHeight = contentView.getLayoutParams().height;
        }
        if (exitAnimation == null) {
            // The exit runs from +viewHeight to -viewHeight, which is twice that distance, so a
            // 100 px height travels from +100 px to -100 px.
            exitAnimation = new TranslateAnimation(0, 0, viewHeight, -viewHeight);
            exitAnimation.setFillAfter(true);
        }
        exitAnimation.setDuration(400);
        contentView.startAnimation(exitAnimation);
    }
}
