/*
 * Base activity that keeps one of four mutually exclusive views visible inside a shared
 * FrameLayout: a data content view from the subclass, and progress, empty and error views that the
 * subclass may supply or that fall back to default layouts. onCreate builds and stacks all four
 * with only the content view showing. After that, setContentState swaps the visible view, fades it
 * in unless it is the progress view, and notifies the one registered listener.
 */
package com.dev.kit.basemodule.activity;

import android.animation.ObjectAnimator;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dev.kit.basemodule.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class BaseStateViewActivity extends BaseActivity {
    /**
     * Starting value of contentState, outside ContentState, so the first setContentState call is
     * never skipped as a repeat, even for STATE_DATA_CONTENT.
     */
    public static final int STATE_INVALID = -1;
    public static final int STATE_PROGRESS = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_DATA_CONTENT = 3;

    @IntDef({STATE_PROGRESS, STATE_ERROR, STATE_EMPTY, STATE_DATA_CONTENT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContentState{

    }

    public interface OnStateChangeListener{
        void onStateChanged(@ContentState int contentState);
    }

    private int contentState = STATE_INVALID;
    private View progressView;
    private View errorView;
    private View emptyView;
    private View dataContentView;
    private FrameLayout flContainer;
    private OnStateChangeListener onStateChangeListener;
    /**
     * The state view currently shown; setContentState hides it before showing the next one.
     */
    private View lastContentView;

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Orientation is fixed before super.onCreate, and the layout is set before initStateView
        // because initStateView looks up fl_container in it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_state_view);
        initStateView();
    }

    /**
     * The create hooks run inside onCreate, so they run before any code a subclass puts after its
     * own super.onCreate call.
     */
    private void initStateView(){
        flContainer = (FrameLayout) findViewById(R.id.fl_container);

        LayoutInflater inflater = LayoutInflater.from(this);
        dataContentView = createContentView(inflater ,flContainer);
        progressView = createProgressView(inflater, flContainer);
        emptyView = createDataEmptyView(inflater, flContainer);
        errorView = createErrorView(inflater, flContainer);

        if(progressView == null){
            progressView = inflater.inflate(R.layout.layout_net_loading, flContainer, false);
        }
        if(emptyView == null){
            emptyView = inflater.inflate(R.layout.layout_data_empty, flContainer, false);
        }
        if(errorView == null){
            errorView = inflater.inflate(R.layout.layout_net_error, flContainer ,false);
        }
        // Only the content view is required; a null from createContentView aborts onCreate.
        if(dataContentView == null){
            throw new RuntimeException("no dataContentView");
        }
        progressView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);

        // Later FrameLayout children draw on top, so the content view sits at the bottom and stays
        // visible while the other three start GONE.
        flContainer.addView(dataContentView);
        flContainer.addView(progressView);
        flContainer.addView(emptyView);
        flContainer.addView(errorView);
        lastContentView = dataContentView;
    }

    public FrameLayout getFlContainer() {
        return flContainer;
    }

    public void setOnStateChangeListener(@NonNull OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    public void setContentState(@ContentState final int contentState) {
        // Asking for the current state again does nothing, not even a listener call.
        if(contentState == this.contentState){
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
            // Any other value is still stored and reported to the listener but leaves the visible
            // view unchanged.
            default:
        }
        if(toView != null){
            if(lastContentView != null){
                lastContentView.setVisibility(View.GONE);
            }
            lastContentView = toView;
            toView.setVisibility(View.VISIBLE);
            // fade in every state view except the progress view
            if(toView != progressView){
                // Alpha goes from 0 to 1 over 500 ms; for example, switching to STATE_ERROR hides
                // the previous view at once and fades the error view in.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(toView, "alpha", 0f, 1f);
                objectAnimator.setDuration(500L);
                objectAnimator.start();
            }
        }
        if(onStateChangeListener != null){
            onStateChangeListener.onStateChanged(contentState);
        }
    }

    public abstract View createContentView(LayoutInflater inflater, FrameLayout container);

    @Nullable
    public View createProgressView(LayoutInflater inflater, FrameLayout container) {
        return null;
    }

    @Nullable
    public View createDataEmptyView(LayoutInflater inflater, FrameLayout container){
        return null;
    }

    @Nullable
    public View createErrorView(LayoutInflater inflater, FrameLayout container){
        return null;
    }

    /**
     * Has no effect if called before onCreate has built the views; the wrapper forwards each click
     * to listener.
     */
    public void setOnEmptyViewClickListener(final View.OnClickListener listener){
        if(emptyView != null) {
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                }
            });
        }
    }

    /**
     * Follows the same rules as setOnEmptyViewClickListener, applied to the error view.
     */
    public void setOnErrorViewClickListener(final View.OnClickListener listener){
        if(errorView != null) {
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                }
            });
        }
    }
}
