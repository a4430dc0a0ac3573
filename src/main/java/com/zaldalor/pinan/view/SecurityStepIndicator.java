/*
 * Draws a horizontal row of step circles joined by lines, with a label under each circle and a
 * triangle bitmap above the selected step, and reports which circle's column was touched.
 * Attributes give the step count, colors, sizes and the first selected index. onSizeChanged and
 * setStep spread x positions evenly between fixed left and right margins. Labels are taken from
 * stepLabels by index, so it needs at least as many entries as there are positions. Only
 * setSelectedPosition changes the selection; touches notify the listener but select nothing.
 */
package com.zaldalor.pinan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zaldalor.commonlibrary.utils.DisplayUtils;
import com.zaldalor.pinan.R;

import java.util.ArrayList;
import java.util.List;

public class SecurityStepIndicator extends View {
    private Paint circlePaint;
    private Paint textPaint;
    private Paint linePaint;
    //the step count of the view
    private int stepCount;
    //selected circle color
    private int selectedCircleColor;
    //circle color
    private int circleColor;
    //selected text color
    private int selectedTextColor;
    //text color
    private int textColor;
    //line color
    private int lineColor;
    //text size
    private float textSize;
    //the space between the triangle and the circle
    private float indicatorOffset;
    //flow line width
    private float lineWidth;
    //the selected step index
    private int selectedStep;
    //the context of the view
    private Context context;


    /**
     * These layout values are filled by computePositions from the current view size.
     */
    private float leftMargin;
    private int rightMargin;
    private float stepSpacing;
    private float firstX, lastX;
    private int radius;
    private float textBaseline;
    private int lineStartY, lineEndY;
    private int circleY;
    //step listener
    private OnStepClickListener stepListener;

    /**
     * The triangle drawn above the selected step, loaded once at construction.
     */
    private Bitmap indicatorBitmap;

    //step position list
    private List<Float> stepPositions = new ArrayList<>();

    //default step count
    private int defaultStepCount = 1;
    //selected circle color
    private int defaultSelectedCircleColor = Color.BLUE;
    //circle color
    private int defaultCircleColor = Color.GRAY;
    //selected text color
    private int defaultSelectedTextColor = Color.BLACK;
    //text color
    private int defaultTextColor = Color.GRAY;
    //line color
    private int defaultLineColor = Color.GRAY;
    //default text size
    private int defaultTextSize = 12;
    //default triangle offset
    private int defaultIndicatorOffset = 3;
    //default line width
    private int defaultLineWidth = 2;
    //default selected step
    private int defaultSelectedStep = 0;
    //default step labels
    private String[] stepLabels = {"\u5173\u95ed", "\u6807\u51c6", "\u7075\u654f"};


    public SecurityStepIndicator(Context context) {
        this(context, null, 0);

    }

