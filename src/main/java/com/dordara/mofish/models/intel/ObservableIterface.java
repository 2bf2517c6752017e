/*
 * Keyed observer registry contract over observer type T, notify argument type P and result type R.
 * notify takes a key and varargs of P, and removal is overloaded by observer, by key, or by both.
 */
package com.dordara.mofish.models.intel;

import java.util.Set;

public interface ObservableIterface<T, P, R> {

    void clear();

    Set<T> getObserver(String key);

    R notify(String key, P... r);

    void registerObserver(String key, T basePresenterNotify);

    void removeObserver(T basePresenterNotify);

    void removeObserver(String key);

    void removeObserver(String key, T basePresenterNotify);
}
