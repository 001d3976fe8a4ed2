/*
 * Reads every cached account from the user table on a worker thread, newest first by the tim
 * column, decrypting each stored password. It posts the list to the store's handler as an ALL
 * message, so the callback runs on the handler's thread.
 */
package com.branefen.jjyx.cache;

import android.database.Cursor;
import android.os.Message;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.utils.UrlCryptoUtil;

import java.util.ArrayList;
import java.util.List;

class LoadAllUsersTask extends Thread {

	final UserStore store;

	LoadAllUsersTask(UserStore store) {
		this.store = store;
	}
	
	@Override
	public void run() {
		
		Cursor cursor = null;
		List<User> users = null;
		
		try {
			cursor = store.database.query(
					UserDbHelper.TABLE_USER, null, null, null, null, null, "tim desc"
					);
			// The list is created only after the query succeeds, so if the query throws, the
			// posted obj is null rather than an empty list.
			users = new ArrayList<User>();
			// If reading any row throws, the loop stops and the rows already added are still
			// posted.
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
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		
		// A result is always posted.
		Message message = Message.obtain();
		message.what = UserHandler.ALL;
		message.obj = users;
		
		store.handler.sendMessage(message);
	}

}
