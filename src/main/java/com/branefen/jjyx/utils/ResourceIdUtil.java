/*
 * Looks up resource ids by name at run time with Resources.getIdentifier in the caller's own
 * package, one method per resource type. The Activity and Context overloads do the same lookup. A
 * name with no match returns 0, so callers must check for 0 before using the id.
 */
package com.branefen.jjyx.utils;

import android.app.Activity;
import android.content.Context;

/**
 * 取得资源id的工具类.
 */
public class ResourceIdUtil {
	/**
	 * 在activity里面获取动画ID.
	 */
	public static int getAnimId(Activity ac, String aniName) {
		// Example: getAnimId(activity, "fade_in") returns the id of the anim resource named
		// fade_in in the app package, or 0.
		return ac.getResources().getIdentifier(aniName, "anim", ac.getPackageName());
	}

	/**
	 * 在其他地方获取动画ID.
	 */
	public static int getAnimId(Context ct, String aniName) {
		return ct.getResources().getIdentifier(aniName, "anim", ct.getPackageName());
	}

	/**
	 * 在activity里面获取layout ID.
	 */
	public static int getLayoutId(Activity ac, String layoutName) {
		return ac.getResources().getIdentifier(layoutName, "layout", ac.getPackageName());
	}

	/**
	 * 在其他地方获取layout ID.
	 */
	public static int getLayoutId(Context ct, String layoutName) {
		return ct.getResources().getIdentifier(layoutName, "layout", ct.getPackageName());
	}

	/**
	 * 得到drawable id.
	 */
	public static int getDrawableId(Context ct, String drawableName) {
		return ct.getResources().getIdentifier(drawableName, "drawable", ct.getPackageName());
	}

	/**
	 * 在activity里面获取资源视图ID.
	 */
	public static int getViewId(Activity ac, String viewName) {
		return ac.getResources().getIdentifier(viewName, "id", ac.getPackageName());
	}

	/**
	 * 在其他地方获取资源视图ID.
	 */
	public static int getViewId(Context ct, String viewName) {
		return ct.getResources().getIdentifier(viewName, "id", ct.getPackageName());
	}

	/**
	 * Takes the style's name, not an id, and returns the id of the matching style resource.
	 */
	public static int getStyleId(Context ct, String styleId) {
		return ct.getResources().getIdentifier(styleId, "style", ct.getPackageName());
	}
}
