package com.dev.kit.basemodule.netRequest.model;

import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BaseController {

    /**
     * Runs the request on the io scheduler and delivers it on the main thread until the owner (an
     * Rx activity or fragment) ends the lifecycle stage it was sent in.
     */
    public static <T> void sendRequest(LifecycleProvider<?> owner, NetRequestSubscriber<T> subscriber, Observable<T> observable) {
        schedule(observable).compose(owner.<T>bindToLifecycle()).subscribe(subscriber);
    }

    /**
     * Not bound to any lifecycle: for callers without an owner, such as adapters.
     */
    public static <T> void sendRequest(NetRequestSubscriber<T> subscriber, Observable<T> observable) {
        schedule(observable).subscribe(subscriber);
    }

    private static <T> Observable<T> schedule(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
