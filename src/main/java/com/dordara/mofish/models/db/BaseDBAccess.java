/*
 * Binds every table class to DBHelper's database by supplying it as the open helper.
 */
package com.dordara.mofish.models.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public class BaseDBAccess extends DBAccess {
	public BaseDBAccess(Context ctx) {
		super(ctx);
	}

	@Override
	protected SQLiteOpenHelper newSQLiteOpenHelper(Context ctx) {
		return new DBHelper(ctx);
	}
}
