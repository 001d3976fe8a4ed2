/*
 * Models a response with a numeric code, a message and a nested Data object that carries an order
 * ID and a Pay record of payment fields. Data and Pay are inner non-static classes, so each
 * instance of them is tied to an enclosing SignUrl.
 */
package com.branefen.jjyx.bean;

public class SignUrl {
    public SignUrl(){

    }

    /**
     * Public, unlike data, so code and msg are read directly rather than through accessors.
     */
    public int code;
    public String msg;


    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private String  orderid;
        private Pay pay;


        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public Pay getPay() {
            return pay;
        }

        public void setPay(Pay pay) {
            this.pay = pay;
        }

    }

    public class Pay {

        private String payid;
        private String payurl;
        private String callbackurl;
        /**
         * Kept as a raw int; nothing here limits its range.
         */
        private int iswap;


        public int getIswap() {
            return iswap;
        }

        public void setIswap(int iswap) {
            this.iswap = iswap;
        }

        public String getCallbackurl() {
            return callbackurl;
        }

        public void setCallbackurl(String callbackurl) {
            this.callbackurl = callbackurl;
        }

        public String getPayid() {
            return payid;
        }

        public void setPayid(String payid) {
            this.payid = payid;
        }

        public String getPayurl() {
            return payurl;
        }

        public void setPayurl(String payurl) {
            this.payurl = payurl;
        }

    }

}
