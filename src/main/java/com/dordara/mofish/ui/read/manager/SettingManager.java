/*
 * Keeps reader settings and per-book state, mostly as key-value entries through SpUtil under
 * string keys built from book and chapter ids. Chapter lists go to ACache, screen brightness to an
 * in-memory map on MyApp, and unlock records to NoSubReadeTable. Each save method has a matching
 * getter that reads the same key, and getters substitute defaults such as 0, "0" or "" when
 * nothing is stored. Key formats differ from value to value, so any change must keep a save and
 * its getter on the exact same key expression.
 */
package com.dordara.mofish.ui.read.manager;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.Constants;
import com.dordara.mofish.models.bean.ChapterList;
import com.dordara.mofish.models.bean.NoSubReaderBean;
import com.dordara.mofish.models.db.NoSubReadeTable;
import com.dordara.mofish.ui.read.support.BookMark;
import com.dordara.mofish.util.ACache;
import com.dordara.mofish.util.ScreenUtils;
import com.dordara.mofish.util.SpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SettingManager {
    private static volatile SettingManager manager;

    /**
     * Returns the shared instance, creating it when the field is still null.
     */
    public static SettingManager getInstance() {
        if (manager != null) {
            return manager;
        }
        manager = new SettingManager();
        return manager;
    }

    /*======阅读器字体大小设置/获取================*/
    public void saveFontSizePx(int fontSizePx) {
        SpUtil.getInstance().putInt("readFontSize", fontSizePx);
    }

    public int getReadFontSizePx() {
        // The default is 21sp converted to pixels for the current display density.
        return SpUtil.getInstance().getInt("readFontSize", SizeUtils.sp2px(21));
    }

    /*=======阅读器亮度（针对具体book）设置/获取===================*/
    public int getReadBrightness(String bookId) {
        // Brightness is kept per book in MyApp's map, not in SpUtil. An empty id, or a book with
        // no saved value, falls back to the system screen brightness.
        if (!TextUtils.isEmpty(bookId) && MyApp.mReaderScreenBrightness.containsKey(bookId)) {
            return MyApp.mReaderScreenBrightness.get(bookId);
        }
        return ScreenUtils.getScreenBrightness(MyApp.appContext);
    }

    public void saveReadBrightness(int brightness, String bookId) {
        if (!TextUtils.isEmpty(bookId)) {
            MyApp.mReaderScreenBrightness.put(bookId, brightness);
        }
    }

    /*========阅读器进度（针对具体book）设置/获取=================*/
    public synchronized void saveReadProgress(String bookId, int chapter, int startPos, int endPos) {
        // Uses three keys per book; for example, book "7" uses "7-chapter", "7-startPos" and
        // "7-endPos". The method is synchronized, so concurrent saves write their three values one
        // after the other.
        SpUtil.getInstance().putInt(getChapterKey(bookId), chapter)
                .putInt(getStartPosKey(bookId), startPos)
                .putInt(getEndPosKey(bookId), endPos);
    }

    /**
     * Returns {chapter, startPos, endPos}, with each value 0 when it is not stored.
     */
    public int[] getReadProgress(String bookId) {
        return new int[]{
                SpUtil.getInstance().getInt(getChapterKey(bookId), 0),
                SpUtil.getInstance().getInt(getStartPosKey(bookId), 0),
                SpUtil.getInstance().getInt(getEndPosKey(bookId), 0)
        };
    }

    public void removeReadProgress(String bookId) {
        SpUtil.getInstance().remove(getChapterKey(bookId))
                .remove(getStartPosKey(bookId))
                .remove(getEndPosKey(bookId));
    }

    private String getChapterKey(String bookId) {
        return bookId + "-chapter";
    }

    private String getStartPosKey(String bookId) {
        return bookId + "-startPos";
    }

    private String getEndPosKey(String bookId) {
        return bookId + "-endPos";
    }

    /*===============阅读器书签（针对具体book）相关==================*/
    public boolean addBookMark(String bookId, BookMark bookMark) {
        // Marks are stored as one list under "<bookId>-marks". A mark with the same chapter and
        // startPos as a stored one is rejected with false, and nothing is written.
        List<BookMark> bookMarks = (List<BookMark>) SpUtil.getInstance().getObject(getBookMarksKey(bookId), ArrayList.class);
        if (bookMarks != null && bookMarks.size() > 0) {
            for (BookMark bm : bookMarks) {
                if (bm.chapter == bookMark.chapter && bm.startPos == bookMark.startPos) {
                    return false;
                }
            }
        } else {
            bookMarks = new ArrayList<>();
        }
        bookMarks.add(bookMark);
        SpUtil.getInstance().putObject(getBookMarksKey(bookId), bookMarks);
        return true;
    }

    /**
     * Returns false when a mark with the same chapter and startPos is stored, and true when none
     * is, including when the list is empty or absent.
     */
    public boolean isBookMarkExit(String bookId, BookMark bookMark) {
        List<BookMark> bookMarks = (List<BookMark>) SpUtil.getInstance().getObject(getBookMarksKey(bookId), ArrayList.class);
        if (bookMarks != null && bookMarks.size() > 0) {
            for (BookMark bm : bookMarks) {
                if (bm.chapter == bookMark.chapter && bm.startPos == bookMark.startPos) {
                    return false;
                }
            }
        }
        return true;
    }

    public List<BookMark> getBookMarks(String bookId) {
        return (List<BookMark>) SpUtil.getInstance().getObject(getBookMarksKey(bookId), ArrayList.class);
    }

    public void clearBookMarks(String bookId) {
        SpUtil.getInstance().remove(getBookMarksKey(bookId));
    }

    /**
     * Removes only the first match and returns right after saving, so the loop never continues
     * over the list it has just changed.
     */
    public boolean deleteBookMarks(String bookId, BookMark bookMark) {
        List<BookMark> bookMarks = (List<BookMark>) SpUtil.getInstance().getObject(getBookMarksKey(bookId), ArrayList.class);
        if (bookMarks != null && bookMarks.size() > 0) {
            for (BookMark bm : bookMarks) {
                if (bm.chapter == bookMark.chapter && bm.startPos == bookMark.startPos) {
                    bookMarks.remove(bm);
                    SpUtil.getInstance().putObject(getBookMarksKey(bookId), bookMarks);
                    return true;
                }
            }
        }
        return false;
    }


    private String getBookMarksKey(String bookId) {
        return bookId + "-marks";
    }

    /*===============阅读器主题/夜间模式===================*/
    public void saveReadTheme(int theme) {
        SpUtil.getInstance().putInt("readTheme", theme);
    }

    /**
     * Night mode overrides the saved theme: with "isNight" true the result is -1, otherwise the
     * stored theme, or 1 when none is stored.
     */
    public int getReadTheme() {
        //若当前是夜间模式，直接使用
        if (SpUtil.getInstance().getBoolean("isNight", false)) {
            return -1;
        }
        return SpUtil.getInstance().getInt("readTheme", 1);
    }

    /*=================音量键翻页=====================*/
    public void saveVolumeFlipEnable(boolean enable) {
        SpUtil.getInstance().putBoolean("volumeFlip", enable);
    }

    public boolean isVolumeFlipEnable() {
        // Volume-key page flipping defaults to on, while auto brightness below defaults to off.
        return SpUtil.getInstance().getBoolean("volumeFlip", true);
    }

    /*===============自动亮度======================*/
    public void saveAutoBrightness(boolean brightness) {
        SpUtil.getInstance().putBoolean("autoBrightness", brightness);
    }

    public boolean isAutoBrightness() {
        return SpUtil.getInstance().getBoolean("autoBrightness", false);
    }


    //保存小说剩余钱数
    public void saveCurrentChapterUntilCount(String bookId, String chapterId, String words_until) {

        SpUtil.getInstance().putString("words_until-" + bookId + "-" + chapterId, words_until);
    }

    //返回小说剩余钱数
    public String getCurrentChapterUnitlCount(String bookId, String chapterId) {
        String str = SpUtil.getInstance().getString("words_until-" + bookId + "-" + chapterId);
        // A null or empty stored value yields "0"; for example, book "b" and chapter "c" read the
        // key "words_until-b-c".
        if (str == null || "".equals(str)) {
            return "0";
        }
        return str;
    }

    public void saveIs_redpacket(int refer_time, String bookId, String chapterId, String is_redpacket) {
        // The key is "hongbao" followed directly by refer_time; for example, refer_time 3, book
        // "b" and chapter "c" give "hongbao3-b-c". getIs_redpacket must be given the same three
        // values to find it.
        SpUtil.getInstance().putString("hongbao" + refer_time + "-" + bookId + "-" + chapterId, is_redpacket);
    }

    public void removeAuthorSay(String bookId, String chapterId) {
        SpUtil.getInstance().remove("authorsay-" + bookId + "-" + chapterId);
    }

    public void saveIs_authorsay(String bookId, String chapterId, String is_authorsay) {
        SpUtil.getInstance().putString("authorsay-" + bookId + "-" + chapterId, is_authorsay);
    }

    public void saveChapterpostscount(String bookId, String chapterId, String chapterpostscount) {
        SpUtil.getInstance().putString("chapterpostscount-" + bookId + "-" + chapterId, chapterpostscount);
    }


    public String getChapterpostscount(String bookId, String chapterId) {
        // An unsaved count reads as "0", while an unsaved authorsay value reads as "".
        return SpUtil.getInstance().getString("chapterpostscount-" + bookId + "-" + chapterId, "0");

    }

    public String getIs_authorsay(String bookId, String chapterId) {
        String str = SpUtil.getInstance().getString("authorsay-" + bookId + "-" + chapterId, "");
        if (str == null || "".equals(str) || TextUtils.isEmpty(str)) {
            return "";
        }
        return str;
    }

    public String getIs_redpacket(int refer_time, String bookId, String chapterId) {
        String str = SpUtil.getInstance().getString("hongbao" + refer_time + "-" + bookId + "-" + chapterId);
        if (str == null || "".equals(str)) {
            return "0";
        }
        return str;
    }

    public void saveReadPercent(String bookId, float percent) {
        // Stored as text, so 0.25f becomes "0.25", and getReadPercent returns that string
        // unparsed.
        SpUtil.getInstance().putString("percent-" + bookId, percent + "");

    }

    public String getReadPercent(String bookId) {
        return SpUtil.getInstance().getString("percent-" + bookId);
    }

    /*
    清除缓存
     */
    public void remoeAllNosubeanDb(String bookId, Context context) {
        //清除缓存
        File file = new File(Constants.PATH_DATA + "/book/" + bookId);
        // Only the direct children of the book directory are handled. Each is renamed to its path
        // plus the current millisecond count, and both paths are then deleted.
        if (file != null && file.exists() && file.isDirectory()) {
            for (File file2 : file.listFiles()) {
                File file3 = new File(file2.getAbsolutePath() + System.currentTimeMillis());
                //改名
                file2.renameTo(file3);
                //删除文件
                file2.delete();
                // 删除文件
                file3.delete();
            }
        }
        // deleteAll is called on NoSubReadeTable with no bookId passed to it.
        NoSubReadeTable db = new NoSubReadeTable(context);
       db.deleteAll();
    }

    /**
     * Touches only the NoSubReadeTable record for this book and chapter. Files on disk are left in
     * place.
     */
    public void removeCurrentNosubeanDb(String bookId, String chapterId, Context context) {
        NoSubReadeTable db = new NoSubReadeTable(context);
        db.deleteBookChapter(bookId, chapterId);

    }

    /**
     * Keeps a comma-separated list of chapter ids per book: saving "12" and then "15" stores
     * "12,15". A repeated id is appended again.
     */
    public void saveAutoNeedMoneyChapter(String chapterId, String bookId) {
        String str = SpUtil.getInstance().getString("needmoneychapter" + "-" + bookId, "");
        if (!str.equals("")) {
            str = str + "," + chapterId;
        } else {
            str = chapterId;
        }

        SpUtil.getInstance().putString("needmoneychapter" + "-" + bookId, str);
    }

    /*
   判断当前章节是不是可以需要解锁章节
    */
    public boolean isAutoNeedMoneyChapter(String chapterId, String bookId) {
        boolean flag = false;
        String str = SpUtil.getInstance().getString("needmoneychapter" + "-" + bookId, "");
        // With nothing stored, split yields one empty string, so only an empty chapterId would
        // match.
        String[] chapters = str.split(",");
        for (int i = 0; i < chapters.length; i++) {
            if (chapters[i].equals(chapterId)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    public void remoeNeedMoneyChapter(String bookId) {
        SpUtil.getInstance().remove("needmoneychapter" + "-" + bookId);
    }

    public void saveChapterList(Context context, String bookId, ChapterList mChaList) {
        // The list is stored under "mchapterlist-<bookId>" and read back with getAsObject and a
        // cast, so the stored object must be a ChapterList.
        ACache mCache = ACache.get(context);
        mCache.put("mchapterlist-" + bookId, mChaList);
    }

    public ChapterList getChapterList(Context context, String bookId) {
        ACache mCache = ACache.get(context);
        return (ChapterList) mCache.getAsObject("mchapterlist-" + bookId);
    }

    public void removeChapterList(Context context, String bookId) {
        ACache mCache = ACache.get(context);
        mCache.remove("mchapterlist-" + bookId);
    }

    public NoSubReaderBean getNosubReaderBeanDb(Context context, String bookId, String chapterId) {
        NoSubReadeTable db = new NoSubReadeTable(context);
       return  db.getNoSubreaderBean(bookId,chapterId);
    }

    //保存当前epub未读完章节的段落
    public void saveUnReadEpub(String bookid,int chap,int num,String cur) {
        // Packs the three values with underscores; for example, chap 2, num 5 and cur "abc" give
        // "2_5_abc", which a reader of getUnReadEpub must split back.
        SpUtil.getInstance().putString("epub_"+bookid+"_unread",""+chap+"_"+num+"_"+cur);
    }
    //获取epub未读完章节的段落
    public String getUnReadEpub(String bookid) {
       return SpUtil.getInstance().getString("epub_"+bookid+"_unread");

    }
    //清楚保存当前epub未读完章节的段落
    public void clearUnReadEpub(String bookid) {
        SpUtil.getInstance().remove("epub_"+bookid+"_unread");

    }
    //保存上次阅读时间（秒级时间戳）
    public void saveLastReadTime(String bookid){
        String currentTimestamp = System.currentTimeMillis()+"";
        // Dropping the last three digits of the millisecond count leaves whole seconds; for
        // example, 12345678 becomes "12345".
        currentTimestamp = currentTimestamp.substring(0, currentTimestamp.length() - 3);
        SpUtil.getInstance().putString("lastreadtime_"+bookid,currentTimestamp+"");
    }
    //获取上次阅读时间
    public String getLastReadTime(String bookid){
        return SpUtil.getInstance().getString("lastreadtime_"+bookid);
    }
    public void saveCurrentChapterLength(long length, String bookid, String chapterid) {
        SpUtil.getInstance().putString("chapter_length"+bookid+"_"+chapterid,""+length);
    }
    public long getCurrentChapterLength(String bookid, String chapterid) {
       String length =  SpUtil.getInstance().getString("chapter_length"+bookid+"_"+chapterid);
        // A null or empty value gives 0, while any other non-numeric text makes Long.parseLong
        // throw NumberFormatException.
        if( length ==null){
            return 0l;
        }else if(length.equals("")){
            return 0l;
        }else {
            return Long.parseLong(length) ;
        }
    }

}
