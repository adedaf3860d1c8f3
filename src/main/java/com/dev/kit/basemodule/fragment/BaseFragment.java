/*
 * Base support fragment, tied into RxLifecycle through RxFragment, that adds toast helpers using
 * the fragment's context and a lazily created main-looper handler that holds the fragment only
 * weakly.
 */
package com.dev.kit.basemodule.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import com.dev.kit.basemodule.util.ToastUtil;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.lang.ref.WeakReference;

public class BaseFragment extends RxFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void showToast(@StringRes int res){
        ToastUtil.showToast(getContext(), res);
    }

    public void showToast(String msg){
        ToastUtil.showToast(getContext(), msg);
    }

    /**
     * Holds the fragment weakly so queued messages do not keep it reachable; the constructor reads
     * the fragment's context, so the fragment must be attached when the handler is first created.
     */
    private static class WeakReferenceHandler extends Handler{
        WeakReference<Fragment> weakReference;
        private WeakReferenceHandler(@NonNull Fragment fragment) {
            super(fragment.getContext().getMainLooper());
            weakReference = new WeakReference<Fragment>(fragment);
        }

        // drops messages once the fragment has been garbage collected
        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            return weakReference != null && weakReference.get() != null && super.sendMessageAtTime(msg, uptimeMillis);
        }
    }
    private WeakReferenceHandler handler;
    /**
     * Creates the handler on the first call and returns the same one afterwards.
     */
    public WeakReferenceHandler getHandler() {
        if(handler == null)
            handler = new WeakReferenceHandler(this);
        return handler;
    }
}
