/*
 * Base fragment holding the host context and default no-op BaseView callbacks. Its AutoDispose
 * converter ties subscriptions to the fragment's ON_DESTROY.
 */
package com.dordara.mofish.ui.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.dordara.mofish.common.base.BaseContract;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Base of the app's fragments. It keeps the host context in mContext from onAttach, and serves as
 * the BaseView that DialogObserver requests are bound to, so they are disposed when the fragment
 * is destroyed.
 */
public class BaseFragment extends Fragment implements BaseContract.BaseView {

    /**
     * The host activity, set in onAttach. Subclasses cast it to their host (e.g. MainActivity).
     */
    protected Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // mContext is null before onAttach and is not cleared on detach, so it keeps pointing at
        // the last host.
        mContext = context;
    }

    /**
     * Page name for analytics, like BaseAppActivity.curClassName(). Subclasses return a readable
     * page name.
     */
    public String curClassName() {
        // By default this is the runtime subclass's simple name, so a subclass named X reports
        // "X".
        return this.getClass().getSimpleName();
    }

    /**
     * The three state callbacks do nothing unless a subclass overrides them.
     */
    @Override
    public void showEmpty() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showSuccess() {

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Same scope as BaseAppActivity: subscriptions end at ON_DESTROY of this fragment.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }
}
