/*
 * Parses the raw payment result string into three text fields and reports no error on malformed
 * input.
 */
package com.branefen.jjyx.alipay;

/**
 * 支付宝支付结果: splits PayTask.pay's answer, {@code resultStatus={N};memo={...};result={...}},
 * on ";" into its {@code key={value}} parts.
 */
public class AlipayResult {
    private String resultStatus;
    private String memo;
    private String result;

    public AlipayResult(String rawResult) {
        // rawResult must not be null, because split is called on it directly. A ';' inside a value
        // also splits that part.
        for (String part : rawResult.split(";")) {
            int start = part.indexOf("={");
            int end = part.lastIndexOf("}");
            // A part with no "={", or with no closing brace after it, is skipped; unknown keys
            // fall through the checks below, so a missing field stays null. Example: "memo={ok}"
            // gives start 4 and end 8, so the key is "memo" and the value is "ok".
            if (start < 0 || end < start) {
                continue;
            }
            String key = part.substring(0, start);
            String value = part.substring(start + 2, end);
            if (key.equals("resultStatus")) {
                resultStatus = value;
            } else if (key.equals("memo")) {
                memo = value;
            } else if (key.equals("result")) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
