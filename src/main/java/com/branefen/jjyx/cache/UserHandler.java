/*
 * Delivers load results on the thread whose Looper it was created with, passing ALL lists to the
 * store's usersListener and LATEST lists to latestUserListener.
 */
package com.branefen.jjyx.cache;

import android.os.Handler;
import android.os.Message;

import com.branefen.jjyx.bean.User;

import java.util.List;

class UserHandler extends Handler {

	public static final int ALL = 1;
	public static final int LATEST = 2;
	
	final UserStore store;

	UserHandler(UserStore store) {
		this.store = store;
	}
	
	@Override
	public void handleMessage(Message message) {
		
		List<User> users;
		
		switch (message.what) {
		
		case ALL:
			users = (List<User>)message.obj;
			// A null listener drops the result; the list itself may be null when the query failed.
			if(store.usersListener!=null){
				store.usersListener.onUsersLoaded(users);
			}
			break;

		case LATEST:
			users = (List<User>)message.obj;
			if(store.latestUserListener!=null){
				store.latestUserListener.onUsersLoaded(users);
			}
			break;
		}
	}
}
