/*
 * A score gauge. It draws a 260° track arc open at the bottom, a progress arc sized by
 * progress/max with a dot bitmap at its end, an inner solid arc and a dashed arc, the animated
 * score in the middle, a caption with a help icon beside it, and "0" and max labels in the lower
 * corners. startAnimation drives phase from 0.001 to 1 through an ObjectAnimator, and every frame
 * invalidates so the arc, dot and number grow together. drawLabels stores the help icon's position
 * on each draw, and onTouchEvent hit-tests touches against it. Before the first draw, that
 * position is 0,0. setProgress only stores values, so call it before startAnimation or invalidate.
 */
package com.zaldalor.pinan.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.common.log.Logger;
import com.zaldalor.pinan.R;

/**
 * scoreArcView
 */
public class ProgressText3 extends View implements ValueAnimator.AnimatorUpdateListener {
    private Paint progressPaint;
    private Paint trackPaint;
    private Paint innerPaint;
    private Paint dashPaint;
    private Paint textPaint;
    private Paint smallTextPaint;
    private Paint basePaint;
    /**
     * The animator finds setPhase by reflection through the property name "phase", so that setter
     * must keep its name and float parameter.
     */
    private ObjectAnimator phaseAnimator;
    /**
     * These hold the arc radius and the dot's offset from the arc centre from the last draw.
     */
    private float radiusX;
    private float radiusY;
    private int offsetX;
    private int offsetY;
    private Bitmap dotBitmap;
    private Bitmap helpBitmap;
    // 开始角度
    private int startAngle = 140;
    // 圆弧扫过的角度
    private int sweepAngle = 260;
    // 用来播放位相动画，控制绘制
    private float phase = 1.0f;

    private int progress;
    private int max = 100;
    private int progressColor;
    private int trackColor;
    private int innerColor;
    private int textColor;
    private int textSize;
    private int innerStrokeWidth;
    private int strokeWidth;


    private int measuredWidth;
    private int measuredHeight;
    private Resources resources;
    private Context context;
    /**
     * Top-left corner of the help icon as last drawn, in view coordinates; onTouchEvent reads it.
     */
    private float helpX;
    private float helpY;
    private HelpClickListener helpListener;

    public void setDrawListener(HelpClickListener listener) {
        this.helpListener = listener;
    }

    public ProgressText3(Context context) {
        this(context, null, 0);
    }

