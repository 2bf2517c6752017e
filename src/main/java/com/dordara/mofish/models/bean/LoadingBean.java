/*
 * Holds version, update, channel, keyword, ad, coupon and message values, plus a nested JumpBean
 * whose AdvertiseBean keeps android and ios string lists. Some fields start with non-null
 * defaults: "" strings, a new JumpBean and, inside that, a new AdvertiseBean with empty lists. A
 * few getters substitute a value for null, but most return whatever was stored, null included. All
 * nested classes implement Serializable, so Java serialization of the whole graph also needs every
 * referenced non-nested type to be serializable.
 */
package com.dordara.mofish.models.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoadingBean implements Serializable {

    /**
     * Starts as "" rather than null, but setLatest_version(null) stores null and the getter then
     * returns it. The same holds for channel_source.
     */
    private String latest_version = "";
    private String forcibly_update;
    private String update_msg;
    private String channel_source = "";
    /**
     * Entries use the nested KeyWordBean; the list has no default, so getKey_word may return null.
     */
    private List<KeyWordBean> key_word;
    private String free_time;

    /**
     * JumpBean here resolves to the nested LoadingBean.JumpBean, not the top-level JumpBean class
     * in the same package, because the member class shadows it. Code that needs the other class
     * must use its fully qualified name.
     */
    private JumpBean jump = new JumpBean();
    private String cartoon_status;
    //充值按钮文案
    private String recharge_btn_text;
    private CommonAdInfo common_ad_info;
    /**
     * A plain String, unrelated to the AdvertiseBean held by the nested JumpBean.
     */
    private String advertise;
    private String message;
    private Coupons coupon;
    private String is_read_author_say;

    public CommonAdInfo getCommon_ad_info() {
        return common_ad_info;
    }

    public void setCommon_ad_info(CommonAdInfo common_ad_info) {
        this.common_ad_info = common_ad_info;
    }

    public String getRecharge_btn_text() {
        return recharge_btn_text;
    }

    public void setRecharge_btn_text(String recharge_btn_text) {
        this.recharge_btn_text = recharge_btn_text;
    }

    /**
     * Falls back to "0" rather than "", so an unset free_time parses as 0. A stored "" is returned
     * unchanged.
     */
    public String getFree_time() {
        return free_time == null ? "0" : free_time;
    }

    public void setFree_time(String free_time) {
        this.free_time = free_time;
    }

    /**
     * Maps null to "", unlike most getters in this class.
     */
    public String getIs_read_author_say() {
        return is_read_author_say == null ? "" : is_read_author_say;
    }

    public void setIs_read_author_say(String is_read_author_say) {
        this.is_read_author_say = is_read_author_say;
    }

    public JumpBean getJump() {
        return jump;
    }

    public void setJump(JumpBean jump) {
        this.jump = jump;
    }

    public String getCartoon_status() {
        return cartoon_status;
    }

    public void setCartoon_status(String cartoon_status) {
        this.cartoon_status = cartoon_status;
    }

    public String getChannel_source() {
        return channel_source;
    }

    public void setChannel_source(String channel_source) {
        this.channel_source = channel_source;
    }

    public List<KeyWordBean> getKey_word() {
        return key_word;
    }

    public void setKey_word(List<KeyWordBean> key_word) {
        this.key_word = key_word;
    }

    public String getForcibly_update() {
        return forcibly_update;
    }

    public void setForcibly_update(String forcibly_update) {
        this.forcibly_update = forcibly_update;
    }

    public String getUpdate_msg() {
        return update_msg;
    }

    public void setUpdate_msg(String update_msg) {
        this.update_msg = update_msg;
    }

    public Coupons getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupons coupon) {
        this.coupon = coupon;
    }

    public String getAdvertise() {
        return advertise;
    }

    public void setAdvertise(String advertise) {
        this.advertise = advertise;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLatest_version() {
        return latest_version;
    }

    public void setLatest_version(String latest_version) {
        this.latest_version = latest_version;
    }

    /**
     * A freshly built instance has "" in its String fields and an empty AdvertiseBean, so it
     * yields no nulls until a setter stores one. show_down_cover is an int and reads 0 until set.
     */
    public static class JumpBean implements Serializable {
        private String target = "";
        private String bourn = "";
        private String bourme = "";
        private int show_down_cover;
        private String show_time = "";
        private String qr_code_link = "";

        private AdvertiseBean advertise = new AdvertiseBean();

        public String getQr_code_link() {
            return qr_code_link;
        }

        public void setQr_code_link(String qr_code_link) {
            this.qr_code_link = qr_code_link;
        }

        public int getShow_down_cover() {
            return show_down_cover;
        }

        public void setShow_down_cover(int show_down_cover) {
            this.show_down_cover = show_down_cover;
        }

        public String getBourme() {
            return bourme;
        }

        public void setBourme(String bourme) {
            this.bourme = bourme;
        }

        /**
         * Only show_time's getter checks for null again. The other String getters here rely on the
         * "" initializers and return null if a setter stored it.
         */
        public String getShow_time() {
            return show_time == null ? "" : show_time;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getBourn() {
            return bourn;
        }

        public void setBourn(String bourn) {
            this.bourn = bourn;
        }

        public AdvertiseBean getAdvertise() {
            return advertise;
        }

        public void setAdvertise(AdvertiseBean advertise) {
            this.advertise = advertise;
        }

        /**
         * Both lists start empty, so getAndroid and getIos return a list even before any setter
         * runs. Each getter returns the stored list itself, so changes made through it persist.
         */
        public static class AdvertiseBean implements Serializable {
            private List<String> android = new ArrayList<String>();
            private List<String> ios = new ArrayList<String>();

            public List<String> getAndroid() {
                return android;
            }

            public void setAndroid(List<String> android) {
                this.android = android;
            }

            public List<String> getIos() {
                return ios;
            }

            public void setIos(List<String> ios) {
                this.ios = ios;
            }
        }
    }

    /**
     * One entry of key_word: three Strings with no defaults, each getter able to return null.
     */
    public static class KeyWordBean implements Serializable {

        private String key;
        private String action;
        private String url;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * ad_platform reads 0 until set, while ad_id_list and ad_open_app read null until set.
     */
    public static class CommonAdInfo implements Serializable {
        private int ad_platform;
        private AdIdListBean ad_id_list;
        private String ad_open_app;

        public int getAd_platform() {
            return ad_platform;
        }

        public void setAd_platform(int ad_platform) {
            this.ad_platform = ad_platform;
        }

        public AdIdListBean getAd_id_list() {
            return ad_id_list;
        }

        public void setAd_id_list(AdIdListBean ad_id_list) {
            this.ad_id_list = ad_id_list;
        }

        public String getAd_open_app() {
            return ad_open_app;
        }

        public void setAd_open_app(String ad_open_app) {
            this.ad_open_app = ad_open_app;
        }
    }
}
