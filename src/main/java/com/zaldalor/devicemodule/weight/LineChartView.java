/*
 * Plots a speed series as a polyline whose segments are coloured by the speed at their start, with
 * a marker-and-footprint cursor and a speed label that slide along the x axis. setLineDataList
 * writes an x and y back into each LineChartData: x is spaced evenly across the width, and y is
 * scaled against the largest speed inside the top 60% of the view. onDraw reads those stored
 * coordinates. Playback is a message chain on PlayHandler: each tick moves playPosition one pixel,
 * re-posts itself after playInterval ms and redraws. drawPlayCursor clamps the cursor at the last
 * point, ends the chain and notifies the PlayCallback. setLineDataList needs viewWidth and
 * pointViewHeight from onSizeChanged, so it has to run after layout.
 */
package com.zaldalor.devicemodule.weight;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.zaldalor.devicemodule.R;
import com.zaldalor.devicemodule.bean.LineChartData;

import java.util.List;

public class LineChartView extends View {

    //背景颜色
    private int backgroundColor = Color.WHITE;
    //点颜色
    private int pointColor = Color.RED;
    //线颜色
    private int lineColor = Color.RED;
    //文本颜色
    private int textColor = Color.BLACK;
    //文本大小
    private int textSize = spToPx(9);

    /**
     * Kept so initAttributes can call obtainStyledAttributes.
     */
    private Context context;
    //点画笔
    private Paint pointPaint;
    //线画笔
    private Paint linePaint;
    //图标画笔
    private Paint bitmapPaint;
    //文本画笔
    private Paint textPaint;
    //播放标记图标
    private Bitmap markerBitmap;
    //足迹图标
    private Bitmap footprintBitmap;

    /**
     * Pixel sizes cached once after decoding; they serve as source rects and as the width of the
     * destination rects in drawPlayCursor.
     */
    private int markerWidth;
    private int markerHeight;
    /**
     * footprintWidth also insets the plotted line by half an icon on each side, so the first and
     * last points sit under the icon's centre.
     */
    private int footprintWidth;
    private int footprintHeight;
    //字体，图标底部空白距离
    private int bottomBlankHeight;

    //最大速度,用于比例换算
    private float maxSpeed;
    //每个点的间距
    private float pointSpacing;

    /**
     * Holds the last speed found, so the label keeps that value when findDataAt returns null.
     */
    private String currentSpeedText = "0";

    /**
     * The caller's own objects; setLineDataList overwrites their x and y.
     */
    private List<LineChartData> lineDataList;

    //点的高度
    private int pointViewHeight;
    //控件宽度
    private int viewWidth;
    //控件高度
    private int viewHeight;
    //播放回调
    private PlayCallback playCallback;
    //速度，时间间隔
    private int[] playSpeeds = {10,50,100, 1,5};
    //播放位置
    private float playPosition;
    //播放位置时间间隔
    private long playInterval = 0;
    //Handler
    private PlayHandler playHandler;



    /**
     * Every constructor sets up paints, bitmaps and playHandler.
     */
    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // Attributes are read before initPaints because the paints copy lineColor, textColor and
        // textSize.
        initAttributes(attrs);

        initPaints();

        // A no-argument Handler binds to the Looper of the thread running this constructor, so
        // ticks and invalidate run on that thread.
        playHandler = new PlayHandler();
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        initAttributes(attrs);

        initPaints();

