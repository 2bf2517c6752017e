/*
 * Click callbacks for comment items: one takes the clicked View, position and Reply, the other a
 * CommentList.
 */
package com.dordara.mofish.models.intel;

import android.view.View;

import com.dordara.mofish.models.bean.CommentList;
import com.dordara.mofish.models.bean.Reply;

public interface ItemRelyListener {
    void onItemCommentClick(View v, int position, Reply reply);

    void reply(CommentList commentList);
}
