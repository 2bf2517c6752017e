/*
 * Describes one block of a recommendation page, with no code field of its own. It carries a name,
 * shape, two title images and a JumpBean, plus optional lists of banners, books, ranking tabs and
 * top tabs. Each list stays null when its key is absent, so check each one before use.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class BookCityRecommendBean {
    private List<BookCityRecommendBean.BookCityBannerBean> banner_content;
    private List<BookCityRecommendBean.RecommendBookBean> content;
    /**
     * JumpBean appears at three levels: this block, each banner and each top tab. Each one is
     * parsed independently of the others.
     */
    private JumpBean jump_conf;
    private String name;
    private String shape;
    private List<BookCityRecommendBean.BookCityRankBean> tab_list;
    private String title_pic;
    /**
     * A second image string alongside title_pic; the class itself never chooses between the two.
     */
    private String title_pic_black;
    private List<BookCityRecommendBean.BookCityTopTabBean> top_tab_list;

    public List<BookCityRecommendBean.BookCityBannerBean> getBanner_content() {
        return banner_content;
    }

    public List<BookCityRecommendBean.RecommendBookBean> getContent() {
        return content;
    }

    public JumpBean getJump_conf() {
        return jump_conf;
    }

    public String getName() {
        return name;
    }

    public String getShape() {
        return shape;
    }

    public List<BookCityRecommendBean.BookCityRankBean> getTab_list() {
        return tab_list;
    }

    public String getTitle_pic() {
        return title_pic;
    }

    public String getTitle_pic_black() {
        return title_pic_black;
    }

    public List<BookCityRecommendBean.BookCityTopTabBean> getTop_tab_list() {
        return top_tab_list;
    }

    /**
     * A banner entry: a cover string and its own JumpBean.
     */
    public static class BookCityBannerBean {
        private String cover;
        private JumpBean jump_conf;

        public String getCover() {
            return cover;
        }

        public JumpBean getJump_conf() {
            return jump_conf;
        }
    }

    /**
     * A ranking tab: name and type label it, is_show is a string, and data holds full Book objects
     * rather than the lighter RecommendBookBean.
     */
    public static class BookCityRankBean {
        private String name;
        private String type;
        private String is_show;
        private List<Book> data;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getIs_show() {
            return is_show;
        }

        public List<Book> getData() {
            return data;
        }
    }

    /**
     * A top-tab entry: an icon and a name, paired with its own JumpBean.
     */
    public static class BookCityTopTabBean {
        private String icon;
        private String name;
        private JumpBean jump_conf;

        public JumpBean getJump_conf() {
            return jump_conf;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }

    /**
     * A flattened book card in which every value, including hot_value, fraction and wordtotal, is
     * a string, so numeric use needs parsing. keyword is a list of strings that may be null when
     * the key is missing.
     */
    public static class RecommendBookBean {
        private String articleid;
        private String author;
        private String bg_color;
        private String description;
        private String finishflag;
        private String fraction;
        private String hot_value;
        private String imagefname;
        private List<String> keyword;
        private String title;
        private String wordtotal;

        public String getArticleid() {
            return articleid;
        }

        public String getAuthor() {
            return author;
        }

        public String getBg_color() {
            return bg_color;
        }

        public String getDescription() {
            return description;
        }

        public String getFinishflag() {
            return finishflag;
        }

        public String getFraction() {
            return fraction;
        }

        public String getHot_value() {
            return hot_value;
        }

        public String getImagefname() {
            return imagefname;
        }

        public List<String> getKeyword() {
            return keyword;
        }

        public String getTitle() {
            return title;
        }

        public String getWordtotal() {
            return wordtotal;
        }
    }
}
