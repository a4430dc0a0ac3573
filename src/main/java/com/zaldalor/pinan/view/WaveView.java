/*
 * Draws a circular score gauge: a ring bitmap that rotates while the water level is below the
 * target, a dark disc with an optional border, a wave-filled circle and the score text.
 * createShader pre-renders two phase-shifted sine waves into a bitmap and scales the ring bitmap
 * to the view; it reruns on every size change. onDraw moves the wave through a shader matrix built
 * from the shift, length, amplitude and level ratios. setProgress sets the target percentage. When
 * a draw finds the level has reached the target, it clamps the level and notifies
 * ProgressListener. Only the text is drawn until setShowWave(true) is called.
 */
package com.zaldalor.pinan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zaldalor.pinan.R;

public class WaveView extends View {

    public static final int DEFAULT_BEHIND_WAVE_COLOR = Color.parseColor("#267bbc");
    public static final int DEFAULT_FRONT_WAVE_COLOR = Color.parseColor("#32bafa");
    public static final int DEFAULT_CIRCLE_BG_COLOR = Color.parseColor("#1e384c");
    public static final int DEFAULT_FONT_COLOR = Color.parseColor("#8BE3FD");

    /**
     * Baseline ratios used by the pre-rendered wave. onDraw scales the current ratios against
     * these, so the defaults give an identity scale.
     */
    private static final float DEFAULT_AMPLITUDE_RATIO = 0.05f;
    private static final float DEFAULT_WATER_LEVEL_RATIO = 0.5f;
    private static final float DEFAULT_WAVE_LENGTH_RATIO = 1.0f;
    private static final float DEFAULT_WAVE_SHIFT_RATIO = 0.0f;

    private Paint mViewPaint;
    private Paint mBorderPaint;

    private BitmapShader mWaveShader;
    private Matrix mShaderMatrix;
    /**
     * Derived from the view size in createShader: one sine period per view width, an amplitude of
     * 5% of the height, and a baseline at half the height.
     */
    private double mDefaultAngularFrequency;
    private float mDefaultAmplitude;
    private float mDefaultWaterLevel;
    private float mDefaultWaveLength;
    private boolean mShowWave;

    private float mAmplitudeRatio = DEFAULT_AMPLITUDE_RATIO;
    private float mWaveLengthRatio = DEFAULT_WAVE_LENGTH_RATIO;
    private float mWaterLevelRatio = DEFAULT_WATER_LEVEL_RATIO;

    /**
     * Horizontal offset of the wave as a fraction of the width; onDraw translates the shader by
     * this value times the width.
     */
    private float mWaveShiftRatio = DEFAULT_WAVE_SHIFT_RATIO;

    private int mBehindWaveColor = DEFAULT_BEHIND_WAVE_COLOR;
    private int mFrontWaveColor = DEFAULT_FRONT_WAVE_COLOR;

    int colors[] = new int[]{0xFFB4E6FD, 0xFFD5F1FE, 0xFFFCFEFF};

    private Paint paint;

    private BitmapShader mRoundShader;


    private RectF oval;


    /**
     * onDraw compares the water level, scaled to 0..100, against this target to decide when to
     * stop the ring and notify the listener.
     */
    private int progress = 0;//传入的进度
    /**
     * Decoded when the view is constructed. createShader replaces it with a copy scaled to the
     * view size and recycles the previous bitmap.
     */
    private Bitmap round = BitmapFactory.decodeResource(getResources(), R.drawable.out_round);

    int start = 0;

    /**
     * Accumulates one 5-degree rotation about the view centre per draw while the level is below
     * the target; it is never reset.
     */
    private Matrix mRoundMatrix;
    private float mRoundRotateRatio;

    private final String TAG = "WaveView";
    private ProgressListener pl;
    /**
     * Drawn under the score only when it is non-empty.
     */
    private String lastDectedTime = "";
    private int scores = 0;


    public enum ShapeType {
        CIRCLE, SQUARE
    }

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setProgressListener(ProgressListener pl){
        this.pl = pl;
    }

