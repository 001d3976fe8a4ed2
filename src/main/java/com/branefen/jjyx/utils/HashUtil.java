/*
 * Returns the MD5 digest of a string's UTF-8 bytes as hex text.
 */
package com.branefen.jjyx.utils;

import java.security.MessageDigest;

/**
 * MD5 of a text as 32 lower-case hex digits; the server computes the same for the refresh key.
 */
public class HashUtil {
	public static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns the signed byte into 0 to 255, so -1 becomes 255 and prints as
				// ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
