/*
 * Forwards feedback submissions and the feedback-notice request to a FeedOptionsExecuteImpl
 * created from the given context, passing itself as the listener. Submissions can carry no file,
 * one file or several files. The executor's four outcome callbacks arrive on this object and go
 * unchanged to the IOptionsView, so the view never talks to the executor directly.
 */
package com.dordara.mofish.models.presenter;

import android.content.Context;

import com.dordara.mofish.models.intel.IFeedOptionsExecute;
import com.dordara.mofish.models.intel.IOptionsView;
import com.dordara.mofish.models.intel.OptionsPresenterListener;
import com.dordara.mofish.models.model.FeedOptionsExecuteImpl;

import java.io.File;

public class OptionsPresenter implements OptionsPresenterListener {
    private IFeedOptionsExecute iFeedOptionsExecute;
    private IOptionsView iOptionsView;
    private Context mContext;
    public OptionsPresenter(Context context,IOptionsView iOptionsView){
        this.iOptionsView = iOptionsView;
        mContext = context;
        iFeedOptionsExecute = new FeedOptionsExecuteImpl(mContext);
    }

    public void feed(String content,String email){
        iFeedOptionsExecute.feedOptions(content,email,this);
    }
    public void feedFile(String content,String email,File file){
        iFeedOptionsExecute.upLoadFile(content, email, file,this);
    }
    /**
     * Array overload; the single-file form above calls a separate upLoadFile overload instead of
     * wrapping its file in an array.
     */
    public void feedFile(String content,String email,File[] files){
        iFeedOptionsExecute.upLoadFile(content, email, files,this);
    }
    public void getFeedNotice(){
        iFeedOptionsExecute.getFeedNotice(this);
    }
    @Override
    public void feedSuccess(String s) {
        iOptionsView.feedSuccess(s);
    }

    @Override
    public void feedFailure(String s) {
        iOptionsView.feedFailure(s);
    }

    @Override
    public void netError(String s) {
        iOptionsView.netError(s);
    }

    @Override
    public void getNoticeInfo(String s) {
        iOptionsView.getNoticeInfo(s);
    }
}
