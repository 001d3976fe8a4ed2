/*
 * Key names for the private preferences file that stores the floating button's position, side and
 * home flag.
 */
package com.branefen.jjyx.view.floating;

public class FloatPrefKeys {
	public static final String preferFloating = "prefer_floating";// fileName
	public static final String floatX = "float_x";
	public static final String floatY = "float_y";
	public static final String displayOnHome = "display_on_home";
	public static final String isRight = "is_right";
}
