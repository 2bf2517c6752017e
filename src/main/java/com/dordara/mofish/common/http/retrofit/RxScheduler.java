/*
 * Supplies ObservableTransformers for compose() that fix where an Observable runs. Subscription
 * and disposal go to the io pool, and emissions arrive either on io or on the Android main thread.
 */
package com.dordara.mofish.common.http.retrofit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread switches for Retrofit observables, applied with compose(..).
 */
public class RxScheduler {

    /**
     * Subscribes on the io scheduler and also delivers there.
     */
    public static <T> ObservableTransformer<T, T> Obs_io_io() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn moves the upstream work, such as the Retrofit call, onto io, and
                // unsubscribeOn runs disposal there too. observeOn io also keeps callbacks on io,
                // so they must not touch views.
                return upstream.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io());
            }
        };
    }

    /**
     * Subscribes on the io scheduler and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> Obs_io_main() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
