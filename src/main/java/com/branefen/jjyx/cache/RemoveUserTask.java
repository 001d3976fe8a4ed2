/*
 * Deletes a cached account by uid on an executor thread via UserStore.deleteUser.
 */
package com.branefen.jjyx.cache;

class RemoveUserTask extends Thread {

	final String uid;
	final UserStore store;

	RemoveUserTask(UserStore store, String uid) {
		this.store = store;
		this.uid = uid;
	}
	
	@Override
	public void run() {
		store.deleteUser(uid);
	}

}
