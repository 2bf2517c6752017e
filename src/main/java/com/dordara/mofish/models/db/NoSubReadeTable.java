/*
 * Caches chapter reading data per book and chapter in nosub_reade_table, including three nested
 * objects stored as JSON text. insertNoSubReade flattens a NoSubReaderBean, serialising the nested
 * beans with Gson. It then updates the row for the same articleid and chapterid, or inserts one if
 * none exists. getNoSubreaderBean reverses this by reading columns by position and parsing the
 * JSON back. The remaining methods delete by chapter, by book or everything, and list a book's
 * chapter ids. All need the shared connection opened first.
 */
package com.dordara.mofish.models.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dordara.mofish.models.bean.NoSubReaderBean;
import com.dordara.mofish.models.bean.ReadUserVipInfoBean;
import com.dordara.mofish.models.bean.ReadVipSalesBean;
import com.dordara.mofish.models.bean.ReaderAdControllerBean;

import java.util.ArrayList;
import java.util.List;

public class NoSubReadeTable extends BaseDBAccess {

	public NoSubReadeTable(Context ctx) {
		super(ctx);
	}

	public static final String Table_tbName = "nosub_reade_table";
	/**
	 * DBHelper.onCreate builds this table from its own copy of the column list, so the positions
	 * read in getNoSubreaderBean must match both copies.
	 */
	public static final String DB_CREATE = "create table "
			+ Table_tbName
			+ "(_id integer primary key autoincrement,"
			+ "articleid"
			+ DBType.typevarchar
			+ ","
			+ "chapterid"
			+ DBType.typeText
			+ ","
			+ "totalPrice"
			+ DBType.typevarchar
			+ ","
			+ "word_count"
			+ DBType.typevarchar
			+ ","
			+ "balance"
			+ DBType.typevarchar
			+ ","
			+ "textid"
			+ DBType.typevarchar
			+ ","
			+ "content"
			+ DBType.typeText
			+ ","
			+ "displayorder"
			+ DBType.typevarchar
			+ ","
			+ "msg"
			+ DBType.typevarchar
			+","
			+"is_paid"+DBType.typevarchar
			+","
			+"adInfoBean"+DBType.typevarchar
			+","
			+"vipInfoBean"+DBType.typevarchar
			+","
			+"vipSalesBean"+DBType.typevarchar
			+","
			+"common_to_pay_text"+DBType.typevarchar
			+")";
	//更新数据库
	public static final String ADD_IS_PAID_SQL = "alter table "+Table_tbName+ " add is_paid"+DBType.typevarchar;
	/**
	 * These five statements are run by the version-2 step of DBHelper.onUpgrade. They append
	 * columns in the same order that DB_CREATE ends with, so positions 10 to 14 match on new and
	 * upgraded files.
	 */
	public static final String ADD_AD_INFO_SQL = "alter table "+Table_tbName+ " add adInfoBean"+DBType.typevarchar;
	public static final String ADD_VIP_INFO_SQL = "alter table "+Table_tbName+ " add vipInfoBean"+DBType.typevarchar;
	public static final String ADD_VIP_SALES_SQL = "alter table "+Table_tbName+ " add vipSalesBean"+DBType.typevarchar;
	public static final String ADD_PAY_TEXT_SQL = "alter table "+Table_tbName+ " add common_to_pay_text"+DBType.typevarchar;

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

	/** 插入无需订阅的章节信息，已存在则更新 **/
	public void insertNoSubReade(NoSubReaderBean readerBean) {
		ContentValues values = new ContentValues();
		values.put("articleid", readerBean.getArticleid());
		values.put("chapterid", readerBean.getChapterid());
		values.put("totalPrice", readerBean.getTotalPrice());
		String word_count = readerBean.getWord_count();
		// A null word_count and an empty word_count are both stored as empty text; balance is
		// handled the same way.
		values.put("word_count", word_count==null||word_count.equals("")? "": word_count);
		String balance = readerBean.getBalance();
		values.put("balance", balance==null||balance.equals("")? "": balance);
		values.put("textid", readerBean.getTextid());
		values.put("content", readerBean.getContent());
		values.put("displayorder", readerBean.getDisplayorder());
		values.put("msg", readerBean.getMsg());
		values.put("is_paid",!TextUtils.isEmpty(readerBean.getIs_paid())?readerBean.getIs_paid():"");
		Gson gson = new Gson();
		String ad_info = "";
		// The assignment inside the condition serialises the ad info only when the bean is
		// non-null. A null bean or an empty JSON result leaves ad_info as empty text, which
		// getNoSubreaderBean reads back as no nested object.
		if (readerBean.getCommon_ad_info()==null
				||TextUtils.isEmpty(ad_info= gson.toJson(readerBean.getCommon_ad_info()))
				)ad_info="";
		values.put("adInfoBean",ad_info);
		String user_vip_info = "";
		if (readerBean.getCommon_user_vip_info()==null
				||TextUtils.isEmpty(user_vip_info= gson.toJson(readerBean.getCommon_user_vip_info())))
			user_vip_info = "";
		values.put("vipInfoBean",user_vip_info);
		String vip_sales = "";
		if(readerBean.getCommon_vip_pro_package()==null
				||TextUtils.isEmpty(vip_sales=gson.toJson(readerBean.getCommon_vip_pro_package())))
			vip_sales = "";
		values.put("vipSalesBean",vip_sales);
		values.put("common_to_pay_text",!TextUtils.isEmpty(readerBean.getCommon_to_pay_text())?readerBean.getCommon_to_pay_text():"");
		// Update-or-insert keyed on articleid and chapterid keeps one row per pair, as long as
		// writes go through this method.
		if (isExitBookChapter(readerBean.getArticleid(), readerBean.getChapterid())) {
			update(Table_tbName, values, "articleid = ? and chapterid = ?",
					new String[] { readerBean.getArticleid(), readerBean.getChapterid() });
		} else {
			insert(Table_tbName, values);
		}
	}

