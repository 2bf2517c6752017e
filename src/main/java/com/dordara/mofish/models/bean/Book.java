/*
 * Carries one book's data for list, detail and reading screens in a single mutable object. It
 * covers identity and text fields, ratings, reading progress, VIP and free status, local-file
 * state, and nested related-book and VIP package beans. Most members are plain get/set pairs, but
 * several getters replace null with "" and getBookStatus replaces it with "1". Many fields also
 * start with non-null defaults, so how an absent value reads depends on the field. Because Book is
 * Serializable, a whole instance can be serialized, but only if every non-null nested field's type
 * is serializable too.
 */
package com.dordara.mofish.models.bean;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 书籍bean
 */
public class Book implements Serializable {

    /**
     * id and articleid are separate ints. articleid is an int here but a String in RelatebookBean
     * and the other beans, so one side must be converted before comparing.
     */
    private int id;
    private int displayorder;
    private String title;
    private String titleName;//用于分类标题
    private int articleid;
    private String author;
    private String content;
    /**
     * Edit-mode selection flag. Its accessors are isCheck() and setCheck(boolean).
     */
    private boolean isCheck;//用于编辑
    private String name;
    private long expiration_time;//奖励时间
    /**
     * Starts at 1, so a new Book counts as the first page until setSecitonType changes it. Per the
     * note, any other value, such as 2 or 0, means a later page.
     */
    private int secitonType = 1;//用于句子界面的分页 1第一页 非1其余页
    private String receive;
    private String sortTitle;//用于分类页标题
    private String description = "";//书籍描述

    private int voters;//电影票数
    /**
     * percent is public as well as having accessors, as star is below, so either can be changed
     * without going through the setter.
     */
    public String percent;

    private int pagenum;

    private String fraction;

    public String getFraction() {
        return fraction;
    }

    public void setFraction(String fraction) {
        this.fraction = fraction;
    }

    private String boy_or_girl;

    public String getBoy_or_girl() {
        return boy_or_girl;
    }

    public void setBoy_or_girl(String boy_or_girl) {
        this.boy_or_girl = boy_or_girl;
    }

    public VipProPackage getVip_pro_package() {
        return vip_pro_package;
    }

    public void setVip_pro_package(VipProPackage vip_pro_package) {
        this.vip_pro_package = vip_pro_package;
    }

    private VipProPackage vip_pro_package;

    private String read_count;

    private String bookStatus;

    public String getBookStatus() {
        // A null status reads as "1", not "", so an unset status cannot be told apart from an
        // explicit "1".
        return bookStatus == null ? "1" : bookStatus;
    }

    public void setBookStatus(String bookStatus) {
        this.bookStatus = bookStatus;
    }

    public String getRead_count() {
        // Returns "" when unset, while getRead_users below returns null. Check each getter's null
        // rule before using its value.
        return read_count == null ? "" : read_count;
    }

    /**
     * Starts as an empty RelatebookBean whose fields are all "". getRelatebook() is therefore
     * non-null unless setRelatebook(null) is called.
     */
    private RelatebookBean relatebook = new RelatebookBean();

    public String getIs_grade() {
        return is_grade == null ? "" : is_grade;
    }

    public void setIs_grade(String is_grade) {
        this.is_grade = is_grade;
    }

    /**
     * is_grade starts as "0", and grade and gradenum start as "". Their getters map null to "", so
     * after setIs_grade(null) the value reads "" rather than the initial "0".
     */
    private String is_grade = "0";
    private String grade = "";

    public String getGrade() {
        return grade == null ? "" : grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGradenum() {
        return gradenum == null ? "" : gradenum;
    }

    public void setGradenum(String gradenum) {
        this.gradenum = gradenum;
    }

    private String gradenum = "";

    public void setRead_count(String read_count) {
        this.read_count = read_count;
    }

    public RelatebookBean getRelatebook() {
        return relatebook;
    }

    public void setRelatebook(RelatebookBean relatebook) {
        this.relatebook = relatebook;
    }

    private String user_gradenum;

    public String getUser_gradenum() {
        return user_gradenum;
    }

    public void setUser_gradenum(String user_gradenum) {
        this.user_gradenum = user_gradenum;
    }

    private String read_users;

    public String getRead_users() {
        return read_users;
    }

    public void setRead_users(String read_users) {
        this.read_users = read_users;
    }

    private String first_chapter_title;
    private String first_chapter_content;

    public String getFirst_chapter_title() {
        return first_chapter_title;
    }

    public void setFirst_chapter_title(String first_chapter_title) {
        this.first_chapter_title = first_chapter_title;
    }

    public String getFirst_chapter_content() {
        return first_chapter_content;
    }

    public void setFirst_chapter_content(String first_chapter_content) {
        this.first_chapter_content = first_chapter_content;
    }

    /**
     * Reuses the description-text type nested in SignInfoBean rather than declaring one here.
     */
    private SignInfoBean.DataBean.DescTextBean desc_text;
    private String disclaimer;

    public SignInfoBean.DataBean.DescTextBean getDesc_text() {
        return desc_text;
    }

    public void setDesc_text(SignInfoBean.DataBean.DescTextBean desc_text) {
        this.desc_text = desc_text;
    }


    public String getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    private String bg_color;

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }


