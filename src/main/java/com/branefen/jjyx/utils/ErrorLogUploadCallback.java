/*
 * Handles the server reply to an error-log upload. A JSON body with code 0 deletes jjyx_error.log
 * from the app files directory, so the next upload does not read that log again; failures only
 * write a log line.
 */
package com.branefen.jjyx.utils;

import android.content.Context;

import com.branefen.jjyx.interfaces.ResultCallback;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传日志的回调.
 */
final class ErrorLogUploadCallback implements ResultCallback {
	final Context context;

	ErrorLogUploadCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onSuccess(String data) {
		try {
			JjyxLog.logError(data);
			JSONObject body = new JSONObject(data);
			int code = body.optInt("code");
			// optInt gives 0 for a missing or non-numeric code, so that also counts as success. A
			// body that is not JSON is caught, and the file is kept.
			if (code == 0) {
				// 上传成功
				JjyxLog.logError("要上传的异常信息成功");
				File logFile = new File(context.getFilesDir(), "jjyx_error.log");
				if (logFile.isFile() && logFile.exists()) {
					// 删除该文件
					logFile.delete();
					JjyxLog.logError("删除文件成功");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String errMsg) {
		JjyxLog.logError(errMsg + "上传异常");
	}
}
