/*
 * Keeps the attached view in mView between attachview and destroyview. isAttachView lets
 * subclasses check before calling back into a view that may already be gone.
 */
package com.dordara.mofish.common.base;

public class BasePresenter<T extends BaseContract.BaseView> implements BaseContract.BasePresenter<T> {
    protected T mView;
    @Override
    public void attachview(T viewmodel) {
        mView=viewmodel;
    }
    @Override
    public void destroyview() {
        if(mView !=null){
            mView =null;
        }
    }
    public boolean isAttachView(){
        return mView !=null;
    }

}
