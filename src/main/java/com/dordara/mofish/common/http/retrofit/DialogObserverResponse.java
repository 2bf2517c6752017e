/*
 * Provides the same subscription handling and error mapping as DialogObserver, but observes a raw
 * item type T instead of a wrapped response. onStart fires on the first subscription. Errors go
 * through onBaseError, which calls onBaseComplete and then onFailMessage with a derived code and
 * message. This class does not deliver items itself; a subclass that needs them overrides onNext.
 */
package com.dordara.mofish.common.http.retrofit;

import android.content.Context;
import android.util.MalformedJsonException;

import com.dordara.mofish.common.base.BaseContract;
import com.dordara.mofish.util.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicReference;

public abstract class DialogObserverResponse<T> implements Observer<T>, Disposable {
    /**
     * Holds the upstream subscription; after dispose it holds the DISPOSED marker that isDisposed
     * tests for.
     */
    AtomicReference<Disposable> reference = new AtomicReference<>();
    private BaseContract.BaseView mView;

    public DialogObserverResponse(BaseContract.BaseView view) {
        this.mView = view;
    }

    //开始
    public abstract void onStart();

    //成功
    public abstract void onSuccess(T result, String msg);

    //完成后回调
    public abstract void onBaseComplete();

    public abstract void onFailMessage(int code, String msg);

    @Override
    public void onSubscribe(Disposable s) {
        // A second Disposable is rejected and disposed by setOnce, so onStart runs once.
        if (DisposableHelper.setOnce(this.reference, s)) {
            this.onStart();
        }
    }

    /**
     * Empty, so neither onSuccess nor onBaseComplete is called for items unless a subclass
     * overrides this.
     */
    @Override
    public void onNext(T value) {
    }

    @Override
    public void onError(Throwable e) {
        this.onBaseError(e);
    }

    /**
     * Completion triggers no callback; onBaseComplete is reached only through onBaseError.
     */
    @Override
    public void onComplete() {
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this.reference);
    }

    @Override
    public boolean isDisposed() {
        return this.reference.get() == DisposableHelper.DISPOSED;
    }

    public BaseContract.BaseView getBaseView() {
        return mView;
    }

    /**
     * Timeout, connection and JSON-parse errors map to fixed messages with code 0. An ApiException
     * supplies its own code and message, and anything else uses the default message.
     */
    public void onBaseError(Throwable e) {
        onBaseComplete();
        LogUtil.i(e.getMessage());

        int code = 0;
        String msg = "网络连接异常，请检查您的网络状态";
        if (e instanceof SocketTimeoutException) {//超时
            msg = "网络连接超时，请检查您的网络状态，稍后重试";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            msg = "网络连接异常，请检查您的网络状态";
        } else if (e instanceof MalformedJsonException) {
            msg = "数据解析错误，请联系管理员";
        } else if (e instanceof ApiException) {
            msg = ((ApiException) e).getMessage();
            code = ((ApiException) e).getCode();
            if (code==10003){
                quitLogin();
            }
        }
        onFailMessage(code, msg);
    }

    private void quitLogin() {
    }


    private void initLoadingDialog(Context context) {
    }



}
