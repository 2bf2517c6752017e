/*
 * Holds an int code, a msg and a list of rows with articleid, title, author, imagefname, bookMark,
 * latest_chapter and lastupdate, all strings.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class BookRoomLibraryBean {
    private int code;
    private List<BookRoomLibraryBean.DataBean> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<BookRoomLibraryBean.DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        private String articleid;
        private String author;
        private String bookMark;
        private String imagefname;
        private String lastupdate;
        private String latest_chapter;
        private String title;
        /**
         * The only int field: a missing key leaves 0, and a non-numeric value makes Gson fail to
         * parse the whole response, whereas the string fields accept any text.
         */
        private int wordtotal;

        public String getArticleid() {
            return articleid;
        }

        public String getAuthor() {
            return author;
        }

        public String getBookMark() {
            return bookMark;
        }

        public String getImagefname() {
            return imagefname;
        }

        public String getLastupdate() {
            return lastupdate;
        }

        public String getLatest_chapter() {
            return latest_chapter;
        }

        public String getTitle() {
            return title;
        }

        public int getWordtotal() {
            return wordtotal;
        }
    }
}
