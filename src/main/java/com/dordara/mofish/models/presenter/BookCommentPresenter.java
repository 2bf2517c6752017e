/*
 * Connects comment screens to BookDetailExecuteImpl, which performs the requests and reports back
 * through the BookCommentAllPresenterListener methods this class implements. Each request method
 * passes this presenter as the listener, and each listener method forwards the result to the
 * ICommentView or ICommentReplyView held in the fields.
 */
package com.dordara.mofish.models.presenter;

import com.dordara.mofish.models.bean.CommentList;
import com.dordara.mofish.models.bean.ReplyCommentBean;
import com.dordara.mofish.models.intel.BookCommentAllPresenterListener;
import com.dordara.mofish.models.intel.IBookDetailExecute;
import com.dordara.mofish.models.intel.ICommentReplyView;
import com.dordara.mofish.models.intel.ICommentView;
import com.dordara.mofish.models.model.BookDetailExecuteImpl;

import java.util.List;

/**
 * 获取评论数据
 */

public class BookCommentPresenter implements BookCommentAllPresenterListener {

    private IBookDetailExecute iBookExecute;
    private ICommentView iCommentView;
    private ICommentReplyView iCommentReplyView;

    /**
     * Used by a screen that shows both comments and replies, so every forwarding method has a view
     * to call.
     */
    public BookCommentPresenter(ICommentView iCommentView, ICommentReplyView iCommentReplyView) {
        iBookExecute = new BookDetailExecuteImpl();
        this.iCommentView = iCommentView;
        this.iCommentReplyView = iCommentReplyView;
    }

    /**
     * iCommentView stays null here. getAllComment, netError, addCommentSuccess and
     * addCommentFailure use it without a check, so with this constructor only the reply results
     * and failure have a view to receive them.
     */
    public BookCommentPresenter(ICommentReplyView iCommentReplyView) {
        this.iCommentReplyView = iCommentReplyView;
        iBookExecute = new BookDetailExecuteImpl();
    }

    /**
     * 获取所有评论
     *
     * @param articleId
     * @param type
     */
    public void getAllComment(String articleId, String type,int page) {
        // page goes after the listener here but before it in getCommentAllReply, following the
        // executor's own parameter orders.
        iBookExecute.getAllCommentList(articleId, type, this,page);
    }

    /**
     * 获取所有评论回复
     *
     * @param commentid
     */
    public void getCommentAllReply(String commentid,int page) {
        iBookExecute.getAllCommentReply(commentid,page, this);
    }

    /**
     * 添加评论
     *
     * @param articleid
     * @param displayorder
     * @param sort
     * @param content
     * @param userid
     * @param type
     */
    public void addComment(String articleid, String displayorder, String sort, String content, String userid, String type, String extraParam) {
        iBookExecute.addComment(articleid, displayorder, sort, content, userid, type, extraParam, this);
    }

    /**
     * 请求所有评论成功后的回调
     * @param data
     */
    @Override
    public void getAllComment(List<CommentList> data) {
        // Overloads the request method of the same name: this one receives the loaded list and
        // hands it to the comment view.
        iCommentView.getAllComment(data);
    }

    @Override
    public void getAllCommentReply(ReplyCommentBean.DataBean data) {
        iCommentReplyView.getReplyList(data);
    }

    @Override
    public void netError(String msg) {
        iCommentView.netError(msg);
    }

    @Override
    public void failure(String msg) {
        // A null message or a missing comment view drops the failure silently, while replyFailure
        // below has no such guard.
        if (msg!=null){
            if (iCommentView!=null)
                iCommentView.failure(msg);
        }

    }

    @Override
    public void replyFailure(String msg) {
        iCommentReplyView.failure(msg);
    }

    @Override
    public void addCommentSuccess(String data, String msg) {
        iCommentView.addCommentSuccess(data, msg);
    }

    @Override
    public void addCommentFailure(String msg) {
        iCommentView.addCommentFailure(msg);
    }

    @Override
    public void addCommentReplySuccess(String data, String msg) {
        // A null reply view turns this callback and addCommentReplyFailure into no-ops.
        if (iCommentReplyView != null)
            iCommentReplyView.addCommentReplySuccess(data, msg);
    }

    @Override
    public void addCommentReplyFailure(String msg) {
        if (iCommentReplyView != null)
            iCommentReplyView.addCommentReplyFailure(msg);
    }

    /**
     *  添加子评论(回复评论)
     * @param articleid
     * @param commentid
     * @param content
     * @param userid
     * @param type
     * @param toUserId  如果是回复评论,防止多个回复,被回复的用户id
     */
    public void addCommentReply(String articleid, String commentid, String content, String userid, String type,String toUserId, String extraParam) {
        // Like addComment, this passes extraParam straight to the executor, with this presenter as
        // the listener that later receives addCommentReplySuccess or addCommentReplyFailure.
        iBookExecute.addCommentReply(articleid, commentid, content, userid, type, toUserId, extraParam,this);
    }
}
