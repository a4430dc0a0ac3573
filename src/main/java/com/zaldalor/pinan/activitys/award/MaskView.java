package com.zaldalor.pinan.activitys.award;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dims the camera preview around the licence frame (the centre rectangle), which stays clear.
 */
public class MaskView extends View {
    private final Paint paint = new Paint();
    private Rect centerRect;

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x99000000);
    }

    public void setCenterRect(Rect centerRect) {
        this.centerRect = centerRect;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (centerRect == null) return;
        int w = getWidth(), h = getHeight();
        canvas.drawRect(0, 0, w, centerRect.top, paint);
        canvas.drawRect(0, centerRect.bottom, w, h, paint);
        canvas.drawRect(0, centerRect.top, centerRect.left, centerRect.bottom, paint);
        canvas.drawRect(centerRect.right, centerRect.top, w, centerRect.bottom, paint);
    }
}
