/*
 * Draws a progress badge: a colored disc, a white inner disc, an arc starting at twelve o'clock
 * and the rounded score centered in a large font. The circles are centered on the view's center
 * while the arc's oval starts at the top-left corner, so the two line up only in a square view.
 * The radius is taken from the width on each draw, but the arc width comes from the radius
 * attribute once, in initPaints. setProgress redraws at once; setPhase only stores the factor, and
 * onAnimationUpdate redraws when the view listens to a ValueAnimator.
 */
package com.zaldalor.pinan.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.zaldalor.pinan.R;

/**
 * 实心圆的例子
 */
public class ProgressText2 extends View implements ValueAnimator.AnimatorUpdateListener {
    private float phase = 1.0f;
    private Paint outCirclePaint;
    private Paint innerCirclePaint;
    private Paint progressPaint;
    private Paint strokePaint;
    private Paint textPaint;

    private int progressColor;
    private int strokeColor;
    private int outCircleColor;
    private int textColor;
    private int scoreColor;
    private int textSize;
    private int radius;

    private int progress;
    private Resources resources;
    private Typeface typeface;

    public ProgressText2(Context context) {
        this(context, null, 0);
    }

    public ProgressText2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Without attrs the typeface stays null, so the default font is used, and the colors and
     * radius stay 0, which makes the arc width 0. textColor and scoreColor both read index 0.
     */
    public ProgressText2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            typeface = Typeface.createFromAsset(context.getAssets(),"Haettenschweiler.ttf");
            resources = getResources();
            TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ProgressText);
            progressColor = t.getColor(2, resources.getColor(R.color.progress_color));
            strokeColor = t.getColor(3, resources.getColor(R.color.progress_stroke_color_default));
            outCircleColor = t.getColor(5, resources.getColor(R.color.progress_out_circle_color));
            textColor = t.getColor(0, resources.getColor(R.color.progress_text_color));
            scoreColor = t.getColor(0, resources.getColor(R.color.progress_score_color));
            textSize = t.getDimensionPixelOffset(1, resources
                    .getDimensionPixelSize(R.dimen.progress_text_size_default));
            radius = t.getDimensionPixelSize(9, resources
                    .getDimensionPixelSize(R.dimen.progress_radius_default));
            t.recycle();
        }
        initPaints();
    }

    private void initPaints() {
        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        // Integer division, so a radius attribute of 82 px gives a 20 px arc. This width stays
        // fixed after construction even though onDraw changes radius.
        progressPaint.setStrokeWidth(radius/4);
        progressPaint.setStyle(Paint.Style.STROKE);
        strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setAntiAlias(true);
        // No stroke width is set, so it keeps Paint's default of 0, and the offsets below that
        // subtract it are 0.
        strokePaint.setStyle(Paint.Style.STROKE);
        outCirclePaint = new Paint();
        outCirclePaint.setColor(outCircleColor);
        outCirclePaint.setAntiAlias(true);
        outCirclePaint.setStrokeWidth(1.0f);
        outCirclePaint.setStyle(Paint.Style.FILL);
        innerCirclePaint = new Paint();
        innerCirclePaint.setColor(Color.WHITE);
        innerCirclePaint.setAntiAlias(true);
        innerCirclePaint.setStrokeWidth(1.0f);
        innerCirclePaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(1.0f);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Width 200 gives radius 100. This replaces the attribute value for the circles and the
        // arc's oval, but not for the arc width.
        radius=getWidth()/2;
        drawCircles(canvas);
        drawProgressArc(canvas);
        drawProgressText(canvas);
    }

    private void drawCircles(Canvas canvas){
        canvas.save();
        // The white disc is one arc width smaller than the colored one, leaving a ring for the arc
        // to cover.
        float lodRadius = radius -  progressPaint.getStrokeWidth();
        canvas.drawCircle(getWidth()/2.0f, getHeight()/2.0f, radius -  strokePaint.getStrokeWidth(), outCirclePaint);
        canvas.drawCircle(getWidth()/2.0f, getHeight()/2.0f, lodRadius, innerCirclePaint);
        canvas.restore();
    }

    private void drawProgressArc(Canvas canvas){
        canvas.save();
        float strokeWidth = strokePaint.getStrokeWidth();
        float progressWith = progressPaint.getStrokeWidth();
        // With radius 100 and arc width 20, the oval spans 10 to 190 on both axes, centered at
        // (100, 100).
        canvas.translate(strokeWidth + progressWith /2, strokeWidth + progressWith/2);
        float progressRadius = radius - progressWith/2;
        RectF oval = new RectF(0, 0, progressRadius*2, progressRadius*2);
        float startAngale = -90;
        // Progress is a percentage: 40 gives 144 degrees, truncated to whole degrees before phase
        // scales it.
        float sweepAngle = (float) progress / 100 * (360);
        canvas.drawArc(oval, startAngale, phase*((int) sweepAngle), false, progressPaint);
        canvas.restore();
    }

    private void drawProgressText(Canvas canvas){
        Paint pAverageScore = new Paint();
        pAverageScore.setTypeface(typeface);
        String averageScore = Math.round(progress) + "";
        pAverageScore.setColor(textColor);
        // The text size is half the width, and vertical centering uses the bounds of the first
        // character only.
        int textSize = getWidth() / 2;
        pAverageScore.setTextSize(textSize);
        float averageScoreXPosition = pAverageScore.measureText(averageScore);
        Rect rect = new Rect();
        pAverageScore.getTextBounds(averageScore, 0, 1, rect);
        int desH = rect.height();
        float x = getWidth() / 2 - (averageScoreXPosition / 2);
        int y = getHeight() / 2 + desH / 2 ;
        canvas.drawText(averageScore, x, y , pAverageScore);
    }

    public void setPhase(float phase) {
        this.phase = phase;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // 刷新绘制
        invalidate();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        invalidate();
    }
}
