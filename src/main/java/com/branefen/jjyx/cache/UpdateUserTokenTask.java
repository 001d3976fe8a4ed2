/*
 * Writes a user's new secret and token to the rows matching its uid and refreshes tim, running on
 * an executor thread.
 */
package com.branefen.jjyx.cache;

import android.content.ContentValues;

import com.branefen.jjyx.bean.User;

class UpdateUserTokenTask extends Thread {

	final User user;
	final UserStore store;

	UpdateUserTokenTask(UserStore store, User user) {
		this.store = store;
		this.user = user;
	}
	
	@Override
	public void run() {
		if (store.database == null)
			store.database = store.dbHelper.getReadableDatabase();

		try {

			// update token info
			ContentValues cv = new ContentValues();
			cv.put(UserDbHelper.COLUMN_SECRECT, user.getSecrect());
			cv.put(UserDbHelper.COLUMN_TOKEN, user.getToken());
			// Refreshing tim makes this account the newest, so a later latest-user load returns it
			// first.
			cv.put("tim", System.currentTimeMillis());

			store.database.update(UserDbHelper.TABLE_USER, cv ,UserDbHelper.COLUMN_UID+"=?", new String[]{user.getUid()+""});

		} catch (Exception e) {
			e.printStackTrace();
		}finally {
		}
	}
}
