/*
 * Holds two VipSalesBean values, pro_one and pro_three, each with go_pay_text_info and
 * promotion_text strings. The nested class must also be Serializable, because serializing the
 * outer object writes both fields and would otherwise throw NotSerializableException.
 */
package com.dordara.mofish.models.bean;

import java.io.Serializable;

public class ReadVipSalesBean implements Serializable {
    private ReadVipSalesBean.VipSalesBean pro_one;
    private ReadVipSalesBean.VipSalesBean pro_three;

    public ReadVipSalesBean.VipSalesBean getPro_one() {
        return pro_one;
    }

    public ReadVipSalesBean.VipSalesBean getPro_three() {
        return pro_three;
    }

    public static class VipSalesBean implements Serializable {
        private String go_pay_text_info;
        private String promotion_text;

        public String getGo_pay_text_info() {
            return go_pay_text_info;
        }

        public String getPromotion_text() {
            return promotion_text;
        }
    }
}