	/** 清空所有无需订阅的章节记录 **/
	public void deleteAll(){
		// A null where clause removes every row of this table.
		super.delete(Table_tbName,null,null);
	}

	/** 删除指定书籍指定章节的无需订阅记录 **/
	public void deleteBookChapter(String articleid,String chapterid){
		super.delete(Table_tbName,"articleid=? and chapterid=?",new String[]{articleid,chapterid});
	}

	/** 获取指定章节的无需订阅信息，没有则返回null ***/
	public NoSubReaderBean getNoSubreaderBean(String articleid, String chapterid) {
		NoSubReaderBean mReader =null;
		// If several rows share the pair, only the first is read; when none match, null is
		// returned.
		Cursor cursor = db.rawQuery("select * from " + Table_tbName
				+ " where articleid=? and chapterid=?", new String[] { articleid, chapterid });
		if (cursor.moveToNext()) {
			mReader= new NoSubReaderBean();
			// Indexes follow the column order: 0 is _id, 1 is articleid, and so on through 14,
			// which is common_to_pay_text.
			String mArticleid = cursor.getString(1);
			String mChapterid = cursor.getString(2);
			String mTotalPrice = cursor.getString(3);
			String mWord_count = cursor.getString(4);
			String mBalance = cursor.getString(5);
			String mTextid = cursor.getString(6);
			String mContent = cursor.getString(7);
			String mDisplayorder= cursor.getString(8);
			String mMsg= cursor.getString(9);
			String mIs_paid= cursor.getString(10);
			String mAdInfo= cursor.getString(11);
			String mVip_info= cursor.getString(12);
			String mVip_sales= cursor.getString(13);
			String mTo_pay_text= cursor.getString(14);
			mReader.setArticleid(mArticleid);
			mReader.setChapterid(mChapterid);
			mReader.setTotalPrice(mTotalPrice);
			mReader.setWord_count(mWord_count);
			mReader.setBalance(mBalance);
			mReader.setTextid(mTextid);
			mReader.setContent(mContent);
			mReader.setDisplayorder(mDisplayorder);
			mReader.setMsg(mMsg);
			mReader.setIs_paid(mIs_paid);
			Gson gson = new Gson();
			// Gson returns null for an empty string, so a column saved as "" leaves the matching
			// nested object unset on the bean.
			ReaderAdControllerBean ad_controller= gson.fromJson(mAdInfo, ReaderAdControllerBean.class);
			if (ad_controller!=null)
				mReader.setCommon_ad_info(ad_controller);
			ReadUserVipInfoBean vip_info= gson.fromJson(mVip_info, ReadUserVipInfoBean.class);
			if (vip_info!=null)
				mReader.setCommon_user_vip_info(vip_info);
			ReadVipSalesBean vip_sales= gson.fromJson(mVip_sales, ReadVipSalesBean.class);
			if (vip_sales!=null)
				mReader.setCommon_vip_pro_package(vip_sales);
			mReader.setCommon_to_pay_text(mTo_pay_text);
		}
		if (cursor != null) {
			cursor.close();
		}
		return mReader;
	}

	/** 删除当前书籍的所有无需订阅章节记录
	 * @param articleid **/
	public void deleteCurrentBookNoSub(String articleid){
		// Removes one book's rows by calling db directly instead of DBAccess.delete, so no
		// removed-or-not result is produced.
		db.delete(Table_tbName, "articleid=?", new String[] { articleid });
	}

	/** 搜寻当前书籍的无需订阅章节 ***/
	public List<String> searchAllNoSubChapter(String articleId) {
		// Returns an empty list, never null, when the book has no rows; the order is whatever the
		// query returns.
		List<String> mChapterList = new ArrayList<>();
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
