/*
 * Defines the LoginUser SQLite database at version 1 and creates its single user table, with
 * account columns plus a tim column, when the database is first created.
 */
package com.branefen.jjyx.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDbHelper extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "LoginUser";

	public static final String TABLE_USER = "user";
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_PASSWORD = "password";
	public static final String COLUMN_USERTYPE = "usertype";
	public static final String COLUMN_UID = "uid";
	public static final String COLUMN_TOKEN = "token";
	public static final String COLUMN_SECRECT = "secrect";

	/**
	 * The _id key is a varchar that no task here sets, and tim holds the millisecond save or
	 * token-update time used for newest-first ordering.
	 */
	String createSql = "create table if not exists user(_id varchar  primary key " +
			",name varchar" +
			",password varchar" +
			",usertype INT" +
			",uid INT" +
			",token varchar" +
			",secrect varchar" +
			",tim long" +
			")";

	public UserDbHelper(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
