/*
 * Reads the single most recent cached account on a worker thread, decrypts its password, logs its
 * non-secret fields, and posts the result to the store's handler as a LATEST message. Recency
 * comes from the tim column, which saving and token updates set to the current time.
 */
package com.branefen.jjyx.cache;

import android.database.Cursor;
import android.os.Message;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.utils.JjyxLog;
import com.branefen.jjyx.utils.UrlCryptoUtil;

import java.util.ArrayList;
import java.util.List;

class LoadLatestUserTask extends Thread {

	final UserStore store;

	LoadLatestUserTask(UserStore store) {
		this.store = store;
	}
	
	@Override
	public void run() {
		
		Cursor cursor = null;
		List<User> users = null;
		
		try {
			// Ordering by tim descending with a limit of 1 yields at most one row, so the list
			// holds zero or one user; an empty table gives an empty list.
			cursor = store.database.query(
					UserDbHelper.TABLE_USER, null, null, null, null, null, "tim desc", "1"
					);
			// Created after the query, so a failed query posts null instead of an empty list.
			users = new ArrayList<User>();
			while (cursor.moveToNext()) {
				String name = cursor.getString(cursor.getColumnIndex(UserDbHelper.COLUMN_NAME));
				String password = UrlCryptoUtil.aesDecrypt(cursor.getString(cursor.getColumnIndex(UserDbHelper.COLUMN_PASSWORD)));
				int usertype = cursor.getInt(cursor.getColumnIndex(UserDbHelper.COLUMN_USERTYPE));
				String secrect = cursor.getString(cursor.getColumnIndex(UserDbHelper.COLUMN_SECRECT));
				String token = cursor.getString(cursor.getColumnIndex(UserDbHelper.COLUMN_TOKEN));
				int uid = cursor.getInt(cursor.getColumnIndex(UserDbHelper.COLUMN_UID));

				User user = new User(usertype,password,name);
				user.setSecrect(secrect);
				user.setToken(token);
				user.setUid(uid);
				user.setSecrect(secrect);
				users.add(user);
			}

			for (User u:users) {
				// password, token and secret are kept out of the log
				JjyxLog.logInfo("User{mName='" + u.getmName() + "', userType=" + u.getUserType() + ", uid=" + u.getUid() + "}");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		
		Message message = Message.obtain();
		// The result goes to latestUserListener.
		message.what = UserHandler.LATEST;
		message.obj = users;
		store.handler.sendMessage(message);
	}

}
