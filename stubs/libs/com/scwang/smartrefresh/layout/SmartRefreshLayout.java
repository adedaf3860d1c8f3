/*
 * onInterceptTouchEvent picks a drag direction once the finger passes the touch slop and the
 * content can't scroll any further that way. onTouchEvent then moves the content and both bars by
 * half the finger's travel, capped at two bar heights. Releasing past one bar height enters
 * REFRESHING or LOADING and calls the listener; otherwise everything returns to zero. While the
 * state is not IDLE, touches are ignored until finishRefresh or finishLoadMore is called.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served by any registry here): holds one content view
 * (its last child); pulling down at the top calls onRefresh, pulling up at the bottom calls
 * onLoadMore; the content stays moved aside until finished.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;
    private final TextView header;
    private final TextView footer;
    private final int barHeight;
    private final int touchSlop;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private int state = IDLE;
    private OnRefreshLoadMoreListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private float downY;
    private int dragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = bar(Gravity.TOP);
        footer = bar(Gravity.BOTTOM);
        setOffset(0);
    }

    private TextView bar(int gravity) {
        TextView bar = new TextView(getContext());
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(0xFF999999);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight, gravity));
        return bar;
    }

    private View content() {
        return getChildCount() > 2 ? getChildAt(getChildCount() - 1) : null;
    }

    private void setOffset(float offset) {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        header.setTranslationY(offset - barHeight);
        footer.setTranslationY(offset + barHeight);
        if (state == IDLE) {
            header.setText(offset >= barHeight ? "释放立即刷新" : "下拉刷新");
            footer.setText(-offset >= barHeight ? "释放立即加载" : "上拉加载更多");
        }
    }

    /** Whether the content can still scroll that way: its lists and scroll views, not a clipped text in a row. */
    private static boolean canScroll(View view, int direction) {
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (!view.isScrollContainer()) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getVisibility() == VISIBLE && canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || state != IDLE) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && enableRefresh && refreshListener != null && !canScroll(content, -1)) {
                dragDirection = 1;
            } else if (-dy > touchSlop && enableLoadMore && !noMoreData && loadMoreListener != null && !canScroll(content, 1)) {
                dragDirection = -1;
            }
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state != IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    onInterceptTouchEvent(ev);
                    return true;
                }
                float offset = (ev.getY() - downY) / 2;
                setOffset(dragDirection > 0 ? Math.min(Math.max(offset, 0), 2 * barHeight)
                        : Math.max(Math.min(offset, 0), -2 * barHeight));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                View content = content();
                float pulled = content == null ? 0 : Math.abs(content.getTranslationY());
                int direction = dragDirection;
                dragDirection = 0;
                if (pulled >= barHeight && direction > 0) {
                    refresh();
                } else if (pulled >= barHeight && direction < 0) {
                    loadMore();
                } else {
                    setOffset(0);
                }
                return true;
            default:
                return true;
        }
    }

    private void refresh() {
        if (state == IDLE && enableRefresh && refreshListener != null) {
            setOffset(barHeight);
            state = REFRESHING;
            header.setText("正在刷新...");
            refreshListener.onRefresh(this);
        }
    }

    private void loadMore() {
        if (state == IDLE && enableLoadMore && !noMoreData && loadMoreListener != null) {
            setOffset(-barHeight);
            state = LOADING;
            footer.setText("正在加载...");
            loadMoreListener.onLoadMore(this);
        }
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    /**
     * In this stub the content jumps back at once with no delay or animation, unlike
     * SmartRefreshLayout, which animates the header closed.
     */
    public void finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            setOffset(0);
        }
    }

    public void finishLoadMore() {
        if (state == LOADING) {
            state = IDLE;
            setOffset(0);
        }
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        // In this stub the footer shows no "no more data" text: finishLoadMore leaves it showing
        // the pull prompt again, unlike the library's classic footer.
        finishLoadMore();
        noMoreData = true;
    }
}
