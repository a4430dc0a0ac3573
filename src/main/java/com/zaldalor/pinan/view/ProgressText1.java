/*
 * Draws a score badge: a colored disc with a white inner disc that leaves a ring, a progress arc
 * from twelve o'clock over that ring, and the rounded score centered with a "分" suffix. onDraw
 * derives the radius and arc width from the current width on every pass. The radius attribute is
 * therefore overwritten, and the circles are centered at (radius, radius), which is the view's
 * center only when the view is square. setProgress redraws at once; setPhase only stores the
 * factor, and the redraw comes through onAnimationUpdate when the view listens to a ValueAnimator.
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
 * 圆环的例子
 */
public class ProgressText1 extends View implements ValueAnimator.AnimatorUpdateListener {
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


    public ProgressText1(Context context) {
        this(context, null, 0);
    }

    public ProgressText1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Without attrs the typeface stays null, so the default font is used, and every color stays 0.
     * textColor and scoreColor both read index 0, so one attribute value sets both.
     */
    public ProgressText1(Context context, AttributeSet attrs, int defStyle) {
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
        progressPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.progress_width_default));
        progressPaint.setStyle(Paint.Style.STROKE);
        // No stroke width is set, so it keeps Paint's default of 0, and the offsets below that
        // subtract it are 0.
        strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setAntiAlias(true);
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
        // Width 200 gives radius 100 and an arc width of 20; this replaces the dimension set in
        // initPaints.
        radius=getWidth()/2;
        progressPaint.setStrokeWidth(getWidth()/2/5f);
        drawOuterCircle(canvas);
        drawProgressArc(canvas);
        drawProgressText(canvas);
    }

    private void drawOuterCircle(Canvas canvas){
        canvas.save();
        // The white disc is one arc width smaller, which leaves a 20 px colored band at width 200
        // for the arc to cover.
        float lodRadius = radius -  progressPaint.getStrokeWidth();
        canvas.translate(radius, radius);
        canvas.drawCircle(0, 0, radius -  strokePaint.getStrokeWidth(), outCirclePaint);
        canvas.drawCircle(0, 0, lodRadius, innerCirclePaint);
        canvas.restore();
    }

    private void drawProgressArc(Canvas canvas){
        canvas.save();
        float strokeWidth = strokePaint.getStrokeWidth();
        float progressWith = progressPaint.getStrokeWidth();
        // Shifting by half the arc width makes the stroke fill that band. At width 200 the oval
        // spans 10 to 190, centered on 100 with radius 90, and its 20 px stroke covers radii 80 to
        // 100.
        canvas.translate(strokeWidth + progressWith /2, strokeWidth + progressWith/2);
        float progressRadius = radius - progressWith/2;
        RectF oval = new RectF(0, 0, progressRadius*2, progressRadius*2);
        float startAngale = -90;
        // Progress is a percentage: 75 gives 270 degrees. The sweep is truncated to whole degrees
        // before phase scales it, so phase 0.5 draws 135.
        float sweepAngle = (float) progress / 100 * (360);
        canvas.drawArc(oval, startAngale, phase*((int) sweepAngle), false, progressPaint);
        canvas.restore();
    }

    private void drawProgressText(Canvas canvas){
        Paint pAverageScore = new Paint();
        pAverageScore.setTypeface(typeface);
        String averageScore = Math.round(progress) + "";
        pAverageScore.setColor(textColor);
        int textSize = getWidth() / 3;
        pAverageScore.setTextSize(textSize);
        float averageScoreXPosition = pAverageScore.measureText(averageScore);
        Rect rect = new Rect();
        // Vertical centering uses the bounds of the first character only.
        pAverageScore.getTextBounds(averageScore, 0, 1, rect);
        int desH = rect.height();
        // Centers the number horizontally; with width 300 the text size is 100 px.
        float x = getWidth() / 2 - (averageScoreXPosition / 2);
        int y = getHeight() / 2 + desH / 2 ;
        canvas.drawText(averageScore, x, y , pAverageScore);

        Paint p = new Paint();
        p.setColor(scoreColor);
        p.setTextSize(30.0f);
        String txt = "分";
        // The suffix starts at the number's right edge, on the same baseline, at a fixed 30 px.
        float x_score = getWidth() / 2 + averageScoreXPosition / 2 ;
        int y_score = getHeight() / 2 + desH / 2 ;
        canvas.drawText(txt, x_score, y_score , p);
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
