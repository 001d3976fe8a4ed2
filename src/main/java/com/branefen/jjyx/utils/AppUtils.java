/*
 * Static helpers with no shared state. Each reads the given Context, view or value and returns a
 * string, number or flag, or changes the given view in place.
 */
package com.branefen.jjyx.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 应用和设备信息的工具类.
 */
public class AppUtils {

	/**
	 * 渠道号: the "JJYX_CHANNEL" meta-data of the application, or "" when there is none.
	 */
	public static String getChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get("JJYX_CHANNEL") != null) {
				// A number-only value is stored as an Integer, so it is read as any object.
				return String.valueOf(info.metaData.get("JJYX_CHANNEL"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// A missing key and a failed package lookup both end here with the empty string.
		return "";
	}

	/**
	 * 设备id: the ANDROID_ID, which stays the same across runs; "" when the system has none.
	 */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/**
	 * 屏幕分辨率, as "WIDTHxHEIGHT" in pixels.
	 */
	public static String getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	/**
	 * 日志时间, as "yyyy-MM-dd HH:mm:ss".
	 */
	public static String formatTime(long millis) {
		// A new SimpleDateFormat per call keeps one formatter from being shared between threads;
		// the time zone is the device default.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
	}

	/**
	 * 当前时间戳, in seconds since the epoch.
	 */
	public static String getTimestamp() {
		// The division truncates, so 12999 ms gives "12".
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/**
	 * 是否手机号: 11 digits starting with 1. null or "" is not.
	 */
	public static boolean isMobileNumber(String number) {
		// matches requires the whole string to fit, so a leading +86 or a space fails; 12345678901
		// passes and 22345678901 does not.
		return number != null && number.matches("1\\d{10}");
	}

	/**
	 * 倒计时剩余秒数, from the milliseconds left.
	 */
	public static String toSeconds(long millis) {
		// The division truncates, so 59999 ms gives "59".
		return String.valueOf(millis / 1000);
	}

	/**
	 * 显示或隐藏密码: true shows plain text. The cursor stays at the end.
	 */
	public static void setPasswordVisible(EditText editText, boolean visible) {
		if (visible) {
			editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		editText.setSelection(editText.getText().length());
	}

	/**
	 * dip 转 px.
	 */
	public static int dipToPx(Context context, int dip) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 10 dip at density 2.75 gives
		// 27.5 + 0.5 = 28, and at density 1.5 gives 15.5, which is cut to 15.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 列表高度调整: the list's height becomes the sum of its measured rows plus the dividers
	 * between them. The container is not changed.
	 */
	public static void setListViewHeight(ListView listView, View container) {
		ListAdapter adapter = listView.getAdapter();
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) passes unspecified specs, so each row takes the height it wants.
			item.measure(0, 0);
			height += item.getMeasuredHeight();
			// Dividers come only between rows: 3 rows of 40 px with 2 px dividers give 120 + 2 × 2
			// = 124.
			if (i > 0) {
				height += listView.getDividerHeight();
			}
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height;
		listView.setLayoutParams(params);
	}
}
