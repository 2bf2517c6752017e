/*
 * Stores bookshelf entries in shelf_table through the db handle inherited from BaseDBAccess.
 * insertBook flattens a Book into ContentValues and adds a row only when isExistBook finds no row
 * with the same articleid. update rewrites matching rows, so a shelf entry is created once and
 * later changed by id. close closes that handle when it is non-null, so it comes after the last
 * call on an instance.
 */
package com.dordara.mofish.models.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dordara.mofish.models.bean.Book;

import java.util.Iterator;

public class ShelfTable extends BaseDBAccess {
    public static final String Table_tbName = "shelf_table";//book
    /**
     * articleid has no unique constraint, so the existence check in insertBook is what keeps one
     * row per book. isLoacl holds 1 or 0, and localPath is filled only when it is 1.
     */
    public static final String DB_CREATE = "create table " + Table_tbName + "("
            + "_id integer primary key autoincrement,"
            + "articleid varchar(30)," //书籍id
            + "title text,"// 书籍名称
            + "description text,"//简介
            + "author varchar(30),"//作者
            + "keyword varchar(30)," //关键字类型 参考：客户端公用接口
            + "imagefname text,"//封面
            + "isLoacl integer,"//1是离线缓存
            + "localPath text,"//本地路径
            + "pagenum varchar(30)," //更新几章
            + "unread_chapter varchar(30)," //未读章节
            + "latest_chapter varchar(30)," //最新章节
            + "is_collect integer"//是否收藏
            + ")";

    /**
     * 书架表新增 is_collect 字段
     */
    public static final String ADD_COLLECT_SQL ="alter table " + Table_tbName + " add is_collect integer";

    public ShelfTable(Context context) {
        super(context);
    }

    /**
     * @function 更新书籍章节信息
     */
    public void update(ContentValues contentValues, String articleid) {
        // Changes only the columns present in contentValues, on every row whose articleid matches;
        // an id with no row changes nothing.
        super.update(Table_tbName, contentValues, "articleid = ?", new String[]{"" + articleid});
    }

    /**
     * Counts the rows with this articleid and returns true when the count is above zero; a null
     * cursor or an empty result reads as false.
     */
    public boolean isExistBook(String bookid) {
        String sql = "select count(*) from " + Table_tbName + " where articleid = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{bookid});
        if (cursor != null) {
            boolean flag = false;
            if (cursor.moveToNext()) {
                if (cursor.getInt(0) > 0) {
                    flag = true;
                }
            }
            cursor.close();
            return flag;
        }
        return false;
    }

    /**
     * @function 书籍不存在时插入
     */
    public void insertBook(Book book) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("articleid", book.getArticleid());
        contentValues.put("title", book.getTitle());
        contentValues.put("description", book.getDescription());
        contentValues.put("author", book.getAuthor());
        // With no keyword list, or an empty one, the keyword column is left unset. Otherwise the
        // items are joined with commas and the trailing comma is removed, so ["a", "b"] becomes
        // "a,b," and then "a,b".
        if (book.getKeyword() != null && book.getKeyword().size() > 0) {
            StringBuilder keywordsb = new StringBuilder();
            Iterator ite = book.getKeyword().iterator();
            while (ite.hasNext()) {
                String key = (String) ite.next();
                // 关键字之间用 , 分割
                keywordsb.append(key + ",");
            }
            if (keywordsb.length() > 0)
                keywordsb.deleteCharAt(keywordsb.length() - 1);
            contentValues.put("keyword", keywordsb.toString());
        }
        contentValues.put("imagefname", book.getImagefname());
        if (book.isLoacl()) {
            contentValues.put("isLoacl", "1");

            contentValues.put("localPath", book.getLocalFile().getAbsolutePath());
        } else {
            contentValues.put("isLoacl", "0");

        }

        contentValues.put("pagenum", book.getPagenum());
        contentValues.put("unread_chapter", book.getUnread_chapter());
        contentValues.put("latest_chapter", book.getLatest_chapter());
        contentValues.put("is_collect", book.getIs_collect());
        // The check runs after every value is built, so for a book already on the shelf the new
        // values are discarded and the row stays as it was; update is the way to change it.
        if (!isExistBook("" + book.getArticleid())) {
            db.insert(Table_tbName, null, contentValues);
        }
    }

    public void close() {
        if (db != null) {
            db.close();
        }
    }
}
