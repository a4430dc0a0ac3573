/*
 * Draws a small animated loading indicator by handing both drawing and animation to a
 * BaseIndicatorController chosen from a styled-attribute type. Construction reads the type and
 * color, builds one fill paint that every draw shares, creates the controller, and binds it to
 * this view so it can read the view's size and request redraws. The first layout creates the
 * controller's animators once. After that, visibility changes start or end them and detaching from
 * the window cancels them.
 */
package com.zaldalor.pinan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zaldalor.pinan.R;

public class AVLoadingIndicatorView extends View {

    Paint paint;

    BaseIndicatorController controller;

    /**
     * Makes sure animators are created only on the first layout pass, not on every later relayout.
     */
    private boolean animationStarted;

    int indicatorColor;
    int indicatorType;

    public AVLoadingIndicatorView(Context context) {
        super(context);
        init(null, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AVLoadingIndicatorView);

        // Attributes are read by their index in the styleable array. The type defaults to 0, which
        // takes the default branch below (ball pulse), and the color defaults to gray.
        indicatorType = a.getInt(0, 0);
        indicatorColor = a.getColor(1, Color.GRAY);

        a.recycle();

        paint = new Paint();
        paint.setColor(indicatorColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        createController();
    }

    private void createController() {
        // Type 23 selects the ball scale controller; 22 and any other type use ball pulse.
        switch (indicatorType) {
            case 22:
                controller = new BallPulseController();
                break;
            case 23:
                controller = new BallScaleController();
                break;
            default:
                controller = new BallPulseController();
                break;
        }

        // The controller reads width and height from this target and invalidates it, so it must be
        // set before any draw or animation.
        controller.setTarget(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 45 dp on each axis. For example, at density 2.0 that is 90 px.
        int width = measureDimension(dpToPx(45), widthMeasureSpec);
        int height = measureDimension(dpToPx(45), heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    private int measureDimension(int defaultSize, int measureSpec) {
        int result;

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            // AT_MOST caps the default at the parent's limit: a default of 90 with a limit of 60
            // gives 60. UNSPECIFIED takes the default as is.
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(defaultSize, size);
            } else {
                result = defaultSize;
            }
        }

        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIndicator(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!animationStarted) {
            animationStarted = true;
            startAnimation();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Acts only on a real change, so repeating the same visibility does not restart or end
        // animators. Before the first layout the controller has no animators yet, so these calls
        // have no effect.
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);
            if (visibility == GONE || visibility == INVISIBLE) {
                controller.animateStatus(BaseIndicatorController.AnimStatus.END);
            } else {
                controller.animateStatus(BaseIndicatorController.AnimStatus.START);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops running animators once the view leaves the window, so they no longer invalidate a
        // view that is no longer shown.
        controller.animateStatus(BaseIndicatorController.AnimStatus.CANCEL);
    }

    void drawIndicator(Canvas canvas) {
        controller.drawIndicator(canvas, paint);
    }

    void startAnimation() {
        controller.initAnimators();
    }

    private int dpToPx(int dpValue) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // The cast truncates. For example, density 1.5 times 45 is 67.5, which gives 67 px.
        return (int) (density * dpValue);
    }

}
