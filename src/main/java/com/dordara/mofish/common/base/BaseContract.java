/*
 * Contract between screens and presenters: a view exposes empty, error and success states plus an
 * AutoDispose converter, and a presenter attaches to and detaches from it.
 */
package com.dordara.mofish.common.base;

import com.uber.autodispose.AutoDisposeConverter;

public interface BaseContract  {
     interface BaseView{
        public void showEmpty();
        public void showError();
        public void showSuccess();
        public <T> AutoDisposeConverter<T> bindAutoDispose();
    }

  interface BasePresenter<T extends BaseView>{

        void attachview(T t);
        void destroyview();
    }
}
