/*
 * Draws a horizontal step indicator: bar segments between evenly spaced dots, a highlighted dot
 * for the current step, and a title centred under each dot. onSizeChanged derives every size from
 * the view height and fills thumbPositions. onDraw draws only from those cached positions, and it
 * draws dots and titles only when the number of positions equals the number of titles. setStep
 * changes the titles and stepCount but only invalidates, so the positions are rebuilt at the next
 * size change. After each full draw the listener receives the current step.
 */
package com.zaldalor.pinan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zaldalor.pinan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：上报案件的步骤指示器
 */

public class StepsViewForReportCaseIndicator extends View {

    private Paint barPaint = new Paint(); // 细长矩形的画笔
    private Paint circlePaint = new Paint(); // 圆的画笔
    private Paint textPaint = new Paint(); // 文字的画笔
    // 进度画笔
    private Paint progressPaint = new Paint();
    // 一共有多少个步骤
    private int stepCount = 0;
    // 每个步骤的标题
    private String[] stepTitles = {"第一个选项", "第二个选项"};
    // 当前到达的步骤
    private int completedStep;
    // 进度的颜色
    private int progressColor = Color.parseColor("#32BAFA");
    // 细长矩形的颜色
    private int barColor = Color.parseColor("#F0F0F0");
    // 文字的颜色
    private int textColor = Color.parseColor("#909090");
    // 圆的颜色
    private int circleColor = Color.WHITE;

    private float firstStepX; // 第一步的坐标
    private float lastStepX; // 最后一步的坐标
    private float stepSpacing; // 每个步骤的间距

    private float smallRadius; // 小圆点的半径
    private float circleRadius; // 大圆的半径
    private float barBottom; // 细长矩形的底坐标
    private float horizontalPadding; // 水平内边距
    // 细长矩形的厚度
    private float barThickness;
    // Y轴的位置
    private float centerY;
    // 细长矩形的顶坐标
    private float barTop;
    // 选择之后的半径
    private float selectedRadius;
    // 文字的y轴位置
    private float textBaseline;

    /**
     * Scales only the alpha channel and rounds the result. An opaque colour with a factor of 0.5
     * gives 255 * 0.5 = 127.5, which rounds to 128, while red, green and blue stay the same.
     */
    public static int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    // 用于存储每个圆点的X坐标的列表
    private List<Float> thumbPositions = new ArrayList<>();

    /**
     * Called from inside onDraw, so it fires on every redraw that reaches the dots, not only when
     * the step changes.
     */
    private DrawListener drawListener;

    public StepsViewForReportCaseIndicator(Context context) {
        this(context, null);
    }

