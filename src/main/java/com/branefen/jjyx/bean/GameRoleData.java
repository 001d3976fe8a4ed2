/*
 * Holds one role's report fields as strings, with plain getters and setters and no checks, so any
 * field may be null until it is set.
 */
package com.branefen.jjyx.bean;

/**
 * The game's role data, as filled in by the game and reported by RoleDataReporter.
 */
public class GameRoleData {

    private String uid;
    private String sid;
    private String sname;
    private String role_id;
    private String role_name;
    /**
     * role_level is text, not a number; no range check happens here.
     */
    private String role_level;
    /**
     * role_ctime is stored as given, with no parsing or format check.
     */
    private String role_ctime;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getRole_level() {
        return role_level;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public String getRole_ctime() {
        return role_ctime;
    }

    public void setRole_ctime(String role_ctime) {
        this.role_ctime = role_ctime;
    }
}
