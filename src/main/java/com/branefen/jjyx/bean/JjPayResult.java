/*
 * Carries one payment result: an order id and an int result code, which the empty constructor
 * leaves at null and 0.
 */
package com.branefen.jjyx.bean;

/**
 * A payment's outcome for the game: the cp order id and the event code (4 done, 5 cancelled).
 */
public class JjPayResult {

    private String orderid;
    private int resultCode;

    public JjPayResult() {

    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
