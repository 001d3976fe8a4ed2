package com.heepay.plugin.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

/**
 * Stand-in for Heepay's payment plugin (com.heepay.plugin.api.HeepayPlugin from the vendor's
 * jar), which no public registry holds; the vendor jar replaces it. It has the one member the SDK
 * calls and answers as the plugin does: the paying activity's onActivityResult, posted to the
 * main thread, with result code 4128 and an Intent holding "respCode" and "respMessage". No
 * payment UI is opened.
 * Every payment answers "-1" (not paid) unless a test set the next answer first with
 * {@link #setNextRespCode(String)}, for example "01" (paid); each pay resets it to "-1".
 */
public class HeepayPlugin {
    private static final int RESULT_CODE = 4128;
    private static final String NOT_PAID = "-1";
    private static String nextRespCode = NOT_PAID;

    /**
     * Sets the respCode that the next pay call answers.
     */
    public static synchronized void setNextRespCode(String respCode) {
        nextRespCode = respCode;
    }

    private static synchronized String takeNextRespCode() {
        String code = nextRespCode;
        nextRespCode = NOT_PAID;
        return code;
    }

    public static void pay(final Activity activity, String payUrl) {
        String respCode = takeNextRespCode();
        final Intent data = new Intent();
        data.putExtra("respCode", respCode);
        data.putExtra("respMessage", "01".equals(respCode) ? "支付成功" : "支付取消");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // onActivityResult is protected in Activity; the call reaches the activity's
                    // own override.
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, 0, RESULT_CODE, data);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
