/*
 * Draws a single column of small filled dots down the middle of whatever area the canvas is
 * clipped to. Each onDraw pass reads the clip rectangle, takes its horizontal centre, and steps
 * downward one dot at a time until the next dot would cross the bottom edge.
 */
package com.zaldalor.pinan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.common.log.Logger;
import com.zaldalor.pinan.R;

/**
 * 文件描述：<无限化点>
 */
public class DotEndlessView extends View {
    private String tag = DotEndlessView.class.getSimpleName();
    private Context context;

    private int radius;
    private int spacing;
    private Paint paint;
    private int centerX;

    public DotEndlessView(Context context) {
        this(context, null);
    }

    public DotEndlessView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotEndlessView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        context = getContext();
        // Radius and spacing are raw pixels, not dp, so the dots look smaller on denser screens.
        radius = 3;
        spacing = 15;
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.bg_color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The clip rectangle rather than the view size sets the column, so a partial redraw only
        // draws dots inside the invalidated region.
        Rect clipBounds = canvas.getClipBounds();
        Logger.log(tag, "rect.top = " + clipBounds.top + "rect.bottom = " + clipBounds.bottom
                + "rect.left = " + clipBounds.left + "rect.right = " + clipBounds.right);

        updateCenter(clipBounds);
        int currY = clipBounds.top + radius;
        // The do-while always draws at least one dot, even when the clip is shorter than a dot.
        // For example, with top 0, bottom 40, radius 3 and spacing 15, dots land at y = 3, 18 and
        // 33; the next would be at 48, and 48 + 3 > 40 ends the loop.
        do {
            canvas.drawCircle(centerX, currY, radius, paint);
            currY += spacing;
        } while (currY + radius <= clipBounds.bottom);

    }

    private void updateCenter(Rect clipBounds) {
        // This is half the clip width, not left plus half the width. For a clip of 0..40 it gives
        // x = 20.
        centerX = (clipBounds.right - clipBounds.left) / 2;
    }
}