    public StepsViewForReportCaseIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepsViewForReportCaseIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.StepsViewIndicator);
        // With the default of 3 steps and the two default titles, the counts differ, so onDraw
        // draws only bars until titles of matching length are set before a size change.
        stepCount = styledAttributes.getInt(0, 3); // 默认为三个步骤
        styledAttributes.recycle();
    }

    /**
     * All sizes scale with the height. For a height of 100: bar 10, circle radius 12.5, selected
     * radius 3.125 and padding 35. onDraw later overwrites selectedRadius with circleRadius * 0.7.
     */
    private void computeSizes() {
        barThickness = getHeight() * 0.2f / 2;
        smallRadius = getHeight() * 0.4f / 2;
        circleRadius = getHeight() * 0.5f / 4;
        selectedRadius = circleRadius * 0.5f / 2;
        horizontalPadding = getHeight() * 0.7f / 2;

    }

    /**
     * The dot positions are not recomputed here; they keep the count from the last onSizeChanged.
     */
    public void setStep(String[] str) {
        stepCount = str.length;
        this.stepTitles = str;
        invalidate();
    }

    public void setDrawListener(DrawListener drawListener) {
        this.drawListener = drawListener;
    }

    /**
     * Returns the live list, which onSizeChanged clears and refills.
     */
    public List<Float> getThumbContainerXPosition() {
        return thumbPositions;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeSizes();

        // 计算文字的Y轴位置
        textBaseline = getHeight() * 0.9f;

        // 计算细长矩形的Y轴位置
        centerY = getHeight() * 0.6f / 2;

        // 计算第一步和最后一步的坐标
        textPaint.setTextSize(getHeight() / 4);
        // The width of the second title (or of the only one) sets both end margins. With an empty
        // title array the index is -1 and this throws.
        float textWidth = textPaint.measureText(stepTitles[Math.min(1, stepTitles.length - 1)]); // 文字的宽
        // For a width of 600, padding of 35 and text width of 100, the first dot is at 85 and the
        // last at 515.
        firstStepX = horizontalPadding + textWidth / 2;
        lastStepX = getWidth() - horizontalPadding - textWidth / 2;

        barTop = centerY - barThickness / 2; // 细长矩形的顶坐标
        barBottom = centerY + barThickness / 2; // 细长矩形的底坐标

        // 计算每个步骤之间的间距
        stepSpacing = (lastStepX - firstStepX) / (stepCount - 1);
        // 尺寸变化时重新计算所有圆点的坐标
        thumbPositions.clear();
        // With 3 steps the spacing is (515 - 85) / 2 = 215, giving dots at 85, 300 and 515. The
        // first and last are always added, so the list never has fewer than two entries, even when
        // stepCount is 0 or 1.
        thumbPositions.add(firstStepX);
        // 计算其他圆点的X坐标
        for (int i = 1; i < stepCount - 1; i++) {
            float x = firstStepX + i * stepSpacing;
            thumbPositions.add(x);
        }
        thumbPositions.add(lastStepX);
    }


    /**
     * This is a zero-based dot index; a value outside the dot range highlights no dot.
     */
    public void setCompletedPosition(int completedPosition) {
        this.completedStep = completedPosition;
        invalidate();
    }

    /**
     * Neither colour setter invalidates, so a new colour appears at the next redraw.
     */
    public void setProgressColor(int color) {
        progressColor = color;
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 细长矩形和未选中圆点的画笔
        barPaint.setAntiAlias(true);
        barPaint.setColor(barColor);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(2);

        // 圆点内容的画笔
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);

        // 文字的画笔
        textPaint.setColor(textColor);
        textPaint.setTextSize(getHeight() / 4);

        // 进度画笔
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(2);

        // 重置画笔的填充方式
        barPaint.setStyle(Paint.Style.FILL);
        // Both paints end up as fills, so the bar segments and the unselected dots are solid
        // shapes.
        progressPaint.setStyle(Paint.Style.FILL);

        // 绘制细长矩形
        for (int i = 0; i < thumbPositions.size() - 1; i++) {
            float start = thumbPositions.get(i);
            float end = thumbPositions.get(i + 1);
            canvas.drawRect(start, barTop, end, barBottom, barPaint);
        }
        // Only when this check holds are dots and titles drawn; it keeps stepTitles[i] in range
        // for every dot.
        if (thumbPositions.size() == stepTitles.length) {
            // 绘制圆形和文字
            for (int i = 0; i < thumbPositions.size(); i++) {
                float x = thumbPositions.get(i);
                // 绘制圆形
                if (i == completedStep) {
                    // The current step gets a half-alpha halo at 1.3 times the circle radius and a
                    // solid inner dot at 0.7 times that radius.
                    selectedRadius = circleRadius * 0.7f;
                    // 当前步骤用进度颜色绘制
                    circlePaint.setColor(progressColor);
                    // 文字颜色
                    textPaint.setColor(progressColor);
                    // The progress paint's colour is reset to full progressColor at the start of
                    // each draw, so this alpha change lasts for one frame only.
                    progressPaint.setColor(adjustAlpha(progressColor, 0.5f));
                    canvas.drawCircle(x, centerY, circleRadius * 1.3f, progressPaint);
                    canvas.drawCircle(thumbPositions.get(i), centerY, selectedRadius, circlePaint);
                } else {
                    // Unselected dots are drawn with barPaint; resetting circlePaint here only
                    // restores its colour for the next highlighted dot.
                    circlePaint.setColor(circleColor);
                    textPaint.setColor(textColor);
                    // 其他步骤用细长矩形的颜色绘制
                    canvas.drawCircle(x, centerY, circleRadius, barPaint);
                }
                // The text colour set just above makes the current step's title use the progress
                // colour.
                float textWidth = textPaint.measureText(stepTitles[i]); // 文字的宽
                // 绘制文字
                canvas.drawText(stepTitles[i], thumbPositions.get(i) - textWidth / 2, textBaseline, textPaint);
            }
            if (drawListener != null) {
                drawListener.onStepCompleted(completedStep);
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Receives completedStep after each draw in which the dots were drawn.
     */
    public interface DrawListener {
        void onStepCompleted(int completedPosition);
    }
}
