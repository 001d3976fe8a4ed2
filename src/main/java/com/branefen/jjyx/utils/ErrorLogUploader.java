/*
 * Reads all of jjyx_error.log from the app's private files directory and posts it, together with
 * user and device details, to the bug endpoint. ErrorLogUploadCallback then deletes the file if
 * the server accepts it. Any exception, whether from reading or from building the request, is
 * caught and printed, and then no request is sent.
 */
package com.branefen.jjyx.utils;

import android.content.Context;
import android.os.Build;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.network.HttpManager;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 异常日志上传类.
 */
public class ErrorLogUploader {
	/**
	 * 上传异常日志.
	 */
	public static void uploadErrorLog(Context context) {
		try (FileInputStream inputStream = context.openFileInput("jjyx_error.log")) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			// Copies the file in 1 KB chunks until read returns -1, so the whole file ends up in
			// memory.
			while ((n = inputStream.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			// Decoded with the platform default charset.
			String content = new String(bytes.toByteArray());
			JjyxLog.logError("读取异常信息成功:" + content);
			// 上传到服务器
			reportError(context, content);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求服务器, 上传日志
	 */
	private static void reportError(Context context, String content) {
		// Needs an initialised SDK with a current user; if there is none this throws, and the
		// catch in uploadErrorLog absorbs the exception.
		String uid = WqGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getUid() + "";
		String factor = Build.MANUFACTURER;
		String model = Build.MODEL;
		String system = Build.VERSION.RELEASE;
		String pixelSize = AppUtils.getScreenSize(context);
		String version = WqGamesApi.getInstance().getSDK_VER();
		// 创建参数信息, 请求上传
		Map<String, String> param = new HashMap<String, String>();
		param.put("uid", uid);
		param.put("content", content);
		param.put("factor", factor);
		param.put("model", model);
		param.put("system", system);
		param.put("pixel", pixelSize);
		param.put("version", version);

		// The reply goes to ErrorLogUploadCallback, which holds the context so it can find the log
		// file again.
		HttpManager.getInstance().post(ApiConfig.BUG_DATA_PATH, param, null,
				new ErrorLogUploadCallback(context));
	}

}
