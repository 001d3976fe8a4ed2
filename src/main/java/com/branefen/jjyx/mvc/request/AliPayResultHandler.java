/*
 * Runs on the UI thread once an AliPayThread finishes. It wraps the raw pay result string in
 * AlipayResult, logs the status, and routes the outcome to the owning PayRequest as a success or a
 * cancel.
 */
package com.branefen.jjyx.mvc.request;

import com.branefen.jjyx.alipay.AlipayResult;
import com.branefen.jjyx.utils.JjyxLog;

class AliPayResultHandler implements Runnable {

    final AliPayThread thread;

    AliPayResultHandler(AliPayThread aliPayThread) {
        thread = aliPayThread;
    }

    @Override
    public void run() {
        AlipayResult result = new AlipayResult(thread.payResult);
        result.getMemo();
        String resultStatus = result.getResultStatus();
        result.getResult();
        JjyxLog.logError(resultStatus);
        // Only status "9000" counts as success. Any other status, including null, is reported as a
        // cancel.
        if ("9000".equals(resultStatus)) {
            thread.request.onPaySuccess();
        } else {
            thread.request.onPayCancel();
        }
    }
}
