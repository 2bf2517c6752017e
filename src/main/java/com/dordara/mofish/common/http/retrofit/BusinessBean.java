/*
 * Holds feature switches as int flags, plus three nested groups for pay, share and login. Each
 * group pairs a status int with a child object of per-option ints. No value is checked or derived:
 * every getter returns its field as stored, so an unset flag reads as 0 and an unset group reads
 * as null.
 */
package com.dordara.mofish.common.http.retrofit;

import java.io.Serializable;

/**
 * Callers reading nested options must check getPay(), getShare() or getLogin() for null first,
 * because a group that was never set stays null.
 */
public class BusinessBean implements Serializable {


    /**
     * The flags are ints and not booleans, and no range is enforced, so any value the source
     * supplies is kept as is.
     */
    private int ad_platform;
    private int reward_on;
    private int welfare_task;
    private int mode;
    private int vip;
    private int ad;
    /**
     * Nested groups hold a group-level status plus a child of per-option ints; both parts may be
     * absent.
     */
    private PayBean pay;
    private ShareBean share;
    private int recharge;
    private int must_read;
    private LoginBean login;

    public int getAd_platform() {
        return ad_platform;
    }

    public void setAd_platform(int ad_platform) {
        this.ad_platform = ad_platform;
    }

    public int getReward_on() {
        return reward_on;
    }

    public void setReward_on(int reward_on) {
        this.reward_on = reward_on;
    }

    public int getWelfare_task() {
        return welfare_task;
    }

    public void setWelfare_task(int welfare_task) {
        this.welfare_task = welfare_task;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getAd() {
        return ad;
    }

    public void setAd(int ad) {
        this.ad = ad;
    }

    /**
     * Returns null when no pay group was set, so getPay().getChild() needs two null checks.
     */
    public PayBean getPay() {
        return pay;
    }

    public void setPay(PayBean pay) {
        this.pay = pay;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public int getRecharge() {
        return recharge;
    }

    public void setRecharge(int recharge) {
        this.recharge = recharge;
    }

    public int getMust_read() {
        return must_read;
    }

    public void setMust_read(int must_read) {
        this.must_read = must_read;
    }

    public LoginBean getLogin() {
        return login;
    }

    public void setLogin(LoginBean login) {
        this.login = login;
    }

    /**
     * status and child are independent fields; nothing links the child's options to the group
     * status, so callers decide how to combine them.
     */
    public static class PayBean {

        private int status;
        private PayChildBean child;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public PayChildBean getChild() {
            return child;
        }

        public void setChild(PayChildBean child) {
            this.child = child;
        }

        /**
         * One int per payment option, each 0 when unset.
         */
        public static class PayChildBean {

            private int wxpay;
            private int alipay;
            private int googlepay;

            public int getWxpay() {
                return wxpay;
            }

            public void setWxpay(int wxpay) {
                this.wxpay = wxpay;
            }

            public int getAlipay() {
                return alipay;
            }

            public void setAlipay(int alipay) {
                this.alipay = alipay;
            }

            public int getGooglepay() {
                return googlepay;
            }

            public void setGooglepay(int googlepay) {
                this.googlepay = googlepay;
            }
        }
    }


    public static class ShareBean {

        private int status;
        private ShareChildBean child;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public ShareChildBean getChild() {
            return child;
        }

        public void setChild(ShareChildBean child) {
            this.child = child;
        }

        /**
         * One int per share option, each 0 when unset; the getters read the fields directly with
         * no fallback.
         */
        public static class ShareChildBean {

            private int copy_link;
            private int qqshare;
            private int wx_friend_share;
            private int wxshare;

            public int getWxshare() {
                return wxshare;
            }

            public void setWxshare(int wxshare) {
                this.wxshare = wxshare;
            }

            public int getQqshare() {
                return qqshare;
            }

            public void setQqshare(int qqshare) {
                this.qqshare = qqshare;
            }

            public int getWx_friend_share() {
                return wx_friend_share;
            }

            public void setWx_friend_share(int wx_friend_share) {
                this.wx_friend_share = wx_friend_share;
            }

            public int getCopy_link() {
                return copy_link;
            }

            public void setCopy_link(int copy_link) {
                this.copy_link = copy_link;
            }
        }
    }


    /**
     * Same shape as PayBean and ShareBean: a status and a child that may each be unset.
     */
    public static class LoginBean {

        private int status;
        private LoginChildBean child;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public LoginChildBean getChild() {
            return child;
        }

        public void setChild(LoginChildBean child) {
            this.child = child;
        }

        /**
         * Login option ints, 0 when unset, reached through getLogin().getChild(), and either of
         * those calls may return null.
         */
        public static class LoginChildBean {

            private int phone_number;
            private int jiguang_login;

            public int getPhone_number() {
                return phone_number;
            }

            public void setPhone_number(int phone_number) {
                this.phone_number = phone_number;
            }

            public int getJiguang_login() {
                return jiguang_login;
            }

            public void setJiguang_login(int jiguang_login) {
                this.jiguang_login = jiguang_login;
            }
        }
    }
}
