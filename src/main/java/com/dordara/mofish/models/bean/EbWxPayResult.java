/*
 * Outside this class, resultStatus can be set only through getInstance, because the setter is
 * private; new EbWxPayResult() leaves it null. The code string is stored unchanged.
 */
package com.dordara.mofish.models.bean;

public class EbWxPayResult {

    public static EbWxPayResult getInstance(String payResult) {
        EbWxPayResult result = new EbWxPayResult();
        result.setResultStatus(payResult);
        return result;
    }

    private void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    /**
     *0 成功
     * -1  失败
     * -2   取消支付
     */
    private String resultStatus;

    public String getResultStatus() {
        return resultStatus;
    }
}
