package com.dev.kit.basemodule.netRequest.model;

import android.support.v4.app.Fragment;

import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BaseController {

    /**
     * Runs the request on the io scheduler and delivers it on the main thread until the owner (an
     * Rx activity or fragment) is destroyed; leaving the screen for a while, or a pager page losing
     * its view, doesn't cancel it.
     */
    @SuppressWarnings("unchecked")
    public static <T> void sendRequest(LifecycleProvider<?> owner, NetRequestSubscriber<T> subscriber, Observable<T> observable) {
        LifecycleTransformer<T> until = owner instanceof Fragment
                ? ((LifecycleProvider<FragmentEvent>) owner).<T>bindUntilEvent(FragmentEvent.DESTROY)
                : ((LifecycleProvider<ActivityEvent>) owner).<T>bindUntilEvent(ActivityEvent.DESTROY);
        schedule(observable).compose(until).subscribe(subscriber);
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
