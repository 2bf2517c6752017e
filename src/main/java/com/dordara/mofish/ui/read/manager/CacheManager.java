/*
 * Stores reader data on disk: chapter text files located through FileUtils by book id and chapter
 * number, and the bookshelf as a single JSON file. Callers take the shared instance, then check,
 * read, save or delete chapter files, or save and load the shelf. The two shelf methods round-trip
 * a List<Book> through GsonUtils, so what saveBookShelfDataFile writes is what getBookShelfData
 * parses.
 */
package com.dordara.mofish.ui.read.manager;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.RederBookBean;
import com.dordara.mofish.util.FileUtils;
import com.dordara.mofish.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

public class CacheManager {
    private static CacheManager manager;

    /**
     * Creates the shared instance on the first call and returns the same object afterwards.
     */
    public static CacheManager getInstance() {
        if (manager == null) {
            manager = new CacheManager();
        }
        return manager;
    }


    /**
     * A file of 50 bytes or fewer counts as having no content and yields null, so a 30-byte file
     * passes isExitChapter but still returns null here.
     */
    public File getChapterContentFile(String bookid, int chapterNum) {
        File file = FileUtils.getChapterFile(bookid, chapterNum);
        if (null != file && file.length() > 50) {
            return file;
        } else {
            return null;
        }
    }
    public boolean isExitChapter(String bookid, int chapterNum) {
        File file = FileUtils.getChapterFile(bookid, chapterNum);
        if (file != null && file.exists() && file.length() > 0) {
            return true;
        }
        return false;
    }


    public boolean removeChapter(String bookid, int chapterNum) {
        return  FileUtils.deltetChapterFilea( bookid,  chapterNum);

    }

    public void saveChapterContentFile(String bookid, int chapterNum, RederBookBean content, boolean IsFormat) {

        File chapterFile = FileUtils.getChapterFile(bookid, chapterNum);
        // The text is run through StringUtils.formatContent with the IsFormat flag before writing,
        // and content must not be null because getContent is called on it.
        String stringContent = StringUtils.formatContent(content.getContent(), IsFormat);
        FileUtils.writeFile(chapterFile.getAbsolutePath(), stringContent, false);
    }
    //存储书架集合
    public void saveBookShelfDataFile(List<Book> content) {
        File booksfile = new File(FileUtils.getBookShelfPath());
        // Any non-empty existing shelf file is deleted before the new JSON is written.
        if (booksfile != null && booksfile.exists() && booksfile.length() > 0) {
           booksfile.delete();
        }
        String stringContent = GsonUtils.toJson(content);
        FileUtils.writeFile(FileUtils.getBookShelfFile().getAbsolutePath(), stringContent, false);
    }
    /**
     * Returns null when the shelf file is missing or empty, when its text is empty, or when
     * reading or parsing throws, because the exception is only printed.
     */
    public List<Book> getBookShelfData() {

        InputStream is;
        List<Book> bookCase = null;
        File booksfile = new File(FileUtils.getBookShelfPath());
        if (booksfile != null && booksfile.exists() && booksfile.length() > 0) {
            try {
                is = new FileInputStream(booksfile);
                // The buffer is sized from available(), the byte count the stream reports as
                // readable, and the bytes are then decoded as UTF-8.
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                String data = new String(buffer, "utf-8");

                if (!TextUtils.isEmpty(data)) {
                    bookCase =(List<Book>) GsonUtils.fromJson(data, new TypeToken<List<Book>>() {
                    }.getType());
                }

                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bookCase;
    }


}
