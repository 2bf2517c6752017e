/*
 * Creates and migrates the app's SQLite file, named by DB_NAME at schema version DB_VERSION.
 * onCreate runs once for a new file and builds all six tables at the current schema. It takes
 * three statements from the table classes and spells out the other three inline. onUpgrade runs on
 * an older file and applies each version step in order, so it needs only the ALTER statements for
 * columns added since that file's version.
 */
package com.dordara.mofish.models.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "anye.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing files, which then needs a
	 * matching step there.
	 */
	private static final int DB_VERSION = 3;

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);

	}

	public DBHelper(Context context) {
		this(context, DB_NAME, null, DB_VERSION);
	}


	@Override
	public void onCreate(SQLiteDatabase db) {
		String shelf = "create table "
				+ "shelf_table"
				+ "(_id integer primary key autoincrement,"
				+ "articleid"
				+ DBType.typevarchar
				+ ","
				+ "title"
				+ DBType.typeText
				+ ","
				+ "description"
				+ DBType.typeText
				+ ","
				+ "author"
				+ DBType.typevarchar
				+ ","
				+ "keyword"
				+ DBType.typevarchar
				+ ","
				+ "imagefname"
				+ DBType.typeText
				+ ","
				+ "isLoacl"
				+ DBType.typeint
				+ ","
				+ "localPath"
				+ DBType.typeText
				+ ","
				+ "pagenum"
				+ DBType.typevarchar
				+ ","
				+ "unread_chapter"
				+ DBType.typevarchar
				+ ","
				+ "latest_chapter"
				+ DBType.typevarchar
				+ ","
				+ "is_collect" + DBType.typeint + ")";
		// Same columns in the same order as NoSubReadeTable.DB_CREATE, but built separately. A
		// column change there must be repeated here, because getNoSubreaderBean reads columns by
		// position.
		String nosubReader = "create table " + NoSubReadeTable.Table_tbName
				+ "(_id integer primary key autoincrement,"
				+ "articleid" + DBType.typevarchar + ","
				+ "chapterid" + DBType.typeText + ","
				+ "totalPrice" + DBType.typevarchar + ","
				+ "word_count" + DBType.typevarchar + ","
				+ "balance" + DBType.typevarchar + ","
				+ "textid" + DBType.typevarchar + ","
				+ "content" + DBType.typeText + ","
				+ "displayorder" + DBType.typevarchar + ","
				+ "msg" + DBType.typevarchar + ","
				+ "is_paid" + DBType.typevarchar + ","
				+ "adInfoBean" + DBType.typevarchar + ","
				+ "vipInfoBean" + DBType.typevarchar + ","
				+ "vipSalesBean" + DBType.typevarchar + ","
				+ "common_to_pay_text" + DBType.typevarchar + ")";
		// Already includes the three vip columns that the version-1 upgrade step adds, so a new
		// file never needs that step.
		String user = "create table "
				+ "user_table"
				+ "(_id integer primary key autoincrement,"
				+ "userid" + DBType.typevarchar + ","
				+ "username" + DBType.typevarchar + ","
				+ "sex" + DBType.typevarchar + ","
				+ "isVip" + DBType.typevarchar + ","
				+ "remain" + DBType.typevarchar + ","
				+ "logo" + DBType.typevarchar + ","
				+ "remain2" + DBType.typevarchar + ","
				+ "vip_level" + DBType.typevarchar + ","
				+ "is_year_payment" + DBType.typevarchar + ","
				+ "user_type" + DBType.typevarchar + ","
				+ "vip_status" + DBType.typevarchar + ","
				+ "vip_due_date" + DBType.typevarchar + ","
				+ "vip_due_date_str" + DBType.typevarchar + ")";
		String loginway = LoginWayTable.DB_CREATE;
		String bookTable = BookTable.DB_CREATE;
		String freeVipTable = FreeVipChpaterTable.DB_CREATE;
		db.execSQL(shelf);//书架信息表
		db.execSQL(nosubReader);//无需订阅章节信息表
		db.execSQL(user);//用户表
		db.execSQL(loginway);//登录信息表
		db.execSQL(bookTable);//书信息表
		db.execSQL(freeVipTable);//免费VIP章节表
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The checks are not else-branches, so a file at version 1 runs both steps and a file at
		// version 2 runs only the second. For example, going from 1 to 3 adds three user_table
		// columns and then five nosub_reade_table columns.
		if (oldVersion<=1){
			String ststus = "alter table user_table add vip_status" + DBType.typevarchar;
			String vip_due_date_sql = "alter table user_table add vip_due_date" + DBType.typevarchar;
			String vip_due_date_str = "alter table user_table add vip_due_date_str" + DBType.typevarchar;
			db.execSQL(ststus);
			db.execSQL(vip_due_date_sql);
			db.execSQL(vip_due_date_str);
		}
		// Each ALTER appends its column after the existing ones, which keeps the positional
		// indexes used in getNoSubreaderBean valid for upgraded files.
		if (oldVersion<=2){
			String is_paid = NoSubReadeTable.ADD_IS_PAID_SQL;
			String ad_info = NoSubReadeTable.ADD_AD_INFO_SQL;
			String vip_info = NoSubReadeTable.ADD_VIP_INFO_SQL;
			String vip_sales = NoSubReadeTable.ADD_VIP_SALES_SQL;
			String to_pay_text = NoSubReadeTable.ADD_PAY_TEXT_SQL;
			db.execSQL(is_paid);
			db.execSQL(ad_info);
			db.execSQL(vip_info);
			db.execSQL(vip_sales);
			db.execSQL(to_pay_text);
		}
	}
}