    public SecurityStepIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecurityStepIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaints();
        // Attributes must be read before the paints are built, because the paints take textSize,
        // lineColor and lineWidth.
        loadIndicatorBitmap();
    }

    private void loadIndicatorBitmap() {
        indicatorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_triangle_indicator);
    }


    private void initPaints() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setStrokeWidth(2);

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(lineWidth);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        // With no attribute set, the fields keep Java defaults (stepCount 0, colors 0, sizes 0).
        // The default values above apply only when an attribute set exists but lacks an entry.
        if (null == attrs)
            return;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SecurityStepIndicator);
        stepCount = typedArray.getInteger(0, defaultStepCount);
        selectedCircleColor = typedArray.getColor(1, defaultSelectedCircleColor);
        circleColor = typedArray.getColor(2, defaultCircleColor);
        selectedTextColor = typedArray.getColor(3, defaultSelectedTextColor);
        textColor = typedArray.getColor(4, defaultTextColor);
        textSize = typedArray.getDimension(5,
                DisplayUtils.toPixels(this.context, defaultTextSize));
        indicatorOffset = typedArray.getDimension(6,
                DisplayUtils.toPixels(this.context, defaultIndicatorOffset));
        // Unlike text size and offset, the line width default is used as raw pixels, not
        // converted.
        lineWidth = typedArray.getDimension(7, defaultLineWidth);
        lineColor = typedArray.getColor(8, defaultLineColor);
        selectedStep = typedArray.getInteger(9, defaultSelectedStep);
        typedArray.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computePositions();
    }

    private void computePositions() {
        stepPositions.clear();
        radius = DisplayUtils.dpToPx(context, 12.0F);
        leftMargin = DisplayUtils.dpToPx(context, 25.0F);
        rightMargin = DisplayUtils.dpToPx(context, 30.0F);
        textBaseline = getHeight() * 0.8f;
        // circleY is half the height minus half the radius. For example, height 200 and radius 24
        // give 88.
        circleY = getHeight() / 2 - radius / 2;
        firstX = leftMargin;
        lineStartY = circleY;
        lastX = getWidth() - rightMargin;
        lineEndY = circleY;
        // Steps are evenly spaced. For example, with a width of 1080, margins of 50 and 60 px, and
        // 3 steps, lastX is 1020, the spacing is 485, and the positions are 50, 535 and 1020.
        stepSpacing = (lastX - firstX) / (stepCount - 1);
        stepPositions.add(firstX);
        for (int i = 1; i < stepCount - 1; i++) {
            stepPositions.add(firstX + i * stepSpacing);
        }
        // With two steps the loop adds nothing, so the list holds just firstX and lastX.
        stepPositions.add(lastX);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Lines are drawn first so the circles drawn afterwards cover the line ends.
        for (int i = 0; i < stepPositions.size() - 1; i++) {
            float startX = stepPositions.get(i);
            float endX = stepPositions.get(i + 1);
            canvas.drawLine(startX, lineStartY, endX, lineEndY, linePaint);
        }
        for (int i = 0; i < stepPositions.size(); i++) {
            float startX = stepPositions.get(i);
            float labelLength = textPaint.measureText(stepLabels[i]);
            if (i == selectedStep) {
                circlePaint.setColor(selectedCircleColor);
                textPaint.setColor(selectedTextColor);
                // The triangle is centred on the step, and its bottom sits indicatorOffset above
                // the top of the circle.
                canvas.drawBitmap(indicatorBitmap,
                        startX - indicatorBitmap.getWidth() / 2,
                        circleY - radius - indicatorBitmap.getHeight() - indicatorOffset,
                        null);
            } else {
                circlePaint.setColor(circleColor);
                textPaint.setColor(textColor);
            }
            canvas.drawText(stepLabels[i], startX - labelLength / 2, textBaseline, textPaint);
            canvas.drawCircle(startX, circleY, radius, circlePaint);
        }
        if (null != stepListener) {
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (int i = 0; i < stepPositions.size(); i++) {
            float startX = stepPositions.get(i);
            // Only x is tested, so any touch within a circle's column counts, at any height. Each
            // touch event, moves included, notifies the listener.
            if (event.getX() <= startX + radius && event.getX() >= startX - radius) {
                if (null != stepListener)
                    stepListener.onStepClick(i);
            }
        }
        invalidate();
        return super.onTouchEvent(event);
    }

    public void setStep(String[] steps) {
        // Positions are rebuilt here and again on every size change.
        stepCount = steps.length;
        // Replacing the labels keeps the label lookups in onDraw in line with the new count.
        stepLabels = steps;
        computePositions();
        invalidate();
    }

    public void setDrawListener(OnStepClickListener stepListener) {
        this.stepListener = stepListener;
    }

    public void setSelectedPosition(int position) {
        // There is no range check here. An index outside the positions leaves no step highlighted
        // and no triangle drawn.
        selectedStep = position;
        invalidate();
    }

    public interface OnStepClickListener {
        void onStepClick(int position);
    }
}