    private void init() {
        mShaderMatrix = new Matrix();
        mRoundMatrix = new Matrix();
        mViewPaint = new Paint();
        mViewPaint.setAntiAlias(true);
        mViewPaint.setColor(Color.parseColor("#b8f1ed"));

        // Creates mBorderPaint, so onDraw's border circle has a 2-pixel stroke from the start.
        setBorder(2, Color.parseColor("#b8f1ed"));

        // Ring paint; createShader gives it the ring bitmap shader.
        paint = new Paint();
        paint.setStrokeWidth(10);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setLastDectedTime(String lastDectedTime){
        this.lastDectedTime = lastDectedTime;
    }

    public float getWaveShiftRatio() {
        return mWaveShiftRatio;
    }

    /**
     * This setter and the amplitude and water level setters redraw only when the value actually
     * changes.
     */
    public void setWaveShiftRatio(float waveShiftRatio) {
        if (mWaveShiftRatio != waveShiftRatio) {
            mWaveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    public float getWaterLevelRatio() {
        return mWaterLevelRatio;
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        if (mWaterLevelRatio != waterLevelRatio) {
            mWaterLevelRatio = waterLevelRatio;
            invalidate();
        }
    }

    public float getAmplitudeRatio() {
        return mAmplitudeRatio;
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        if (mAmplitudeRatio != amplitudeRatio) {
            mAmplitudeRatio = amplitudeRatio;
            invalidate();
        }
    }

    public float getWaveLengthRatio() {
        return mWaveLengthRatio;
    }

    public void setRoundRotateRatio(float roundRotateRatio) {
        if (mRoundRotateRatio != roundRotateRatio) {
            mRoundRotateRatio = roundRotateRatio;
        }
    }

    public float getRoundRotateRatio() {
        return mRoundRotateRatio;
    }

    /**
     * Unlike the other ratio setters, this one does not invalidate, so a new length appears only
     * on the next redraw.
     */
    public void setWaveLengthRatio(float waveLengthRatio) {
        mWaveLengthRatio = waveLengthRatio;
    }

    public boolean isShowWave() {
        return mShowWave;
    }

    public void setShowWave(boolean showWave) {
        mShowWave = showWave;
    }

    /**
     * Reuses one stroke paint. A width of 0 makes onDraw skip the border circle.
     */
    public void setBorder(int width, int color) {
        if (mBorderPaint == null) {
            mBorderPaint = new Paint();
            mBorderPaint.setAntiAlias(true);
            mBorderPaint.setStyle(Paint.Style.STROKE);
        }
        mBorderPaint.setColor(color);
        mBorderPaint.setStrokeWidth(width);
        invalidate();
    }


    /**
     * Sets the target and the current level together and redraws; for example, 73 gives a level of
     * 0.73.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        mWaterLevelRatio = (float) progress / 100;
        invalidate();
    }

    /**
     * Discards the old wave shader and renders a new one with the current size. The view must
     * already be laid out with a non-zero width and a height above 60.
     */
    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        mBehindWaveColor = behindWaveColor;
        mFrontWaveColor = frontWaveColor;

        mWaveShader = null;
        createShader();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        createShader();
    }

    private void createShader() {
        // A frequency of 2π/width gives exactly one sine period across the view. For a 400×400
        // view the amplitude is 20 px and the baseline y is 200.
        mDefaultAngularFrequency = 2.0f * Math.PI / getWidth();
        mDefaultAmplitude = getHeight() * DEFAULT_AMPLITUDE_RATIO;
        mDefaultWaterLevel = getHeight() * DEFAULT_WATER_LEVEL_RATIO;
        mDefaultWaveLength = getWidth();

        // The wave bitmap is 60 px shorter than the view, so the view must be taller than 60 px
        // for createBitmap to accept it. Lines drawn down to endY are clipped to the bitmap.
        int h = getHeight() - 60;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint wavePaint = new Paint();
        wavePaint.setStrokeWidth(2);
        wavePaint.setAntiAlias(true);

        // Draw default waves into the bitmap
        // y=Asin(wx+b)+h
        final int endX = getWidth() + 1;
        final int endY = getHeight() + 1;

        // Keeps each column's behind-wave y, so the front wave can reuse it shifted.
        float[] waveY = new float[endX];

        wavePaint.setColor(mBehindWaveColor);
        for (int beginX = 0; beginX < endX; beginX++) {
            double wx = beginX * mDefaultAngularFrequency;
            float beginY = (float) (mDefaultWaterLevel + mDefaultAmplitude * Math.sin(wx));
            canvas.drawLine(beginX, beginY, beginX, endY, wavePaint);

            waveY[beginX] = beginY;
        }

        wavePaint.setColor(mFrontWaveColor);
        // The front wave reads the same curve a quarter wavelength ahead. At width 400 the shift
        // is 100, so column 0 uses the y of column 100, wrapping modulo 401.
        final int wave2Shift = (int) (mDefaultWaveLength / 4);
        for (int beginX = 0; beginX < endX; beginX++) {
            canvas.drawLine(beginX, waveY[(beginX + wave2Shift) % endX], beginX, endY, wavePaint);
        }

        // use the bitamp to create the shader
        mWaveShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        mViewPaint.setShader(mWaveShader);
        //自定义圆环
        round = scaleBmp(round, (float) getWidth() / round.getWidth(), (float) getHeight() / round.getHeight());
        mRoundShader = new BitmapShader(round, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        paint.setShader(mRoundShader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // modify paint shader according to mShowWave state
        if( mShowWave && mWaveShader != null) {
            // first call after mShowWave, assign it to our paint
            if (mViewPaint.getShader() == null) {
                mViewPaint.setShader(mWaveShader);
            }

            // The ring paint gets its shader back in the same way if it has none.
            if (paint.getShader() == null) {
                paint.setShader(mRoundShader);
            }

            // sacle shader according to mWaveLengthRatio and mAmplitudeRatio
            // this decides the size(mWaveLengthRatio for width, mAmplitudeRatio for height) of waves
            mShaderMatrix.setScale(
                    mWaveLengthRatio / DEFAULT_WAVE_LENGTH_RATIO,
                    mAmplitudeRatio / DEFAULT_AMPLITUDE_RATIO,
                    0,
                    mDefaultWaterLevel);


            // Once the level has reached the target and a listener is set, the level is pinned to
            // the target and the listener is notified. This runs on every such draw, so the
            // listener can be called repeatedly while the level stays there.
            if(mWaterLevelRatio * 100 >= progress){
                if(pl != null){
                    mWaterLevelRatio = (float) progress / 100;
                    pl.progress();
                }
            }
            // translate shader according to mWaveShiftRatio and mWaterLevelRatio
            // this decides the start postion(x for mWaveShiftRatio, y for mWaterLevelRatio) of waves
            mShaderMatrix.postTranslate(
                    mWaveShiftRatio * getWidth(),
                    (DEFAULT_WATER_LEVEL_RATIO - mWaterLevelRatio) * (getHeight() - 60));

            // assign matrix to invalidate the shader
            mWaveShader.setLocalMatrix(mShaderMatrix);

            //自定义圆环

            if(Math.round(mWaterLevelRatio*100) < progress) {
                // Rotates the ring 5 degrees about the centre on each draw while the rounded level
                // is below the target. The same matrix positions both the bitmap and its shader,
                // so they turn together.
                mRoundMatrix.postRotate(5, getWidth() / 2, getHeight() / 2);
                mRoundShader.setLocalMatrix(mRoundMatrix);
            }

            canvas.drawBitmap(round, mRoundMatrix, paint);

            // Dark disc behind the wave. With width 400 and border 2, its radius is (400 - 2) / 2
            // - 31 = 168.
            Paint p = new Paint();
            p.setColor(DEFAULT_CIRCLE_BG_COLOR);
            float borderWdith = mBorderPaint == null ? 0 : mBorderPaint.getStrokeWidth();
            canvas.drawCircle(getWidth()/2f, getHeight()/2f, (getWidth() - borderWdith)/2 - 30 - 1, p);

            if (borderWdith > 0) {
                canvas.drawCircle(getWidth()/2f, getHeight()/2f, (getWidth() - borderWdith)/2 - 30 - 1, mBorderPaint);
            }

            // The wave circle's radius is width/2 - 30 - border, which is 168 for the same
            // example, so it matches the disc.
            float drawAreaWidth = getWidth() / 2f - 30 - borderWdith;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, drawAreaWidth, mViewPaint);

        }else{
            // Clears the wave shader; the next draw with mShowWave on assigns it again.
            mViewPaint.setShader(null);
        }
        // The text is drawn whether or not the wave is shown.
        drawText(canvas);
    }

    private void drawText(Canvas canvas) {
        Paint paint = new Paint();
        // The score is the current level as a rounded percentage, so a level that is changing
        // shows intermediate values.
        String score = "" + Math.round(mWaterLevelRatio * 100);
        paint.setColor(DEFAULT_FONT_COLOR);
        paint.setTextSize(getWidth()/3);
        float scoreWidth = paint.measureText(score);
        Rect rect = new Rect();
        // Only the first character's bounds give the text height used for vertical centring. The
        // score string always has at least one digit.
        paint.getTextBounds(score,0,1,rect);
        int strhei =  rect.height();
        canvas.drawText(score, getWidth()/2 - scoreWidth/2, getHeight()/2 + strhei/2   , paint);

        Paint paintS = new Paint();
        String fen = "分";
        paintS.setColor(DEFAULT_FONT_COLOR);
        paintS.setTextSize(getWidth()/9);
        // The unit character starts at the right edge of the centred score, in a font one third
        // the size of the score's.
        canvas.drawText(fen, getWidth()/2 + scoreWidth/2, getHeight()/2 + strhei/2, paintS);

        if(!TextUtils.isEmpty(lastDectedTime)){
            //上次时间
            Paint paintTime = new Paint();
            paintTime.setColor(Color.parseColor("#8BE3FD"));
            paintTime.setTextSize(getWidth()/12);
            // The time line is centred horizontally and placed two of its character heights below
            // the score baseline.
            float timeWid = paintTime.measureText(lastDectedTime);
            paintTime.getTextBounds(lastDectedTime,0,1,rect);
            int timeHei = rect.height();
            canvas.drawText(lastDectedTime, getWidth()/2 - timeWid/2, getHeight()/2 + strhei/2 + timeHei*2, paintTime);
        }
    }

    private void drawRotateRound(Canvas canvas){

        if(paint == null){
            paint = new Paint();
            paint.setStrokeWidth(10);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
        }

        float pos[] = new float[]{0f, 0.5f, 1f};

        LinearGradient shader = new LinearGradient(100,100, getWidth(), getWidth(), colors,pos,
                Shader.TileMode.MIRROR);

        paint.setShader(shader);

        oval = new RectF(5, 5, getWidth()-10, getHeight()-10);
        start = start > 360 ? 0 : start + 3;//改变角度
        canvas.drawArc(oval, start, 270, false, paint);  //270就是弧形的圆心角是多少度（360度画一个完整的圆形）

        Matrix m = new Matrix();
        m.setRotate(start, getWidth()/2, getHeight()/2);
        round = scaleBmp(round, (float) getWidth() / round.getWidth(), (float) getHeight() / round.getHeight());
        canvas.drawBitmap(round, m, paint);
    }

    /**
     * Recycles the input bitmap unless it is returned, so callers must use only the returned one afterwards.
     */
    public Bitmap scaleBmp(Bitmap bitmap, float scaleX, float scaleY) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        Bitmap scaleBmp = Bitmap.createBitmap(bitmap, 0 , 0 , width, height, matrix,
                false);
        // Bitmap.createBitmap can return the source itself when no scaling is needed, so the input
        // is recycled only when a different bitmap comes back.
        if (scaleBmp != bitmap) {
            bitmap.recycle();
        }
        return scaleBmp;
    }

    /**
     * 当进度达到现实进度时回调
     */
    public interface ProgressListener{
         void progress();
    }
}
