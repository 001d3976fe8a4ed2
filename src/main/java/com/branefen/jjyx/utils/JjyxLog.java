/*
 * Writes info and error lines under the tag JJYX, and only when JConstant.DEBUG is true. Each call
 * joins its arguments, with a space after each one.
 */
package com.branefen.jjyx.utils;

import android.util.Log;

import com.branefen.jjyx.constant.JConstant;

public class JjyxLog {

	private static final String TAG = "JJYX";
	public static final void logInfo(Object... log) {
		if (JConstant.DEBUG) {
			if (log != null && log.length > 0) {
				StringBuilder sb = new StringBuilder();
				for (Object l : log) {
					// Null arguments print as "null"; for example logInfo("a", 1) logs "a 1 ".
					sb.append(l).append(" ");
				}
				Log.i(TAG, sb.toString());
			} else {
				// A null or empty argument array logs a fixed text instead of an empty line.
				Log.i(TAG, "args is empty");
			}
		}
	}

	public static final void logError(Object... log) {
		if (JConstant.DEBUG) {
			if (log != null && log.length > 0) {
				StringBuilder sb = new StringBuilder();
				for (Object l : log) {
					sb.append(l).append(" ");
				}
				Log.e(TAG, sb.toString());
			} else {
				Log.e(TAG, "args is empty");
			}
		}
	}
}