    public ProgressText3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressText3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resources = getResources();
        if (attrs != null) {
            this.context = context;
            // Uses the same styleable as ProgressText. Without attrs, all colours and stroke
            // widths stay 0.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ProgressText);
            progressColor = array.getColor(4, resources.getColor(R.color.progress_driver_arc_color_green1));
            trackColor = array.getColor(6, resources.getColor(R.color.progress_driver_arc_color_green1));
            innerColor = array.getColor(1, resources.getColor(R.color.progress_driver_arc_color_green1));
            textColor = array.getColor(7, resources.getColor(R.color.progress_text_color_default));
            textSize = array.getDimensionPixelOffset(9, resources.getDimensionPixelSize(R.dimen.progress_text_size_default));
            innerStrokeWidth = array.getDimensionPixelOffset(2, resources.getDimensionPixelOffset(R.dimen.progress_inner_arc_width_default));
            strokeWidth=array.getDimensionPixelOffset(3, resources.getDimensionPixelOffset(R.dimen.progress_width_default));
            array.recycle();
        }
        initPaints();
    }

    private void initPaints() {
        dotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dot);
        helpBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.help);
        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);// 设置圆角
        trackPaint = new Paint();
        trackPaint.setColor(trackColor);
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);// 设置圆角
        innerPaint = new Paint();
        innerPaint.setColor(innerColor);
        innerPaint.setAntiAlias(true);
        innerPaint.setStrokeWidth(innerStrokeWidth);
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setStrokeCap(Paint.Cap.ROUND);// 设置圆角
        dashPaint = new Paint();
        dashPaint.setColor(innerColor);
        dashPaint.setAntiAlias(true);
        dashPaint.setStrokeWidth(2);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeCap(Paint.Cap.ROUND);// 设置圆角

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(1);
        textPaint.setTextAlign(Paint.Align.CENTER);

        smallTextPaint = new Paint();
        smallTextPaint.setColor(textColor);
        // The caption and corner labels use a quarter of the score text size, with integer
        // division: 50 → 12.
        smallTextPaint.setTextSize(textSize / 4);
        smallTextPaint.setAntiAlias(true);
        smallTextPaint.setStrokeWidth(1);
        smallTextPaint.setTextAlign(Paint.Align.CENTER);

        basePaint = new Paint();
        basePaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize takes the spec size for EXACTLY and AT_MOST, and the suggested minimum
        // only when the spec is UNSPECIFIED.
        measuredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        measuredHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawProgressArcs(canvas);
        drawLabels(canvas);
    }

    private void drawProgressArcs(Canvas canvas) {
        canvas.save();
        // The arc radius leaves four track stroke widths of margin inside half the width, room for
        // the stroke and the end dot. For example, a 600px width and 10px stroke give 300 − 40 =
        // 260.
        float arcRadius = (getWidth() / 2 - trackPaint.getStrokeWidth() * 4);
        // This is a square of side 2 × arcRadius centred on the view, e.g. left 40 and right 560
        // for the numbers above.
        RectF rect = new RectF(getWidth() / 2 - arcRadius, getHeight() / 2 - arcRadius, getWidth() / 2 - arcRadius + arcRadius * 2, getHeight() / 2 - arcRadius + arcRadius * 2);
        // Angles run clockwise from 3 o'clock. Starting at 140° and sweeping 260° ends at 400° (=
        // 40°), leaving an 100° gap at the bottom.
        canvas.drawArc(rect, startAngle, sweepAngle, false, trackPaint);
        // The sweep is progress as a share of 260°, e.g. 50 of 100 gives 130°. Zero is raised to
        // 1° so a minimal rounded arc still appears.
        float sweepAngle = (float) progress / max * this.sweepAngle;
        if (sweepAngle == 0) {
            sweepAngle = 1;
        }
        // The sweep is truncated to an int before phase scales it, so the drawn arc moves in
        // whole-degree steps.
        canvas.drawArc(rect, startAngle, phase * (int) sweepAngle, false, progressPaint);
        // From here the local sweep holds the phase-scaled angle, used to place the dot at the
        // arc's current end.
        sweepAngle = phase * sweepAngle;
        Logger.log("cgq", "width=" + getWidth() + "--height=" + getHeight() + "--outArcRadius" + arcRadius);
        radiusX = arcRadius;
        radiusY = arcRadius;
        // 进度末端圆点所在的角度
        int angle = (int) (sweepAngle + this.sweepAngle + 60);
        offsetX = (int) (arcRadius * Math.cos(Math.toRadians(angle)));
        offsetY = (int) (arcRadius * Math.sin(Math.toRadians(angle)));
        Logger.log("cgq", "x=" + (radiusX - offsetX) + "--y=" + (radiusY - offsetY));
        // radiusX − offsetX + (width/2 − arcRadius) reduces to centreX − offsetX; subtracting half
        // the bitmap size centres the dot on that point.
        canvas.drawBitmap(dotBitmap, radiusX - offsetX + ((getWidth() / 2f) - arcRadius) - dotBitmap.getWidth() / 2f, radiusY - offsetY + ((getHeight() / 2f) - arcRadius) - dotBitmap.getHeight() / 2f, progressPaint);
        // The inner solid arc uses the same start and sweep as the track, inset by 2 ×
        // innerStrokeWidth on every side.
        canvas.drawArc(new RectF(getWidth() / 2 - arcRadius + innerStrokeWidth * 2,
                getHeight() / 2 - arcRadius + innerStrokeWidth * 2, getWidth() / 2 + arcRadius * 2 - arcRadius
                - innerStrokeWidth * 2, getWidth() / 2 - arcRadius - innerStrokeWidth * 2 + arcRadius * 2),
                startAngle,
                this.sweepAngle, false, innerPaint);
        Logger.log("cgq", "startangle= " + startAngle);
        // The dash pattern is 5px on and 5px off, with a 1px phase shift. It is rebuilt and
        // reassigned on every draw.
        DashPathEffect effects = new DashPathEffect(new float[] {5, 5, 5, 5},1);
        dashPaint.setPathEffect(effects);
        // The dashed arc is inset further, by 3 × innerStrokeWidth, and also spans the full 260°.
        canvas.drawArc(new RectF(getWidth() / 2 - (arcRadius - innerStrokeWidth * 3),
                getHeight() / 2 - (arcRadius - innerStrokeWidth * 3), getWidth() / 2 + arcRadius * 2 -
                arcRadius - innerStrokeWidth * 3, arcRadius * 2 + (getWidth() / 2 - arcRadius - innerStrokeWidth * 3)),
                startAngle,
                this.sweepAngle, false, dashPaint);
        canvas.restore();
    }

    private void drawLabels(Canvas canvas) {
        // Text is laid out in a square of side width anchored at the top, and its baseline is
        // vertically centred as in ProgressText.
        Rect rect = new Rect(0, 0, getWidth(), getWidth());// 文字绘制区域
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        float baseLine = rect.top + (rect.bottom - rect.top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        // The score is drawn 30px above centre. The later += 30 undoes this, so the caption
        // baseline ends up one glyph height below the centred baseline.
        baseLine -= 30;
        canvas.drawText("" + (int) (phase * progress), rect.centerX(), baseLine, textPaint);// 绘制文字
        String smallText = "可用积分";
        float textWidth = smallTextPaint.measureText(smallText, 0, smallText.length());
        Paint.FontMetrics fontMetrics1 = smallTextPaint.getFontMetrics();
        // 计算文字的高度
        float textHeight = fontMetrics1.descent - fontMetrics1.top;
        int height = (int) Math.ceil(textHeight);
        int width = Math.round(textWidth);
        Rect bounds = new Rect();
        // Only the first character is measured; its height stands in for the caption's glyph
        // height.
        smallTextPaint.getTextBounds(smallText, 0, 1, bounds);
        // The caption is drawn centred at centreX − iconWidth/2, so its right edge is at centreX +
        // width/2 − iconWidth/2. The icon starts 5px to the right of that.
        helpX = rect.centerX() + width / 2f - helpBitmap.getWidth() / 2 + 5;
        Paint.FontMetricsInt smallFontMetricsInt = smallTextPaint.getFontMetricsInt();
        baseLine += 30;
        baseLine += bounds.height();
        // This works out to baseLine − h/2 + descent/2 with integer halves, roughly the caption's
        // vertical middle; helpY centres the icon on it.
        float smallBaseLine = baseLine
                - bounds.height()
                + smallFontMetricsInt.descent / 2 + bounds.height() / 2;
        helpY =  smallBaseLine - helpBitmap.getHeight() / 2;
        canvas.drawBitmap(helpBitmap, helpX, helpY, null);
        canvas.drawText("可用积分", rect.centerX() - helpBitmap.getWidth() / 2, baseLine, smallTextPaint);// 绘制文字
        // The corner labels use fixed pixel insets: 60px from the left, 90px from the right, and
        // 30px above the bottom of the square.
        canvas.drawText("0",  rect.left + 60, rect.bottom - 30, smallTextPaint);
        canvas.drawText(max + "", rect.right - 90, rect.bottom - 30, smallTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit test runs for every event action inside the icon rectangle, not just ACTION_UP.
        // Whether later MOVE and UP events arrive depends on super's return, which for a plain
        // View is true only when it is clickable.
        if (event.getX() <= helpX + helpBitmap.getWidth()
                && event.getX() >= helpX
                && event.getY() <= helpY + helpBitmap.getHeight()
                && event.getY() >= helpY) {
            if (helpListener != null) {
                helpListener.onHelpClick();
            }
        }
        return super.onTouchEvent(event);
    }

    public void setPhase(float phase) {
        this.phase = phase;
    }

    /**
     * Scores above 10000 switch to a second text size, and later smaller values never switch back.
     * Nothing is invalidated here.
     */
    public void setProgress(int progress, int max) {
        this.progress = progress;
        if (progress > 10000) {
            textSize = resources.getDimensionPixelOffset(R.dimen.progress_text_size_default1);
            textPaint.setTextSize(textSize);
        }
        this.max = max;
    }

    public void startAnimation(int duration) {
        // The animation starts just above zero and ends at 1, so the number and arc grow from
        // empty to full.
        phaseAnimator = ObjectAnimator.ofFloat(this, "phase", 0.001f, 1f);
        phaseAnimator.setDuration(duration);
        // Without this listener the ObjectAnimator would only call setPhase, and the view would
        // not redraw.
        phaseAnimator.addUpdateListener(this);
        phaseAnimator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        invalidate();
    }

    /**
     * The callback fires when a touch lands on the help icon; it is registered through
     * setDrawListener.
     */
    public interface HelpClickListener {
        void onHelpClick();
    }
}
