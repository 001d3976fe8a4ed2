/*
 * Caches logged-in accounts in a local SQLite table and exposes asynchronous load, save, update
 * and remove calls. Each call queues a task on a two-thread executor, so tasks can run
 * concurrently and finish out of order. Loads report back through UserHandler, which calls the
 * listener last registered for that kind of load. The store shares one database reference and its
 * handler with every task.
 */
package com.branefen.jjyx.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.UserListCallback;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class UserStore {

	static UserStore instance;

	final UserDbHelper dbHelper;
	ScheduledExecutorService executor;
	SQLiteDatabase database;

	/**
	 * Created with the default Handler constructor, so the store must be built on a thread with a
	 * Looper, and callbacks run on that thread.
	 */
	Handler handler = new UserHandler(this);

	UserListCallback usersListener;
	UserListCallback latestUserListener;


	public UserStore(Context context) {
		dbHelper = new UserDbHelper(context);
		database = dbHelper.getWritableDatabase();
		executor = Executors.newScheduledThreadPool(2);
	}

	public static UserStore getInstance(Context context) {
		if(instance == null) {
			instance = new UserStore(context);
		}
		return instance;
	}

	
	//load all user info
	public void loadAllUsers(UserListCallback listener) {

		// Replaces any earlier listener, so the results of an earlier, still-running load also go
		// to this one.
		usersListener = listener;

		if (database == null)
			database = dbHelper.getReadableDatabase();
		
		executor.execute(new LoadAllUsersTask(this));
	}

	//load the latest user info
	public void loadLatestUser(UserListCallback listener) {
		latestUserListener = listener;

		if (database == null)
			database = dbHelper.getReadableDatabase();

		executor.execute(new LoadLatestUserTask(this));
	}




	public void removeUser(String id) {
		executor.execute(new RemoveUserTask(this, id));
	}

	// delete the user info
	void deleteUser(String id) {
		if (database == null)
			database = dbHelper.getReadableDatabase();
		try {
			try {
				database.delete(UserDbHelper.TABLE_USER,UserDbHelper.COLUMN_UID+"=?",new String[]{id} );
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
		}
	}


	// save the user info
	public void saveUser(User user) {
		executor.execute(new SaveUserTask(this, user));
	}

	// storage token info
	public void updateUser(User u) {
		executor.execute(new UpdateUserTokenTask(this, u));
	}

	public void updateUserName(String uid,int usertype,String name) {
		executor.execute(new UpdateUserNameTask(this, name, usertype, uid));
	}

	public void updatePassword(String uid,String password) {
		executor.execute(new UpdatePasswordTask(this, password, uid));
	}


	/**
	 * Unlike the other writes, this runs on the caller's thread and removes every row.
	 */
	public void clearUsers() {
		try {
			database = dbHelper.getReadableDatabase();
			database.delete(UserDbHelper.TABLE_USER, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

		}
	}
}
