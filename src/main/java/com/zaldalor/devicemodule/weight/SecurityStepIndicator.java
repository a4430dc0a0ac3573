/*
 * Draws a selectable step bar and reports which circle was tapped. Attributes are read in the
 * constructor, then paints and the triangle bitmap are created. computeStepPositions converts the
 * current width and height into the stepPositions list, which both onDraw and onTouchEvent walk by
 * index. Touches only notify the StepClickListener; the highlighted circle changes only through
 * setSelectedPosition. stepTexts is indexed by position, so it needs at least as many labels as
 * positions.
 */
package com.zaldalor.devicemodule.weight;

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

import com.zaldalor.commonlibrary.utils.DensityUtils;
import com.zaldalor.devicemodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of step circles joined by a line, with a triangle above the selected circle and a label
 * under each one. Positions are rebuilt in onSizeChanged and setStep.
 */
public class SecurityStepIndicator extends View {

    //步数精度
    private int stepCount;
    //选中的圆颜色
    private int selectCircleColor;
    //未选中的圆颜色
    private int unselectCircleColor;
    //选中的文本颜色
    private int selectTextColor;
    //未选中的文本颜色
    private int unselectTextColor;
    //步数下方文本的字体大小
    private float stepTextSize;
    //箭头指示器的margin值
    private float indicatorMargin;
    //线的高度
    private float lineHeight;
    //线颜色
    private int lineColor;
    //画圆的Paint
    private Paint circlePaint;
    //画文本的Paint
    private Paint textPaint;
    //画线的Paint
    private Paint linePaint;

    //圆半径
    private int circleRadius;
    //每个item的位置信息
    private List<Float> stepPositions = new ArrayList<>();
    //步距
    private float stepSpacing;
    //起始步的x坐标
    private float firstStepX;
    //最后一步的x坐标
    private float lastStepX;
    //线的起点Y坐标
    private int lineStartY;
    //线的终点Y坐标
    private int lineEndY;
    //文本baseline的Y坐标
    private float textBaselineY;
    //圆的Y坐标
    private int circleCenterY;
    //控件起始padding值
    private float startPadding;
    //水平边距
    private int horizontalMargin;
    //回调
    private StepClickListener stepClickListener;

    //选中的位置
    private int selectedPosition = 0;

    //默认精度
    private int defaultStepCount = 1;
    //默认颜色
    private int defaultSelectCircleColor = Color.BLUE;
    /**
     * Read only by initAttributes, as fallbacks for attributes missing from a supplied
     * AttributeSet.
     */
    private int defaultUnselectCircleColor = Color.GRAY;
    private int defaultSelectTextColor = Color.BLACK;
    private int defaultUnselectTextColor = Color.GRAY;
    private int defaultLineColor = Color.GRAY;
    //默认文本大小
    private int defaultTextSize = 12;
    //默认箭头指示器的margin值
    private int defaultIndicatorMargin = 3;
    //默认线的高度
    private int defaultLineHeight = 2;
    //默认选中的位置
    private int defaultSelectedPosition = 0;

    /**
     * Drawn above whichever circle matches selectedPosition.
     */
    private Bitmap triangleBitmap;

    /**
     * Kept for the DensityUtils conversions in initAttributes and computeStepPositions.
     */
    private Context context;
    //默认文本内容
    private String[] stepTexts = {"关闭","标准","灵敏"};

    public SecurityStepIndicator(Context context) {
        this(context, null);
    }

    /**
     * Delegates to the three-argument constructor. The one-argument constructor delegates here
     * with null attributes.
     */
    public SecurityStepIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public SecurityStepIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read before initPaints because the paints take stepTextSize, lineColor
        // and lineHeight.
        initAttributes(context, attrs);

        initPaints();

