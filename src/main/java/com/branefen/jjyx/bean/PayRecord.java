/*
 * Mirrors the pay record JSON. PayRecord holds code, msg and Data; Data holds the page's OrderItem
 * list and a total. Each OrderItem has an id, a creation time, money, and two sub-objects, Nomal
 * and Voucher, each carrying an amount and a payid as text. Unlike Order, nothing here is
 * Serializable.
 */
package com.branefen.jjyx.bean;

import java.util.ArrayList;

/**
 * Pay record reply: a code, a message, and Data holding one page of orders plus the total.
 */
public class PayRecord {
    public PayRecord(){

    }

    /**
     * code and msg are public and set directly, while data goes through setData.
     */
    public int code;
    public String msg;


    /**
     * Stays null until setData is called, so getData().getOrder() throws if the reply had no data.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The inner classes are non-static, so each instance needs an enclosing PayRecord.
     */
    public class Data {
        /**
         * Public and starting empty: JsonUtil appends to it directly and reads items back by index.
         */
        public ArrayList<OrderItem> order = new ArrayList<OrderItem>();
        /**
         * total is set by the parser, not derived from order.size().
         */
        private int total;


        /**
         * Returns the live list, not a copy, so changes made through it affect this Data.
         */
        public ArrayList<OrderItem> getOrder() {
            return order;
        }

        public void setOrder(ArrayList<OrderItem> order) {
            this.order = order;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

    }

    public class OrderItem {
        private String orderid;
        /**
         * ctime is kept as the server's text and is not parsed here.
         */
        private String ctime;
        /**
         * In hundredths of a yuan.
         */
        private double money;
        private Nomal nomal;
        private Voucher voucher;


        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public Nomal getNomal() {
            return nomal;
        }

        public void setNomal(Nomal nomal) {
            this.nomal = nomal;
        }

        public Voucher getVoucher() {
            return voucher;
        }

        public void setVoucher(Voucher voucher) {
            this.voucher = voucher;
        }

    }

    public class Nomal {
        /**
         * amount is text here while OrderItem.money is a double, and this class neither compares
         * nor converts the two.
         */
        private String amount;
        private String payid;


        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getPayid() {
            return payid;
        }

        public void setPayid(String payid) {
            this.payid = payid;
        }

    }

    public class Voucher {
        /**
         * Same shape as Nomal, with both values kept as text.
         */
        private String amount;
        private String payid;


        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getPayid() {
            return payid;
        }

        public void setPayid(String payid) {
            this.payid = payid;
        }

    }

}
