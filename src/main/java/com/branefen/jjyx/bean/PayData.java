/*
 * Holds one payment request's fields as strings, with plain getters and setters and no checks. It
 * is Serializable, so it can be put into an Intent or Bundle, and every field stays null until its
 * setter runs.
 */
package com.branefen.jjyx.bean;

import java.io.Serializable;

/**
 * One payment as the game fills it in; every value is sent as text, so none may be null.
 */
public class PayData implements Serializable {

    private String uid;
    private String cporder;
    private String sid;
    /**
     * amount is text, and no parsing or unit conversion happens here.
     */
    private String amount;
    private String item_id;
    private String item_name;
    /**
     * extra is stored and returned exactly as given.
     */
    private String extra;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCporder() {
        return cporder;
    }

    public void setCporder(String cporder) {
        this.cporder = cporder;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
