/*
 * setDegrees stores the angle and invalidates, and onDraw turns the canvas before the normal text
 * drawing. Only the drawn pixels rotate; the measured size and the touch area stay unrotated.
 */
package com.renredor.cn.renredor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn turned by a number of degrees around its centre.
 */
public class RotateTextView extends TextView {

    private int degrees;

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDegrees(int degrees) {
        this.degrees = degrees;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Pivot at the centre, e.g. a 200x80 view turns around (100, 40). save/restore keeps the
        // rotation from reaching later drawing.
        canvas.rotate(degrees, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
