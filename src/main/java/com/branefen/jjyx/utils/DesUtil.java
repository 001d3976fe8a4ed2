/*
 * Encrypts and decrypts strings with the JCE DES cipher and carries the ciphertext as lowercase
 * hex text. getKey turns any string into an 8-byte key. encrypt runs the cipher over the input's
 * platform-default bytes and hex-encodes the result with toHex, and decrypt reverses this through
 * fromHex. A null text or key makes both return null instead of throwing.
 */
package com.branefen.jjyx.utils;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DesUtil {
	/**
	 * @param key
	 *            加密字符串
	 * @return Key
	 */
	public static Key getKey(String key) {
		// The key is the first 8 bytes of the string in the platform charset, with shorter strings
		// zero-filled; for example "abcdefghij" and "abcdefgh" give the same key.
		byte[] data = key.getBytes();
		byte[] bytes = new byte[8];
		for (int i = 0; i < data.length && i < bytes.length; i++) {
			bytes[i] = data[i];
		}
		return new SecretKeySpec(bytes, "DES");
	}

	/**
	 * 字节数组转为十六进制字符串
	 */
	public static String toHex(byte[] b) {
		StringBuffer buffer = new StringBuffer(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xff reads the byte as unsigned, so -1 becomes "ff". Values below 0x10
			// get a leading zero so every byte takes exactly two characters, for example 0x0a
			// becomes "0a".
			if (((int) b[i] & 0xff) < 0x10)
				buffer.append("0");
			buffer.append(Integer.toHexString((int) b[i] & 0xff));
		}
		return buffer.toString();
	}

	/**
	 * 十六进制字符串转为字节数组
	 */
	public static byte[] fromHex(String hex) {
		byte[] bytes = hex.getBytes();
		int n = bytes.length;
		// Expects an even number of hex characters, since each pass reads two characters at i.
		// Each pair is parsed base 16 and narrowed to a byte, for example "ff" becomes (byte) -1.
		byte[] b = new byte[n / 2];
		for (int i = 0; i < n; i += 2) {
			String item = new String(bytes, i, 2);
			b[i / 2] = (byte) Integer.parseInt(item, 16);// 每两个字符转化为一字节
		}
		return b;
	}
	/**
	 *加密一个字符串
	 */
	public static String encrypt(String str, String key)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		if (str != null && key != null) {// 判断加密字符串是否为空
			// Creates a new Cipher on every call, so callers share no cipher state.
			Cipher cipher = Cipher.getInstance("DES");
			// 加密键
			cipher.init(Cipher.ENCRYPT_MODE, getKey(key));
			byte[] byteFina = cipher.doFinal(str.getBytes());// 加密
			return toHex(byteFina);
		}
		return null;
	}
	/**
	 * 解密一个字符串
	 */
	public static String decrypt(String hex, String key)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		if (hex != null && key != null) {// 判断解密字符串是否为空
			Cipher cipher = Cipher.getInstance("DES");
			// 解密键
			cipher.init(Cipher.DECRYPT_MODE, getKey(key));
			byte[] byteFina = cipher.doFinal(fromHex(hex));// 解密
			// Builds the text with the platform default charset; it matches str.getBytes() in
			// encrypt only when both sides use the same charset.
			return new String(byteFina);
		}
		return null;
	}

	/**
	 * DES测试类
	 */
	public static void main(String[] args) throws InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// Round-trip check that prints the hex ciphertext of a fixed text and then the text
		// recovered from it.
		String es, ds, code = "hello";
		String src = "Hello,World!";
		es = encrypt(src, code);
		System.out.println("DES(" + src + ") = " + es);
		ds = decrypt(es, code);
		System.out.println("original(" + es + ") = " + ds);

	}
}
