/*
 * Posts the user's real name and ID card number to the verification endpoint. RealNameCallback
 * reports the result to the stored IdentityViewCallback.
 */
package com.branefen.jjyx.mvc.request;

import android.content.Context;

import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.mvc.view.IdentityViewCallback;
import com.branefen.jjyx.network.HttpManager;

import java.util.HashMap;
import java.util.Map;

public class RealNameRequest {

    IdentityViewCallback view;
    private Context context;

    public RealNameRequest(Context context, IdentityViewCallback identityView) {
        this.context = context;
        this.view = identityView;
    }

    public void realNameAuth(String realName, String idCard) {
        Map<String, String> params = new HashMap<>();
        // The server expects the fields name and cardid.
        params.put("name", realName);
        params.put("cardid", idCard);
        HttpManager.getInstance().post(ApiConfig.VERIFICATION_PATH, params, null, new RealNameCallback(this));
    }
}
