/*
 * Item decoration that reserves space under rows in getItemOffsets and paints the divider
 * rectangles into that space in onDraw, which runs before the rows themselves are drawn.
 */
package com.dev.kit.basemodule.surpport;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of dividerHeight px below every row of a vertical list but the last, filled with
 * dividerColor (nothing is drawn for a transparent colour) and inset by margin px left and right.
 */
public class RecyclerDividerDecoration extends RecyclerView.ItemDecoration {
    private final int margin;
    private final int dividerHeight;
    private final Paint paint = new Paint();

    public RecyclerDividerDecoration(int margin, int dividerColor, int dividerHeight) {
        this.margin = margin;
        this.dividerHeight = dividerHeight;
        paint.setColor(dividerColor);
    }

    private boolean isLast(View view, RecyclerView parent) {
        // The last row is the one whose adapter position equals itemCount - 1. With 5 items,
        // position 4 gets no gap.
        return parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : dividerHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Skipping the draw still leaves the gap from getItemOffsets, so a transparent divider
        // works as plain spacing.
        if (dividerHeight <= 0 || Color.alpha(paint.getColor()) == 0) {
            return;
        }
        int left = parent.getPaddingLeft() + margin;
        int right = parent.getWidth() - parent.getPaddingRight() - margin;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isLast(child, parent)) {
                // The top follows the child's bottom margin and translation, so dividers move with
                // rows during item animations. For example, bottom 200, margin 8 and translationY
                // 10 give a divider from y 218 to 218 + dividerHeight.
                int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(left, top, right, top + dividerHeight, paint);
            }
        }
    }
}
