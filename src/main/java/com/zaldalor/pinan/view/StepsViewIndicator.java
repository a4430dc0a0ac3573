/*
 * Draws a horizontal row of step circles joined by bar segments over a rounded background, with a
 * label under each circle and one step highlighted. onSizeChanged derives all geometry from the
 * view's height and width. It also fills the list of circle centre x positions, which onDraw and
 * onTouchEvent both read. A touch within a circle's radius in x selects that step, notifies the
 * DrawListener and redraws. Every draw also reports the current step to the listener. The step
 * count comes from the first styleable attribute or from setStep.
 */
package com.zaldalor.pinan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zaldalor.pinan.R;

import java.util.ArrayList;
import java.util.List;

public class StepsViewIndicator extends View {
    private Paint paintBar, paintCircle, paintText, paintProgress;
    private int numOfSteps = 0;
    private int completedPosition;
    private float circleRadius;
    private float firstX;
    private float centerY;
    private float barTop;
    private float barBottom;
    private float lastX;
    private float stepWidth;
    /**
     * stepValues holds the label for each circle position; positions without an entry get no label.
     */
    private String[] stepValues = {"0级", "1级", "2级", "3级", "4级", "5级"};
    private int progressColor;
    private int bgColor;
    private int barColor;
    private float currentRadius;
    private float textY;
    /**
     * Circle centre x values, rebuilt only in onSizeChanged; getThumbContainerXPosition returns
     * this same list.
     */
    private List<Float> circleCenterPointPositionList;
    private float largeRadius = 0;
    private float smallRadius = 0;
    private float horizontalMargin;
    private int textColor;
    private DrawListener mDrawListener;
    private int thumbColor;

    public interface DrawListener {
        void onStepDrawn(int completedPos);
    }


    public StepsViewIndicator(Context context) {
        this(context, null);
    }

    public StepsViewIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepsViewIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressColor = Color.parseColor("#32BAFA");
        barColor = Color.parseColor("#32BAFA");
        bgColor = Color.parseColor("#f0f0f0");
        textColor = Color.parseColor("#909090");

        thumbColor = Color.WHITE;
        circleCenterPointPositionList = new ArrayList<>();

