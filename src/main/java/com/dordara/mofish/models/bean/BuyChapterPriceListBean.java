/*
 * Holds pricing data for buying chapters: titles, balance, an exchange ratio, totals, a
 * RechargeListBean and a list of ChapterItemListBean options. Every amount, ratio and count is a
 * String stored exactly as set. Code that compares or adds prices must parse these values and
 * decide how to treat null, empty or non-numeric text. No getter applies a default, so a field
 * never set reads as null.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class BuyChapterPriceListBean {
    /**
     * Nested RechargeListBean object, returned as stored and null when not set.
     */
    private RechargeListBean ios_iap_list;
    private String all_pay;
    private String ok_down_chapter;
    private String title;
    private String now_chapter_title;
    /**
     * Text like the other amounts; it must be parsed before any multiplication or division with
     * it.
     */
    private String exchange_ratio;
    private String balance;
    private String remain2;
    /**
     * Returned by reference, so edits through getChapter_item_list change this bean's own list;
     * null if never set.
     */
    private List<ChapterItemListBean> chapter_item_list;

    public RechargeListBean getIos_iap_list() {
        return ios_iap_list;
    }

    public void setIos_iap_list(RechargeListBean ios_iap_list) {
        this.ios_iap_list = ios_iap_list;
    }

    public String getAll_pay() {
        return all_pay;
    }

    public void setAll_pay(String all_pay) {
        this.all_pay = all_pay;
    }

    public String getOk_down_chapter() {
        return ok_down_chapter;
    }

    public void setOk_down_chapter(String ok_down_chapter) {
        this.ok_down_chapter = ok_down_chapter;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNow_chapter_title() {
        return now_chapter_title;
    }

    public void setNow_chapter_title(String now_chapter_title) {
        this.now_chapter_title = now_chapter_title;
    }

    public String getExchange_ratio() {
        return exchange_ratio;
    }

    public void setExchange_ratio(String exchange_ratio) {
        this.exchange_ratio = exchange_ratio;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }


    public String getRemain2() {
        return remain2;
    }

    public void setRemain2(String remain2) {
        this.remain2 = remain2;
    }

    public List<ChapterItemListBean> getChapter_item_list() {
        return chapter_item_list;
    }

    public void setChapter_item_list(List<ChapterItemListBean> chapter_item_list) {
        this.chapter_item_list = chapter_item_list;
    }

    /**
     * One purchase option: a key/value pair, a down_chapter text and four price-related strings
     * (price, real_price, discount, real_amount). Nothing here relates or checks these four, so
     * any agreement between them depends on whoever sets them.
     */
    public static class ChapterItemListBean {
        private String down_chapter;
        private String key;
        private String value;
        private String price;
        private String real_price;
        private String discount;
        private String real_amount;

        public String getReal_amount() {
            return real_amount;
        }

        public void setReal_amount(String real_amount) {
            this.real_amount = real_amount;
        }

        public String getDown_chapter() {
            return down_chapter;
        }

        public void setDown_chapter(String down_chapter) {
            this.down_chapter = down_chapter;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * price and real_price are independent fields; setting one leaves the other untouched.
         */
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getReal_price() {
            return real_price;
        }

        public void setReal_price(String real_price) {
            this.real_price = real_price;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }
    }

}
