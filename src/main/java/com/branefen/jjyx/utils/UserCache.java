package com.branefen.jjyx.utils;

import android.content.Context;
import android.text.TextUtils;

import com.branefen.jjyx.bean.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCache {
	static UserCache instance;
	ACache store;

	private UserCache(Context mCtx) {
		store = ACache.get(mCtx, "jjyx");
	}

	public static UserCache getInstance(Context mCtx) {
		if (instance == null) {
			instance = new UserCache(mCtx);
		}
		return instance;
	}

	/**
	 * 存储全部用户信息
	 */
	public void saveUsers(List<User> users) {
		if (users == null || users.size() <= 0) {
			return;
		}
		JSONArray jsonArray = new JSONArray();
		for (User user : users) {
			JSONObject object = new JSONObject();
			try {
				object.put("name", user.getmName());
				object.put("pass", user.getmPass());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			jsonArray.put(object);
		}
		try {
			store.put("save_userlits",
					DesUtil.encrypt(jsonArray.toString(), "DES_KEY_PLACEHOLDER"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * return 所有的用户
	 */
	public List<User> loadUsers() {
		String ss = store.getString("save_userlits");
		if (TextUtils.isEmpty(ss)) {
			return null;
		}
		String string = null;
		try {
			string = DesUtil.decrypt(ss, "DES_KEY_PLACEHOLDER");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(string)) {
			return null;
		}
		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray(string);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		List<User> array = new ArrayList<User>();
		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject dataObject = jsonArray.optJSONObject(i);
				if (dataObject != null) {
					User user = new User(dataObject.optString("pass"), dataObject.optString("name"));
					array.add(user);
				}
			}
			return array;
		}
		return null;
	}
}
