package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's PayTask from the vendor's alipaysdk AAR, which no public registry holds;
 * the vendor AAR replaces it. It has the two members the SDK calls and answers in the vendor's
 * form {@code resultStatus={N};memo={...};result={...}}, without opening any payment UI.
 * Every payment answers 6001 (user cancelled) unless a test set the next result first with
 * {@link #setNextResultStatus(String)}, for example "9000" (paid); each pay resets it to 6001.
 */
public class PayTask {
    private static final String USER_CANCEL = "6001";
    private static String nextResultStatus = USER_CANCEL;

    /**
     * Sets the resultStatus that the next pay call answers.
     */
    public static synchronized void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeNextResultStatus() {
        String status = nextResultStatus;
        nextResultStatus = USER_CANCEL;
        return status;
    }

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        String status = takeNextResultStatus();
        String memo = USER_CANCEL.equals(status) ? "用户中途取消" : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
