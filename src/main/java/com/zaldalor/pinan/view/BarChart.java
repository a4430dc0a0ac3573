/*
 * Draws a horizontally scrollable bar chart of HistoryScoreBean scores, one bar per cell, with
 * each score printed in a date bar along the bottom and a triangle marking the horizontal centre.
 * All drawing is driven by dataViewLeft, the x of item 0's cell, which stays between
 * dataViewLeftBorder and dataViewRightBorder. updateLayout sets those borders from the data size
 * and cell width and places the last item under the centre. Dragging moves dataViewLeft directly;
 * fling or handleClick then starts the Scroller, and computeScroll advances dataViewLeft frame by
 * frame. When the scroll stops, the item under the centre is reported once to the listener, gated
 * by centerNotified.
 */
package com.zaldalor.pinan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.device.score.bean.HistoryScoreBean;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends View {

    /**
     * Set to the last item by updateLayout, and recomputed in computeScroll just before each
     * listener call.
     */
    private HistoryScoreBean centerBean; // 只要发生了滚动或者点击就应当获取

    /**
     * Receives the centred item once each scroll settles. It is called from computeScroll, during
     * drawing.
     */
    public interface OnCenterViewChangedListener {

        void onCenterViewChanged(HistoryScoreBean bean);
    }

    // 两种不同的事件处理方式对应两种touchMode
    private static final int TOUCH_MODE_NONE = 0;
    /**
     * NORMAL means a touch is down but has not moved past touchSlop, so lifting it counts as a
     * tap; DRAG means it has moved that far, and lifting it flings instead.
     */
    private static final int TOUCH_MODE_NORMAL = 1;
    private static final int TOUCH_MODE_DRAG = 2;
    private int touchMode = TOUCH_MODE_NONE; // 默认无触摸

    private float maxScore; // 最大数据，bar直方图的高度是以它为标准的

    private int visibleCellCount; // 可定制

    private int lastTouchX; // 上一次事件的坐标，用于滑动事件过程计算偏移量

    private VelocityTracker velocityTracker; // 速度跟踪器，用于fling过程

    private int touchSlop; // 辅助判断是否触发滑动事件

    private int rowCount; // 行数，可定制

    private int levelCount; // 分级数，决定柱形最大高度，可定制
    private int cellWidth; // cell的宽度，px
    private int cellHeight; // cell的高度，px

    private int dateBarHeight; // date view height

    private int lineColor; // 线的颜色

    private int titleColor ; // 标题文本颜色
    private float titleTextSize; // px

    private float dateTextSize; // px

    private int dataViewColor; // 数据绘制区域的颜色

    private int noDataColor; // 无数据的颜色

    private int noDataColor1; // 渐变色
    private int noDataColor2;

    private int emptyHintTextSize; // px

    private int dateColor; // 数据区文本颜色

    private int dateBarColor;

    private List<HistoryScoreBean> barChartDatas = new ArrayList<HistoryScoreBean>();

    private Paint titlePaint; // 标题画笔
    private Paint datePaint; // 数据画笔

    private Paint barPaint;

    private Paint dateBarPaint;

    private Paint pointerPaint; // 指针画笔
    private Paint linePaint; // 线画笔

    private Paint accentPaint; // 强调文本画笔
    private Paint emptyHintPaint; // 空数据画笔

    private Scroller scroller; // 定义滚动类
    // flag 表示当居中数据发生变化的时候是否通知调用者，每次fling结束后应当恢复默认值
    // true 表示已经通知过了，false表示尚未通知
    private boolean centerNotified = true;

    private OnCenterViewChangedListener centerViewListener;

    /**
     * Item i's cell starts at dataViewLeft + i * cellWidth, so this one value positions every bar.
     */
    private int dataViewLeft; // 数据绘制区域左坐标

    /**
     * The largest allowed dataViewLeft, which puts item 0 in the centre cell; dataViewLeftBorder
     * is the smallest and puts the last item there.
     */
    private int dataViewRightBorder;
    private int dataViewLeftBorder; // 数据绘制区域左边界
    private int maxFlingVelocity; // 最大fling速度

    private String emptyHint; // 也为定制数据
    private int emptyPicResId;
    private Bitmap emptyPicBitmap;

    private Typeface boldTypeface;

    private Typeface condensedTypeface;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes default to 9 rows, 11 visible cells and 9 levels. A cellWidth or cellHeight of 0
     * means updateLayout derives it. Colours and text sizes come from resources only, not from XML
     * attributes.
     */
    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        boldTypeface = Typeface.createFromAsset(context.getAssets(), "DINCond-Bold.otf");
        condensedTypeface = Typeface.createFromAsset(context.getAssets(), "AGENCYR.TTF");

        {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BarChart);
            rowCount = a.getInteger(R.styleable.BarChart_rowCount, 9);
            visibleCellCount = a.getInteger(R.styleable.BarChart_visibleCellCount, 11);
            levelCount = a.getInteger(R.styleable.BarChart_levelCount, 9);
            cellWidth = a.getDimensionPixelSize(R.styleable.BarChart_cellWidth, 0);
            cellHeight = a.getDimensionPixelSize(R.styleable.BarChart_cellHeight, 0);
            dateBarHeight = getResources().getDimensionPixelSize(R.dimen.bar_chart_date_bar_height);
            lineColor = getResources().getColor(R.color.bar_chart_line_color_default);
            titleColor = getResources().getColor(R.color.bar_chart_title_text_color_default);

            titleTextSize = getResources().getDimensionPixelSize(R.dimen.bar_chart_title_text_size);

            dateTextSize = getResources().getDimensionPixelSize(R.dimen.bar_chart_date_text_size);

            emptyHintTextSize = getResources().getDimensionPixelSize(R.dimen.bar_chart_empty_hint_text_size);
            dataViewColor = ContextCompat.getColor(context, R.color.bar_chart_data_view_color_default);

            // 无数据的颜色
            noDataColor = ContextCompat.getColor(context, R.color.bar_chart_data_view_no_color);

            // 渐变色
            noDataColor1 = ContextCompat.getColor(context, R.color.bar_chart_data_view_no_color1);
            noDataColor2 = ContextCompat.getColor(context, R.color.bar_chart_data_view_no_color2);

            emptyHint = a.getString(R.styleable.BarChart_emptyHint);
            emptyPicResId = a.getResourceId(R.styleable.BarChart_emptyPic, R.drawable.bar_chart_empty_pic);
            dateColor = ContextCompat.getColor(context, R.color.bar_chart_date_color_default);
            dateBarColor = ContextCompat.getColor(context, R.color.bar_chart_date_bar_color_default);

            a.recycle();
        }
        // Has to run after the attributes are read, because it decodes emptyPicResId and copies
        // the colours and sizes into the paints.
        initPaints(context);
    }

    /**
     * Besides the paints, this creates the Scroller and reads the maximum fling velocity and touch
     * slop used by the touch handling.
     */
    private void initPaints(Context context) {
        scroller = new Scroller(context);

        ViewConfiguration mViewConfiguration = ViewConfiguration.get(context);
        maxFlingVelocity = mViewConfiguration.getScaledMaximumFlingVelocity();

        touchSlop = mViewConfiguration.getScaledTouchSlop();
        // 加载空图标
        Resources res = context.getResources();
        emptyPicBitmap = BitmapFactory.decodeResource(res, emptyPicResId);
        // empty hint paint
        emptyHintPaint = new Paint();
        emptyHintPaint.setColor(Color.parseColor("#ffffff"));
        emptyHintPaint.setTextSize(emptyHintTextSize);
        emptyHintPaint.setAntiAlias(true);
        emptyHintPaint.setTextAlign(Align.CENTER);
        // pointer paint
        pointerPaint = new Paint();
        pointerPaint.setColor(Color.parseColor("#ffffff"));
        pointerPaint.setTextSize(emptyHintTextSize);
        pointerPaint.setAntiAlias(true);
        pointerPaint.setTextAlign(Align.CENTER);
        // title paint
        titlePaint = new Paint();
        titlePaint.setColor(titleColor);
        titlePaint.setTextSize(titleTextSize);
        titlePaint.setTypeface(boldTypeface);
        titlePaint.setAntiAlias(true);
        titlePaint.setTextAlign(Align.CENTER);
        // line paint
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(1);
        // data view paint
        barPaint = new Paint();
        barPaint.setColor(dataViewColor);
        barPaint.setAntiAlias(true);
        barPaint.setStrokeWidth(1);
        // date paint
        datePaint = new Paint();
        datePaint.setTextSize(dateTextSize);
        datePaint.setTypeface(condensedTypeface);
        datePaint.setColor(dateColor);
        datePaint.setAntiAlias(true);
        barPaint.setStrokeWidth(1);


        dateBarPaint = new Paint();
        dateBarPaint.setColor(dateBarColor);
        dateBarPaint.setAntiAlias(true);
        dateBarPaint.setStrokeWidth(1);
        // accent text

        accentPaint = new Paint();
        accentPaint.setColor(Color.parseColor("#CFF1FE"));
        accentPaint.setStrokeWidth(3);
        accentPaint.setStyle(Paint.Style.FILL);
        accentPaint.setAntiAlias(true);
    }

    // 只要宽高发生变化就应当重新计算所有属性……
    private void updateLayout() {
        // Runs on every measure and every data change, and each run puts dataViewLeft back at
        // dataViewLeftBorder, so the last item is centred again and any scroll position is lost.
        // Example: 990px width, no padding, 11 visible cells and 20 items give cellWidth 90. The
        // right border is 5 * 90 = 450, the left edge of the middle cell, and the left border is
        // 450 - 19 * 90 = -1260, which puts item 19 at 450.
        int viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // Computed only while it is still 0. A call before measurement gives 0 / visibleCellCount
        // = 0, so the next measure fills it in.
        if (cellWidth == 0) {
            cellWidth = viewWidth / visibleCellCount; // 这里是可定制的
        }
        if (cellHeight == 0) {
            // 30% of the screen height split over the rows: a 1920px screen with 9 rows gives
            // 64px.
            cellHeight = (int) (getScreenHeight() * 0.3 / rowCount); // 这里也可以定制
        }

        // 右边界：可见区域中间cell的左坐标
        dataViewRightBorder = getPaddingLeft() + visibleCellCount / 2 * cellWidth;

        // 根据可获取到的数据数量决定左侧偏移
        dataViewLeftBorder = dataViewRightBorder - (barChartDatas.size() - 1) * cellWidth;

        dataViewLeft = dataViewLeftBorder;

        // 根据行数设置高度
        getLayoutParams().height = (cellHeight * (rowCount)) + 1;

        // Because the scan starts at 0, maxScore is never below 0. Every bar height is scaled
        // against this value.
        maxScore = 0;
        for (HistoryScoreBean bean : barChartDatas) {
            if (bean.score > maxScore) {
                maxScore = bean.score;
            }
        }

        // With empty data, centerBean keeps whatever value it had before.
        if (barChartDatas.size() > 0) {
            centerBean = barChartDatas.get(barChartDatas.size() - 1);
        }

        Log.i(BarChart.class.getSimpleName(), "mCellWidth = " + cellWidth + ", mCellHeight = " + cellHeight + ", mDataViewLeft = " + dataViewLeft + ", mBarChartDatas.size() = " + barChartDatas.size() + ", mDataViewLeftBorder = " + dataViewLeftBorder +
                ", mDataViewLeft = " + dataViewLeft + ", mDataMaxHeight = " + maxScore);
    }

    private int getScreenHeight() {
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }

    private int dpToPx(float dp) {
        // densityDpi / 160 is the dp scale, so 480 dpi gives 3 and 5dp becomes 15px; the result is
        // truncated.
        final float scale = getContext().getResources().getDisplayMetrics().densityDpi / 160.0f;
        return (int) (scale * dp);
    }

    private void drawEmptyHint(Canvas canvas) {
        // This overwrites the field itself, so the default text stays until setmDataEmptyHint sets
        // another.
        if (TextUtils.isEmpty(emptyHint)) {
            emptyHint = "暂无数据";
        }
        int emptyPicWidth = emptyPicBitmap.getWidth();
        // 计算文字宽度
        int emptyHintTextWidth = (int) emptyHintPaint.measureText(emptyHint);

        // Centres the picture and text as one group, using their combined width. The 5dp gap added
        // below is left out of that sum.
        int left = (getWidth() - emptyHintTextWidth - emptyPicWidth) / 2;
        int top = getHeight() / 2 - dateBarHeight;
        canvas.drawBitmap(emptyPicBitmap, left, top, null);
        left += emptyPicWidth + dpToPx(5);
        Rect bounds = new Rect(left, top + dpToPx(5), left + emptyHintTextWidth, top + emptyHintTextSize);
        FontMetricsInt fontMetrics = emptyHintPaint.getFontMetricsInt();
        // Centres the text's full height (bottom - top) inside bounds, then subtracts
        // fontMetrics.top, which is negative, to go from the top of the text to its baseline.
        int baseline = bounds.top + (bounds.bottom - bounds.top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        canvas.drawText(emptyHint, bounds.centerX(), baseline, emptyHintPaint);
    }

    private HistoryScoreBean getDataByPosition() {
        HistoryScoreBean bean = null;
        if (barChartDatas != null && barChartDatas.size() > 0) {
            // 计算这是第几个cell
            int position = (dataViewLeft - dataViewLeftBorder) / cellWidth;
            // max position
            int positionMax = barChartDatas.size() - 1;
            // 设置范围[0, max]
            if (position >= positionMax) {
                position = positionMax;
            } else if (position <= 0) {
                position = 0;
            }
            // get real position
            position = positionMax - position;
            Log.i(BarChart.class.getSimpleName(), "position = " + position);
            bean = barChartDatas.get(position);
        }
        return bean;
    }

    private void drawBars(Canvas canvas, Paint barPaint) {
        float barHeight;
        int startX;
        float startY;
        int endX;
        int endY;

        // The bars' baseline is the top of the date bar, which drawDateBar and drawPointer compute
        // the same way.
        int barY = getPaddingTop() + cellHeight * (rowCount) - dateBarHeight;

        int barX = dataViewLeft;

        long startTime = System.nanoTime();

        // 如果item超出屏幕了就不必要进行计算了
        for (int i = 0; i < barChartDatas.size(); i++) {
            // Cells fully off either side are skipped, but barX still advances so the later cells
            // keep their place.
            if (barX < -cellWidth || barX > getMeasuredWidth()) {
                // 列表左侧小于第一个,右侧大于最后一个
                barX += cellWidth;
                continue;
            }

            HistoryScoreBean bean = barChartDatas.get(i);
            // Linear scale in which the top score reaches levelCount - 1 cell heights, which is 8
            // with the default 9 levels.
            barHeight = (bean.score * cellHeight * (levelCount - 1)) / maxScore; // 比率乘以最大柱高

            // get real position
            int position = (dataViewLeft - dataViewLeftBorder) / cellWidth;
            int positionMax = barChartDatas.size() - 1;
            // 设置范围[0, max]
            if (position >= positionMax) {
                position = positionMax;
            } else if (position <= 0) {
                position = 0;
            }

            // draw background of historic digits
            startX = barX+5;
            startY = barY - barHeight;
            endX = barX + cellWidth;
            endY = barY;

            // Only the centred item gets the two-colour gradient and the accent text colour.
            // datePaint is shared across items, so each branch has to set its colour.
            if (i == positionMax - position) {
                setGradient(barPaint, startX, startY, endX, endY, noDataColor2,noDataColor1);
                datePaint.setColor(dataViewColor);
            } else {
                setGradient(barPaint, startX, startY, endX, endY, noDataColor,noDataColor);
                datePaint.setColor(dateColor);
            }

            String dict = bean.date;
            String text = bean.score+"";

            // 数据区
            canvas.drawRect(startX, startY, endX, endY, barPaint);

            // draw historic digits text view
            Rect bounds = new Rect();
            datePaint.getTextBounds(text, 0, text.length(), bounds);
            // Centres the score horizontally in the cell. The integer division drops half a pixel
            // when the remainder is odd.
            float x = (cellWidth - bounds.width()) / 2;
            int textHeight = getTextHeight(dateTextSize);
            // Puts the text near the middle of the date bar, then lowers it by a quarter of the
            // text height to offset the baseline.
            int y = barY + dateBarHeight / 2 ;
            canvas.drawText(text, barX + x, y+textHeight/4, datePaint);

            barX += cellWidth;
        }
        long endTime = System.nanoTime();
        Log.i("costtime", "time = " + (endTime - startTime));
    }

    /**
     * Uses a new Paint with the default typeface, so the height comes from default-font metrics,
     * not datePaint's condensed font. Ascent to descent is rounded up.
     */
    public int getTextHeight(float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        FontMetrics fm = paint.getFontMetrics();
       return (int) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * Replaces the paint's shader on every call. The gradient runs diagonally from the bar's
     * top-left corner to its bottom-right, and CLAMP keeps the end colours beyond it.
     */
    private void setGradient(Paint paint, float startX, float startY, float endX, float endY, int startColor, int endColor) {
        // LinearGradient
        LinearGradient mLinearGradient = new LinearGradient(startX, startY, endX, endY, startColor, endColor, Shader.TileMode.CLAMP);
        paint.setShader(mLinearGradient);
    }

    // 绘制日期条背景
    private void drawDateBar(Canvas canvas) {
        // 从左侧到右侧
        int left = 0;
        // Spans the full width from the bars' baseline down to the bottom of the view.
        int top = getPaddingTop() + cellHeight * (rowCount) - dateBarHeight;
        int right = getMeasuredWidth();
        int bottom = getMeasuredHeight();
        canvas.drawRect(left, top, right, bottom, dateBarPaint);
    }

    private void fling(double velocityX) {
        // The cast applies before the division, so velocity is truncated to int and then divided
        // by 300 to give whole cells of extra travel: 1000 px/s gives 3 cells, and -1000 gives -3.
        int velocityOffset = (int) velocityX / 300;

        int adjustedDx;
        // Java % keeps the dividend's sign, hence the two branches; both round to the nearest
        // multiple of cellWidth past the left padding. With 90 and no padding: -1300 has remainder
        // -40, so it moves +40 to -1260; -1320 has remainder -60, so it moves -30 to -1350.
        int remainder = (dataViewLeft - getPaddingLeft()) % cellWidth;
        if (remainder < 0) {
            if (Math.abs(remainder) >= cellWidth / 2) {
                adjustedDx = -(remainder + cellWidth);
            } else {
                adjustedDx = -remainder;
            }
        } else {
            if (Math.abs(remainder) >= cellWidth / 2) {
                adjustedDx = cellWidth - remainder;
            } else {
                adjustedDx = -remainder;
            }
        }
        Log.i("Scroller", "velocityDelta = " + velocityOffset);
        adjustedDx += cellWidth * velocityOffset; // 这里对移动距离进行了调整
        int dx = dataViewLeft + adjustedDx; // 这里是调整后的目标位置
        // A target past either border is replaced by that border exactly, so a fling never
        // overshoots. Example: from -1300 at 1000 px/s, the snap adds 40 and the velocity adds
        // 270, reaching -990, which is inside the borders.
        if (dx > dataViewRightBorder) {
            adjustedDx = dataViewRightBorder - dataViewLeft;
        } else if (dx < dataViewLeftBorder) {
            adjustedDx = dataViewLeftBorder - dataViewLeft;
        }
        // Lasts one millisecond per pixel, capped at 600 ms; the example above takes 310 ms.
        scroller.startScroll(dataViewLeft, 0, adjustedDx, 0, Math.min(Math.abs(adjustedDx), 600));

        invalidate();
    }

    /**
     * Clamps the move so dataViewLeft ends inside the borders, then scrolls at one millisecond per
     * pixel. It does not snap, so a distance that is not a whole number of cells leaves the cells
     * misaligned.
     */
    private void smoothScrollBy(int dx) {
        if (dataViewLeft + dx < dataViewLeftBorder) {
            dx = dataViewLeftBorder - dataViewLeft;
        }
        if (dataViewLeft + dx > dataViewRightBorder) {
            dx = dataViewRightBorder - dataViewLeft;
        }
        scroller.startScroll(dataViewLeft, 0, dx, 0, Math.abs(dx));
        invalidate();
    }

    private VelocityTracker getVelocityTracker() {
        // Created lazily on ACTION_DOWN. recycleVelocityTracker nulls it, so each gesture gets a
        // fresh tracker.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        return velocityTracker;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Every layout value depends on the measured width, so it is recomputed after each measure.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (barChartDatas != null && barChartDatas.size() > 0) {
            // 绘制日期条
            drawDateBar(canvas);
            // 绘制图形条
            drawBars(canvas, barPaint);
            // Drawn after the bars so the pointer sits on top of them.
            drawPointer(canvas); // 绘制指针
        } else {
            // 绘制空数据提示
            drawEmptyHint(canvas);
        }
    }

    private void drawPointer(Canvas canvas) {
        int y = getPaddingTop() + cellHeight * (rowCount ) - dateBarHeight;
        Path path = new Path();
        // The apex is 20px above the date bar at the centre of the view, and the base is 40px wide
        // on the bar's top edge. With width 990, x = 495 is the middle of the centre cell, 450 to
        // 540.
        path.moveTo(getMeasuredWidth() / 2, y-20);
        path.lineTo(getMeasuredWidth() / 2 - 20, y);
        path.lineTo(getMeasuredWidth() / 2 + 20, y);
        path.close();
        pointerPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, pointerPaint);
    }


    private boolean updateTouchMode(MotionEvent event) {
        int x = (int) event.getX();
        Log.i("TouchDebug", "x = " + x + ", mLastTouchX = " + lastTouchX + ", mScaledTouchSlop = " + touchSlop);
        // lastTouchX moves only while dragging, so before the first drag this measures total
        // travel from the down position. Once DRAG is set, onTouchEvent skips this check and the
        // gesture stays in DRAG until it ends.
        if (Math.abs(x - lastTouchX) > touchSlop) {
            touchMode = TOUCH_MODE_DRAG;
        } else {
            touchMode = TOUCH_MODE_NORMAL;
        }
        return touchMode == TOUCH_MODE_DRAG;
    }

    private void handleClick(MotionEvent mEvent) {
        int targetX = (int) mEvent.getX();
        // 计算还需要偏移多少才能到0点位置
        int distance = (int) Math.ceil((dataViewRightBorder - targetX) * 1.0 / cellWidth) * cellWidth;
        Log.i("onClickEvent", "mDataViewLeft = " + dataViewLeft + ", mDataViewLeftBorder = " + dataViewLeftBorder + ", mCellWidth = " + cellWidth + ", distance = " + distance);
        smoothScrollBy(distance);
    }

    /**
     * Keeps a drag from moving past the first or last item.
     */
    private void clampDataViewLeft() {
        if (dataViewLeft < dataViewLeftBorder) {
            dataViewLeft = dataViewLeftBorder;
        }
        if (dataViewLeft > dataViewRightBorder) {
            dataViewLeft = dataViewRightBorder;
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent mEvent) {
        Log.i("BarChart", "onTouchEvent");
        int x = (int) mEvent.getX();

        switch (mEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running scroll where it is, so a touch during a fling catches the chart
                // at its current position.
                scroller.forceFinished(true);
                lastTouchX = x;
                getVelocityTracker();
                touchMode = TOUCH_MODE_NORMAL;
                break;
            case MotionEvent.ACTION_MOVE:
                Log.i("TouchDebug", "mTouchMode = " + touchMode);
                if (touchMode == TOUCH_MODE_DRAG || updateTouchMode(mEvent)) {
                    // Only moves made after the slop is crossed reach the tracker. Velocity is
                    // recomputed in px per second, capped at the system maximum, and read again on
                    // ACTION_UP.
                    velocityTracker.addMovement(mEvent);
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    // The content follows the finger pixel for pixel; there is no snapping until
                    // the finger lifts.
                    dataViewLeft += x - lastTouchX;

                    clampDataViewLeft();

                    lastTouchX = x;

                    Log.i("TouchDebug", "mDataViewLeft) = " + dataViewLeft);

                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // centerNotified stays false until the previous scroll has finished and been
                // reported. A tap in that window takes the fling path, which snaps to the nearest
                // cell instead of moving to the tapped one.
                if (touchMode == TOUCH_MODE_NORMAL && centerNotified) { // 只有当允许点击事件发生时才会触发点击事件的处理流程
                    handleClick(mEvent);
                } else {
                    Log.i("Scroller", "the x velocity is ============================》 " + velocityTracker.getXVelocity());
                    fling(velocityTracker.getXVelocity());
                }
                // Lets computeScroll report the new centre once the scroll just started has
                // finished.
                centerNotified = false; // 只要事件发生变化后即允许通知
                touchMode = TOUCH_MODE_NONE;
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Zero velocity adds no extra cells, so this only snaps to the nearest cell.
                fling(0);
                centerNotified = false;
                recycleVelocityTracker();
                touchMode = TOUCH_MODE_NONE;
                break;
        }

        return true;
    }

    /**
     * Called during drawing. While the Scroller runs, this copies its x into dataViewLeft and
     * invalidates to draw the next frame. Once it stops, the centred item is reported once per
     * gesture. Without a listener, centerNotified is never set back to true, so every later
     * ACTION_UP takes the fling path.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            dataViewLeft = scroller.getCurrX();
            Log.i("Scroller", "computeScroll mDataViewLeft = " + dataViewLeft);
            invalidate();
        } else if (centerViewListener != null) {
            if (!centerNotified) {
                Log.i("Scroller", "onCenterViewChanged");
                centerBean = getDataByPosition();
                centerViewListener.onCenterViewChanged(centerBean);
                centerNotified = true; // 通知之后将标志重置
            }
        }
    }

    public void setBarChartData(List<HistoryScoreBean> datas) {
        // Copies the element references into the internal list, so later changes to the caller's
        // list do not show. A null or empty argument leaves the chart empty, and it draws the
        // empty hint.
        barChartDatas.clear();
        if (datas != null && datas.size() > 0) {
            barChartDatas.addAll(datas);
        }
        // Recomputes the borders for the new size and centres the last item again.
        updateLayout();
        invalidate();
    }

    public void setBarChartListener(OnCenterViewChangedListener listener) {
        centerViewListener = listener;
    }

    public int getCellWidth() {
        return cellWidth;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    // 主要是用于中间位置的文本展示
    public void setmDataEmptyHint(String hint) {
        // A null or empty hint falls back to the default text when the chart is drawn.
        emptyHint = hint;
        invalidate();
    }
}
