/*
 * Describes a monthly gift page: luck_draw_number and rule_link strings, a list of ItemListOneBean
 * entries and a list of ItemListTwoBean icon-and-name entries. Each ItemListOneBean holds action,
 * status, allowance and id as text, a list of ContentBean entries with name, icon and desc, and an
 * AdIdBean. All fields are read through getters only; nothing here assigns or parses them.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class MonthGiftBean {
    private List<MonthGiftBean.ItemListOneBean> item_list_one;
    private List<MonthGiftBean.ItemListTwoBean> item_list_two;
    /**
     * Kept as text; any numeric use of it needs parsing.
     */
    private String luck_draw_number;
    private String rule_link;

    public List<MonthGiftBean.ItemListOneBean> getItem_list_one() {
        return item_list_one;
    }

    public List<MonthGiftBean.ItemListTwoBean> getItem_list_two() {
        return item_list_two;
    }

    public String getLuck_draw_number() {
        return luck_draw_number;
    }

    public String getRule_link() {
        return rule_link;
    }

    /**
     * One entry of item_list_one; status and action are strings whose allowed values are not
     * checked here.
     */
    public static class ItemListOneBean {
        private String action;
        private MonthGiftBean.ItemListOneBean.AdIdBean ad_id;
        private String allowance;
        private List<MonthGiftBean.ItemListOneBean.ContentBean> content;
        private String id;
        private String status;

        public String getAction() {
            return action;
        }

        public MonthGiftBean.ItemListOneBean.AdIdBean getAd_id() {
            return ad_id;
        }

        public String getAllowance() {
            return allowance;
        }

        public List<MonthGiftBean.ItemListOneBean.ContentBean> getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public static class ContentBean {
            private String desc;
            private String icon;
            private String name;

            public String getDesc() {
                return desc;
            }

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * The reward-video ad slot for this item: its id and the ad platform that serves it.
         */
        public static class AdIdBean {
            private String android;
            /**
             * An int, so it reads 0 when the value is absent.
             */
            private int android_ad_platform;

            public String getAndroid() {
                return android;
            }

            public int getAndroid_ad_platform() {
                return android_ad_platform;
            }
        }
    }

    /**
     * Display-only entry of an icon and a name, without an id or status.
     */
    public static class ItemListTwoBean {
        private String icon;
        private String name;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }
    }
}
