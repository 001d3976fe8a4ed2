/*
 * Mirrors the JSON of a created order as nested objects. Order holds code, msg and Data; Data
 * holds the order id, amount, item fields, the Paylist of channels and the Voucher block. Paylist
 * holds one object each for Ali, Bank and Wx, each with an enabled flag and a payid, and Voucher
 * holds a list of voucherItem entries. Every field starts null, zero or false until the parser
 * calls the setters.
 */
package com.branefen.jjyx.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Created order reply: a code, a message, and Data holding the order, its pay channels and its
 * vouchers. Serializable with every inner class, since PayActivity receives it as an extra.
 */
public class Order implements Serializable {
    public Order(){

    }

    /**
     * code and msg are public and set directly, while data goes through setData.
     */
    public int code;
    public String msg;


    /**
     * Stays null until setData is called, so getData().getOrderid() throws if the reply had no
     * data.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The inner classes are non-static, so each instance needs an enclosing Order.
     */
    public class Data implements Serializable {
        private String orderid;
        /**
         * In hundredths of a yuan.
         */
        private int amount;
        /**
         * item_id has a setter but no getter in this class.
         */
        private String item_id;
        private String item_name;
        /**
         * Null until set; each channel inside it may itself be null.
         */
        private Paylist paylist;
        private Voucher voucher;


        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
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

        public Paylist getPaylist() {
            return paylist;
        }

        public void setPaylist(Paylist paylist) {
            this.paylist = paylist;
        }

        public Voucher getVoucher() {
            return voucher;
        }

        public void setVoucher(Voucher voucher) {
            this.voucher = voucher;
        }

    }

    /**
     * Like every inner class here, it keeps a hidden reference to its enclosing Order, and that
     * Order is serialized along with it.
     */
    public class Paylist implements Serializable {
        /**
         * Each channel is a separate object, so a channel absent from the reply stays null rather
         * than becoming a disabled entry.
         */
        private Ali ali;
        private Bank bank;
        private Wx wx;


        public Ali getAli() {
            return ali;
        }

        public void setAli(Ali ali) {
            this.ali = ali;
        }

        public Bank getBank() {
            return bank;
        }

        public void setBank(Bank bank) {
            this.bank = bank;
        }

        public Wx getWx() {
            return wx;
        }

        public void setWx(Wx wx) {
            this.wx = wx;
        }

    }

    public class Ali implements Serializable {
        /**
         * Stored as the int received, with no range check; the test made on it is left to the code
         * reading it.
         */
        private int enabled;
        private String payid;


        public int getEnabled() {
            return enabled;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public String getPayid() {
            return payid;
        }

        public void setPayid(String payid) {
            this.payid = payid;
        }

    }

    public class Bank implements Serializable {
        private int enabled;
        private String payid;


        public int getEnabled() {
            return enabled;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public String getPayid() {
            return payid;
        }

        public void setPayid(String payid) {
            this.payid = payid;
        }

    }

    public class Wx implements Serializable {
        private int enabled;
        private String payid;


        public int getEnabled() {
            return enabled;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public String getPayid() {
            return payid;
        }

        public void setPayid(String payid) {
            this.payid = payid;
        }

    }

    public class Voucher implements Serializable {
        /**
         * An int flag for the whole voucher block, kept apart from whether voucherlist has any
         * entries.
         */
        private int enabled;
        /**
         * Public and starting empty: JsonUtil appends to it directly and reads items back by index.
         */
        public ArrayList<voucherItem> voucherlist = new ArrayList<voucherItem>();


        public int getEnabled() {
            return enabled;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        /**
         * Returns the live list, not a copy, so changes made through it affect this Voucher.
         */
        public ArrayList<voucherItem> getVoucherlist() {
            return voucherlist;
        }

        /**
         * Replaces the list outright; passing null makes getVoucherlist return null.
         */
        public void setVoucherlist(ArrayList<voucherItem> voucherlist) {
            this.voucherlist = voucherlist;
        }

    }

    /**
     * The class name starts with a lowercase v and is used as it stands wherever the list type
     * appears.
     */
    public class voucherItem implements Serializable {
        private String voucherid;
        private String desc;
        /**
         * In yuan.
         */
        private double money;
        /**
         * Starts false for each new item, and setChecked keeps the selection on the item itself,
         * so it is serialized with the Order.
         */
        private boolean checked;


        public String getVoucherid() {
            return voucherid;
        }

        public void setVoucherid(String voucherid) {
            this.voucherid = voucherid;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Unlike Data.amount, which is an int in hundredths, this is a double in yuan, so an
         * amount of 600 matches a money of 6.0.
         */
        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

    }

}
