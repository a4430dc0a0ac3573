package com.zaldalor.livelibrary.mirror.trimmer.trimvideosection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Time ruler under the thumbnails: one tick per unit up to the max value, a longer one every 10.
 */
public class RuleView extends View {

    private final Paint paint = new Paint();
    private int maxValues;

    public RuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    public void setMaxValues(int maxValues) {
        this.maxValues = maxValues;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i <= maxValues && maxValues > 0; i++) {
            float x = (float) getWidth() * i / maxValues;
            canvas.drawLine(x, 0, x, i % 10 == 0 ? getHeight() : getHeight() / 2f, paint);
        }
    }
}
