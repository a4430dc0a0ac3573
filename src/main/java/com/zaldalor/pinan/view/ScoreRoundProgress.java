/*
 * Draws a circular score gauge: a full track circle, a gradient arc that sweeps clockwise from the
 * top in proportion to mProgress / mMaxProgress, and the whole-number percentage with a unit label
 * to its right. Attributes are read once in the constructor. onLayout then records the measured
 * size and rebuilds every paint, and onDraw reads those cached sizes and paints. setProgress sets
 * the value and requests a redraw. animateProgress drives that same setter from 0 to a target over
 * two seconds.
 */
package com.zaldalor.pinan.view;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.zaldalor.pinan.R;

/**
 * 描述：仪表盘进度条
 */

public class ScoreRoundProgress extends View {
    private Context mContext;
    //进度条背景颜色
    private int mTrackColor;
    //进度颜色
    private int mProgressColor;
    //文本颜色
    private int mTextColor;

    //渐变颜色
    private int mGradientColors[] = {Color.YELLOW, Color.GREEN};
    //渐变的开始颜色
    private int mGradientStartColor;
    //渐变的结束颜色
    private int mGradientEndColor;
    //文本大小
    private float mTextSize;
    //画笔宽度
    private float mStrokeWidth;

    //View的宽和高
    private int mViewWidth;
    private int mViewHeight;
    //同步动画update方法回调得到的实时value
    private float mProgress;
    //动画的目标进度值
    private float mTargetProgress = -1;
    //最大进度
    private int mMaxProgress = 100;
    //进度条背景画笔
    private Paint mTrackPaint;
    //进度画笔
    private Paint mProgressPaint;
    //文本画笔
    private Paint mTextPaint;
    //单位画笔
    private Paint mUnitPaint;
    //弧开始的位置
    private float startAngle = 270f;     //起始角度
    /**
     * The drawn arc is sweepAngle * mProgress / mMaxProgress, so a progress of 45 out of 100
     * sweeps 162 degrees. Android measures angles clockwise from 3 o'clock, so the start angle of
     * 270 is the top of the circle.
     */
    private float sweepAngle = 360f;     //画过的角度
    private String unitText="分";
    //单位的大小
    private int mUnitTextSize=12;
    //单位的颜色
    private int mUnitTextColor=Color.parseColor("#9698AF");

    /**
     * Only one animator is kept; animateProgress cancels the running one before it replaces this
     * reference.
     */
    private ValueAnimator mValueAnimator;

    public ScoreRoundProgress(Context context) {
        this(context, null);
    }

