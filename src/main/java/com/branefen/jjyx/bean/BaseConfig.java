/*
 * Holds a channel ID and an IMEI string as a plain mutable bean, with a getter and setter for
 * each.
 */
package com.branefen.jjyx.bean;

public class BaseConfig {


    private String channelId;
    private String IMEI;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }
}
