/*
 * Connects PhoneUpdateActivity's view fields to views found in a root view, and sends clicks on
 * five of them to the activity's single onClick, which switches on the view id. The constructor
 * keeps each clickable view in a private field so that unbind can remove its listener. unbind
 * clears every bound field and listener, and it can run only once.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class PhoneUpdateActivity_ViewBinding implements Unbinder {
    private PhoneUpdateActivity target;

    private View view2131298093;
    private View view2131298037;
    private View view2131298001;
    private View view2131297949;
    private View view2131297951;

    @UiThread
    public PhoneUpdateActivity_ViewBinding(PhoneUpdateActivity target) {
        // Searches from the window's decor view, so setContentView must already have run;
        // PhoneUpdateActivity binds right after it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhoneUpdateActivity_ViewBinding(final PhoneUpdateActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if R.id.phone_update_rl_back is missing from the layout, and the
        // message names both the field and onClick.
        view = Utils.findRequiredView(source, R.id.phone_update_rl_back, "field 'RlBack' and method 'onClick'");
        // castView checks that the found view is a RelativeLayout before it is assigned, and
        // throws otherwise.
        target.RlBack = Utils.castView(view, R.id.phone_update_rl_back, "field 'RlBack'", RelativeLayout.class);
        view2131298093 = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before doClick, so a
        // quick double tap on the back row reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.EtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_update_et_phoneNumber, "field 'EtPhoneNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.phone_update_tv_auto, "field 'TvAuto' and method 'onClick'");
        target.TvAuto = Utils.castView(view, R.id.phone_update_tv_auto, "field 'TvAuto'", TextView.class);
        view2131298037 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.EtAutoNumber = Utils.findRequiredViewAsType(source, R.id.phone_update_et_autoNumber, "field 'EtAutoNumber'", EditText.class);
        // email_sign_in_button is both the sendButton field and a click source; the activity's
        // onClick treats it as the bind action.
        view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'sendButton' and method 'onClick'");
        target.sendButton = Utils.castView(view, R.id.email_sign_in_button, "field 'sendButton'", Button.class);
        view2131297949 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.yaoqingma = Utils.findRequiredViewAsType(source, R.id.register_new_invite, "field 'yaoqingma'", EditText.class);
        // The invite-code label is clickable, while the invite EditText bound just above is not.
        view = Utils.findRequiredView(source, R.id.register_new_yaoqingma, "field 'yaoqingmaTv' and method 'onClick'");
        target.yaoqingmaTv = Utils.castView(view, R.id.register_new_yaoqingma, "field 'yaoqingmaTv'", TextView.class);
        view2131298001 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // quhaoTv is both clickable, opening the area-code picker, and read as the area-code value
        // when binding.
        view = Utils.findRequiredView(source, R.id.quhao, "field 'quhaoTv' and method 'onClick'");
        target.quhaoTv = Utils.castView(view, R.id.quhao, "field 'quhaoTv'", TextView.class);
        view2131297951 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.yaoqingmaRl = Utils.findRequiredViewAsType(source, R.id.yaoqingmaRl, "field 'yaoqingmaRl'", RelativeLayout.class);
        // view3 is a plain View, so findRequiredView is enough and no type check is needed.
        target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PhoneUpdateActivity target = this.target;
        // target is cleared before the fields, so calling unbind twice throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.RlBack = null;
        target.EtPhoneNumber = null;
        target.TvAuto = null;
        target.EtAutoNumber = null;
        target.sendButton = null;
        target.yaoqingma = null;
        target.yaoqingmaTv = null;
        target.quhaoTv = null;
        target.yaoqingmaRl = null;
        target.view3 = null;

        // Each stored clickable view drops its listener, so no listener holding the activity
        // outlives the unbind.
        view2131298093.setOnClickListener(null);
        view2131298093 = null;
        view2131298037.setOnClickListener(null);
        view2131298037 = null;
        view2131297949.setOnClickListener(null);
        view2131297949 = null;
        view2131298001.setOnClickListener(null);
        view2131298001 = null;
        view2131297951.setOnClickListener(null);
        view2131297951 = null;
    }
}
