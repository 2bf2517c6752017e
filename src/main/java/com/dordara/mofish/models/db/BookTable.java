/*
 * Stores book records in book_table, one row per articleid, using the database connection shared
 * through DBAccess. Callers must run open() first, because every method uses the shared db field
 * directly. insertBookFromShelf flattens a Book into column values, deletes any row with the same
 * articleid and then inserts, so re-adding a book replaces its old row. The other methods update,
 * delete, count or read single columns by articleid. close() shuts the shared connection for every
 * table class at once.
 */
package com.dordara.mofish.models.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.dordara.mofish.models.bean.Book;

import java.util.List;

public class BookTable extends BaseDBAccess {
	public BookTable(Context ctx) {
		super(ctx);
	}

	public static final String Table_tbName = "book_table";
	/**
	 * Column list run by DBHelper.onCreate; each DBType fragment starts with a space, so
	 * "articleid" + typevarchar yields "articleid varchar(30)".
	 */
	public static final String DB_CREATE = "create table "
			+ Table_tbName
			+ "(_id integer primary key autoincrement,"
			+ "articleid"
			+ DBType.typevarchar
			+ ","
			+ "title"
			+ DBType.typevarchar
			+ ","
			+ "author"
			+ DBType.typevarchar
			+ ","
			+ "description"
			+ DBType.typevarcharLong
			+ ","
			+ "keyword"
			+ DBType.typevarchar
			+ ","
			+ "imagefname"
			+ DBType.typevarcharLong
			+ ","
			+ "lastupdate"
			+ DBType.typevarchar
			+ ","
			+ "voters"
			+ DBType.typevarchar
			+ ","
			+ "totalviews"
			+ DBType.typevarchar

			/**
			 * 公共属性
			 */
			+ ","
			+ "wordtotal"
			+ DBType.typevarchar
			+ ","
			+ "sortTitle"
			+ DBType.typevarchar
			+ ","
			+ "is_vip" + DBType.typeint + "," + "pagenum" + DBType.typeint + ","
			+ "unread_chapter" + DBType.typevarchar + "," + "latest_chapter"
			+ DBType.typevarchar + "," + "recommend_text"
			+ DBType.typevarcharLong + "," + "subhead" + DBType.typevarchar
			+ "," + "update_time" + DBType.typevarchar + ","
			+ "displayorder" + DBType.typeint + "," + "lastreadtime"
			+ DBType.typevarchar + ","
			/** 本地本书的路径 * */
			+ "localFile" + DBType.typevarcharLong + ","
			/** 最近阅读的书的标识 * */
			+ "recentlyRead" + DBType.typevarchar + "," + "percent"
			+ DBType.typevarchar

			+ "," + "receive" + DBType.typevarchar + "," + "titleName"
			+ DBType.typevarchar + "," + "isLoacl" + DBType.typeint + ","
			+ "is_collect" + DBType.typevarchar + "," + "is_paid"
			+ DBType.typevarchar + "," + "finishflag" + DBType.typevarchar
			+ ")";

	/*
	 * 在书架上插入信息
	 */
	public void insertBookFromShelf(Book book) {
		ContentValues initialValues = new ContentValues();
		// String concatenation turns the id into text, and delete(String) matches on that same
		// text further down.
		initialValues.put("articleid", book.getArticleid() + "");
		initialValues.put("title", book.getTitle() == null ? "" : book
				.getTitle());
		initialValues.put("author", book.getAuthor() == null ? "" : book
				.getAuthor());
		initialValues.put("description", book.getDescription() == null ? ""
				: book.getDescription());
		initialValues.put("imagefname", book.getImagefname() == null ? ""
				: book.getImagefname());
		initialValues.put("finishflag", book.getFinishflag() == null ? ""
				: book.getFinishflag());
		initialValues.put("is_vip", Integer.valueOf(book.getIs_vip()));
		initialValues.put("wordtotal", book.getWordtotal() + "");// 书籍的总字数
		initialValues.put("recentlyRead", book.getRecentlyRead() == null ? "" : book.getRecentlyRead() );
		initialValues.put("percent", book.getPercent() == null ? "" : book.getPercent());
		initialValues.put("pagenum", book.getPagenum() + "");
		initialValues
				.put("is_collect", book.getIs_collect() == null ? "" : book.getIs_collect());
		initialValues.put("lastreadtime", book.getLastreadtime() == null ? "" : book.getLastreadtime());
		List<String> keyword = book.getKeyword();
		// Keywords are joined with commas and the trailing comma is dropped, so ["a", "b"] becomes
		// "a,b"; with a null or empty list the keyword column is left out of the insert.
		if (keyword != null && keyword.size() != 0) {
			StringBuilder builder = new StringBuilder();
			for (String k : keyword) {
				builder.append(k + ",");
			}
			if (builder.length() > 0) {
				builder.deleteCharAt(builder.length() - 1);
			}
			initialValues.put("keyword", builder.toString() + "");
		}
		// Only books with a local file get isLoacl and titleName; for all other books both columns
		// stay out of the insert.
		if (book.getLocalFile() != null) {
			initialValues.put("isLoacl", "1");
			initialValues.put("titleName", book.getTitleName() == null ? "": book.getTitleName());
		}
		initialValues.put("latest_chapter", TextUtils.isEmpty(book.getLatest_chapter()) ? "" : book.getLatest_chapter());
		// 在将数据插入数据表格的时候，为了防止重复的数据，首先在书本的表里删除【避免插入重复的数据】
		delete(book.getArticleid() + "");

		// Runs after the delete, so each articleid inserted here keeps at most one row; the new
		// row gets a fresh _id rather than the old one.
		insert(Table_tbName, initialValues);
	}

	/**
	 * Updates every row whose articleid matches; the row count is discarded, unlike the
	 * four-argument update inherited from DBAccess.
	 */
	public void update(String articleid, ContentValues values) {
		db.update(Table_tbName, values, "articleid=?",
				new String[] { articleid });
	}

	/** 删除指定一条书籍的信息 ， 给定articleid即可* */
	public void delete(String articleid) {
		db.delete(Table_tbName, "articleid=?", new String[] { articleid });
	}

	/** 判断此书是否存在书架上 ***/
	private boolean isExitBookInShelf(String articleid) {
		// Returns false without querying when open() has not yet set the shared connection.
		if (db==null) return false;
		boolean isExit = false;
		Cursor cursor = db.rawQuery("select count(*) from " + Table_tbName
				+ " where articleid= ? ", new String[] { articleid });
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

	/**
	 * 根据书的id获取书的总字数，查询不到或出错时返回"0"
	 */
	public String getWordTotal(String id) {
		// Three cases give "0": a null cursor, no matching row, or an exception from the query.
		// The finally block closes the cursor on every path.
		Cursor cursor = null;
		String wordTotal = null;
		try {
			cursor = db.rawQuery("select wordtotal from " + Table_tbName
					+ " where articleid=?", new String[] { id });
			if (cursor == null) {
				return "0";
			}
			if (cursor.moveToNext()) {
				wordTotal = cursor.getString(0);
			} else {
				return "0";
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "0";
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// A matching row whose wordtotal column is NULL returns null here, not "0".
		return wordTotal;
	}

	/** 主动关闭数据库 ***/
	public void close() {
		// db is static, so this closes the connection for every table object; the next open() call
		// reopens it because isOpen() is then false.
		if (db != null) {
			db.close();
		}
	}


}
