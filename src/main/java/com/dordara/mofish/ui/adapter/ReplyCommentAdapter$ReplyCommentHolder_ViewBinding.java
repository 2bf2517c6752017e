/*
 * Attaches the six child views of a reply-comment row to the fields of a ReplyCommentHolder and
 * detaches them again. The constructor looks up each view by id inside the given row view and
 * stores it on the holder. unbind clears the stored holder and every field it filled, so a binding
 * can be undone once.
 */
package com.dordara.mofish.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordara.mofish.R;
import com.dordara.mofish.ui.view.CircleImageView;

public class ReplyCommentAdapter$ReplyCommentHolder_ViewBinding implements Unbinder {
  private ReplyCommentAdapter.ReplyCommentHolder target;

  @UiThread
  public ReplyCommentAdapter$ReplyCommentHolder_ViewBinding(ReplyCommentAdapter.ReplyCommentHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // and the quoted field name appears in that message; the layout must therefore contain all six
    // ids.
    target.replyCommentCiv = Utils.findRequiredViewAsType(source, R.id.replyComment_civ, "field 'replyCommentCiv'", CircleImageView.class);
    target.replyCommentTvTitle = Utils.findRequiredViewAsType(source, R.id.replyComment_tv_title, "field 'replyCommentTvTitle'", TextView.class);
    target.replyCommentTvContent = Utils.findRequiredViewAsType(source, R.id.replyComment_tv_content, "field 'replyCommentTvContent'", TextView.class);
    target.replyCommentTvTime = Utils.findRequiredViewAsType(source, R.id.replyComment_tv_time, "field 'replyCommentTvTime'", TextView.class);
    target.replyCommentTvReply = Utils.findRequiredViewAsType(source, R.id.replyComment_tv_reply, "field 'replyCommentTvReply'", TextView.class);
    target.replyCommentTvZengSong = Utils.findRequiredViewAsType(source, R.id.replyComment_tv_zengsong, "field 'replyCommentTvZengSong'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyCommentAdapter.ReplyCommentHolder target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replyCommentCiv = null;
    target.replyCommentTvTitle = null;
    target.replyCommentTvContent = null;
    target.replyCommentTvTime = null;
    target.replyCommentTvReply = null;
    target.replyCommentTvZengSong = null;
  }
}