        paintBar = new Paint();
        paintCircle = new Paint();
        paintText = new Paint();
        paintProgress = new Paint();


        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StepsViewIndicator);
        // Reads index 0 of the StepsViewIndicator styleable; the count is 0 when the attribute is
        // absent.
        numOfSteps = typedArray.getInt(0, 0);
        typedArray.recycle();
    }

    private void computeDimension() {
        // All radii scale with height: at 100 px, large is 20, small 10, circle 15 and margin 35.
        largeRadius = getHeight() * 0.4f / 2;
        smallRadius = getHeight() * 0.2f / 2;
        circleRadius = getHeight() * 0.6f / 4;
        currentRadius = circleRadius * 0.5f / 2;
        horizontalMargin = getHeight() * 0.7f / 2;
    }

    public void setStep(String[] stepCount) {
        // Only the count and labels change here; the centre list keeps its old size until the next
        // onSizeChanged.
        numOfSteps = stepCount.length;
        stepValues = stepCount;
        invalidate();
    }

    public void setDrawListener(DrawListener listener) {
        this.mDrawListener = listener;
    }

    public List<Float> getThumbContainerXPosition() {
        return circleCenterPointPositionList;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeDimension();
        textY = getHeight() * 0.9f;
        centerY = getHeight() * 0.6f / 2;
        firstX = horizontalMargin;
        barTop = centerY - smallRadius / 2;
        lastX = getWidth() - horizontalMargin;
        barBottom = (getHeight() + smallRadius) * 0.3f;
        // At 500 x 100 with 6 steps: firstX is 35, lastX 465 and stepWidth 86, giving centres 35,
        // 121, 207, 293, 379 and 465, with centreY 30 and the bar running from 25 to 33.
        stepWidth = (lastX - firstX) / (numOfSteps - 1);

        // positions are recomputed for the new size
        circleCenterPointPositionList.clear();
        circleCenterPointPositionList.add(firstX);

        for (int i = 1; i < numOfSteps - 1; i++) {
            circleCenterPointPositionList.add(firstX + i * stepWidth);
        }
        // First and last are added outside the loop, so the list holds at least two centres
        // whatever the step count.
        circleCenterPointPositionList.add(lastX);
    }

    public void setCompletedPosition(int completedPosition) {
        // No redraw is requested here or in the color setters; the new value shows on the next
        // draw.
        this.completedPosition = completedPosition;
    }


    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);

        paintBar.setAntiAlias(true);
        paintBar.setColor(barColor);
        paintBar.setStyle(Paint.Style.STROKE);
        paintBar.setStrokeWidth(2);

        paintCircle.setAntiAlias(true);
        paintCircle.setColor(thumbColor);
        paintCircle.setStyle(Paint.Style.FILL);

        paintText.setColor(textColor);
        // Uses int division of the height, so 100 px gives text size 25.
        paintText.setTextSize(getHeight() / 4);

        paintProgress.setAntiAlias(true);
        paintProgress.setColor(progressColor);
        paintProgress.setStyle(Paint.Style.STROKE);
        paintProgress.setStrokeWidth(2);

        // Both paints end up FILL, so each plain step is a solid barColor disc with a smaller
        // thumbColor dot on top.
        paintBar.setStyle(Paint.Style.FILL);
        paintProgress.setStyle(Paint.Style.FILL);

        for (int i = 0; i < circleCenterPointPositionList.size() - 1; i++) {
            float startX = circleCenterPointPositionList.get(i);
            float stopX = circleCenterPointPositionList.get(i + 1);
            canvas.drawRect(startX, barTop, stopX, barBottom, paintBar);
        }

        for (int i = 0; i < circleCenterPointPositionList.size(); i++) {
            float cx = circleCenterPointPositionList.get(i);
            // The selected step gets a half-alpha halo of 1.5 radii and a 0.7-radius dot in
            // progressColor; other steps get a barColor disc with a 0.5-radius thumbColor dot.
            if (i == completedPosition) {
                currentRadius = circleRadius * 0.7f;
                paintCircle.setColor(progressColor);
                paintText.setColor(progressColor);
                paintProgress.setColor(withAlpha(progressColor, 0.5f));
                canvas.drawCircle(cx, centerY, circleRadius * 1.5f, paintProgress);
            } else {
                currentRadius = circleRadius * 0.5f;
                paintCircle.setColor(thumbColor);
                paintText.setColor(textColor);
                canvas.drawCircle(cx, centerY, circleRadius, paintBar);
            }
            canvas.drawCircle(circleCenterPointPositionList.get(i), centerY, currentRadius, paintCircle);
            if (i < stepValues.length) {
                float textWidth = paintText.measureText(stepValues[i]);
                // The text is centred under the circle by subtracting half its measured width.
                canvas.drawText(stepValues[i], circleCenterPointPositionList.get(i) - textWidth / 2, textY, paintText);
            }

        }
        // Called on every draw, not only when the step changes, so the listener sees repeated
        // positions.
        if (mDrawListener != null) {
            mDrawListener.onStepDrawn(completedPosition);
        }
    }

    private void drawBackground(Canvas canvas) {
        //在背景矩形上绘制圆角矩形
        RectF rectFBg = new RectF(0, 0, getWidth(), getHeight() * 0.6f);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(bgColor);
        // The corner radius uses int math: 100 px gives 100 / 10 * 3 = 30, and 95 px gives 27.
        canvas.drawRoundRect(rectFBg, getHeight() / 10 * 3, getHeight() / 10 * 3, paint);
    }

    /**
     * Returns the color with its alpha scaled by the given factor.
     *
     * @param baseColor
     * @param alpha     0-1
     * @return
     */
    public static int withAlpha(int baseColor, float alpha) {
        // Alpha is scaled and rounded, so 255 * 0.5 = 127.5 becomes 128; the RGB channels are
        // kept.
        return Color.argb(Math.round(Color.alpha(baseColor) * alpha), Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (int i = 0; i < circleCenterPointPositionList.size(); i++) {
            float cx = circleCenterPointPositionList.get(i);
            // Only x is tested, so a touch anywhere above or below a circle selects it. If ranges
            // overlap, the later circle wins and the listener hears both.
            if (event.getX() <= (cx + circleRadius) && event.getX() >= (cx - circleRadius)) {
                setCompletedPosition(i);
                if (mDrawListener != null) {
                    mDrawListener.onStepDrawn(i);
                }
            }
        }
        invalidate();
        // Whether later events of the gesture arrive depends on super's result, which is false on
        // the down event for a View that is not clickable.
        return super.onTouchEvent(event);
    }
}
