/*
 * Connects a PerfectDataActivity's view fields to views found in a root view, and sends clicks on
 * three of them to the activity's onClick. The constructor keeps the three clickable views in
 * private fields so that unbind can later remove their listeners. unbind clears every bound field
 * and listener, and it can run only once.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;
import com.dordara.mofish.ui.view.CircleImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PerfectDataActivity_ViewBinding implements Unbinder {
    private PerfectDataActivity target;

    private View view2131297949;
    private View view2131297962;
    private View view2131298262;

    @UiThread
    public PerfectDataActivity_ViewBinding(PerfectDataActivity target) {
        // Uses the activity window's decor view as the search root, so the activity's content view
        // must already be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PerfectDataActivity_ViewBinding(final PerfectDataActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted text names the field in that error.
        target.myFlowLayout = Utils.findRequiredViewAsType(source, R.id.myflowLayout, "field 'myFlowLayout'", TagFlowLayout.class);
        // One view object fills the typed field, the private field used by unbind, and the click
        // listener.
        view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'btn' and method 'onClick'");
        target.btn = Utils.castView(view, R.id.email_sign_in_button, "field 'btn'", TextView.class);
        view2131297949 = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession
        // before it calls doClick, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tiaoguo, "field 'tiaoguo' and method 'onClick'");
        target.tiaoguo = Utils.castView(view, R.id.tiaoguo, "field 'tiaoguo'", TextView.class);
        view2131297962 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.perfectData_civ, "field 'circleImageView' and method 'onClick'");
        target.circleImageView = Utils.castView(view, R.id.perfectData_civ, "field 'circleImageView'", CircleImageView.class);
        view2131298262 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PerfectDataActivity target = this.target;
        // target is nulled first, so a second unbind call fails on this check instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myFlowLayout = null;
        target.btn = null;
        target.tiaoguo = null;
        target.circleImageView = null;
        target.titleName = null;
        target.radioGroup = null;

        // Removing the listeners means the views stop referencing anonymous classes that hold the
        // activity.
        view2131297949.setOnClickListener(null);
        view2131297949 = null;
        view2131297962.setOnClickListener(null);
        view2131297962 = null;
        view2131298262.setOnClickListener(null);
        view2131298262 = null;
    }
}
