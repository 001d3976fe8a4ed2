/*
 * Square floating-icon image view. Its constructor fills the given window layout parameters in
 * place: an application window type, a translucent pixel format, non-focusable and non-modal
 * flags, top-left gravity and the position saved in FloatPrefs. It then shows the opaque icon
 * drawable.
 */
package com.branefen.jjyx.view.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.branefen.jjyx.utils.AppUtils;
import com.branefen.jjyx.utils.ResourceIdUtil;

public class FloatIconView extends ImageView {
	private WindowManager.LayoutParams params;



	private WindowManager windowManager;
	private boolean isRight = false;
	private int iconRes;
	private Context context;
	
	private FloatPrefs prefs=null;

	/**
	 * Ignores the parent's constraints and always reports 48 dp by 48 dp, converted through
	 * AppUtils.dipToPx.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = AppUtils.dipToPx(context, 48);   // 宽度为48dip
		int height = AppUtils.dipToPx(context, 48); // 高度为48dip
		setMeasuredDimension(width, height);
	}

	
	public FloatIconView(Context context,
                         WindowManager.LayoutParams layoutParams, WindowManager winMgr) {
		super(context);
		this.context = context;
		iconRes = ResourceIdUtil.getDrawableId(context, "ic_float_no_transparent_jjyx");
		windowManager = winMgr;
		params = layoutParams;
		
		prefs = new FloatPrefs(context);

		// The caller's params object is changed directly, so whoever holds it sees these values.
		layoutParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;

		layoutParams.format = PixelFormat.RGBA_8888;

		layoutParams.flags = layoutParams.flags
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_FULLSCREEN;

		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		// The saved floats are truncated to whole pixels. With nothing saved, the icon starts at x
		// 0, y 150.
		layoutParams.x = (int) prefs.getFloatX();
		layoutParams.y = (int) prefs.getFloatY();

		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		isRight = prefs.isRight();
		setImageResource(iconRes);
	}
}
