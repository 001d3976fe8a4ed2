/*
 * Adds just appid, with its getter and setter, to BaseConfig; it stays null until setAppid is
 * called.
 */
package com.branefen.jjyx.bean;

/**
 * The game's settings for initSdk: the appid it sets, plus the channel id and IMEI that init
 * fills in.
 */
public class SDKConfig extends BaseConfig {

    private String appid;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
