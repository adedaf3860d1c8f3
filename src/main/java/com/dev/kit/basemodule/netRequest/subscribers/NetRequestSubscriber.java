package com.dev.kit.basemodule.netRequest.subscribers;

import android.content.Context;
import android.content.DialogInterface;

import com.dev.kit.basemodule.util.StringUtil;
import com.dev.kit.basemodule.widget.NetProgressDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Passes a request's outcome to its callback, showing NetProgressDialog meanwhile when asked. It
 * may be subscribed again after it finished or was cancelled.
 */
public class NetRequestSubscriber<T> implements Observer<T> {
    private final NetRequestCallback<T> callback;
    private final Context context;
    private final boolean showProgress;
    private final String progressMsg;
    private NetProgressDialog progressDialog;
    private Disposable disposable;

    public NetRequestSubscriber(NetRequestCallback<T> callback, Context context) {
        this(callback, context, false, null);
    }

    /**
     * With showProgress, context must be an activity; the dialog's own message is used when
     * progressMsg is empty. Cancelling the dialog cancels the request.
     */
    public NetRequestSubscriber(NetRequestCallback<T> callback, Context context, boolean showProgress, String progressMsg) {
        this.callback = callback;
        this.context = context;
        this.showProgress = showProgress;
        this.progressMsg = progressMsg;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        if (showProgress) {
            if (progressDialog == null) {
                progressDialog = NetProgressDialog.getInstance(context);
                if (!StringUtil.isEmpty(progressMsg)) {
                    progressDialog.setMessage(progressMsg);
                }
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancelRequest();
                    }
                });
            }
            progressDialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        end();
        callback.onSuccess(t);
        callback.onFinish();
    }

    @Override
    public void onError(Throwable e) {
        end();
        // RxJava 2 carries no null item: a reply without a body (or the JSON null) arrives here
        // as a NullPointerException.
        if (e instanceof NullPointerException) {
            callback.onResultNull();
        } else {
            callback.onError(e);
        }
        callback.onFinish();
    }

    @Override
    public void onComplete() {
        end();
    }

    public void cancelRequest() {
        if (disposable != null) {
            disposable.dispose();
            end();
            callback.onCancel();
        }
    }

    private void end() {
        disposable = null;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
