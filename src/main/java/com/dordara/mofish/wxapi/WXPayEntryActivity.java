/*
 * Hands intents to the WeChat SDK, which calls back onReq or onResp on this activity; onResp turns
 * a pay result into an event bus post and then closes the activity.
 */
package com.dordara.mofish.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dordara.mofish.models.bean.EbWxPayResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat Pay callback. WeChat starts it with the pay result; it is posted as EbWxPayResult to the
 * screens that started the payment, in the status strings they compare with: "支付回调成功" for
 * error code 0 (paid), "支付回调失败" for -1 (failed) and -2 (cancelled). The activity closes at once.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // An intent that does not come from WeChat is not handled, so nothing calls back.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when WeChat delivers a new result to an instance that
        // is still running.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored and leave the activity open.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses of other types are not posted but still close the activity; any nonzero error
        // code maps to the failure string.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(EbWxPayResult.getInstance(
                    baseResp.errCode == BaseResp.ErrCode.ERR_OK ? "支付回调成功" : "支付回调失败"));
        }
        finish();
    }
}
