/*
 * Base fragment that wraps the subclass's content view in a FrameLayout stacked with loading,
 * empty and error layouts, then switches among them. onCreateView builds the stack with only the
 * content visible and resets the state. setContentState hides the view shown before, shows the
 * chosen one and fades it in unless it is the progress view.
 */
package com.dev.kit.basemodule.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dev.kit.basemodule.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The fragment twin of BaseStateViewActivity: its view is a FrameLayout holding the content,
 * progress, empty and error views, of which at most one is shown at a time.
 */
public abstract class BaseStateFragment extends BaseFragment {
    /**
     * STATE_INVALID is not part of ContentState. It only marks that no state is set yet, so the
     * first setContentState call, even with STATE_DATA_CONTENT, runs through.
     */
    public static final int STATE_INVALID = -1;
    public static final int STATE_PROGRESS = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_DATA_CONTENT = 3;

    @IntDef({STATE_PROGRESS, STATE_ERROR, STATE_EMPTY, STATE_DATA_CONTENT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContentState {
    }

    private int contentState = STATE_INVALID;
    private View progressView;
    private View errorView;
    private View emptyView;
    private View dataContentView;
    /**
     * Holds the view currently visible. It starts as the content view, so the first switch to
     * another state hides the content.
     */
    private View lastContentView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view made again (e.g. by a pager) starts over with its content shown.
        contentState = STATE_INVALID;
        FrameLayout flContainer = new FrameLayout(inflater.getContext());
        dataContentView = createContentView(inflater, flContainer);
        if (dataContentView == null) {
            throw new RuntimeException("no dataContentView");
        }
        // Inflating with the container as parent but attachToRoot false gives each layout its own
        // layout params for the addView calls below.
        progressView = inflater.inflate(R.layout.layout_net_loading, flContainer, false);
        emptyView = inflater.inflate(R.layout.layout_data_empty, flContainer, false);
        errorView = inflater.inflate(R.layout.layout_net_error, flContainer, false);
        progressView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);

        flContainer.addView(dataContentView);
        flContainer.addView(progressView);
        flContainer.addView(emptyView);
        flContainer.addView(errorView);
        lastContentView = dataContentView;
        return flContainer;
    }

    public void setContentState(@ContentState int contentState) {
        // Asking for the current state again does nothing, so repeated calls on each refresh don't
        // restart the fade-in.
        if (contentState == this.contentState) {
            return;
        }
        this.contentState = contentState;
        View toView = null;
        switch (contentState) {
            case STATE_PROGRESS:
                toView = progressView;
                break;
            case STATE_ERROR:
                toView = errorView;
                break;
            case STATE_EMPTY:
                toView = emptyView;
                break;
            case STATE_DATA_CONTENT:
                toView = dataContentView;
                break;
            // Any other int leaves toView null: the state field still changes, but no view is
            // shown or hidden.
            default:
        }
        if (toView != null) {
            // Hiding before showing keeps one of the four views visible. When toView is
            // lastContentView, as on the first switch from STATE_INVALID to content, it is hidden
            // and shown again in the same pass.
            if (lastContentView != null) {
                lastContentView.setVisibility(View.GONE);
            }
            lastContentView = toView;
            toView.setVisibility(View.VISIBLE);
            // The progress view appears at once, while the others fade from alpha 0 to 1 over 500
            // ms.
            if (toView != progressView) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(toView, "alpha", 0f, 1f);
                objectAnimator.setDuration(500L);
                objectAnimator.start();
            }
        }
    }

    /**
     * Must not return null. The container is passed for layout params; the base class adds the
     * view itself.
     */
    public abstract View createContentView(LayoutInflater inflater, FrameLayout container);

    /**
     * Has no effect before the view is created.
     */
    public void setOnEmptyViewClickListener(View.OnClickListener listener) {
        // Both view fields stay null until onCreateView runs, so a listener set earlier is
        // dropped, not kept for later.
        if (emptyView != null) {
            emptyView.setOnClickListener(listener);
        }
    }

    public void setOnErrorViewClickListener(View.OnClickListener listener) {
        if (errorView != null) {
            errorView.setOnClickListener(listener);
        }
    }
}
