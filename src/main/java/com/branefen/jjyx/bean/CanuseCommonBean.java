/*
 * Holds the server's voucher list reply as parsed by the JSON code: the top-level code and msg
 * fields, plus a Data object with the voucher items and a total count.
 */
package com.branefen.jjyx.bean;

import java.util.ArrayList;

/**
 * Voucher list reply: a code, a message, and Data holding one page of vouchers.
 */
public class CanuseCommonBean {
    public CanuseCommonBean(){

    }

    /**
     * code and msg are public fields set directly, unlike data, which goes through its setter.
     */
    public int code;
    public String msg;


    /**
     * Stays null until setData is called, so getData().getVoucher() throws if a reply had no data.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data and VoucherItem are inner, non-static classes, so each instance needs an enclosing
     * CanuseCommonBean.
     */
    public class Data {
        /**
         * Public and starting empty: JsonUtil appends to it directly and reads items back by index.
         */
        public ArrayList<VoucherItem> voucher = new ArrayList<VoucherItem>();
        /**
         * total has a setter but no getter in this class.
         */
        private int total;


        /**
         * Returns the live list, not a copy, so changes made through it affect this Data.
         */
        public ArrayList<VoucherItem> getVoucher() {
            return voucher;
        }

        public void setVoucher(ArrayList<VoucherItem> voucher) {
            this.voucher = voucher;
        }

        public void setTotal(int total) {
            this.total = total;
        }

    }

    /**
     * As a non-static inner class, each item keeps a hidden reference to the CanuseCommonBean that
     * created it.
     */
    public class VoucherItem {
        private String name;
        private String desc;
        /**
         * etime is kept as the server's text; it is not parsed into a date here.
         */
        private String etime;
        /**
         * Text, as the server sends it.
         */
        private String money;


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getEtime() {
            return etime;
        }

        public void setEtime(String etime) {
            this.etime = etime;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

    }

}