    /**
     * Starts at 1 rather than 0, so a Book that never receives this value keeps 1.
     */
    private int visible = 1;

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    private String link;

    public String getLink() {
        return link;
    }


    public void setLink(String link) {
        this.link = link;
    }

    private String coverimg;

    public String getCoverimg() {
        return coverimg;
    }

    public void setCoverimg(String coverimg) {
        this.coverimg = coverimg;
    }

    public String star;

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    private int length_type;

    public int getLength_type() {
        return length_type;
    }

    public void setLength_type(int length_type) {
        this.length_type = length_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * gridViewType and viewType below are separate ints that both default to 0. Setting one does
     * not change the other.
     */
    private int gridViewType;

    public int getGridViewType() {
        return gridViewType;
    }

    public void setGridViewType(int gridViewType) {
        this.gridViewType = gridViewType;
    }

    private String UpdateStatueArticleids;

    public String getUpdateStatueArticleids() {
        return UpdateStatueArticleids;
    }

    public void setUpdateStatueArticleids(String updateStatueArticleids) {
        UpdateStatueArticleids = updateStatueArticleids;
    }

    /**
     * Starts as "" rather than null, so getBookMark() is non-null unless it is set to null.
     */
    private String bookMark = "";//说明 空白，阅读记录的标识，update阅读到update界面

    public String getBookMark() {
        return bookMark;
    }

    public void setBookMark(String bookMark) {
        this.bookMark = bookMark;
    }

    private String titleRigthName;

    public String getTitleRigthName() {
        return titleRigthName;
    }

    public void setTitleRigthName(String titleRigthName) {
        this.titleRigthName = titleRigthName;
    }

    public long getExpiration_time() {
        return expiration_time;
    }

    public void setExpiration_time(long expiration_time) {
        this.expiration_time = expiration_time;
    }

    //   0 ？？ 1  VIP 免费 2VIP 免费到期  3限时免费 4限时免费到期 5TVIP 免费 6 TVIP 免费到期
    private String is_free = "1";

    /**
     * is_free defaults to "1" and is kept as a string holding one of the codes listed in the note
     * above the field.
     */
    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    private String lastreadtime;

    public String getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }

    private String lastupdate;

    public String getLastreadtime() {
        return lastreadtime;
    }

    public void setLastreadtime(String lastreadtime) {
        this.lastreadtime = lastreadtime;
    }

    /**
     * setLocalFile does not change isLoacl, which starts false, so the two are set separately.
     */
    private File localFile;
    private boolean isLoacl = false;

    public File getLocalFile() {
        return localFile;
    }

    public void setLocalFile(File localFile) {
        this.localFile = localFile;
    }

    public boolean isLoacl() {
        return isLoacl;
    }

    public void setLoacl(boolean loacl) {
        isLoacl = loacl;
    }


    /**
     * Public like percent and star, so it can be assigned directly as well as through
     * setRecentlyRead. It has no default and starts null.
     */
    public String recentlyRead;//为1仅显示最近阅读三行 其余显示全部

    public String getRecentlyRead() {
        return recentlyRead;
    }

