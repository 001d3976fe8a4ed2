/*
 * Wraps the aes_en and aes_de calls of the SDK's getmCppKey() for use in URLs. The encrypt methods
 * run aes_en with the given key or token, or with the current user's secret, and then URL-encode
 * the result. The decrypt methods URL-decode first and then run aes_de. aesEncrypt and aesDecrypt
 * use the one-argument forms with no URL coding.
 */
package com.branefen.jjyx.utils;

import com.branefen.jjyx.WqGamesApi;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class UrlCryptoUtil {
	public static String encryptUrl(String url, String token) {
		// URLEncoder.encode without a charset uses the platform default encoding; for example '+'
		// becomes %2B and a space becomes '+'.
		return URLEncoder.encode(WqGamesApi.getInstance().getmCppKey().aes_en(url, token));
	}

	public static String encryptUrlWithKey(String url, String key) {

		return URLEncoder.encode(WqGamesApi.getInstance().getmCppKey().aes_en(url, key));
	}

	public static String encryptUrlWithSecret(String url) {
		// Needs an initialised SDK with a current user, and reads the secret again on every call,
		// so it always uses whichever user is current at that moment.
		String secrect = WqGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getSecrect();
		return URLEncoder.encode(WqGamesApi.getInstance().getmCppKey().aes_en(url, secrect));
	}

	/**
	 * 这个方法跟 encryptUrlWithSecret 这个方法没有区别
	 */
	public static String encryptUrlWithSecretAlt(String url) {
		String secretKey = WqGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getSecrect();
		return URLEncoder.encode(WqGamesApi.getInstance().getmCppKey().aes_en(url, secretKey));
	}

	/**
	 * Runs the same steps as encryptUrl and encryptUrlWithKey.
	 */
	public static String encryptUrlWithCustomKey(String url, String key) {
		return URLEncoder.encode(WqGamesApi.getInstance().getmCppKey().aes_en(url, key));
	}

	public static String aesEncrypt(String source) {
		return WqGamesApi.getInstance().getmCppKey().aes_en(source);
	}

	public static String aesDecrypt(String encrypted) {
		return WqGamesApi.getInstance().getmCppKey().aes_de(encrypted);
	}

	public static String decryptUrlWithSecret(String url) {
		String secrect = WqGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getSecrect();
		// Decoding must come before aes_de because the matching encrypt methods URL-encode their
		// output.
		url = URLDecoder.decode(url);
		return WqGamesApi.getInstance().getmCppKey().aes_de(url, secrect);
	}

	public static String decryptUrlWithSecretAlt(String url) {
		String secretKey = WqGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getSecrect();
		url = URLDecoder.decode(url);
		return WqGamesApi.getInstance().getmCppKey().aes_de(url, secretKey);
	}

	public static String decryptUrl(String url, String key) {
		url = URLDecoder.decode(url);
		return WqGamesApi.getInstance().getmCppKey().aes_de(url, key);
	}
}
