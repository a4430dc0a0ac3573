/*
 * Draws a circular score gauge: a full background ring, a gradient progress arc that starts at the
 * top and sweeps clockwise in proportion to progress over mMax, a fixed title above the centre and
 * the numeric score below it. Colours, text sizes, stroke width, progress and maximum are read
 * from styled attributes at construction. Paints and view size are captured in onLayout, so onDraw
 * relies on a layout pass having run first. runAnimate drives setProgress frame by frame, and each
 * call schedules a redraw through postInvalidate.
 */
package com.zaldalor.basemodule.view;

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

import com.zaldalor.basemodule.R;
import com.zaldalor.commonlibrary.utils.DensityUtils;

/**
 * 描述：════════自定义圆形进度控件════════
 */

public class ScoreRoundProgress extends View {

    private Context mContext;
    private Paint mCiclePaint;
    private Paint mProgressPaint;
    private Paint mTitleTextPaint;
    private Paint mTextPaint;
    private ValueAnimator mAnimator;
    private float mTitleTextSize;
    private float mTextSize;
    private float mStrokeWidth;
    private int mTextColor;
    private int mTitleTextColor;
    /**
     * Declared with a default but not read by any method shown here.
     */
    private int mEndTextSize = 12;
    private int mEndTextColor = Color.parseColor("#9698AF");

    private int mRoundColor;
    private int mRoundProgressColor;
    private int mWidth;
    private int mHeight;

    private int mStartColor;
    private int mEndColor;
    /**
     * Gradient stops for the progress arc; initAttrs overwrites both entries with the styled start
     * and end colours, defaulting to these values.
     */
    private int[] mColors = {Color.YELLOW, Color.GREEN};
    private int mMax = 100;

    private int progress;
    /**
     * Android measures angles clockwise from the 3 o'clock position, so 270 places the arc's start
     * at 12 o'clock.
     */
    private float startAngle = 270; // 开始角度
    /**
     * Sweep for a full progress value; the drawn sweep is this scaled by progress / mMax.
     */
    private float maxAngle = 360;// 圆的终点

    public ScoreRoundProgress(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public ScoreRoundProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    public ScoreRoundProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        mContext = context;
        TypedArray tArray = null;
        try {
            tArray = context.obtainStyledAttributes(attrs, R.styleable.Base_ScoreRoundProgress);
            // 圆的颜色
            mRoundColor = tArray.getColor(R.styleable.Base_ScoreRoundProgress_rp_round_color, Color.GRAY);
            // 圆环的颜色
            mRoundProgressColor = tArray.getColor(R.styleable.Base_ScoreRoundProgress_rp_round_progress_color, Color.BLUE);
            // 标题字体颜色
            mTitleTextColor = tArray.getColor(R.styleable.Base_ScoreRoundProgress_rp_title_text_color, Color.WHITE);
            // 中间进度百分比的字符串的颜色
            mTextColor = tArray.getColor(R.styleable.Base_ScoreRoundProgress_rp_text_color, Color.WHITE);
            // 标题的字体大小
            mTitleTextSize = tArray.getDimension(R.styleable.Base_ScoreRoundProgress_rp_title_text_size,
                    DensityUtils.spToPx(mContext, 32.0F));
            // 中间进度百分比的字符串的字体
            mTextSize = tArray.getDimension(R.styleable.Base_ScoreRoundProgress_rp_text_size,
                    DensityUtils.spToPx(mContext, 32.0F));
            // 圆环的宽度
            mStrokeWidth = tArray.getDimension(R.styleable.Base_ScoreRoundProgress_rp_stroke_width,
                    DensityUtils.dpToPx(mContext, 5.0F));
            // Each colour is stored both in its own field and in mColors, because onDraw builds
            // the gradient from the array, not from the fields.
            mStartColor = tArray.getColor(R.styleable.Base_ScoreRoundProgress_rp_start_color, mColors[0]);
            mColors[0] = mStartColor;
            mEndColor = tArray.getColor(R.styleable.Base_ScoreRoundProgress_rp_end_color, mColors[1]);
            mColors[1] = mEndColor;

            progress = tArray.getInteger(R.styleable.Base_ScoreRoundProgress_rp_progress, 0);
            mMax = tArray.getInteger(R.styleable.Base_ScoreRoundProgress_rp_max_progress, 100);
        } finally {
            if (tArray != null) {
                // Recycling in finally returns the TypedArray to the pool even if reading an
                // attribute throws.
                tArray.recycle();
            }
        }
    }

