/*
 * Holds the SDK's current user and login flag, and runs the init step. init stores the listener
 * and asks UserStore for the latest saved user. UserListLoadCallback then sets currentUser and
 * calls postLogin, and LoginCallback reports success or failure to initListener. The fields are
 * package-visible so those callbacks can read and write them.
 */
package com.branefen.jjyx.utils;

import android.content.Context;
import android.text.TextUtils;

import com.branefen.jjyx.bean.SDKConfig;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.cache.UserStore;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.interfaces.OnInitSdkListener;
import com.branefen.jjyx.network.HttpManager;

import java.util.Map;

/**
 * 用户管理类.
 */
public class UserManager {
	/** 上下文. */
	Context context;
	/** 初始化监听器. */
	OnInitSdkListener initListener;

	User currentUser; // 当前游戏的用户
	private boolean loggedIn = false;

	public UserManager(Context context) {
		this.context = context;
	}

	/**
	 * Init.
	 */
	public void init(SDKConfig data, OnInitSdkListener initListener) {
		this.initListener = initListener;
		UserStore.getInstance(context).loadLatestUser(new UserListLoadCallback(this));
	}

	public void postLogin(Map<String,String> param) {
		HttpManager.getInstance().post(ApiConfig.ACTIVE_PATH, param, null,
				new LoginCallback(this));
	}

	/**
	 * 当前游戏用户.
	 */
	public User getCurrentUser() {
		return currentUser;
	}

	public User setCurrentUser(User user) {
		// A user with an empty name only copies its secret and token onto the existing current
		// user, so a current user must already be set. A named user replaces the current user
		// entirely.
		if (TextUtils.isEmpty (user.getmName ())) {
			currentUser.setSecrect (user.getSecrect ());
			currentUser.setToken (user.getToken ());
		} else {
			currentUser = user;
		}
		return currentUser;
	}

	/**
	 * 清除当前用户.
	 */
	public void clearUser() {
		// Does not change loggedIn; use setLoggedIn to reset it.
		currentUser = null;
	}

	/**
	 * 是否登录.
	 */
	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}
}
