/*
 * Holds one book's metadata and per-user reading state as plain strings, along with an optional
 * nested related-book record and a keyword list. The 23-argument constructor fills every scalar
 * field in one call, and BookInfoBeanDao uses it when it rebuilds a row from a cursor. The
 * no-argument constructor plus the setters suit field-by-field population instead. Every scalar
 * getter returns an empty string in place of null, and getKeyword returns an empty list in place
 * of null, so callers of the outer class never receive null. The nested related-book record
 * returns exactly what it holds. No value is parsed, converted or validated, so numeric-looking
 * data such as word totals, grades or progress stays text throughout.
 */
package com.dordara.mofish.models.bean;

import java.util.ArrayList;
import java.util.List;

public class BookInfoBean {
    private String articleid;//书籍ID
    private String title;//名称
    private String author;//作者
    private String description;//描述
    private String visible;//是否公开
    private String imagefname;//连接图片地址
    /**
     * Not a constructor parameter and not one of the columns BookInfoBeanDao maps, so it can only
     * be filled through setRelatebook, and it does not survive a save and reload through that DAO.
     */
    private RelatebookBean relatebook;//相关书籍
    /**
     * Like relatebook, this is outside the constructor and the DAO's columns, so it stays null
     * unless setKeyword is called; getKeyword hides that null from callers.
     */
    private List<String> keyword;
    private String finishflag;//完本情况
    private String is_vip;//书籍VIP状态
    private String wordtotal;//书籍总字数
    private String length_type;//书籍篇幅
    private String cartoon_type;//动漫VIP状态
    private String latest_chapter;//最新章节名称
    private String recentlyRead;//最近阅读
    private String percent;// 阅读进度
    private String pagenum;// 位置
    private String is_paid;
    private String is_free;
    private String bookType;
    private String grade;   // 书籍评分
    private String is_grade;// 是否评分
    private String is_collect;// 是否收藏
    private String lastreadtime;
    private String bookStatus;
    /**
     * Plain holder for the related book with no defaults: unlike the outer class's getters, these
     * return null for any field never set, so callers must check before using the values.
     */
    public static class RelatebookBean {
        private String articleid;    // 相关书籍ID
        private String title; //名称
        private String author;//作者
        private String imagefname;//链接图片地址
        private String subhead;//小标题
        private String background;//背景

        public String getArticleid() {
            return articleid;
        }

