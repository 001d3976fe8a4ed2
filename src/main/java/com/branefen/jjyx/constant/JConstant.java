/*
 * Holds a mutable debug flag and four string key names as public statics.
 */
package com.branefen.jjyx.constant;

public class JConstant {
	public static boolean DEBUG = false;
	public static String USERKEY = "user_uid";
	public static String TOKENKEY = "token";
	public static String ORDERID = "orderid";
	public static String CODE = "code";
}
