/*
 * Holds an order id and a payment payload typed as Object. Nothing here converts that payload into
 * PayOrderWxBean, so callers cast or convert it themselves.
 */
package com.dordara.mofish.models.bean;

import com.google.gson.annotations.SerializedName;

public class VipOrderBean {
    private String order_id;
    private Object pay_str;

    public String getOrder_id() {
        return order_id;
    }

    public Object getPay_str() {
        return pay_str;
    }

    public static class PayOrderWxBean {
        private String appid;
        private String mch_id;
        private String nonce_str;
        /**
         * package is a Java keyword, so the field is named packageX, and this annotation maps the
         * key package onto it.
         */
        @SerializedName("package")
        private String packageX;
        private String prepay_id;
        private String sign;
        private String time;

        public String getAppid() {
            return appid;
        }

        public String getMch_id() {
            return mch_id;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getSign() {
            return sign;
        }

        public String getTime() {
            return time;
        }
    }
}
