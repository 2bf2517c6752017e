/*
 * Records which chapters of a book are free VIP chapters, storing a book id and a chapter key in
 * free_vip_table. Writes go through insertVipChapter, which checks for an existing pair before
 * inserting, so each pair is stored once. Reads return all chapter keys for a book, and deletes
 * clear all of a book's rows. Like the other tables it uses the shared connection, so open() must
 * have run.
 */
package com.dordara.mofish.models.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dordara.mofish.models.bean.CataLogBean;

import java.util.ArrayList;
import java.util.List;

public class FreeVipChpaterTable extends BaseDBAccess {

	public FreeVipChpaterTable(Context ctx) {
		super(ctx);
	}

	public static final String Table_tbName = "free_vip_table";
	public static final String DB_CREATE = "create table "
			+ Table_tbName
			+ "(_id integer primary key autoincrement,"
			+ "articleid"
			+ DBType.typevarchar
			+ ","
			+ "chapterid" + DBType.typeText + ")";

	// 判断此书的该章节是否已存在
	private boolean isExitBookChapter(String articleId, String chapterId) {
		boolean isExit = false;
		// count(*) returns exactly one row, and its value is 0 when the pair is absent.
		Cursor cursor = db.rawQuery("select count(*) from " + Table_tbName
				+ " where articleid= ? and chapterid= ?", new String[] {
				articleId, chapterId });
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

	/** 插入免费VIP章节，已存在则更新 **/
	public void insertVipChapter(CataLogBean bean, String articleId) {
		ContentValues values = new ContentValues();
		values.put("articleid", articleId);
		// The stored chapter key is the bean's displayorder, so searchAllVipFree returns
		// displayorder values.
		values.put("chapterid", bean.getDisplayorder());
		// An existing pair is updated with identical values, leaving one row; otherwise a new row
		// is added.
		if (isExitBookChapter(articleId, bean.getDisplayorder())) {
			update(Table_tbName, values, "articleid = ? and chapterid = ?",
					new String[] { articleId, bean.getDisplayorder() });
		} else {
			insert(Table_tbName, values);
		}
	}

	/** 删除此书的所有免费VIP章节 ***/
	public void deleteFreeVipBookChapter(String articleid) {
		super.delete(Table_tbName, "articleid=? ", new String[] { articleid });
	}

	/** 获取此书的所有免费VIP章节 ***/
	public List<String> searchAllVipFree(String articleId) {
		// Returns an empty list, never null, when the book has no rows.
		List<String> mChapterList = new ArrayList<String>();
		Cursor cursor = db.rawQuery("select chapterid from " + Table_tbName
				+ " where articleid=?", new String[] { articleId });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				mChapterList.add(cursor.getString(0));
			}
			cursor.close();
		}
		return mChapterList;
	}
}
