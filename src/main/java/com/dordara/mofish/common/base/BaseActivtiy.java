/*
 * Base activity that runs a fixed start-up sequence: lock to portrait, inflate the layout from
 * getLayoutId, bind ButterKnife views and tint the status bar. It then calls initLoadBefore and
 * initView, attaches the presenter, calls initData, and registers with EventBus if the subclass
 * opts in. onDestroy undoes this by unbinding views, detaching the presenter and unregistering.
 * The BaseView state callbacks have empty defaults, and AutoDispose streams are tied to
 * ON_DESTROY.
 */
package com.dordara.mofish.common.base;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaeger.library.StatusBarUtil;
import com.noober.background.BackgroundLibrary;
import com.dordara.mofish.R;
import com.dordara.mofish.util.EventBusUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有activity的基类
 */
public abstract class BaseActivtiy<T extends BaseContract.BasePresenter> extends AppCompatActivity implements BaseContract.BaseView {
    /**
     * Subclasses must set this in initLoadBefore or initView, because attachView runs after both.
     * If it is still null, no presenter is attached or detached.
     */
    @Nullable
    protected T mPresenter;
    private Unbinder unbinder;

    /**
     * Orientation is locked before super.onCreate and before any layout is set.
     */
    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 设置竖屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        BackgroundLibrary.inject2(this);
        int layId = getLayoutId();
        // Returning 0 from getLayoutId skips setContentView, so the subclass sets its own content.
        if (0 != layId) {
            setContentView(layId);
        }
        // Bound after the layout is set so ButterKnife can find the views; the Unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this);
        // Unless a subclass returns true from isChangeStatusBar, the status bar is tinted with
        // titleBar at alpha 30.
        if (!isChangeStatusBar()) {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.titleBar),30);
        }
        initLoadBefore();
        initView();

        attachView();

        initData();
        // isRegisterEventBus is read again in onDestroy, so it must return the same value both
        // times to keep register and unregister paired.
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String[] value) {
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        destroyView();
        if (isRegisterEventBus()) {
            EventBusUtil.unregister(this);
        }
    }

    protected boolean isChangeStatusBar() {
        return false;
    }

    /**
     * 获取布局文件ID
     */

    protected abstract int getLayoutId();

    protected abstract void initLoadBefore();

    /**
     * 获取布局View和一些变量之类
     */
    protected abstract void initView();

    /**
     * 加载数据
     */
    protected abstract void initData();

    private void attachView() {
        if (mPresenter != null) {
            mPresenter.attachview(this);
        }
    }

    private void destroyView() {
        if (mPresenter != null) {
            mPresenter.destroyview();
        }
    }

    /**
     * Sets or clears the fullscreen and layout-no-limits window flags together.
     */
    private void full(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }


    @Override
    public void showEmpty() {
    }


    @Override
    public void showError() {
    }

    @Override
    public void showSuccess() {
    }

    /**
     * Streams converted with this are disposed when the activity reaches ON_DESTROY.
     */
    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    public void startLogin() {
    }
}
