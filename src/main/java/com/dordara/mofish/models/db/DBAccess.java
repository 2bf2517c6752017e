/*
 * Holds one SQLite connection that all table classes share through the static db field, and offers
 * thin insert, delete and update wrappers over it. open() must run before any other call. It
 * builds a helper through the subclass's newSQLiteOpenHelper and opens the database once; later
 * calls return early while the connection stays open.
 */
package com.dordara.mofish.models.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class DBAccess {
	/**
	 * Static and volatile, so every subclass instance sees the same connection and the unlocked
	 * check in open() reads the latest value.
	 */
	protected static volatile SQLiteDatabase db;
	private final Context ctx;

	public DBAccess(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * 生成新的数据库打开帮助类实体对象
	 */
	protected abstract SQLiteOpenHelper newSQLiteOpenHelper(Context ctx);

	/**
	 * 打开共享的数据库连接，获取可写数据库失败时改为获取只读的数据库
	 * 
	 * @throws SQLiteException
	 */
	public void open() throws SQLiteException {
		if (db != null && db.isOpen()) {
			return;
		}
		// The second check inside the lock stops two threads from both opening a connection after
		// both passed the first check.
		synchronized (DBAccess.class) {
			if (db != null && db.isOpen()) {
				return;
			}
			SQLiteOpenHelper helper = newSQLiteOpenHelper(ctx);
			if (helper != null)
				try {
					db = helper.getWritableDatabase();
				} catch (SQLiteException e) {
					if (helper != null) {
						// If the writable open throws, the same helper tries a read-only open; an
						// exception from this second open goes to the caller.
						db = helper.getReadableDatabase();
					}
				}
		}
	}

	public long insert(String table, ContentValues values) {
		return db.insert(table, null, values);
	}

	public boolean delete(String table, String whereClause, String[] whereArgs) {
		// Returns true only when at least one row was removed; a null whereClause removes every
		// row.
		return db.delete(table, whereClause, whereArgs) > 0;
	}

	public boolean update(String table, ContentValues values,
			String whereClause, String[] whereArgs) {
		return db.update(table, values, whereClause, whereArgs) > 0;
	}

}
