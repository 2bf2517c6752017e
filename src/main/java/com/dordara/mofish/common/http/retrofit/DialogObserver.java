/*
 * Turns an RxJava stream of wrapped HTTP responses into callbacks for subclasses: onStart on
 * subscribe, then for each response onBaseComplete followed by onSuccess or onFailMessage, and
 * finally onHttpResponse. Before that branching, a response may update the app-wide business value
 * and show a task toast. Transport errors and non-success codes both pass through onBaseError,
 * which derives a code and a message. The upstream subscription is kept in an atomic reference, so
 * the observer is also its own Disposable.
 */
package com.dordara.mofish.common.http.retrofit;

import android.content.Context;
import android.text.TextUtils;
import android.util.MalformedJsonException;

import com.blankj.utilcode.util.ThreadUtils;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.base.BaseContract;
import com.dordara.mofish.comstant.Constants;
import com.dordara.mofish.util.LogUtil;
import com.dordara.mofish.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicReference;

public abstract class DialogObserver<T> implements Observer<HttpResponse<T>>, Disposable {
    /**
     * Holds the upstream subscription; dispose swaps in the DISPOSED marker, which isDisposed
     * checks for.
     */
    AtomicReference<Disposable> reference = new AtomicReference<>();
    private BaseContract.BaseView mView;

    public DialogObserver(BaseContract.BaseView view) {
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
        // setOnce accepts only the first Disposable and disposes any later one, returning false,
        // so onStart fires at most once per observer.
        if (DisposableHelper.setOnce(this.reference, s)) {
            this.onStart();
        }
    }

    @Override
    public void onNext(HttpResponse<T> value) {
        // A null response is reported as an ApiException with code 0 and the no-data string, so
        // subclasses see it as an ordinary failure.
        if (value == null) {
            this.onBaseError(new ApiException(0, MyApp.appContext.getString(R.string.no_data)));
        } else {
            initBusiness(value);
            initAlerMsg(value);
            // Only a code equal to Constants.CODE_SUC counts as success; onBaseComplete runs
            // before onSuccess here, just as onBaseError runs it before onFailMessage.
            if (Constants.CODE_SUC == (value.getCode())) {
                this.onBaseComplete();
                this.onSuccess(value.getData(), value.getMsg());
            } else {
                this.onBaseError(new ApiException(value.getCode(), value.getMsg()));
            }

            // Runs after either branch, so it sees every non-null response.
            onHttpResponse(value);
        }
    }

    /**
     * Any exception from reading or storing the business value is swallowed so it cannot stop
     * onNext.
     */
    private void initBusiness(HttpResponse<T> value) {
        try {
            if (value.getBusiness() != null) {
                MyApp.setBusiness(value.getBusiness());
            }
        } catch (Exception e) {
        }
    }

    private void initAlerMsg(HttpResponse<T> value) {
        try {
            if (!TextUtils.isEmpty(value.getTask_alert())) {
                // The toast is shown directly on the main thread and otherwise posted to it.
                if (ThreadUtils.isMainThread()) {
                    ToastUtils.showTaskToast(value.getTask_alert());
                } else {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showTaskToast(value.getTask_alert());
                        }
                    });
                }
            }
        } catch (Exception e) {
            System.out.println();
        }
    }

    /**
     * 不管成功或失败，都会回调该方法
     */
    public void onHttpResponse(HttpResponse<T> value) {

    }

    @Override
    public void onError(Throwable e) {
        this.onBaseError(e);
    }

    /**
     * Nothing to do here, because onNext and onBaseError already call onBaseComplete.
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
     * Timeouts, connect or unknown-host errors and malformed JSON each get a fixed message with
     * code 0. An ApiException keeps its own code and message, and any other throwable falls back
     * to the default message with code 0.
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
            // Code 10003 also calls quitLogin before the failure callback.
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
