/*
 * Binds the four child views of one reward-list row into the holder's fields by resource id, and
 * clears them again on unbind. The constructor fills the fields. unbind nulls its own reference
 * before clearing them, so a second call throws instead of running twice.
 */
package com.dordara.mofish.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordara.mofish.R;
import com.dordara.mofish.ui.read.readView.CircleImageView;

public class DialogDaShang1VerAdapter$DialogDaShangViewHolder_ViewBinding implements Unbinder {
    private DialogDaShang1VerAdapter.DialogDaShangViewHolder target;

    @UiThread
    public DialogDaShang1VerAdapter$DialogDaShangViewHolder_ViewBinding(DialogDaShang1VerAdapter.DialogDaShangViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the row or the view has another
        // type, and the quoted field name goes into that error message.
        target.bulletViewCiv = Utils.findRequiredViewAsType(source, R.id.bulletView_civ, "field 'bulletViewCiv'", CircleImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.bulletViewTvSongli = Utils.findRequiredViewAsType(source, R.id.bulletView_tv_songli, "field 'bulletViewTvSongli'", TextView.class);
        target.bulletViewIvHuo = Utils.findRequiredViewAsType(source, R.id.bulletView_iv_huo, "field 'bulletViewIvHuo'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogDaShang1VerAdapter.DialogDaShangViewHolder target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bulletViewCiv = null;
        target.textView = null;
        target.bulletViewTvSongli = null;
        target.bulletViewIvHuo = null;
    }
}
