/*
 * Keeps the saved login details in login_table. insertLoginWay writes a LoginWay's fields, either
 * by updating every existing row or, when the table is empty, by inserting one. getLoginWay
 * rebuilds a LoginWay from the first row by column position. The ALTER constants add the two
 * newest columns to tables created without them. All calls need the shared connection opened
 * first.
 */
package com.dordara.mofish.models.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dordara.mofish.models.bean.LoginWay;

public class LoginWayTable extends BaseDBAccess {

	public LoginWayTable(Context ctx) {
		super(ctx);
	}

	public static final String Table_tbName = "login_table";
	public static final String DB_CREATE = "create table "
			+ Table_tbName
			+ "(_id integer primary key autoincrement,"
			+ "loginWay"
			+ DBType.typeint
			+ ","
			+ "username"
			+ DBType.typevarchar
			+ ","
			+ "password"
			+ DBType.typevarchar
			+ ","
			+ "openid"
			+ DBType.typevarchar
			+ ","
			+ "nickname"
			+ DBType.typevarchar
			+ ","
			+ "logo"
			+ DBType.typevarchar
			+ ","
			+ "sex"
			+ DBType.typevarchar
			+ ","
			+ "readTime"
			+ DBType.typevarchar
			+ ","
			+ "access_token"
			+ DBType.typevarchar
			+ "," + "unionid" + DBType.typevarchar + ")";
	// 更新数据库的change
	public static final String ADD_COLLECT_SQL = "alter table " + Table_tbName
			+ " add access_token" + DBType.typevarchar;
	public static final String ADD_UNION_SQL = "alter table " + Table_tbName
			+ " add unionid" + DBType.typevarchar;

	// 判断登录表有没有记录(一般来说应该只有一条记录)，有就修改，没有就插入
	private boolean isExitLogin() {
		boolean isExit = false;
		// Counts all rows rather than a particular user, so any saved login counts as existing.
		Cursor cursor = db.rawQuery("select count(*) from " + Table_tbName,
				null);
		if (cursor.moveToNext()) {
			int number = cursor.getInt(0);
			if (number > 0) {
				isExit = true;
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return isExit;
	}

	/** 在数据库中插入登录的方式的信息 * */
	public void insertLoginWay(LoginWay loginWay) {
		ContentValues values = new ContentValues();
		values.put("loginWay", loginWay.getLoginWay());
		values.put("username", loginWay.getUsername());
		values.put("password", loginWay.getPassword());
		values.put("openid", loginWay.getOpenid());
		values.put("nickname", loginWay.getNickname());
		values.put("logo", loginWay.getLogo());
		values.put("sex", loginWay.getSex());
		values.put("readTime", loginWay.getReadTime());
		// Because of the string concatenation, a null token or unionid is stored as the text
		// "null".
		values.put("access_token", loginWay.getToken() + "");
		values.put("unionid", loginWay.getUnionid() + "");

		if (isExitLogin()) {
			// With no where clause this overwrites every row, so if several rows existed they
			// would all end up identical.
			update(Table_tbName, values, null, null);
		} else {
			delete(Table_tbName, null, null);
			insert(Table_tbName, values);
		}

	}

	/**
	 * 获取登录信息
	 */
	public LoginWay getLoginWay() {
		LoginWay mLoginWay = null;
		// Only the first row is read. Indexes 1 to 10 follow the DB_CREATE order after _id, from
		// loginWay to unionid.
		Cursor mCursor = db.rawQuery("select * from " + Table_tbName, null);

		if (mCursor != null && mCursor.moveToNext()) {
			mLoginWay = new LoginWay();
			int loginWay = mCursor.getInt(1);
			// Appending "" turns a NULL column into the text "null" rather than null.
			String username = mCursor.getString(2) + "";
			String password = mCursor.getString(3) + "";
			String openid = mCursor.getString(4) + "";
			String nickname = mCursor.getString(5) + "";
			String logo = mCursor.getString(6) + "";
			String sex = mCursor.getString(7) + "";
			String readTime = mCursor.getString(8) + "";
			String token = mCursor.getString(9) + "";
			String unionid = mCursor.getString(10) + "";

			mLoginWay.setLoginWay(loginWay);
			mLoginWay.setUsername(username);
			mLoginWay.setPassword(password);
			mLoginWay.setOpenid(openid);
			mLoginWay.setNickname(nickname);
			mLoginWay.setLogo(logo);
			mLoginWay.setSex(sex);
			mLoginWay.setReadTime(readTime);
			mLoginWay.setToken(token);
			mLoginWay.setUnionid(unionid);
		}

		if (mCursor != null) {
			mCursor.close();
		}

		// Stays null when the table is empty.
		return mLoginWay;
	}

}
