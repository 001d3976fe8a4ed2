/*
 * Carries one account's name, password, user type, uid, token and secret, plus a public response
 * code and message. Several constructors fill different subsets of these. Fields a constructor
 * skips keep Java defaults, 0 for ints and null for strings, and are set later through setters, as
 * the cache tasks do for token, secret and uid.
 */
package com.branefen.jjyx.bean;

import android.os.Parcel;

import java.io.Serializable;

public class User implements Serializable {

	public int code;
	public String msg;

	String mName;
	String mPass;
	int userType;
	int uid;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSecrect() {
		return secrect;
	}

	public void setSecrect(String secrect) {
		this.secrect = secrect;
	}

	String token;
	String secrect;

	public User(String secrect, String mName, String mPass, int userType, int uid, String token) {
		this.secrect =secrect;
		this.mName = mName;
		this.mPass = mPass;
		this.userType = userType;
		this.uid = uid;
		this.token = token;
	}

	public User(int userType, String mPass, String mName) {
		this.userType = userType;
		this.mPass = mPass;
		this.mName = mName;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public User(String mPass, String mName) {
		this.mPass = mPass;
		this.mName = mName;
	}

	/**
	 * Reads only the name, then the password, from the parcel, in that order; user type, uid,
	 * token and secret stay at their defaults.
	 */
	protected User(Parcel in) {
		mName = in.readString();
		mPass = in.readString();
	}

	public User() {

	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmPass() {
		return mPass;
	}

	public void setmPass(String mPass) {
		this.mPass = mPass;
	}


	@Override
	public String toString() {
		return "User{" +
				"mName='" + mName + '\'' +
				", mPass='" + mPass + '\'' +
				", userType=" + userType +
				", uid=" + uid +
				", token='" + token + '\'' +
				", secrect='" + secrect + '\'' +
				'}';
	}

}
