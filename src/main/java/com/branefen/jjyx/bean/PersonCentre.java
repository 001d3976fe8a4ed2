/*
 * Holds a person-centre reply as plain fields with getters and setters. The top level keeps code
 * and msg as public fields and the payload in data. Data carries the voucher counts, identity
 * fields and a list of ServieItem name/content pairs.
 */
package com.branefen.jjyx.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Person centre reply: a code, a message, and Data holding the user's identity, phone, voucher
 * counts and service contacts. Serializable with its inner classes, since it is passed as an
 * extra.
 */
public class PersonCentre implements Serializable {
    /**
     * This explicit no-argument constructor leaves code at 0 and msg and data null until something
     * fills them.
     */
    public PersonCentre(){

    }

    public int code;
    public String msg;


    /**
     * Stays null until setData is called, so readers of a fresh object must check getData's
     * result.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data and ServieItem are inner, non-static classes, so each instance needs an enclosing
     * PersonCentre.
     */
    public class Data implements Serializable {
        /**
         * Held as an int flag rather than a boolean; this class does not fix what its values mean.
         */
        private int isadult;
        /**
         * The three voucher counts are strings, not numbers, so code that compares or adds them
         * must parse them first.
         */
        private String voucher_expire;
        private String voucher_unused;
        private String voucher_used;
        private String cardid;
        private String name;
        private String mobile;
        /**
         * Public and starting empty: JsonUtil appends to it directly and reads items back by index.
         */
        public ArrayList<ServieItem> service = new ArrayList<ServieItem>();


        public int getIsadult() {
            return isadult;
        }

        public void setIsadult(int isadult) {
            this.isadult = isadult;
        }

        public String getVoucher_expire() {
            return voucher_expire;
        }

        public void setVoucher_expire(String voucher_expire) {
            this.voucher_expire = voucher_expire;
        }

        public String getVoucher_unused() {
            return voucher_unused;
        }

        public void setVoucher_unused(String voucher_unused) {
            this.voucher_unused = voucher_unused;
        }

        public String getVoucher_used() {
            return voucher_used;
        }

        public void setVoucher_used(String voucher_used) {
            this.voucher_used = voucher_used;
        }

        public String getCardid() {
            return cardid;
        }

        public void setCardid(String cardid) {
            this.cardid = cardid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public ArrayList<ServieItem> getService() {
            return service;
        }

        /**
         * Replaces the list object itself, so a list obtained earlier from getService no longer
         * follows updates, and passing null makes getService return null.
         */
        public void setService(ArrayList<ServieItem> service) {
            this.service = service;
        }

    }

    /**
     * One name/content pair in Data.service. As an inner class it can only be created through a
     * PersonCentre instance, as in outer.new ServieItem().
     */
    public class ServieItem implements Serializable {
        private String name;
        private String content;


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

    }

}