    /**
     * Builds all four paints from values captured in initAttrs, so attribute values are fixed once
     * this has run. Only the progress paint gets a round cap, which gives the arc rounded ends.
     */
    private void initPaint() {
        mCiclePaint = new Paint();
        mCiclePaint.setAntiAlias(true);
        mCiclePaint.setColor(mRoundColor);
        mCiclePaint.setStyle(Paint.Style.STROKE);
        mCiclePaint.setStrokeWidth(mStrokeWidth);

        mProgressPaint = new Paint();
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setColor(mRoundProgressColor);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mStrokeWidth);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setStrokeWidth(mStrokeWidth);

        mTitleTextPaint = new Paint();
        mTitleTextPaint.setAntiAlias(true);
        mTitleTextPaint.setColor(mTitleTextColor);
        mTitleTextPaint.setTextSize(mTitleTextSize);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // onDraw derives the centre, radius and arc bounds from these stored sizes rather than
        // querying the view each frame.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();

        // Paints are created here rather than in the constructor, so onDraw needs a completed
        // layout before it can draw.
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制外层圆环
        float cx = mWidth / 2.0f;// 圆心 x 坐标
        float cy = mHeight / 2.0f;// 圆心 y 坐标
        // A stroke is centred on its path, so taking off half the stroke width keeps the ring
        // inside the view. For example, width 200 and stroke 10 give a radius of 95. Only the
        // width is used, so a non-square view is sized by its width.
        float raduis = mWidth / 2.0f - mStrokeWidth / 2.0f; // 圆环半径
        canvas.drawCircle(cx, cy, raduis, mCiclePaint);
        //绘制弧形
        Shader shader = new LinearGradient(0, 0, cx, cy, mColors, null, Shader.TileMode.CLAMP);
        mProgressPaint.setShader(shader);
        // Uses the same half-stroke inset as the circle, so the arc lies on top of the background
        // ring.
        RectF oval = new RectF(0f + mStrokeWidth / 2f, 0f + mStrokeWidth / 2f,
                mWidth - mStrokeWidth / 2f, mHeight - mStrokeWidth / 2f);

        // 360f * progress makes the division floating point. For example, progress 75 of mMax 100
        // gives a 270-degree sweep, covering three quarters of the ring.
        canvas.drawArc(oval, startAngle, maxAngle * progress / mMax, false, mProgressPaint);

        //标题
        String titleText = "驾驶得分";
        Rect titleBounds = new Rect();
        mTitleTextPaint.getTextBounds(titleText, 0, titleText.length(), titleBounds);
        // Centred horizontally, with its baseline one text height above the centre, so the title
        // sits in the upper half.
        canvas.drawText(titleText, cx - titleBounds.width() / 2, cy - titleBounds.height(), mTitleTextPaint);
        //分数
        String mProgressNum = String.valueOf(progress);
        Rect scoreBounds = new Rect();
        mTextPaint.getTextBounds(mProgressNum, 0, mProgressNum.length(), scoreBounds);
        // Baseline one text height below the centre, so the score sits under the title.
        canvas.drawText(mProgressNum, cx - scoreBounds.width() / 2, cy + scoreBounds.height(), mTextPaint);
    }

    /**
     * No clamping is applied; the arc sweep follows whatever value is passed. postInvalidate
     * allows this to be called from a non-UI thread.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    /**
     * 动画执行
     */
    public void runAnimate(float end) {
        // Stops any running animation first, so two animators never call setProgress at the same
        // time.
        cancelAnimate();
        //启动进度动画
        mAnimator = ValueAnimator.ofObject(new FloatEvaluator(), 0, end);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // FloatEvaluator 返回 Float
                int value = ((Number) animation.getAnimatedValue()).intValue();
                setProgress(value);
            }
        });
        mAnimator.setDuration(2000);
        mAnimator.start();
    }

    /**
     * 取消动画
     */
    public void cancelAnimate() {
        // An animator that has finished or never started is left untouched.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
    }
}
