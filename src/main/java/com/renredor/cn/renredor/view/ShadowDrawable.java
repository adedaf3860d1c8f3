/*
 * The static helper installs a new instance as a view's background. The paint carries the colour
 * and the shadow layer. onBoundsChange shrinks the shape rect by the shadow radius on every side,
 * and draw paints that one rounded rect, so the shadow falls into the margin.
 */
package com.renredor.cn.renredor.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Rounded background in one colour with a soft drop shadow around it, inset by the shadow radius.
 */
public class ShadowDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Corner radius in pixels, used for both x and y.
     */
    private final int shapeRadius;
    private final int shadowRadius;
    private final RectF rect = new RectF();

    private ShadowDrawable(int bgColor, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        this.shapeRadius = shapeRadius;
        this.shadowRadius = shadowRadius;
        paint.setColor(bgColor);
        // The shadow belongs to the paint, so one drawRoundRect draws both the fill and its
        // blurred shadow. offsetX and offsetY move the shadow, not the shape.
        paint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
    }

    /**
     * Sizes are in pixels; the view is drawn in software, which shadow layers need.
     */
    public static void setShadowDrawable(View view, int bgColor, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        // The layer type is set for the whole view and applies to everything it draws, not just
        // this background.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, new ShadowDrawable(bgColor, shapeRadius, shadowColor, shadowRadius, offsetX, offsetY));
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Example: bounds 0,0,300,120 with shadowRadius 10 give a shape of 10,10,290,110, leaving
        // a 10 px band on each side for the shadow.
        rect.set(bounds.left + shadowRadius, bounds.top + shadowRadius, bounds.right - shadowRadius, bounds.bottom - shadowRadius);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(rect, shapeRadius, shapeRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the shadow blends with what lies behind it and the
        // rounded corners leave pixels uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