    public void setRecentlyRead(String recentlyRead) {
        this.recentlyRead = recentlyRead;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    /**
     * A non-static inner class, so each VipProPackage holds a hidden reference to its enclosing
     * Book. It can only be created through a Book instance, and serializing it also serializes
     * that Book.
     */
    public class VipProPackage implements Serializable {
        private ReadVipSalesBean.VipSalesBean package_info;
        private String pro;

        public ReadVipSalesBean.VipSalesBean getPackage_info() {
            return package_info;
        }

        public void setPackage_info(ReadVipSalesBean.VipSalesBean package_info) {
            this.package_info = package_info;
        }

        public String getPro() {
            return pro;
        }

        public void setPro(String pro) {
            this.pro = pro;
        }
    }

    /**
     * 作品是否完结 yes表示已完结 no表示连载中
     */
    public String finishflag = "";

    /**
     * finishflag is public and starts as "". Per the note the expected values are "yes" and "no",
     * so "" means neither has been set yet.
     */
    public String getFinishflag() {
        return finishflag;
    }

    public void setFinishflag(String finishflag) {
        this.finishflag = finishflag;
    }

    public String getIs_paid() {
        return is_paid;
    }

    public void setIs_paid(String is_paid) {
        this.is_paid = is_paid;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    /**
     * Declared after their accessors and default to "0". Field initializers still run before the
     * constructor body, so the accessors see "0" on a new Book.
     */
    private String is_paid = "0";
    private String is_collect = "0";//是否收藏

    public String getReceive() {
        return receive;
    }

    public void setReceive(String receive) {
        this.receive = receive;
    }

    //未读进度
    private String unread_chapter;
    //最新章节
    private String latest_chapter = "";

    /**
     * unread_chapter starts null while latest_chapter starts "". On a new Book, only
     * latest_chapter can be used without a null check.
     */
    public String getUnread_chapter() {
        return unread_chapter;
    }

    public void setUnread_chapter(String unread_chapter) {
        this.unread_chapter = unread_chapter;
    }

    public String getLatest_chapter() {
        return latest_chapter;
    }

    public void setLatest_chapter(String latest_chapter) {
        this.latest_chapter = latest_chapter;
    }

    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getSecitonType() {
        return secitonType;
    }

    public void setSecitonType(int secitonType) {
        this.secitonType = secitonType;
    }

    public int getVoters() {
        return voters;
    }

    public void setVoters(int voters) {
        this.voters = voters;
    }

    /**
     * totalviews is kept as text, while wordtotal is an int that starts at 0.
     */
    private String totalviews;
    private int wordtotal;

    public String getTotalviews() {
        return totalviews;
    }

    public void setTotalviews(String totalviews) {
        this.totalviews = totalviews;
    }

    public int getWordtotal() {
        return wordtotal;
    }

    public void setWordtotal(int wordtotal) {
        this.wordtotal = wordtotal;
    }

    public String getSortTitle() {
        return sortTitle;
    }

    public void setSortTitle(String sortTitle) {
        this.sortTitle = sortTitle;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    /**
     * subhead starts as "", as description does. title and author have no default and start null.
     */
    private String subhead = "";

    public String getSubhead() {
        return subhead;
    }

    public void setSubhead(String subhead) {
        this.subhead = subhead;
    }

    private String update_time;

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }


    public int getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(int displayorder) {
        this.displayorder = displayorder;
    }


    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }


    /**
     * Takes an int, so a String id such as RelatebookBean.getArticleid() must be parsed first.
     * Integer.parseInt throws NumberFormatException for "" or non-digits.
     */
    public void setArticleid(int articleid) {
        this.articleid = articleid;
    }

    public int getArticleid() {
        return articleid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }


    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return author;
    }


    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }


    public void setImagefname(String imagefname) {
        this.imagefname = imagefname;
    }

    public String getImagefname() {
        return imagefname;
    }


    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getIs_vip() {
        return is_vip;
    }

    /**
     * Declared after their accessors. is_vip is an int, while most other flags here, such as
     * is_paid, are strings.
     */
    private String imagefname;
    private int is_vip;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    private int viewType;
    /**
     * Null until set. A Book holding a non-null bannerLink serializes only if BannerLink is
     * serializable.
     */
    private BannerLink bannerLink;

    public BannerLink getBannerLink() {
        return bannerLink;
    }

    public void setBannerLink(BannerLink bannerLink) {
        this.bannerLink = bannerLink;
    }

    /**
     * Static nested bean for a related book. Every field starts as "" and the getters return
     * fields unchanged, so values read "" until set and become null only if a setter is given
     * null.
     */
    public static class RelatebookBean implements Serializable {
        /**
         * articleid : 294901
         * title : 重生之存款3亿元
         * author :
         * imagefname : /294xxx/294901/86382s.jpg
         * subhead : 七十年代,我在人生最低谷时在路边捡了个算命瞎子,从此踏上逆袭人生
         * background : https://static.example/book/294901//bg.jpg
         */

        private String articleid = "";
        private String title = "";
        private String author = "";
        private String imagefname = "";
        private String subhead = "";
        private String background = "";

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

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
    }

    /**
     * No default, so getKeyword() returns null until set. The setter stores the list reference as
     * given.
     */
    private List<String> keyword;

    public List<String> getKeyword() {
        return keyword;
    }

    public void setKeyword(List<String> keyword) {
        this.keyword = keyword;
    }

    private String recommend_text;

    public String getRecommend_text() {
        return recommend_text;
    }

    public void setRecommend_text(String recommend_text) {
        this.recommend_text = recommend_text;
    }

    //滑动到具体章节，记忆这一数据
    private String lastCgaoterRecommend;//到达的具体一章 能够使其保证上一次读到这里

    public String getLastCgaoterRecommend() {
        return lastCgaoterRecommend;
    }

    public void setLastCgaoterRecommend(String lastCgaoterRecommend) {
        this.lastCgaoterRecommend = lastCgaoterRecommend;
    }

    /**
     * Both default to 1, so per the notes a Book that never receives them reads as a text book and
     * as ongoing.
     */
    private int bookType = 1;//类型 1阅读 2漫画
    private int cartoon_type = 1;// 0 -完结 1-连载

    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public int getCartoon_type() {
        return cartoon_type;
    }

    public void setCartoon_type(int cartoon_type) {
        this.cartoon_type = cartoon_type;
    }

    //漫画章节动态加载 当前登录用户阅读到了第几章
    private String nowReadChapter;

    /**
     * A String that starts null. It is separate from lastCgaoterRecommend, and setting one leaves
     * the other unchanged.
     */
    public String getNowReadChapter() {
        return nowReadChapter;
    }

    public void setNowReadChapter(String nowReadChapter) {
        this.nowReadChapter = nowReadChapter;
    }
}