        loadTriangleBitmap();
    }

    /**
     * 加载三角指标图片
     */
    private void loadTriangleBitmap() {
        triangleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_triangle_indicator);
    }

    /**
     * 初始化Paint
     */
    private void initPaints() {
        //画圆的画笔
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setStrokeWidth(2);

        //文本的画笔
        textPaint = new Paint();
        textPaint.setTextSize(stepTextSize);
        textPaint.setAntiAlias(true);

        //线条画笔
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL);
        // lineHeight becomes the stroke width and thus the line's thickness.
        linePaint.setStrokeWidth(lineHeight);
    }

    /**
     * 初始化自定义风格
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        if (attrs != null) {//获得自定义属性值
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SecurityStepIndicator);

            stepCount = typedArray.getInteger(R.styleable.SecurityStepIndicator_step_length, defaultStepCount);
            selectCircleColor = typedArray.getColor(R.styleable.SecurityStepIndicator_circle_select_color, defaultSelectCircleColor);
            unselectCircleColor = typedArray.getColor(R.styleable.SecurityStepIndicator_circle_unselect_color, defaultUnselectCircleColor);
            selectTextColor = typedArray.getColor(R.styleable.SecurityStepIndicator_text_select_color, defaultSelectTextColor);
            unselectTextColor = typedArray.getColor(R.styleable.SecurityStepIndicator_text_unselect_color, defaultUnselectTextColor);
            // Text size and indicator margin fall back to defaults passed through
            // DensityUtils.toPx, while the line-height fallback of 2 is used as raw pixels.
            stepTextSize = typedArray.getDimension(R.styleable.SecurityStepIndicator_step_text_size, DensityUtils.toPx(this.context, defaultTextSize));
            indicatorMargin = typedArray.getDimension(R.styleable.SecurityStepIndicator_top_indicator_margin, DensityUtils.toPx(this.context, defaultIndicatorMargin));
            lineHeight = typedArray.getDimension(R.styleable.SecurityStepIndicator_line_height, defaultLineHeight);
            lineColor = typedArray.getColor(R.styleable.SecurityStepIndicator_step_line_color, defaultLineColor);
            selectedPosition = typedArray.getInteger(R.styleable.SecurityStepIndicator_selected_position, defaultSelectedPosition);

            typedArray.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Positions depend on both dimensions, so they are rebuilt on every size change.
        computeStepPositions();
    }

    /**
     * 计算每个item的位置信息
     */
    private void computeStepPositions() {
        // Fixed sizes: radius 12 dp, left inset 25 dp, right inset 30 dp, converted again on each
        // call.
        circleRadius = DensityUtils.dpToPx(context, 12F);
        startPadding = DensityUtils.dpToPx(context, 25F);
        horizontalMargin = DensityUtils.dpToPx(context, 30F);
        // Labels sit at 80% of the height; circle centres sit half a radius above the vertical
        // middle.
        textBaselineY = getHeight()*0.8f;
        circleCenterY = getHeight()/2 - circleRadius/2;
        firstStepX = startPadding;
        lineStartY = circleCenterY;
        lastStepX = getWidth() - horizontalMargin;
        lineEndY = circleCenterY;
        // Example: width 1080 at density 3 gives first 75 and last 990; with stepCount 3, spacing
        // is 457.5 and positions are 75, 532.5 and 990.
        stepSpacing = (lastStepX - firstStepX)/(stepCount -1);
        //尺寸变化时重新计算，清除旧位置
        stepPositions.clear();
        //首步
        stepPositions.add(firstStepX);
        //中间步
        for (int i=1; i<stepCount -1; i++) {
            stepPositions.add(firstStepX + stepSpacing*i);
        }
        //尾步
        stepPositions.add(lastStepX);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画线
        for (int i = 0; i < stepPositions.size()-1; i++) {
            float startX = stepPositions.get(i);
            float endX = stepPositions.get(i+1);
            canvas.drawLine(startX, lineStartY, endX, lineEndY, linePaint);
        }

        for (int i = 0; i<stepPositions.size(); i++) {
            float positionX = stepPositions.get(i);

            //计算文字的width
            float textWidth = textPaint.measureText(stepTexts[i]);
            //选中状态
            if (i == selectedPosition) {
                //设置指示器颜色
                circlePaint.setColor(selectCircleColor);
                //设置指示器文字颜色
                textPaint.setColor(selectTextColor);
                //三角指示器
                canvas.drawBitmap(triangleBitmap, positionX - triangleBitmap.getWidth()/2, circleCenterY - circleRadius - triangleBitmap.getHeight() - indicatorMargin, null);
            } else {
                //设置指示器颜色
                circlePaint.setColor(unselectCircleColor);
                //设置指示器文字颜色
                textPaint.setColor(unselectTextColor);
            }

            canvas.drawText(stepTexts[i], positionX - textWidth/2, textBaselineY, textPaint);
            // The circle is drawn after its label.
            canvas.drawCircle(positionX, circleCenterY , circleRadius, circlePaint);
        }

        if (stepClickListener != null) {

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only x is compared, so the whole vertical band around a circle counts. Overlapping bands
        // can report more than one index for a single event.
        for (int i=0; i<stepPositions.size(); i++) {
            float currPositionX = stepPositions.get(i);
            //判断是否在指定范围内
            if (event.getX() <= currPositionX + circleRadius && event.getX() >= currPositionX - circleRadius) {
                if (stepClickListener != null) {
                    stepClickListener.onStepClick(i);
                }
            }
        }

        // Redraws after every event, even though selection is not changed here.
        invalidate();

        // Unless the view is clickable, super returns false for ACTION_DOWN, so later events of
        // that gesture are not delivered here.
        return super.onTouchEvent(event);
    }

    public void setStep(String[] stepTexts) {
        // stepCount and the labels change here, and positions are recomputed for the current size.
        this.stepCount = stepTexts.length;
        this.stepTexts = stepTexts;
        // Recomputes positions with the current getWidth and getHeight.
        computeStepPositions();
        invalidate();
    }

    public void setDrawListener(StepClickListener listener) {
        this.stepClickListener = listener;
    }

    public void setSelectedPosition(int selectedPosition){
        // Not range-checked. An index matching no position leaves every circle unselected and
        // draws no triangle.
        this.selectedPosition = selectedPosition;
        invalidate();
    }

    /**
     * Receives the index into stepPositions, which is also the index into stepTexts.
     */
    public interface StepClickListener{
        void onStepClick(int position);
    }
}
