/*
 * Reads a list of pop-up items from the launching intent and opens one dialog per item, choosing
 * the dialog class from the item's type and then its button text. When the list is absent or
 * empty, the activity closes at once.
 */
package com.dordara.mofish.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.models.bean.ActivityTaskBean;
import com.dordara.mofish.ui.dialogView.DialogFirstBtnView;
import com.dordara.mofish.ui.dialogView.DialogFirstWxView;
import com.dordara.mofish.ui.dialogView.DialogOtherView;

import java.util.List;

/**
 * Host for the server-pushed activity pop-ups (extra "bundle" → "dataBean", a list of
 * ActivityTaskBean.DataBean). The dialogs cast their context to this class and finish it when
 * they close. Type "2" (缺省提醒) is a reward/notice dialog; other types show the content image,
 * with a button when the item has button text.
 */
public class DialogsFirstActivity extends BaseAppActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // A missing bundle and a missing or empty list are handled alike, so the activity never
        // stays open with no dialog over it.
        List<ActivityTaskBean.DataBean> dataBeans = bundle == null ? null : (List<ActivityTaskBean.DataBean>) bundle.getSerializable("dataBean");
        if (dataBeans == null || dataBeans.isEmpty()) {
            finish();
            return;
        }
        // Every item gets its own dialog, created in list order and all shown at once. The type is
        // checked first, so a type "2" item with button text still gets DialogOtherView. A null
        // type fails "2".equals and falls through to the button check.
        for (ActivityTaskBean.DataBean dataBean : dataBeans) {
            if ("2".equals(dataBean.getType())) {
                new DialogOtherView(this, dataBean).showDialog();
            } else if (!dataBean.getButton().isEmpty()) {
                new DialogFirstBtnView(this, dataBean).showDialog();
            } else {
                new DialogFirstWxView(this, dataBean).showDialog();
            }
        }
    }
}
