package com.dordara.mofish.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.models.bean.ActivityTaskBean;
import com.dordara.mofish.ui.dialogView.DialogFirstBtnView;
import com.dordara.mofish.ui.dialogView.DialogFirstWxView;
import com.dordara.mofish.ui.dialogView.DialogOtherView;
import com.dordara.mofish.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Host for the server-pushed activity pop-ups (extra "bundle" → "dataBean", a list of
 * ActivityTaskBean.DataBean). They show one at a time: the dialogs cast their context to this
 * class and call showNext when they close, and the screen finishes after the last one. Type "2"
 * (缺省提醒) is a reward/notice dialog; other types show the content image, with a button when the
 * item has button text.
 */
public class DialogsFirstActivity extends BaseAppActivity {
    private final List<Runnable> waiting = new ArrayList<>();

    /** Set on each pop-up's dialog: however it closes, the next one shows. */
    public final DialogUtils.IDialogShowDismiss nextOnClose = new DialogUtils.IDialogShowDismiss() {
        @Override
        public void showDialog() {
        }

        @Override
        public void dismissDialog() {
            showNext();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        List<ActivityTaskBean.DataBean> dataBeans = bundle == null ? null : (List<ActivityTaskBean.DataBean>) bundle.getSerializable("dataBean");
        if (dataBeans == null || dataBeans.isEmpty()) {
            finish();
            return;
        }
        for (ActivityTaskBean.DataBean dataBean : dataBeans) {
            if ("2".equals(dataBean.getType())) {
                waiting.add(() -> new DialogOtherView(this, dataBean).showDialog());
            } else if (!dataBean.getButton().isEmpty()) {
                waiting.add(() -> new DialogFirstBtnView(this, dataBean).showDialog());
            } else {
                waiting.add(() -> new DialogFirstWxView(this, dataBean).showDialog());
            }
        }
        showNext();
    }

    /** Puts a pop-up in line at this place (0 shows it next), e.g. those a pop-up's tap fetched. */
    public void addWaiting(int place, Runnable popup) {
        waiting.add(place, popup);
    }

    /** Shows the next pop-up in line, or finishes the screen when none is left. */
    public void showNext() {
        if (waiting.isEmpty()) {
            finish();
        } else {
            waiting.remove(0).run();
        }
    }
}
