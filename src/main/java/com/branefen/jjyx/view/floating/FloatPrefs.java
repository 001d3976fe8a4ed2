/*
 * Reads and writes the floating button's saved x, y, side and display-on-home flag in a private
 * preferences file. Each call fetches the preferences again through the context instead of caching
 * them. Each setter commits synchronously, so the value is stored when the setter returns.
 */
package com.branefen.jjyx.view.floating;

import android.content.Context;
import android.content.SharedPreferences;

public class FloatPrefs {
	private Context context;

	public FloatPrefs(Context context) {
		this.context = context;
	}

	private SharedPreferences getPrefs() {
		return context.getSharedPreferences(FloatPrefKeys.preferFloating,
				Context.MODE_PRIVATE);
	}

	private SharedPreferences.Editor getEditor() {
		return getPrefs().edit();
	}

	/**
	 * Defaults to 0, the left edge, when nothing is saved.
	 */
	public float getFloatX() {
		return getPrefs().getFloat(FloatPrefKeys.floatX, 0);
	}

	public void setFloatX(float floatX) {
		SharedPreferences.Editor editor = getEditor();
		editor.putFloat(FloatPrefKeys.floatX, floatX);
		editor.commit();
	}

	public float getFloatY() {
		// Defaults to 150 px when nothing is saved.
		return getPrefs().getFloat(FloatPrefKeys.floatY, 150);
	}

	public void setFloatY(float floatY) {
		SharedPreferences.Editor editor = getEditor();
		editor.putFloat(FloatPrefKeys.floatY, floatY);
		editor.commit();
	}

	public boolean isDisplayOnHome() {
		// Defaults to true when nothing is saved.
		return getPrefs().getBoolean(FloatPrefKeys.displayOnHome, true);
	}

	public void setDisplayOnHome(boolean displayOnHome) {
		SharedPreferences.Editor editor = getEditor();
		editor.putBoolean(FloatPrefKeys.displayOnHome, displayOnHome);
		editor.commit();
	}

	public boolean isRight() {
		// Defaults to false, the left side, when nothing is saved.
		return getPrefs().getBoolean(FloatPrefKeys.isRight, false);
	}

	public void setRight(boolean isRight) {
		SharedPreferences.Editor editor = getEditor();
		editor.putBoolean(FloatPrefKeys.isRight, isRight);
		editor.commit();
	}

}