        public void setArticleid(String articleid) {
            this.articleid = articleid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getImagefname() {
            return imagefname;
        }

        public void setImagefname(String imagefname) {
            this.imagefname = imagefname;
        }

        public String getSubhead() {
            return subhead;
        }

        public void setSubhead(String subhead) {
            this.subhead = subhead;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

    }

    /**
     * Argument order is the DAO's column order, from articleid at index 0 through bookStatus at
     * 22. Because all 23 parameters are String, swapping two of them still compiles but puts
     * values into the wrong fields. relatebook and keyword are left null here.
     */
    public BookInfoBean(String articleid, String title, String author, String description, String visible,
            String imagefname, String finishflag, String is_vip, String wordtotal, String length_type,
            String cartoon_type, String latest_chapter, String recentlyRead, String percent, String pagenum,
            String is_paid, String is_free, String bookType, String grade, String is_grade, String is_collect,
            String lastreadtime, String bookStatus) {
        this.articleid = articleid;
        this.title = title;
        this.author = author;
        this.description = description;
        this.visible = visible;
        this.imagefname = imagefname;
        this.finishflag = finishflag;
        this.is_vip = is_vip;
        this.wordtotal = wordtotal;
        this.length_type = length_type;
        this.cartoon_type = cartoon_type;
        this.latest_chapter = latest_chapter;
        this.recentlyRead = recentlyRead;
        this.percent = percent;
        this.pagenum = pagenum;
        this.is_paid = is_paid;
        this.is_free = is_free;
        this.bookType = bookType;
        this.grade = grade;
        this.is_grade = is_grade;
        this.is_collect = is_collect;
        this.lastreadtime = lastreadtime;
        this.bookStatus = bookStatus;
    }

    /**
     * Leaves every field null; the getters still report empty strings and an empty keyword list
     * until setters run.
     */
    public BookInfoBean() {
    }

    public RelatebookBean getRelatebook() {
        return relatebook;
    }

    public void setRelatebook(RelatebookBean relatebook) {
        this.relatebook = relatebook;
    }

    /**
     * When no list was set, each call returns a new ArrayList that is not stored, so adding to it
     * leaves the bean unchanged and the items are lost; attach a list with setKeyword first. Once
     * a list is set, the same list object is returned, so later changes to it are visible through
     * the bean.
     */
    public List<String> getKeyword() {
        if (keyword == null) {
            return new ArrayList<>();
        }
        return keyword;
    }

    public void setKeyword(List<String> keyword) {
        this.keyword = keyword;
    }

    /**
     * The null-to-empty rule repeated in every scalar getter below means readers of the bean,
     * including the DAO's bind and key methods, never get null. An unset id reads as "", so it
     * cannot be told apart from an id that was deliberately set to the empty string.
     */
    public String getArticleid() {
        if (articleid == null) {
            return "";
        }
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public String getTitle() {
        if (title == null) {
            return "";
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        if (author == null) {
            return "";
        }
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDescription() {
        if (description == null) {
            return "";
        }
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVisible() {
        if (visible == null) {
            return "";
        }
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public String getImagefname() {
        if (imagefname == null) {
            return "";
        }
        return imagefname;
    }

    public void setImagefname(String imagefname) {
        this.imagefname = imagefname;
    }

    public String getFinishflag() {
        if (finishflag == null) {
            return "";
        }
        return finishflag;
    }

    public void setFinishflag(String finishflag) {
        this.finishflag = finishflag;
    }

    public String getIs_vip() {
        if (is_vip == null) {
            return "";
        }
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getWordtotal() {
        if (wordtotal == null) {
            return "";
        }
        return wordtotal;
    }

    public void setWordtotal(String wordtotal) {
        this.wordtotal = wordtotal;
    }

    public String getLength_type() {
        if (length_type == null) {
            return "";
        }
        return length_type;
    }

    public void setLength_type(String length_type) {
        this.length_type = length_type;
    }

    public String getCartoon_type() {
        if (cartoon_type == null) {
            return "";
        }
        return cartoon_type;
    }

    public void setCartoon_type(String cartoon_type) {
        this.cartoon_type = cartoon_type;
    }

    public String getLatest_chapter() {
        if (latest_chapter == null) {
            return "";
        }
        return latest_chapter;
    }

    public void setLatest_chapter(String latest_chapter) {
        this.latest_chapter = latest_chapter;
    }

    public String getRecentlyRead() {
        if (recentlyRead == null) {
            return "";
        }
        return recentlyRead;
    }

    public void setRecentlyRead(String recentlyRead) {
        this.recentlyRead = recentlyRead;
    }

    /**
     * Progress is kept as whatever text was set; nothing here parses it or checks that it lies in
     * any range.
     */
    public String getPercent() {
        if (percent == null) {
            return "";
        }
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getPagenum() {
        if (pagenum == null) {
            return "";
        }
        return pagenum;
    }

    public void setPagenum(String pagenum) {
        this.pagenum = pagenum;
    }

    public String getIs_paid() {
        if (is_paid == null) {
            return "";
        }
        return is_paid;
    }

    public void setIs_paid(String is_paid) {
        this.is_paid = is_paid;
    }

    public String getIs_free() {
        if (is_free == null) {
            return "";
        }
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public String getBookType() {
        if (bookType == null) {
            return "";
        }
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public String getGrade() {
        if (grade == null) {
            return "";
        }
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getIs_grade() {
        if (is_grade == null) {
            return "";
        }
        return is_grade;
    }

    public void setIs_grade(String is_grade) {
        this.is_grade = is_grade;
    }

    public String getIs_collect() {
        if (is_collect == null) {
            return "";
        }
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    /**
     * Stored and returned as text with no format imposed, so comparing or sorting by this value
     * only works if every writer uses the same format.
     */
    public String getLastreadtime() {
        if (lastreadtime == null) {
            return "";
        }
        return lastreadtime;
    }

    public void setLastreadtime(String lastreadtime) {
        this.lastreadtime = lastreadtime;
    }

    public String getBookStatus() {
        if (bookStatus == null) {
            return "";
        }
        return bookStatus;
    }

    public void setBookStatus(String bookStatus) {
        this.bookStatus = bookStatus;
    }

}
