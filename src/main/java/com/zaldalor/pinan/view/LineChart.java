/*
 * Draws LineChartData samples as a polyline whose segments are colored by height bands, with a
 * marker, a footprint and a speed label that follow currentX. setData copies the samples, sizes
 * the layout from the current view size, thins the list to fit the width, scales the marker and
 * turns each sample into a PointF. onDraw then draws the segments and, when data is present, the
 * indicator. currentX moves on touch-down, or by a background thread that steps it right while
 * playing and posts redraws to the main thread. setData reads the laid-out size and fills points,
 * which drawing and the thread read, so it belongs after layout and before startAnimation.
 */
package com.zaldalor.pinan.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.LineChartData;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends View implements ValueAnimator.AnimatorUpdateListener{
    private final String TAG = "LineChart";

    private float touchStartX, touchStartY;
    /**
     * Both are written by the main thread on touch, and currentX also by animThread while playing,
     * hence volatile. drawIndicator clamps currentX to the first and last point x before each use.
     */
    private volatile float currentX,currentY;
    private float phaseX = 1.0f, phaseY = 1.0f;
    /**
     * Flipped on each touch-down, touch-up and animation step; drawIndicatorBitmap receives it,
     * but it does not change which bitmap is drawn.
     */
    private volatile boolean blinkState;
    private Bitmap indicatorBitmap, footprintBitmap;
    /**
     * Sample with the greatest height, set by computeScale; its height fixes the vertical scale.
     */
    private LineChartData maxData;
    private List<LineChartData> dataList;
    private float maxValue;
    private int chartWidth;
    private int chartHeight;
    private int startX;
    private int offsetY;
    private int strokeOffset;
    private boolean filled;
    private Paint dividerPaint;
    private Paint basePaint;
    private Paint textPaint;
    private Paint pointPaint;
    private Paint checkedPointPaint;
    private Paint backgroundPaint;
    private Paint linePaint;
    /**
     * Static, so it is shared by every LineChart; it keeps the last shown speed text for frames
     * where currentX lies between points.
     */
    private static String lastSpeed="0";
    /**
     * Horizontal pixels between consecutive points, and vertical pixels per unit of height;
     * computeScale sets both.
     */
    private float xSpacing;
    private float ySpacing;

    private OnPositionListener positionListener;
    private LatLng currentLatLng;
    /**
     * One point per entry of dataList after trimming, at the same index. drawLines and getDataAt
     * look up dataList by a point's index, so the two lists must stay in step.
     */
    private ArrayList<PointF> points;

    public void setOnPositionListener(OnPositionListener listener) {
        this.positionListener = listener;
    }

    /**
     * Returns the first sample whose height is strictly the largest above zero: for heights 3, 7,
     * 7 it returns the first 7. An empty list, or one with no height above zero, yields a new
     * sample of height 0, which computeScale turns into a ySpacing of 0.
     */
    private static LineChartData findMaxData(List<LineChartData> vals) {
        float max = 0;
        LineChartData resultItem = new LineChartData();
        resultItem.height = 0;
        for (int i = 0; i < vals.size() ; i++) {
            if(vals.get(i).height >max){
                max = vals.get(i).height;
                resultItem = vals.get(i);
            }
        }
        return resultItem;
    }


    private int backgroundColor;
    private int textSize;
    private int itemWidth;
    private int itemSpacing;
    private int pointColor;
    private int checkedPointColor;
    private int lineColor;
    private int dividerColor;
    private int labelColor;
    private Paint labelPaint;
    private Paint checkedLabelPaint;
    private int checkedTextColor;
    /**
     * Largest point y, which is the lowest point on screen; computePoints updates it and nothing
     * resets it.
     */
    private float maxY = 0;
    private boolean showPoints = true;
    private float minY = 0;
    private float viewHeight = getHeight();


    public LineChart(Context context) {
        this(context, null, 0);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Styled attributes are read by their position in R.styleable.LineChart. Without attrs every
     * color stays 0 and textSize stays 0. initPaints copies these values into the paints, so it
     * must run after they are read.
     */
    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            Resources resources = getResources();
            TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.LineChart);
            backgroundColor = t.getColor(0, resources.getColor(R.color.white));
            itemWidth = t.getDimensionPixelSize(1, 0);
            itemSpacing = t.getDimensionPixelSize(2, 0);
            pointColor = t.getColor(5, resources.getColor(R.color.line_chart_point_color_default));
            checkedPointColor = t.getColor(6, resources.getColor(R.color.line_chart_checked_point_color_default));
            lineColor = t.getColor(7, resources.getColor(R.color.line_chart_line_color_default));
            dividerColor = t.getColor(11, resources.getColor(R.color.line_chart_divider_color_default));
            checkedTextColor = t.getColor(9, resources.getColor(R.color.line_chart_checked_text_color_default));
            textSize = t.getDimensionPixelSize(10, 27);
            t.recycle();
        }

        initPaints(context);
    }

    private DisplayMetrics metrics;
    /**
     * filled is never assigned, so both point paints use STROKE. labelColor is never read from
     * attributes, so labelPaint's color is 0. dataList is created here and stays non-null for the
     * life of the view.
     */
    private void initPaints(Context context) {
        dataList = new ArrayList<>();

        basePaint = new Paint();
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);
        pointPaint = new Paint();
        pointPaint.setColor(pointColor);
        if (filled) {
            pointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        } else {
            pointPaint.setStyle(Paint.Style.STROKE);
        }
        pointPaint.setStrokeWidth(3.0f);
        pointPaint.setAntiAlias(true);
        checkedPointPaint = new Paint();
        checkedPointPaint.setColor(checkedPointColor);
        if (filled) {
            checkedPointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        } else {
            checkedPointPaint.setStyle(Paint.Style.STROKE);
        }
        checkedPointPaint.setStrokeWidth(3.0f);
        checkedPointPaint.setAntiAlias(true);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(3.0f);
        linePaint.setAntiAlias(true);
        dividerPaint = new Paint();
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStrokeWidth(1.0f);
        dividerPaint.setAntiAlias(true);
        labelPaint = new Paint();
        labelPaint.setColor(labelColor);
        labelPaint.setTextSize(textSize);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setAntiAlias(true);
        checkedLabelPaint = new Paint();
        checkedLabelPaint.setColor(checkedTextColor);
        checkedLabelPaint.setTextSize(textSize);
        checkedLabelPaint.setTextAlign(Paint.Align.CENTER);
        checkedLabelPaint.setAntiAlias(true);

    }

    /**
     * A null or empty list leaves dataList empty: computeLayout returns at once, points ends up
     * empty and onDraw skips the indicator. The list is copied, so later changes to the caller's
     * list are not seen.
     */
    public void setData(List<LineChartData> data,DisplayMetrics metrics) {
        this.metrics=metrics;
        dataList.clear();
        if (data != null && data.size() > 0) dataList.addAll(data);
        computeLayout();
        trimData();
        indicatorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.grenty);
        // Scales the indicator vertically to about two thirds of the view height. A 60 px bitmap
        // in a 300 px view gives threeHalvesHeight = 90, a factor of 3.33 and a new height of 200.
        int threeHalvesHeight = indicatorBitmap.getHeight() * 3 / 2;
        float y = (float) getHeight() / threeHalvesHeight;
        indicatorBitmap = scaleBitmap(indicatorBitmap, 1, y);
        footprintBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.footprint_position);
        // Runs after the marker is scaled because computePoints places the baseline from the
        // scaled marker height.
        computePoints(dataList);
        invalidate();
    }


    /**
     * Runs on every measure and in setData. itemWidth and itemSpacing are filled only while still
     * 0, so the first computed values stick: 300 px of content with 100 samples gives itemWidth
     * 300 / 100 + 1 = 4. chartHeight is 80% of the measured height. maxValue is the largest
     * height, or chartHeight when no height exceeds 0.
     */
    private void computeLayout() {
        if (dataList.size() == 0) return;
        chartWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight();

        if (itemWidth == 0) {
            if (chartWidth < dataList.size()) {
                itemWidth = 2;
            } else {
                itemWidth = chartWidth / dataList.size() + 1;
            }
        }
        if (itemSpacing == 0) {
            itemSpacing = height / dataList.size();
        }
        chartHeight = (int) (height * 0.8);
        startX = itemWidth / 2 + getPaddingLeft();
        // strokeOffset is never assigned, so offsetY is 0 and the translate in drawLines leaves
        // the lines in place.
        offsetY = strokeOffset * 2;
        float maxValue = 0;

        for (LineChartData d : dataList) {
            if (d.height >= maxValue) maxValue = d.height;
        }
        this.maxValue = maxValue == 0 ? chartHeight : maxValue;
    }

    /**
     * Draws one segment from each point to the next, colored by the height of the sample at its
     * start; the last point starts no segment, and the loop stops there. Heights below 15
     * (negatives too) use road_grave, 15 to below 35 road_block, 35 to below 50 road_slow and 50
     * or more road_unblock. Heights 10, 40, 60 give a road_grave segment and then a road_slow one.
     */
    private void drawLines(Canvas canvas, Paint paint) {
        paint.setColor(lineColor);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(3.0f);
        if(points!=null) {
            canvas.save();
            canvas.translate(0, offsetY);
            for (int i = 0; i < points.size(); i++) {
                paint.setStrokeWidth(3.0f);
                PointF point = points.get(i);
                if (i + 1 == points.size()) {
                    paint.setStrokeWidth(1f);
                    break;
                }
                PointF nextPoint = points.get(i + 1);
                // Takes the height from dataList, not points, relying on the shared index.
                float height = dataList.get(i).height;
                if ((height >= 0 && height < 15) || height <= 0) {
                    paint.setColor(getContext().getResources().getColor(R.color.road_grave));
                } else if (height >= 15 && height < 35) {
                    paint.setColor(getContext().getResources().getColor(R.color.road_block));
                } else if (height >= 35 && height < 50) {
                    paint.setColor(getContext().getResources().getColor(R.color.road_slow));
                } else if (height >= 50) {
                    paint.setColor(getContext().getResources().getColor(R.color.road_unblock));
                }
                canvas.drawLine(point.x, point.y, nextPoint.x, nextPoint.y, paint);
                canvas.drawPoint(point.x, point.y, paint);
            }
            canvas.restore();
        }

    }

    /**
     * Only touch-down moves the indicator, to the touch x; move events are consumed but leave
     * currentX unchanged. Returning true keeps the rest of the gesture coming to this view, and
     * every event triggers a redraw.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 手指第一次触摸屏幕
                touchStartX = event.getX(0);
                touchStartY = event.getY(0);
                currentX = event.getX(0);
                currentY = event.getY(0);
                blinkState = !blinkState;
                break;
            case MotionEvent.ACTION_UP:
                // 手指离开屏幕
                blinkState = !blinkState;
                break;
        }
        invalidate();
        return true;
    }

    /**
     * While the width in pixels is less than the sample count, one pass removes the element at
     * each even loop index i as the list shrinks under it, then the method repeats. The last
     * element is never removed because the loop stops before the final index: [a, b, c, d, e, f]
     * becomes [b, c, e, f].
     */
    private void trimData() {
        if (chartWidth < dataList.size()) {
            for (int i = 0; i < dataList.size() - 1; i++) {
                if (i % 2 == 0) {
                    dataList.remove(i);
                }
            }
            trimData();
        } else {
            return;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputes after measuring so computeLayout sees the new measured height.
        computeLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLines(canvas, basePaint);
        if(dataList!=null&&dataList.size()>0){
            // Guarded by the data check because drawIndicator reads points.get(0).
            drawIndicator(canvas, basePaint);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        invalidate();
    }

    public void setPhaseX(float phaseX) {
        this.phaseX = phaseX;
    }

    public void setPhaseY(float phaseY) {
        this.phaseY = phaseY;
    }

    /**
     * 绘制滑动区域的底图和速度文字
     * @param canvas
     * @param chartPaint
     */
    private void drawIndicator(Canvas canvas, Paint chartPaint) {
        // Clamps the shared currentX itself, so after a touch past either end the animation thread
        // continues from that end point's x.
        if(currentX<points.get(0).x){
            currentX=points.get(0).x;
        }
        if(currentX>points.get(points.size()-1).x){
            currentX=points.get(points.size()-1).x;
        }
        float lodCurrentX = currentX;
        drawIndicatorBitmap(canvas, chartPaint, currentX, blinkState);
        // The footprint is centered on x, with its bottom 10 px above the view's bottom.
        canvas.drawBitmap(footprintBitmap, lodCurrentX-footprintBitmap.getWidth()/2, getHeight()
                        - footprintBitmap.getHeight() - 10,
                chartPaint);
        // Keeps the previous text when currentX is not within 2 px of a point; on a match,
        // getDataAt also notifies the position listener.
        String speed = lastSpeed;
        LineChartData data = getDataAt(currentX);
        if(data!=null){
            speed = String.valueOf(data.height);
        }
        // Cuts the text to one decimal. In "42.37" the dot is at index 2, so the text becomes
        // "42.3". The initial "0" has no dot, so indexOf gives -1 and substring(0, 1) keeps "0".
        lastSpeed=speed.substring(0, speed.indexOf(".")+2);
        speed=lastSpeed+ "km/h";
        // Centers the label on x, with its baseline half a footprint height above the bottom, plus
        // 5 px.
        canvas.drawText(speed, lodCurrentX-textPaint.measureText(speed)/2,getHeight()-footprintBitmap.getHeight()/2+5,textPaint);
    }
    /**
     * 绘制滑动的图标
     * @param canvas
     * @param chartPaint
     * @param lodCurrentX
     * @param blinkState
     */
    private void drawIndicatorBitmap(Canvas canvas, Paint chartPaint, float lodCurrentX, boolean blinkState) {
        if (!showIndicator) { return; }
        if(lodCurrentX<0){
            lodCurrentX=0- indicatorBitmap.getWidth()/2;
        }
        if(lodCurrentX>points.get(points.size()-1).x){
            lodCurrentX=points.get(points.size()-1).x-indicatorBitmap.getWidth()/2;
        }
        Bitmap usedIB = indicatorBitmap;
        // Places the marker 15 px above the footprint. computePoints uses the same marker height,
        // footprint height and 15 px gap to set the line's baseline.
        canvas.drawBitmap(usedIB, lodCurrentX-indicatorBitmap.getWidth()/2, getHeight()
                        - usedIB.getHeight() -footprintBitmap.getHeight() - 15,
                chartPaint);
    }
    /**
     * The y formula reduces to markerHeight + 15 - height * ySpacing, so height 0 sits on that
     * baseline and larger heights rise. Take a 200 px marker, a 40 px footprint and a maximum
     * height of 60: ySpacing is 255 / 90 ≈ 2.83, height 0 gives y 215 and height 60 gives y 45.
     */
    private void computePoints(List<LineChartData> data) {
        computeScale(data);
        points = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            float height = data.get(i).height;
            float y = (getHeight() - (getHeight() - indicatorBitmap.getHeight() - footprintBitmap.getHeight() - 15)) - footprintBitmap.getHeight() - (height * ySpacing);
            float x = getPaddingLeft() + (i * xSpacing);
            PointF pointF = new PointF( x, y);
            points.add(pointF);
            if(pointF.y>maxY){
                maxY=pointF.y;
            }
        }
    }
    /**
     * xSpacing puts the first point on the left padding and the last on the right padding edge:
     * 300 px of content and 4 samples give 100. ySpacing maps 1.5 times the maximum height onto
     * markerHeight + footprintHeight + 15 px, so the top sample rises two thirds of that band.
     */
    private void computeScale(List<LineChartData> data){
        maxData = findMaxData(data);
        Log.i("maxEnergy", ""+ maxData.height);
        xSpacing = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / (data.size() - 1);
        ySpacing = maxData.height == 0 ? 0 : (getHeight()-(getHeight() - indicatorBitmap.getHeight() - footprintBitmap.getHeight() - 15)) / (maxData.height/2 + maxData.height);
        Log.e("spacingOfXandspacingOfY",  xSpacing + ":" + ySpacing);
    }
    /**
     * Recycles the source bitmap unless it is returned, so callers must use only the returned one.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, float scaleX, float scaleY) {
        int srcW = bitmap.getWidth();
        int srcH = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, srcW, srcH,
                matrix, false);
        // createBitmap can return the source bitmap itself, for example at a scale of 1 by 1, and
        // recycling it then would spoil the result.
        if (newBitmap != bitmap) {
            bitmap.recycle();
        }
        return newBitmap;
    }
    /**
     * Picks the first point whose x lies strictly within 2 px of x and returns the sample at that
     * index, or null when no point matches. With points at 0, 3.3 and 6.6 and x = 5, index 1
     * matches even though index 2 is also within 2 px. On a match the sample's GPS position is
     * converted with the map SDK's CoordinateConverter, stored as currentLatLng and passed with
     * the direction to the listener, once per draw that lands on a point.
     */
    private LineChartData getDataAt(float x) {
        LineChartData currentData=null;
        Log.e("cgq", "当前 isInPoint===============");
        for(int i=0;i<points.size();i++){
            if(x>points.get(i).x-2&&x<points.get(i).x+2){
                currentData = dataList.get(i);
                if(positionListener!=null){
                    CoordinateConverter converter = new CoordinateConverter();
                    converter.from(CoordinateConverter.CoordType.GPS);
                    converter.coord(new LatLng(currentData.latitude, currentData.longitude));
                    currentLatLng = converter.convert();
                    positionListener.onPositionChanged(currentLatLng,currentData.direction);
                }
                break;
            }
        }
        return currentData;
    }

    /**
     * Converts the first sample lazily when no position is known yet. After that it returns the
     * last converted or set position, and null while there is no data.
     */
    public LatLng getCurrentLatlng() {
        if(dataList!=null&&dataList.size()>0&&currentLatLng==null){
            LineChartData lineChartData = dataList.get(0);
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.GPS);
            converter.coord(new LatLng(lineChartData.latitude, lineChartData.longitude));
            currentLatLng = converter.convert();
        }
        return currentLatLng;
    }

    public void setCurrentLatLng(LatLng currentLatLng) {
        this.currentLatLng = currentLatLng;
    }

    /**
     * isAlive guards the start because a Thread can be started only once; once release() lets it
     * finish, it can't be started again. setSpeedIndex recomputes frameDelay and interrupts the
     * thread, cutting its one-second wait short so playback begins at once. The finish listener is
     * called without a null check when playback ends, so one is expected here.
     */
    public void startAnimation(OnFinishListener listener){
        finishListener = listener;
        playing = true;
        if(!animThread.isAlive()) {
            animThread.start();
        }
        setSpeedIndex(speedIndex);
    }

    /**
     * Only clears the flag. The thread stops stepping on its next check, and currentX stays where
     * it is, so a later start resumes from there.
     */
    public void stopAnimation(){
        playing = false;
    }

    /**
     * The thread leaves its loop after its current one-second sleep and can't be started again.
     */
    public void release(){
        playing = false;
        threadRunning = false;
    }

    private volatile boolean threadRunning = true;
    /**
     * Checks once a second whether playback was requested. It then moves currentX one pixel per
     * frameDelay ms until it is within 1 px of the last point, posting a redraw to the main thread
     * after each step; there playback ends and the finish listener is called.
     */
    private Thread animThread = new Thread(){
        @Override
        public void run() {
            while(threadRunning){
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
                // Reads playing once per second; a stop clears animating inside the inner loop.
                animating = playing;
                while (animating) {
                    if(!playing){
                        animating = false;
                        break;
                    }
                    if(currentX >= (points.get(points.size() - 1).x - 1)){
                        animating = false;
                        playing = false;
                        // Message 2 makes the handler redraw and call the finish listener on the
                        // main thread.
                        uiHandler.sendEmptyMessage(2);
                        break;
                    }
                    currentX += 1;
                    try {
                        Thread.sleep(frameDelay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    blinkState = !blinkState;
                    uiHandler.sendEmptyMessage(1);
                }

            }
        }
    };
    /**
     * Shared between the main thread and animThread, hence volatile.
     */
    private volatile boolean animating = false;
    private volatile boolean playing = false;
    /**
     * Bound to the main looper, so invalidate() and onFinish run on the UI thread. what 1 redraws
     * after each animation step; what 2 redraws and reports the end.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:

                    invalidate();
                    break;
                case 2:
                    invalidate();
                    finishListener.onFinish();
                    break;
            }
        }
    };
    /**
     * frameDelay is the samples' gpsTime span divided by the chosen divisor and by the view width,
     * so a full sweep of one pixel per step lasts about span / divisor. A span of 60000 with
     * divisor 10 on a 600 px view gives 10 per step, slept as milliseconds. speedIndex must be 0
     * to 4, and with no data frameDelay keeps its last value.
     */
    public void setSpeedIndex(int speedIndex){
        if(animThread != null){
            animThread.interrupt();
        }
        this.speedIndex = speedIndex;
        if(dataList.size() > 0){
            frameDelay = (dataList.get(dataList.size() - 1).gpsTime - dataList.get(0).gpsTime)
                    / speedDivisors[speedIndex] / getWidth();
        }
    }
    private long frameDelay = 0;
    /**
     * Larger divisors mean shorter delays: index 3 (divisor 1) plays slowest and index 2 (divisor
     * 100) fastest.
     */
    private int[] speedDivisors = new int[]{10, 50, 100, 1, 5};
    private OnFinishListener finishListener;
    private int speedIndex = 0;

    public static interface OnFinishListener{
        void onFinish();
    }

    private int selectedIndex = -1;

    public static interface OnPositionListener {
        void onPositionChanged(LatLng latLng,int direction);
    }
    private int state = 0;

    private boolean showIndicator = true;

}
