/*
 * A circular gauge made of a thin double ring, a thicker arc covering progress percent of a full
 * circle, and the progress number centred inside. Colours, text size and radius are read from the
 * ProgressText styleable, but only when attributes are supplied. phase scales both the arc and the
 * number. An outside animator calls setPhase and registers this view as its update listener, and
 * each frame then triggers a redraw. setProgress and setPhase do not redraw on their own.
 */
package com.zaldalor.pinan.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zaldalor.pinan.R;

/**
 * Drawing starts at the view's top-left corner and fills a square of side 2 × radius; nothing here
 * centres the gauge in a larger view.
 */
public class ProgressText extends View implements ValueAnimator.AnimatorUpdateListener {
    private Paint arcPaint;
    private Paint ringPaint;
    private Paint textPaint;

    private float phase = 1.0f;

    private int progress;
    private int progressColor;
    private int ringColor;
    private int textColor;
    private int textSize;
    private int radius;

    private Resources resources;

    public ProgressText(Context context) {
        this(context, null, 0);
    }

    public ProgressText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resources = getResources();
        // Without attrs every colour stays 0 (fully transparent) and the radius and text size stay
        // 0, so nothing visible is drawn.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ProgressText);
            progressColor = array.getColor(4,
                                       resources.getColor(R.color.progress_color_default));
            ringColor = array.getColor(6,
                                   resources.getColor(R.color.progress_stroke_color_default));
            textColor = array.getColor(7, resources.getColor(R.color.progress_text_color_default));
            textSize = array.getDimensionPixelOffset(9, resources.getDimensionPixelSize(R.dimen.progress_text_size_default));
            radius = array.getDimensionPixelSize(5,resources.getDimensionPixelSize(R.dimen.progress_radius_default));
            array.recycle();
        }
        initPaints();
    }

    private void initPaints() {
        arcPaint = new Paint();
        arcPaint.setColor(progressColor);
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(resources.getDimensionPixelSize(R.dimen.progress_width_default));
        arcPaint.setStyle(Paint.Style.STROKE);
        ringPaint = new Paint();
        ringPaint.setColor(ringColor);
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeWidth(1);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(1);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawRing(canvas);
        drawArc(canvas);
        drawText(canvas);
    }

    private void drawRing(Canvas canvas) {
        canvas.save();
        // The two ring circles, at radius − 1 and at radius − arc stroke width, bound the band
        // that the arc stroke fills.
        float innerRadius = radius - arcPaint.getStrokeWidth();
        // Translating by the radius turns the view's top-left square into a circle centred at
        // (radius, radius).
        canvas.translate(radius, radius);
        canvas.drawCircle(0, 0, radius - ringPaint.getStrokeWidth(), ringPaint);
        canvas.drawCircle(0, 0, innerRadius, ringPaint);
        canvas.restore();
    }

    private void drawArc(Canvas canvas) {
        canvas.save();
        // A stroke straddles its path, so shifting in by half the stroke width and shrinking the
        // oval to match keeps the whole arc inside the ring band.
        float offset = arcPaint.getStrokeWidth() / 2;
        canvas.translate(offset, offset);
        float arcRadius = radius - arcPaint.getStrokeWidth()/ 2;
        RectF rect = new RectF(0, 0, arcRadius * 2, arcRadius * 2);
        // The negative sweep runs counter-clockwise from 12 o'clock (−90°). For example, progress
        // 25 gives −90°; it is truncated to an int, then scaled by phase, so phase 0.5 draws −45°.
        float sweepAngle = (-progress / 100f) * 360;
        canvas.drawArc(rect, -90, phase * (int)sweepAngle, false, arcPaint);
        canvas.restore();
    }

    private void drawText(Canvas canvas) {
        Rect rect = new Rect(0, 0, radius * 2, radius * 2);// 文字绘制区域
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // This centres the text vertically, using top (negative) and bottom from the font metrics.
        // With a 200px square, top −40 and bottom 10: (200 − 10 − 40) / 2 = 75, and 75 + 40 = 115
        // is the baseline. The glyphs then span 75..125, centred on 100.
        float baseline = rect.top + (rect.bottom - rect.top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        // The number counts up with phase and is truncated, reaching progress only when phase is
        // 1.
        canvas.drawText("" + (int) (phase * progress), rect.centerX(), baseline, textPaint);// 绘制文字
    }

    public void setPhase(float phase) {
        this.phase = phase;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Each animation frame invalidates the view, and the next onDraw reads the current phase.
        invalidate();
    }
}
