package com.branefen.jjyx.cache;

import android.content.ContentValues;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.utils.UrlCryptoUtil;

class SaveUserTask extends Thread {

	final User user;
	final UserStore store;

	SaveUserTask(UserStore store, User user) {
		this.store = store;
		this.user = user;
	}
	
	@Override
	public void run() {
		if (store.database == null)
			store.database = store.dbHelper.getReadableDatabase();

		try {

			// store user info
			ContentValues cv = new ContentValues();
			cv.put(UserDbHelper.COLUMN_NAME, user.getmName());
			cv.put(UserDbHelper.COLUMN_PASSWORD,  UrlCryptoUtil.aesEncrypt(user.getmPass()));
			cv.put(UserDbHelper.COLUMN_USERTYPE, user.getUserType());
			cv.put(UserDbHelper.COLUMN_SECRECT, user.getSecrect());
			cv.put(UserDbHelper.COLUMN_TOKEN, user.getToken());
			cv.put(UserDbHelper.COLUMN_UID, user.getUid());
			// Stamping the save time makes this user the first one both loads return.
			cv.put("tim", System.currentTimeMillis());
			// Deleting by uid first keeps one row per uid, because replace only collides on _id,
			// which stays unset.
			// Two saves of one uid must not interleave, or both deletes could precede both inserts.
			synchronized (store) {
				store.deleteUser(user.getUid()+"");
				store.database.replace(UserDbHelper.TABLE_USER, null, cv);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}finally {
		}
	}
}
