/*
 * Keeps the saved account list as one DES-encrypted JSON string under the key save_userlits in the
 * ACache named jjyx. saveUsers turns each User into an object with name and pass, encrypts the
 * array text with DesUtil and stores the hex. loadUsers reverses these steps and rebuilds the User
 * objects. getInstance keeps one instance per process, built from the first context it receives.
 */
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

	private UserCache(Context context) {
		store = ACache.get(context, "jjyx");
	}

	public static UserCache getInstance(Context context) {
		// Once the instance exists, any later context passed in is ignored.
		if (instance == null) {
			instance = new UserCache(context);
		}
		return instance;
	}

	/**
	 * 存储全部用户信息
	 */
	public void saveUsers(List<User> users) {
		// A null or empty list leaves the stored value as it is, so this method never clears a
		// saved list.
		if (users == null || users.size() <= 0) {
			return;
		}
		JSONArray jsonArray = new JSONArray();
		for (User user : users) {
			JSONObject object = new JSONObject();
			// If a put fails, the partly filled object is still added to the array.
			try {
				object.put("name", user.getmName());
				object.put("pass", user.getmPass());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			jsonArray.put(object);
		}
		// If encryption throws, put is never reached, so the previously stored list stays in
		// place.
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
		String encrypted = store.getString("save_userlits");
		// A missing value, failed decryption, unparsable JSON or an empty array all give null
		// rather than an empty list.
		if (TextUtils.isEmpty(encrypted)) {
			return null;
		}
		String json = null;
		try {
			json = DesUtil.decrypt(encrypted, "DES_KEY_PLACEHOLDER");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		List<User> users = new ArrayList<User>();
		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject dataObject = jsonArray.optJSONObject(i);
				if (dataObject != null) {
					// pass is the first constructor argument and name the second; a missing field
					// becomes an empty string through optString.
					User user = new User(dataObject.optString("pass"), dataObject.optString("name"));
					users.add(user);
				}
			}
			return users;
		}
		return null;
	}
}
