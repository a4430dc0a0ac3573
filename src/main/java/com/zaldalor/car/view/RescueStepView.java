/*
 * Draws a three-step status row: a circle for each step on one horizontal line, a connector from
 * the previous circle to each later one, and a title, date and time centred under each circle. All
 * positions, sizes, step states and texts are fixed in initPaints. onSizeChanged only records the
 * view's width and height, and onDraw derives the step spacing from that width every time it
 * draws. A state of 1 gives a solid connector and a circle in the active colour; any other value
 * gives a dashed connector and a circle in the pending colour.
 */
package com.zaldalor.car.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RescueStepView extends View {

    private Paint donePaint;
    private Paint pendingPaint;
    private Paint dashPaint;
    //断开效果
    private PathEffect dashEffect;
    private Paint titlePaint;
    private Paint subTextPaint;
    private Rect textBounds;
    private RectF bounds;
    private int viewWidth;
    private int viewHeight;
    //步骤个数
    private int stepCount;
    //已完成颜色
    private int doneColor = 0xff999999;
    //正在进行颜色
    private int activeColor = 0xff27c3a1;
    //还未开始颜色
    private int pendingColor = 0xffD3D3D3;
    //文本颜色
    private int textColor = 0xff666666;
    //画线Y坐标
    private int lineY;
    //画标题Y坐标
    private int titleY;
    //日期Y坐标
    private int dateY;
    //时间Y坐标
    private int timeY;
    //大圆半径
    private int circleRadius;
    private int[] stepStates;
    private String[] titles;
    private String[] dates;
    private String[] times;
    private int sideMargin;
    private int stepSpacing;


    //=========================Constructors Start=========================

    /**
     * 构造函数1
     */
    public RescueStepView(Context context) {
        this(context, null);
    }

    /**
     * 构造函数2
     */
    public RescueStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数3
     */
    public RescueStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }
    //=========================Constructors end==========================


    /**
     * 初始化画笔和属性
     */
    private void initPaints() {
        // These coordinates, the radius, the margin and the text sizes below are raw pixels, not
        // scaled by density.
        lineY=100;
        titleY=180;
        dateY=250;
        timeY=300;
        circleRadius=30;
        sideMargin=60;
        stepCount=3;
        // One state per step, in step order, where 1 marks a reached step. titles, dates and times
        // must also hold stepCount entries, because onDraw indexes all four arrays with the same
        // i.
        stepStates=new int[]{1,1,0};
        donePaint = new Paint();
        donePaint.setAntiAlias(true);
        // donePaint is coloured with activeColor. doneColor is used for the subtext and for dashed
        // connectors.
        donePaint.setColor(activeColor);
        pendingPaint = new Paint();
        pendingPaint.setAntiAlias(true);
        pendingPaint.setColor(pendingColor);
        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(14);
        titlePaint.setColor(textColor);
        subTextPaint = new Paint();
        subTextPaint.setAntiAlias(true);
        subTextPaint.setTextSize(12);
        subTextPaint.setColor(doneColor);

        dashEffect = new DashPathEffect(new float[]{10,4,10,4},1);
        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(textColor);
        dashPaint.setPathEffect(dashEffect);
        titles=new String[]{"下单","付款","出库"};
        dates=new String[]{"3月21日","3月22日",""};
        times=new String[]{"21:32","13:21",""};
        textBounds=new Rect();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The differences of these parent-relative edges give the view's width and height, which
        // onDraw uses for spacing.
        bounds = new RectF(getLeft(), getTop(), getRight(), getBottom());
        viewWidth = (int) (bounds.right - bounds.left);
        viewHeight = (int) (bounds.bottom - bounds.top);

    }

    /**
     * Worked numbers with viewWidth 600, sideMargin 60 and radius 30: stepSpacing is (600 - 120 -
     * 180) / 2 = 150. The centres fall at 90, 300 and 510. Step 1's connector starts at 0 + 60 +
     * 60 = 120, the right edge of step 0's circle. Each connector runs to the current centre, and
     * the circle drawn after it covers its last stretch.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //宽度计算点间距
        stepSpacing = (viewWidth - sideMargin * 2 - circleRadius * 2 * stepCount) / (stepCount - 1);
        //逐个绘制
        for (int i = 0; i < stepCount; i++) {
            //当前点的中心坐标
            int stepCenterX = stepSpacing * i + circleRadius * (2 * i + 1) + sideMargin;
            //上个点右边缘的横坐标
            int lineStartX = stepSpacing * (i - 1) + circleRadius * 2 * i + sideMargin;
            //画线
            Paint paint;
            if (stepStates[i] == 1) {
                dashPaint.setColor(activeColor);
                paint = donePaint;
                // Step 0 has no predecessor, so its lineStartX, built with a negative spacing
                // term, is computed but not drawn.
                if (i > 0) {
                    canvas.drawLine(lineStartX, lineY, stepCenterX, lineY, paint);
                }
            } else {
                dashPaint.setColor(doneColor);
                paint = pendingPaint;
                if (i > 0) {
                    Path path=new Path();
                    path.moveTo(lineStartX,lineY);
                    path.lineTo(stepCenterX,lineY);
                    canvas.drawPath(path,dashPaint);
                }

            }
            //画点
            canvas.drawCircle(stepCenterX, lineY, circleRadius, paint);
            //画文本
            int textStartX;
            //画标题
            paint = titlePaint;
            // getTextBounds fills the shared textBounds, which is reused for each text. Every text
            // is centred on the circle by its measured width.
            paint.getTextBounds(titles[i], 0, titles[i].length(), textBounds);
            textStartX = stepCenterX - textBounds.width() / 2;
            canvas.drawText(titles[i], textStartX, titleY, titlePaint);
            //画日期
            paint = subTextPaint;
            paint.getTextBounds(dates[i], 0, dates[i].length(), textBounds);
            textStartX = stepCenterX - textBounds.width() / 2;
            canvas.drawText(dates[i], textStartX, dateY, subTextPaint);
            //画小时分钟
            paint.getTextBounds(times[i], 0, times[i].length(), textBounds);
            textStartX = stepCenterX - textBounds.width() / 2;
            canvas.drawText(times[i], textStartX, timeY, subTextPaint);
        }

    }
}
