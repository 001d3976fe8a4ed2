/*
 * Turns the reply to a role-data report into a sync event for the SDK event listener. It sends
 * CODE_SYNC_SUCESS when the JSON code is 0, and CODE_SYNC_FAIL for any other code, for an
 * unparsable body and for transport failures. Each event carries an empty Bundle, and nothing is
 * sent when no listener is set.
 */
package com.branefen.jjyx.utils;

import android.os.Bundle;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.constant.ISDKEventCode;
import com.branefen.jjyx.interfaces.OnSDKEventListener;
import com.branefen.jjyx.interfaces.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class RoleReportCallback implements ResultCallback {
	@Override
	public void onSuccess(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);
			int code = jsonObject.optInt("code");
			// The listener is looked up when the reply arrives, so a listener registered after the
			// request was sent still gets the event.
			OnSDKEventListener eventListener = WqGamesApi.getInstance().getOnSDKEventListener();
			if (eventListener != null) {
				Bundle bundle = new Bundle();
				if (code == 0) {
					eventListener.onEvent(ISDKEventCode.CODE_SYNC_SUCESS, bundle);
				} else {
					eventListener.onEvent(ISDKEventCode.CODE_SYNC_FAIL, bundle);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			onFailure(e.getMessage());
		}
	}

	@Override
	public void onFailure(String errMsg) {
		OnSDKEventListener eventListener = WqGamesApi.getInstance().getOnSDKEventListener();
		if (eventListener != null) {
			eventListener.onEvent(ISDKEventCode.CODE_SYNC_FAIL, new Bundle());
		}
	}
}
