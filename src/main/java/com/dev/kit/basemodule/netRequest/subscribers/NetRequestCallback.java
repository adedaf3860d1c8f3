package com.dev.kit.basemodule.netRequest.subscribers;

import android.support.annotation.NonNull;

/**
 * Hooks of one request, all called on the main thread. onFinish follows onSuccess, onResultNull
 * and onError; a cancelled request gets onCancel only.
 */
public abstract class NetRequestCallback<T> {

    public abstract void onSuccess(@NonNull T t);

    /**
     * The server answered without a result object.
     */
    public void onResultNull() {
    }

    public void onError(Throwable throwable) {
    }

    public void onFinish() {
    }

    public void onCancel() {
    }
}
