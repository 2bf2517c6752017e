/*
 * Connects RegistersActivity's annotated fields to the views in its layout and sends clicks on
 * seven of those views to RegistersActivity.onClick. The constructor looks up each view by id,
 * casts it to the field's type and assigns it. For clickable views it also keeps the view, so
 * unbind can later remove the listener. unbind undoes all of this exactly once and throws on a
 * second call.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class RegistersActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which sets it to null so that a second unbind is detected.
     */
    private RegistersActivity target;

    /**
     * References to the clickable views, kept only so unbind can remove their listeners.
     */
    private View registerNewBackViewRef;
    private View registerNewTvAutoViewRef;
    private View registerNewOpenPwdViewRef;
    private View registerNewYaoqingmaViewRef;
    private View emailSignInButtonViewRef;
    private View registerNewRlViewRef;
    private View quHaoViewRef;

    @UiThread
    public RegistersActivity_ViewBinding(RegistersActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set;
        // RegistersActivity binds right after setContentView in onCreate.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegistersActivity_ViewBinding(final RegistersActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description when the id is absent from the layout, so
        // a missing view fails at bind time instead of as a null later on.
        view = Utils.findRequiredView(source, R.id.register_new_back, "field 'registerNewBack' and method 'onClick'");
        target.registerNewBack = Utils.castView(view, R.id.register_new_back, "field 'registerNewBack'", ImageView.class);
        registerNewBackViewRef = view;
        // The listener forwards to onClick, where the switch on the view id picks the action;
        // DebouncingOnClickListener ignores repeated taps that arrive before the main thread has
        // moved on from the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a click handler are only looked up and cast; nothing is kept for unbind.
        target.EtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.register_new_et_phoneNumber, "field 'EtPhoneNumber'", EditText.class);
        target.yanzhengma = Utils.findRequiredViewAsType(source, R.id.yanzhengma, "field 'yanzhengma'", TextView.class);
        target.registerNewEtAutoNumber = Utils.findRequiredViewAsType(source, R.id.register_new_et_autoNumber, "field 'registerNewEtAutoNumber'", EditText.class);
        // Same pattern for the code button; the handler later disables and re-enables this view
        // during the countdown.
        view = Utils.findRequiredView(source, R.id.register_new_tv_auto, "field 'registerNewTvAuto' and method 'onClick'");
        target.registerNewTvAuto = Utils.castView(view, R.id.register_new_tv_auto, "field 'registerNewTvAuto'", TextView.class);
        registerNewTvAutoViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.EtPwd = Utils.findRequiredViewAsType(source, R.id.register_new_et_pwd, "field 'EtPwd'", EditText.class);
        // The password toggle icon; its tag, not this binding, holds the masked or plain state.
        view = Utils.findRequiredView(source, R.id.register_new_openPwd, "field 'openPwd' and method 'onClick'");
        target.openPwd = Utils.castView(view, R.id.register_new_openPwd, "field 'openPwd'", ImageView.class);
        registerNewOpenPwdViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.registerNewInvite = Utils.findRequiredViewAsType(source, R.id.register_new_invite, "field 'registerNewInvite'", EditText.class);
        view = Utils.findRequiredView(source, R.id.register_new_yaoqingma, "field 'registerNewYaoqingma' and method 'onClick'");
        target.registerNewYaoqingma = Utils.castView(view, R.id.register_new_yaoqingma, "field 'registerNewYaoqingma'", TextView.class);
        registerNewYaoqingmaViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The register button; a tap starts field validation and the register request in onClick.
        view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'emailSignInButton' and method 'onClick'");
        target.emailSignInButton = Utils.castView(view, R.id.email_sign_in_button, "field 'emailSignInButton'", TextView.class);
        emailSignInButtonViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.register_new_rl, "field 'registerNewRl' and method 'onClick'");
        target.registerNewRl = Utils.castView(view, R.id.register_new_rl, "field 'registerNewRl'", RelativeLayout.class);
        registerNewRlViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // quHao is bound last; its tap opens the area-code dialog in onClick.
        view = Utils.findRequiredView(source, R.id.quhao, "field 'quHao' and method 'onClick'");
        target.quHao = Utils.castView(view, R.id.quhao, "field 'quHao'", TextView.class);
        quHaoViewRef = view;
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
        RegistersActivity target = this.target;
        // Throws on a second call, since the first call left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding its views; any use of them after
        // unbind sees null.
        target.registerNewBack = null;
        target.EtPhoneNumber = null;
        target.yanzhengma = null;
        target.registerNewEtAutoNumber = null;
        target.registerNewTvAuto = null;
        target.EtPwd = null;
        target.openPwd = null;
        target.registerNewInvite = null;
        target.registerNewYaoqingma = null;
        target.emailSignInButton = null;
        target.registerNewRl = null;
        target.quHao = null;

        // Each listener is removed and each reference nulled, so the binding keeps no views once
        // unbind returns.
        registerNewBackViewRef.setOnClickListener(null);
        registerNewBackViewRef = null;
        registerNewTvAutoViewRef.setOnClickListener(null);
        registerNewTvAutoViewRef = null;
        registerNewOpenPwdViewRef.setOnClickListener(null);
        registerNewOpenPwdViewRef = null;
        registerNewYaoqingmaViewRef.setOnClickListener(null);
        registerNewYaoqingmaViewRef = null;
        emailSignInButtonViewRef.setOnClickListener(null);
        emailSignInButtonViewRef = null;
        registerNewRlViewRef.setOnClickListener(null);
        registerNewRlViewRef = null;
        quHaoViewRef.setOnClickListener(null);
        quHaoViewRef = null;
    }
}
