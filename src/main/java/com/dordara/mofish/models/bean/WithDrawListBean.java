/*
 * Holds a withdraw page: the user's wallet, the list of withdraw packages and the rule text as an
 * HTML string. Its UserWalletBean is a separate class from TaskAllBean's and adds have_wx and
 * wx_name to the coin and cash fields. All values are read-only Strings.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class WithDrawListBean {
    private WithDrawListBean.UserWalletBean user_wallet;
    private List<WithDrawListBean.WithdrawPackageBean> withdraw_package;
    /**
     * The rules arrive as HTML inside a String, and rendering them is left to callers.
     */
    private String withdraw_rule_html;

    public WithDrawListBean.UserWalletBean getUser_wallet() {
        return user_wallet;
    }

    public List<WithDrawListBean.WithdrawPackageBean> getWithdraw_package() {
        return withdraw_package;
    }

    public String getWithdraw_rule_html() {
        return withdraw_rule_html;
    }

    public static class UserWalletBean {
        private String fish_cash;
        private String fish_coin;
        /**
         * have_wx is a String flag, not a boolean, so callers compare its text.
         */
        private String have_wx;
        private String wx_name;

        public String getFish_cash() {
            return fish_cash;
        }

        public String getFish_coin() {
            return fish_coin;
        }

        public String getHave_wx() {
            return have_wx;
        }

        public String getWx_name() {
            return wx_name;
        }
    }

    public static class WithdrawPackageBean {
        private String amount;
        private String package_id;
        private String text;

        public String getAmount() {
            return amount;
        }

        public String getPackage_id() {
            return package_id;
        }

        public String getText() {
            return text;
        }
    }
}
