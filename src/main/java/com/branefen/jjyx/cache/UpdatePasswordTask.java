/*
 * Encrypts a new password and writes it to every cached row whose uid matches, off the calling
 * thread.
 */
package com.branefen.jjyx.cache;

import android.content.ContentValues;

import com.branefen.jjyx.utils.UrlCryptoUtil;

class UpdatePasswordTask extends Thread {

	final String password;
	final UserStore store;
	final String uid;

	UpdatePasswordTask(UserStore store, String password, String uid) {
		this.store = store;
		this.password = password;
		this.uid = uid;
	}
	
	@Override
	public void run() {
		if (store.database == null)
			store.database = store.dbHelper.getReadableDatabase();

		try {

			// update password info
			ContentValues cv = new ContentValues();
			cv.put(UserDbHelper.COLUMN_PASSWORD, UrlCryptoUtil.aesEncrypt(password));
			// The uid is bound as a selection argument; when no row matches, nothing changes and
			// no error is raised.
			store.database.update(UserDbHelper.TABLE_USER, cv ,UserDbHelper.COLUMN_UID+"=?", new String[]{uid});

		} catch (Exception e) {
			e.printStackTrace();
		}finally {
		}
	}
}