    public ScoreRoundProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreRoundProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);//初始化自定义属性
    }

    /**
     * 初始化自定义属性
     *
     * @param context
     * @param attrs
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        mContext = context;
        TypedArray typedArray = null;
        try {
            // Values are read by position in the styleable array, so the indexes 0 to 8 below must
            // match the order of that array's attributes.
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScoreRoundProgress);
            int trackColor = Color.GRAY;
            mTrackColor = typedArray.getColor(0, trackColor);
            mProgressColor = typedArray.getColor(1, Color.BLUE);
            mTextColor = typedArray.getColor(2, Color.WHITE);
            //从sp转化为px
            mTextSize = typedArray.getDimension(3, com.zaldalor.commonlibrary.e.d.a(mContext, 20f));
            mStrokeWidth = typedArray.getDimension(6, com.zaldalor.commonlibrary.e.d.b(mContext, 5f));
            // Each gradient colour is written back into mGradientColors because that array, not
            // the two colour fields, is what the shader in onDraw uses.
            mGradientStartColor = typedArray.getColor(4, mGradientColors[0]);
            mGradientColors[0] = mGradientStartColor;
            mGradientEndColor = typedArray.getColor(5, mGradientColors[1]);
            mGradientColors[1] = mGradientEndColor;
            //初始化进度为0
            mProgress = typedArray.getInteger(7, 0);
            // This is the divisor for both the text and the arc in onDraw; a value of 0 turns
            // those divisions into NaN or infinity.
            mMaxProgress = typedArray.getInteger(8, 100);
        } finally {
            // Recycling in finally returns the TypedArray to the system even if a read above
            // throws.
            typedArray.recycle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 测量View大小
        mViewWidth = getMeasuredWidth();
        mViewHeight = getMeasuredHeight();
        // Paints are rebuilt on every layout pass, so a colour or size field changed later shows
        // up only after the next layout.
        initPaints();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        mTrackPaint = new Paint();
        mTrackPaint.setAntiAlias(true);
        mTrackPaint.setColor(mTrackColor);
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(mStrokeWidth);

        mProgressPaint = new Paint();
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setColor(mProgressColor);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mStrokeWidth);
        // A round cap gives the progress arc rounded ends; the track is a closed circle, so its
        // paint needs no cap.
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setStrokeWidth(mStrokeWidth);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);

        mUnitPaint = new Paint();
        mUnitPaint.setAntiAlias(true);
        mUnitPaint.setColor(mUnitTextColor);
        // The unit size of 12 goes through the same helper that produces the default main text
        // size.
        mUnitPaint.setTextSize(com.zaldalor.commonlibrary.e.d.a(mContext,mUnitTextSize));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float cenX = (float) mViewWidth / 2;
        float cenY = (float) mViewHeight / 2;

        //圆的半径
        float radius = (float) mViewWidth / 2 - mStrokeWidth / 2;
        canvas.drawCircle(cenX, cenY, radius, mTrackPaint);
        //绘制文字
        String text = mProgress / mMaxProgress * 100 + "";
        // The percentage is first built as a float string such as "45.6" and then truncated back
        // to an int, so the text shows "45".
        text = (int) (Float.parseFloat(text)) + "";
        Rect rect = new Rect();
        mTextPaint.getTextBounds(text, 0, text.length(), rect);
        // The number is centred horizontally by its bounds width, and its baseline sits half the
        // text height below the centre so that the digits appear vertically centred.
        canvas.drawText(text, cenX - rect.width() / 2, rect.height() / 2 + cenY, mTextPaint);

        //绘制单位文字
        float unitTextLength = mUnitPaint.measureText(unitText);
        // The unit label starts half of its own width to the right of the number's right edge.
        canvas.drawText(unitText,(cenX + rect.width() / 2)+unitTextLength/2, rect.height() / 2 + cenY, mUnitPaint);



        // The gradient runs vertically from the top of the view to its centre. CLAMP paints the
        // lower half in the end colour. The gradient is rebuilt on each draw because cenY depends
        // on the current size.
        Shader shader = new LinearGradient(0, 0, 0, cenY, mGradientColors, null, Shader.TileMode.CLAMP);
        mProgressPaint.setShader(shader);
        // The oval is inset by half the stroke on every side and uses both width and height, so in
        // a view that is not square the arc is an ellipse while the track stays a circle.
        canvas.drawArc(
                new RectF(0 + mStrokeWidth / 2,
                        0 + mStrokeWidth / 2,
                        mViewWidth - mStrokeWidth / 2,
                        mViewHeight - mStrokeWidth / 2), startAngle, sweepAngle * mProgress / mMaxProgress, false, mProgressPaint);
    }

    /**
     * Progress uses the scale of mMaxProgress, not a percentage. postInvalidate lets this be
     * called from the animator or from a non-UI thread.
     */
    public void setProgress(float progress) {
        mProgress = progress;
        postInvalidate();
    }

    /**
     * The animation always starts from 0, not from the progress currently shown.
     */
    public void animateProgress(float progress) {
        cancelAnimation();
        mTargetProgress = progress;

        mValueAnimator = ValueAnimator.ofObject(new FloatEvaluator(), 0, progress);
        mValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame's interpolated value becomes the current progress, so the number and
                // the arc grow together.
                float value = (float) animation.getAnimatedValue();
                setProgress(value);
            }
        });
        //动画在两秒内完成
        mValueAnimator.setDuration(2000);
        mValueAnimator.start();
    }

    public void cancelAnimation() {
        // Cancelling leaves mProgress at the last animated value; nothing resets it.
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
    }
}