        playHandler = new PlayHandler();
    }

    /**
     * 初始化自定义属性
     */
    private void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            Resources resources = getResources();
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LineChartView);
            // Resource colours are used when an attribute is absent. With null attrs the field
            // initialisers stay in effect and bottomBlankHeight stays 0.
            backgroundColor = array.getColor(R.styleable.LineChartView_background_color, resources.getColor(R.color.base_white));
            lineColor = array.getColor(R.styleable.LineChartView_line_color, resources.getColor(R.color.road_unblock));
            textColor = array.getColor(R.styleable.LineChartView_text_color, resources.getColor(R.color.base_white));
            textSize = array.getDimensionPixelSize(R.styleable.LineChartView_text_size, spToPx(9));
            bottomBlankHeight = array.getDimensionPixelOffset(R.styleable.LineChartView_bottom_blank_height, dpToPx(15));

            array.recycle();
        }

        // Both icons are decoded whether or not attrs is null.
        markerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.grenty);
        markerWidth = markerBitmap.getWidth();
        markerHeight = markerBitmap.getHeight();

        footprintBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.footprint_position);
        footprintWidth = footprintBitmap.getWidth();
        footprintHeight = footprintBitmap.getHeight();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        //线画笔
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL);
        // Stroke width 3 px sets the thickness of drawLine and the dot size of drawPoint.
        linePaint.setStrokeWidth(3);
        linePaint.setAntiAlias(true);

        //点画笔
        pointPaint = new Paint();
        pointPaint.setColor(pointColor);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setStrokeWidth(3);
        pointPaint.setAntiAlias(true);

        //图标画笔
        bitmapPaint = new Paint();

        //文本画笔
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        // CENTER alignment makes the x passed to drawText the label's midpoint, so the speed text
        // centres on the cursor.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
            // Only the down event moves the cursor; drags are not followed. A down outside the
            // data range, or with no data, falls through to super.
            case MotionEvent.ACTION_DOWN:
                if (lineDataList == null) {
                    break;
                }
                float currentX = event.getX(0);
                //滑动位置大于起点和小于终点
                if (currentX >= lineDataList.get(0).getX() && currentX <= lineDataList.get(lineDataList.size()-1).getX()) {
                    // Jumps the cursor. A running playback continues from here, because each tick
                    // only increments playPosition.
                    playPosition = event.getX(0);
                    invalidate();
                    return true;
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewHeight = getHeight();
        viewWidth = getWidth();
        // The top 60% is the plotting band: y = 0 means maxSpeed, and y = pointViewHeight means
        // zero speed. The rest of the height holds the marker, footprint and label.
        pointViewHeight = (int) (viewHeight * 0.6);
        Log.d("LineChartView","mWidth:"+viewWidth+"---mHeight:"+viewHeight+"---mPointViewHeight:"+ pointViewHeight);
    }

    public void setPlayListener(PlayCallback playListener) {
        this.playCallback = playListener;
    }

    /**
     * 设置连线数据
     */
    public void setLineDataList(List<LineChartData> dataList) {
        lineDataList = dataList;

        if (lineDataList != null) {
            // Example: width 1000, footprintWidth 40 and 5 points give spacing 240 and x values
            // 20, 260, 500, 740, 980. A single point gets spacing 0 and x = 20.
            pointSpacing = lineDataList.size() > 1 ? ((float) viewWidth- footprintWidth)/(lineDataList.size() - 1) : 0;
            //进行速度配置，计算并设置必要参数
            //计算最大速度
            maxSpeed = 0;
            for (LineChartData lineData : lineDataList) {
                float speed = lineData.getSpeed();
                if (speed > maxSpeed) {
                    maxSpeed = speed;
                }
            }

            for (int i=0; i<lineDataList.size(); i++) {
                LineChartData lineData = lineDataList.get(i);
                float speed = lineData.getSpeed();
                float x = i*pointSpacing ;
                //避免起始点不在中轴线上
                x += footprintWidth/2;
                // Example: pointViewHeight 300 and maxSpeed 60 put speed 30 at y = 150 and speed
                // 60 at y = 0.
                float y = pointViewHeight - (speed / maxSpeed)*pointViewHeight;
                //避免0点时不在中轴线上
                if (speed == 0) {
                    // When every speed is 0, maxSpeed stays 0 and this branch puts every point on
                    // the baseline.
                    y = pointViewHeight;
                }
                lineData.setX(x);
                lineData.setY(y);
            }

            //重置起始点
            playPosition = lineDataList.get(0).getX();

            invalidate();
        }
    }

    /**
     * 设置播放时间间隔
     * @param index 播放速度的下标
     */
    public void setPlaySpeed(int index) {
        if (lineDataList != null) {
            // The GPS time span is divided by playSpeeds[index], then by the width, with long
            // truncation. Example: span 600000, index 0 (10) and width 1000 give 60 ms per
            // one-pixel tick. A result that truncates to 0 re-posts with no delay.
            playInterval = (lineDataList.get(lineDataList.size() -1).getGpsTime() - lineDataList.get(0).getGpsTime())/playSpeeds[index]/viewWidth;
        }
    }

    public void startPlayback() {
        if (lineDataList == null) return;

        // Index 0 is applied on every start, replacing any interval set earlier through
        // setPlaySpeed.
        setPlaySpeed(0);

        // A cursor at or beyond either end restarts from the first point; a cursor strictly inside
        // resumes where it is.
        if (playPosition >= lineDataList.get(lineDataList.size()-1).getX() || playPosition <= lineDataList.get(0).getX()) {
            playPosition = lineDataList.get(0).getX();
        }

        if (playHandler != null) {
            // Pending ticks are cleared first, so repeated starts never run two chains at once.
            playHandler.removeCallbacksAndMessages(null);
            playHandler.sendEmptyMessageDelayed(0, playInterval);
        }
    }

    public void stopPlayback() {
        if (playHandler != null) {
            playHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (lineDataList == null) {
            // Without data, only a flat baseline is drawn at zero-speed height, inset by half the
            // footprint width.
            canvas.drawLine(footprintWidth/2, pointViewHeight, viewWidth - footprintWidth/2, pointViewHeight, linePaint);
        } else {

            //绘制每条线段
            drawSegments(canvas);

            //播放光标
            drawPlayCursor(canvas);

        }
    }

    /**
     * 播放光标
     */
    private void drawPlayCursor(Canvas canvas) {
        //播放到终点后停止
        if (playPosition > lineDataList.get(lineDataList.size() - 1).getX()) {
            // The clamp makes the position equal to the last x, so later redraws do not fire
            // onPlayFinished again until playback passes the end once more.
            playPosition = lineDataList.get(lineDataList.size() - 1).getX();
            if (playHandler != null) {
                stopPlayback();
            }

            if (playCallback != null) {
                playCallback.onPlayFinished();
            }
        }
        //绘制播放光标
        Rect srcMarkerRect = new Rect(0,0, markerWidth, markerHeight);
        // The marker is stretched from the top of the view down to the top of the footprint,
        // centred on the cursor.
        Rect destMarkerRect = new Rect((int)playPosition - markerWidth/2, 0,(int)(playPosition + markerWidth/2) ,viewHeight - footprintHeight - bottomBlankHeight);
        canvas.drawBitmap(markerBitmap, srcMarkerRect, destMarkerRect, bitmapPaint);
        //绘制足迹
        Rect srcFootprintRect = new Rect(0,0,footprintWidth,footprintHeight);
        // The footprint sits directly above the bottom blank band.
        Rect destFootRect = new Rect((int)playPosition -footprintWidth/2 ,viewHeight-footprintHeight - bottomBlankHeight,(int)(playPosition + footprintWidth/2), viewHeight - bottomBlankHeight);
        canvas.drawBitmap(footprintBitmap, srcFootprintRect, destFootRect, bitmapPaint);

        //绘制文本
        LineChartData currentPointData = findDataAt(playPosition);
        //如果找不到当前速度值，将当前最后一次速度赋值
        if (currentPointData != null) {
            currentSpeedText = String.valueOf(currentPointData.getSpeed());
        }
        //绘制速度
        String speedDesc = currentSpeedText + "km/h";
        Rect bounds = new Rect();
        textPaint.getTextBounds(speedDesc, 0, speedDesc.length(), bounds);
        // The baseline is the footprint's vertical middle plus half the text height, which centres
        // the label on the footprint icon.
        canvas.drawText(speedDesc, (int)playPosition, viewHeight-footprintBitmap.getHeight()/2 - bottomBlankHeight + bounds.height()/2, textPaint);
    }

    /**
     * Left pointing at the last item findDataAt examined. After a miss, that is the list's final
     * element; getCurrentData returns it.
     */
    private LineChartData currentData;

    /**
     * 获取指定位置的点
     */
    private LineChartData findDataAt(float playPosition) {
        if (lineDataList != null) {
            for (int i=0; i < lineDataList.size(); i++) {
                currentData = lineDataList.get(i);
                //当前X坐标在某两点之间
                if (playPosition >= currentData.getX() && playPosition <= (currentData.getX() + pointSpacing)) {
                    if (playCallback != null) {
                        playCallback.onPointSelected(currentData);
                    }
                    return currentData;
                }
            }
        }
        return null;
    }

    /**
     * 绘制线段
     */
    private void drawSegments(Canvas canvas) {
        if (lineDataList == null) return;

        canvas.save();

        for (int i=0;i<lineDataList.size();i++){

            // The last point has no following segment, so the loop stops here.
            if (i + 1 == lineDataList.size()) {
                break;
            }

            LineChartData currentLineData = lineDataList.get(i);
            LineChartData nextLineData = lineDataList.get(i+1);

            float currentSpeed = currentLineData.getSpeed();
            // Colour depends on the segment's starting speed: below 15 (negatives included),
            // 15–35, 35–50, or 50 and above. linePaint keeps the last colour chosen.
            if ( currentSpeed >= 0 && currentSpeed < 15 || currentSpeed <= 0) {//停车或慢行
                linePaint.setColor(getContext().getResources().getColor(R.color.road_grave));
            } else if (currentSpeed >= 15 && currentSpeed< 35) {//缓慢
                linePaint.setColor(getContext().getResources().getColor(R.color.road_block));
            } else if (currentSpeed >= 35 && currentSpeed < 50) {//畅通
                linePaint.setColor(getContext().getResources().getColor(R.color.road_slow));
            } else if (currentSpeed >= 50) {//快速
                linePaint.setColor(getContext().getResources().getColor(R.color.road_unblock));
            }
            //绘制连线
            canvas.drawLine(currentLineData.getX(),currentLineData.getY(), nextLineData.getX(), nextLineData.getY(), linePaint);
            //绘制点
            canvas.drawPoint(currentLineData.getX(), currentLineData.getY(), pointPaint);
        }

        canvas.restore();
    }

    public LineChartData getCurrentData() {
        return currentData;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Pending ticks are dropped and the callback released, so a detached view no longer
        // re-posts or notifies.
        if (playHandler != null) {
            playHandler.removeCallbacksAndMessages(null);
        }
        this.playCallback = null;
    }

    public int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    public int dpToPx(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. Example: 15 dp at density 1.5 gives 22.5 + 0.5 = 23.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * A non-static inner class, so it can update playPosition and call invalidate on this view.
     */
    private class PlayHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 0:
                    // One pixel per tick. The chain ends only through removeCallbacksAndMessages
                    // in stopPlayback, startPlayback or onDetachedFromWindow.
                    playPosition++;
                    playHandler.sendEmptyMessageDelayed(0, playInterval);
                    invalidate();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Both methods are invoked from the drawing path.
     */
    public interface PlayCallback{
        //获得选中的点的信息
        void onPointSelected(LineChartData pointData);

        //播放结束
        void onPlayFinished();
    }
}
