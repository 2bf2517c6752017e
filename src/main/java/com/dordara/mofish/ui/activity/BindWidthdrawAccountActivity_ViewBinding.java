/*
 * Looks up the bind-account screen's views in a root view, stores them in the activity's fields,
 * and sends clicks on the back, send-code and bind views to the activity's single onClick through
 * debouncing listeners. The views that carry listeners are kept here as well, so unbind can clear
 * every activity field and detach those listeners; unbind may run only once per instance.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.noober.background.view.BLTextView;
import com.dordara.mofish.R;

public class BindWidthdrawAccountActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value means the bindings were already released.
     */
    private BindWidthdrawAccountActivity target;

    /**
     * These three fields hold the back, send-code and bind views so unbind can remove the click
     * listeners set on them.
     */
    private View view7f0900c7;
    private View view7f090a4d;
    private View view7f090980;

    @UiThread
    public BindWidthdrawAccountActivity_ViewBinding(BindWidthdrawAccountActivity target) {
        // Lookups start at the window's decor view, so the activity's content view must already be
        // set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindWidthdrawAccountActivity_ViewBinding(final BindWidthdrawAccountActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        view7f0900c7 = view;
        // All three listeners forward to the same onClick, which has to tell the views apart by
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onClick'");
        target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
        view7f090a4d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tvBind' and method 'onClick'");
        target.tvBind = Utils.castView(view, R.id.tv_bind, "field 'tvBind'", BLTextView.class);
        view7f090980 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindWidthdrawAccountActivity target = this.target;
        // A second unbind fails here rather than touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.tvTitle = null;
        target.etName = null;
        target.etVerificationCode = null;
        target.tvSendCode = null;
        target.tvBind = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the released activity.
        view7f0900c7.setOnClickListener(null);
        view7f0900c7 = null;
        view7f090a4d.setOnClickListener(null);
        view7f090a4d = null;
        view7f090980.setOnClickListener(null);
        view7f090980 = null;
    }
}
