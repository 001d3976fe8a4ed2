/*
 * Adds an expiry prefix to data and strips it again, and converts between Bitmap, Drawable and PNG
 * bytes. The prefix is a 13-digit zero-padded save time in milliseconds, a '-', a lifetime in
 * seconds and a space, for example "0000000005000-60 abc". hasTimestamp recognises the prefix,
 * splitTimestamp reads its two numbers, isExpiredBytes compares them with the clock, and unwrap
 * returns the bytes after the first space.
 */
package com.branefen.jjyx.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

class TimedTokenUtil {
	private static final char SEPARATOR = ' ';

	private TimedTokenUtil() {
	}

	/**
	 * 判断数据是否过期
	 */
	private static boolean isExpired(String str) {
		return isExpiredBytes(str.getBytes());
	}

	private static boolean isExpiredBytes(byte[] bytes) {
		String[] timeAndExpires = splitTimestamp(bytes);
		if (timeAndExpires != null && timeAndExpires.length == 2) {
			String time = timeAndExpires[0];
			while (time.startsWith("0")) {
				time = time.substring(1, time.length());
			}
			long saveTime = Long.valueOf(time);
			long deadTime = Long.valueOf(timeAndExpires[1]);
			// The lifetime is in seconds: data saved at 5000 with lifetime 60 expires once the
			// clock passes 65000 ms. Data without a prefix never counts as expired.
			if (System.currentTimeMillis() > (saveTime + deadTime * 1000)) {
				return true;
			}
		}
		return false;
	}

	private static String addTimestamp(int expires, String str) {
		String namePre = timestampPrefix(expires);
		return namePre + str;
	}

	private static byte[] addTimestamp(int expires, byte[] bytes) {
		byte[] dataPre = timestampPrefix(expires).getBytes();
		byte[] data = new byte[dataPre.length + bytes.length];
		System.arraycopy(dataPre, 0, data, 0, dataPre.length);
		System.arraycopy(bytes, 0, data, dataPre.length, bytes.length);
		return data;
	}

	private static String stripTimestamp(String str) {
		String myStr = str;
		if (myStr != null && hasTimestamp(myStr.getBytes())) {
			int indexOf = myStr.indexOf(SEPARATOR) + 1;
			myStr = myStr.substring(indexOf, myStr.length());
		}
		return myStr;
	}

	static byte[] unwrap(byte[] bytes) {
		if (hasTimestamp(bytes)) {
			// Data without a valid prefix is returned unchanged.
			int indexOf = indexOfByte(bytes, SEPARATOR) + 1;
			bytes = copyRange(bytes, indexOf, bytes.length);
		}
		return bytes;
	}

	private static boolean hasTimestamp(byte[] bytes) {
		// Requires more than 15 bytes, a '-' at index 13 right after the time digits, and the
		// first space beyond index 14 so the lifetime has at least one digit; "0000000005000-60
		// abc" has its space at 16.
		return bytes != null && (bytes.length > 14 + 1) && bytes[13] == '-' && indexOfByte(bytes, SEPARATOR) > 14;
	}

	private static String[] splitTimestamp(byte[] bytes) {
		if (hasTimestamp(bytes)) {
			String time = new String(copyRange(bytes, 0, 13));
			// The lifetime runs from index 14 up to the first space; in the example that is bytes
			// 14 to 16, which give "60".
			String expires = new String(copyRange(bytes, 14, indexOfByte(bytes, SEPARATOR)));
			return new String[] { time, expires };
		}
		return null;
	}

	private static int indexOfByte(byte[] bytes, char b) {
		for (int i = 0; i < bytes.length; i++) {
			if (bytes[i] == b)
				return i;
		}
		return -1;
	}

	private static byte[] copyRange(byte[] bytes, int start, int end) {
		int i = end - start;
		if (i < 0) {
			throw new IllegalArgumentException(start + " > " + end);
		}
		byte[] copy = new byte[i];
		// Copies at most what remains after start, so an end past the array leaves trailing zero
		// bytes instead of throwing.
		System.arraycopy(bytes, start, copy, 0, Math.min(bytes.length - start, i));
		return copy;
	}

	private static String timestampPrefix(int expires) {
		// Padding to 13 digits keeps the '-' at index 13, where hasTimestamp looks for it.
		String time = System.currentTimeMillis() + "";
		while (time.length() < 13) {
			time = "0" + time;
		}
		return time + "-" + expires + SEPARATOR;
	}

	private static byte[] bitmapToPng(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		return output.toByteArray();
	}

	static Bitmap decodeBitmap(byte[] data) {
		// An empty array gives null, and BitmapFactory also returns null for bytes it cannot
		// decode.
		if (data.length == 0) {
			return null;
		}
		Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
		return bm;
	}

	static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null){
			return null;
		}
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		// Any drawable that is not opaque gets ARGB_8888 so its transparency is kept, and opaque
		// ones get RGB_565. The intrinsic width and height must be positive for createBitmap.
		Bitmap bitmap = Bitmap.createBitmap(width, height,drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	private static Drawable bitmapToDrawable(Bitmap bitmap) {
		if (bitmap == null) return null;
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			drawable.setTargetDensity(bitmap.getDensity());
		return drawable;
	}
}
