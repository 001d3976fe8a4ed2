/*
 * Shows a top-center hint window with a text and a user-type icon, and slides its content with
 * translate animations. show() fills in the text and icon, adds the window only while the showing
 * flag is false, and starts the enter animation. TopAnimationListener then posts TopDelayRunnable,
 * which calls startExitAnimation 1000 ms after the enter ends. hide() removes the window and
 * clears both cached animations. The three icons are loaded once in initView and reused by every
 * show.
 */
package com.branefen.jjyx.view.hint;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.jjyx.utils.AppUtils;
import com.branefen.jjyx.utils.ResourceIdUtil;

/**
 * 
 * Top tips pop-up window
 */
public class TopHintView {
	
	 private WindowManager windowManager;
	 private WindowManager.LayoutParams layoutParams;
	    private View rootView, contentView;
	    private TextView textView;
	    private ImageView iconView;

	    private Activity context; // host activity
	    private boolean showing; // Flag bit, whether the pop-up window is displayed

	    public TopHintView(Activity context) {
	        this.context = context;
	        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	        
	        initView();
	    }
	    
	    /**
	     * Initialization layout View
	     */
	    public void initView(){
	    	rootView = LayoutInflater.from(context).inflate(ResourceIdUtil.getLayoutId(context, "jjyx_top_floatview_layout"), null, false);
	    	contentView = rootView.findViewById(ResourceIdUtil.getViewId(context, "liear_tophint_an_jjyx"));
	    	textView = (TextView) rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_tophint_name_jjyx"));
	    	iconView = (ImageView) rootView.findViewById(ResourceIdUtil.getViewId(context, "image_tophint_usertype_jjyx"));

	    	// All three icons are loaded here once, so updateUserType only swaps which drawable
	    	// the icon view holds.
	    	jjDrawable = context.getResources().getDrawable(ResourceIdUtil.getDrawableId(context, "ic_usertype_jj_jjyx"));
	    	phoneDrawable = context.getResources().getDrawable(ResourceIdUtil.getDrawableId(context, "ic_usertype_phone_jjyx"));
	    	guestDrawable = context.getResources().getDrawable(ResourceIdUtil.getDrawableId(context, "ic_usertype_youke_jjyx"));

	    	layoutParams = new WindowManager.LayoutParams();
	    	layoutParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
	    	layoutParams.format = PixelFormat.RGBA_8888;
	    	layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
	                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
	                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
	    	layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
	    	layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
	    	// No y offset is set, so the window sits at the top edge and the enter animation
	    	// pushes the content down from there.
	    	layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
	    }

	    private int defaultOffset = 90;

	    Drawable jjDrawable, phoneDrawable, guestDrawable;
	    
	    public void show(String content, int usertype) {
	    	// If textView is null while the inflated root exists, it is looked up again by the
	    	// same id.
	    	if(textView == null && rootView != null)
	    		textView = (TextView) rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_tophint_name_jjyx"));
	        this.textView.setText(content);
	        this.updateUserType(content, usertype);
	        if (!showing) {
	        	// If windowManager is null, it is fetched again from the host activity before the
	        	// view is added.
	        	if( windowManager == null)
	        	{
	        		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	        	}
	            windowManager.addView(rootView, layoutParams);
	            showing = true;
	        }
	        startEnterAnimation();
	    }

	    public void hide() {
	        if (showing) {
	            windowManager.removeViewImmediate(rootView);
	            enterAnimation = null;
	            exitAnimation = null;
	            showing = false;
	        }
	    }
	    
	    public void updateUserType(String content, int usertype)
	    {
	        // 0 selects the guest icon and 1 selects the jj icon. Any other value shows the phone
	        // icon when AppUtils.isMobileNumber(content) is true and the jj icon otherwise, so
	        // usertype 2 with content that passes that check shows the phone icon.
	        if (usertype == 0)
	        	iconView.setImageDrawable(guestDrawable);
	        else if (usertype == 1 )
	        	iconView.setImageDrawable(jjDrawable);
	        else{
	            if (AppUtils.isMobileNumber(content))
	                iconView.setImageDrawable(phoneDrawable);
	            else
	                iconView.setImageDrawable(jjDrawable);
	        }
	    }
	    
	    TranslateAnimation enterAnimation, exitAnimation;
	    /**
	     * -1 means the slide distance has not been computed yet. Once set, it survives hide(), so
	     * the same distance is used for every later show.
	     */
	    int viewHeight = -1;

	    private void startEnterAnimation() {
	        if (viewHeight == -1) {
	            // The slide distance is the content's layout height plus AppUtils.dipToPx(context,
	            // 66). A 120 px height and a 198 px result give 318 px. It is computed once.
	            viewHeight = contentView.getLayoutParams().height + AppUtils.dipToPx(context, 66);
	        }
	        if (enterAnimation == null) {
	            // Moves the content down by viewHeight from the top edge, and fill-after holds it
	            // there until the exit begins.
	            enterAnimation = new TranslateAnimation(0, 0, 0, viewHeight);
	            enterAnimation.setFillAfter(true);
	        }
	        enterAnimation.setDuration(400);
	        // A new listener is attached on each start, so each enter schedules its own delayed
	        // exit.
	        enterAnimation.setAnimationListener(new TopAnimationListener(this));
	        contentView.startAnimation(enterAnimation);
	    }

	    final void startExitAnimation() {
	        if (viewHeight == -1) {
	            viewHeight = contentView.getLayoutParams().height + AppUtils.dipToPx(context, 66);
	        }
	        if (exitAnimation == null) {
	            // The exit runs from +viewHeight to -viewHeight, which lifts the content above its
	            // laid-out spot. With the 318 px example, it travels 636 px.
	            exitAnimation = new TranslateAnimation(0, 0, viewHeight, -viewHeight);
	            exitAnimation.setFillAfter(true);
	        }
	        exitAnimation.setDuration(400);
	        contentView.startAnimation(exitAnimation);
	    }
}
