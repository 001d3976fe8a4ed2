/*
 * Overwrites the stored name and user type of rows with a given uid on an executor thread, leaving
 * password, token and tim untouched.
 */
package com.branefen.jjyx.cache;

import android.content.ContentValues;

class UpdateUserNameTask extends Thread {

	final String name;
	final int userType;
	final UserStore store;
	final String uid;

	UpdateUserNameTask(UserStore store, String name,int usertype,String uid) {
		this.store = store;
		this.name = name;
		this.userType = usertype;
		this.uid = uid;
	}
	
	@Override
	public void run() {
		if (store.database == null)
			store.database = store.dbHelper.getReadableDatabase();

		try {

			// update user name info
			ContentValues cv = new ContentValues();
			cv.put(UserDbHelper.COLUMN_NAME, name);
			cv.put(UserDbHelper.COLUMN_USERTYPE, userType);
			// Because tim is not updated, renaming does not make this account the latest one
			// returned by LoadLatestUserTask.
			store.database.update(UserDbHelper.TABLE_USER, cv ,UserDbHelper.COLUMN_UID+"=?", new String[]{uid});

		} catch (Exception e) {
			e.printStackTrace();
		}finally {
		}
	}
}
