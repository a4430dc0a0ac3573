/*
 * Paints ADAS detection output on a transparent surface kept above other views: dashed lane bands,
 * vehicle boxes with optional distance text, and, in manual calibration, a draggable crosshair
 * with a confirm button. Frames arrive as DrawInfo messages on a main-looper handler. There, what
 * 1 draws results, 2 redraws the crosshair and 3 ends a drag hold, so drawing and touch handling
 * share one thread. Detection coordinates are shifted by (offsetX, offsetY) and multiplied by
 * scaleX/scaleY into view pixels, and a finished drag is stored in LivePreferences through the
 * inverse mapping. surfaceCreated must run before any draw, since it builds the paints and touch
 * zones.
 */
package com.zaldalor.livelibrary.live.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.adas.model.AdasConfig;
import com.adas.model.FcwResults;
import com.adas.model.LdwResults;
import com.adas.model.TargetRect;
import com.zaldalor.livelibrary.R;
import com.zaldalor.livelibrary.bean.DrawInfo;
import com.zaldalor.livelibrary.prefs.LivePreferences;

public class SVDraw extends SurfaceView implements SurfaceHolder.Callback {

    private final String TAG = "DVR.ADAS." + SVDraw.class.getSimpleName();
    private SurfaceHolder holder;
    private int state = 0;
    /**
     * Shared by every instance. While calibrating, false lets ACTION_MOVE drag the crosshair;
     * drawResults sets it false on each frame when no drag is held, and a button tap or leaving
     * calibration sets it true.
     */
    public static volatile boolean ldwDrawEnabled = true;

    // 目标框和车道线显示位置的偏移量
    private int offsetX = 80;
    private int offsetY = 45;

    private Paint textPaint;
    private Paint buttonPaint;
    private Rect textRect;
    /**
     * View pixels per detection unit; surfaceChanged sets them to width/800 and height/450, so a
     * 1280x720 surface gives 1.6 on both axes.
     */
    private float scaleX, scaleY;
    private int surfaceWidth, surfaceHeight;
    private int btnTop, btnBottom, btnLeft, btnRight;


    private Paint linePaint;
    private int refHeight;

    /**
     * Crosshair position in view pixels, written by incoming frames while touchActive is false and
     * by ACTION_MOVE during a drag.
     */
    private volatile float configX, configY;
    private float startX, startY;
    /**
     * Drag bounds in view pixels; ACTION_MOVE clamps to exactly these values, which lets
     * setCheckpoint detect a pinned line with ==.
     */
    private float minX, minY, maxX, maxY;

    /**
     * Hit bands 60 px wide around the horizontal and vertical crosshair lines, rebuilt on each
     * calibration redraw and tested on ACTION_DOWN to pick which line a drag moves.
     */
    private volatile Rect landscapeZone, portraitZone;
    private final Object lock = new Object();
    /**
     * When true, setAdasCalibration ignores every request, so the calibration mode stays as it
     * was.
     */
    boolean noCalibration = false;
    private boolean isLandscape = false;
    private boolean isPortrait = false;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private boolean drawAdasCalibration = false; //是否是手动校准

    public SVDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder = getHolder();
        holder.addCallback(this);
        // A transparent format plus top Z order puts this surface above the window, so pixels
        // cleared with PorterDuff CLEAR show the views below.
        holder.setFormat(PixelFormat.TRANSPARENT);
        setZOrderOnTop(true);

        // Starts from the visible window frame so surfaceCreated has sizes to work with;
        // surfaceChanged later replaces them with the surface's own width and height.
        Rect rect = new Rect();
        // 获取整个界面的大小
        getWindowVisibleDisplayFrame(rect);
        viewWidth = rect.width();
        viewHeight = rect.height();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        viewWidth = width;
        viewHeight = height;
        // Maps an 800x450 reference onto the surface: at 1280x720 both factors are 1.6, so
        // detection point (100, 100) lands at ((100+80)*1.6, (100+45)*1.6) = (288, 232).
        scaleX = (float) viewWidth / 800;
        scaleY = (float) viewHeight / 450;
        // The button is centred horizontally and reaches a tenth of the height to each side; for
        // 1280x720 it spans x 568..712 and y 10..72.
        btnLeft = viewWidth / 2 - viewHeight / 10;
        btnTop = 10;
        btnRight = viewWidth / 2 + viewHeight / 10;
        btnBottom = viewHeight / 10;

        // Crosshair bounds cover the middle third horizontally and run from 1/8 above to 1/6 below
        // the vertical centre; for 1280x720 that is x 426..854 and y 270..480.
        minX = viewWidth / 3;
        minY = viewHeight / 2 - viewHeight / 8;
        maxX = viewWidth - viewWidth / 3;
        maxY = viewHeight / 2 + viewHeight / 6;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = getHolder();
        holder.addCallback(this);
        holder.setFormat(PixelFormat.TRANSPARENT);
        setZOrderOnTop(true);

        // Creates the paints, text rect and zones that setCheckpoint and drawResults use directly;
        // the fixed 1.2 scaleX holds only until surfaceChanged recomputes it.
        scaleX = 1.2f;
        scaleY = (float) viewHeight / 450;
        refHeight = 480;
        linePaint = new Paint();

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(40f);
        textPaint.setStrokeWidth(3f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textRect = new Rect();

        buttonPaint = new Paint();
        buttonPaint.setStyle(Paint.Style.FILL);
        buttonPaint.setColor(getResources().getColor(R.color.bg_press_grid));

        landscapeZone = new Rect();
        portraitZone = new Rect();

        btnLeft = viewWidth / 2 - viewHeight / 10;
        btnTop = 10;
        btnRight = viewWidth / 2 + viewHeight / 10;
        btnBottom = viewHeight / 10;

        minX = viewWidth / 3;
        minY = viewHeight / 2 - viewHeight / 8;
        maxX = viewWidth - viewWidth / 3;
        maxY = viewHeight / 2 + viewHeight / 6;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // 页面销毁后不再绘制
        if (handler != null) {
            // Only pending draw messages are dropped; a queued message 3 still clears touchActive.
            handler.removeMessages(1);
            handler.removeMessages(2);
        }
    }

    public void setNoCalibrationDrawing(boolean noCalibration) {
        this.noCalibration = noCalibration;
    }

    public void setAdasCalibration(boolean drawAdasCalibration) {
        if (!noCalibration) {
            this.drawAdasCalibration = drawAdasCalibration;
            // Leaving calibration sets ldwDrawEnabled back to true, so later ACTION_MOVE events no
            // longer move the crosshair.
            if (!drawAdasCalibration) {
                ldwDrawEnabled = true;
            }
        }

    }

    private void setCheckpoint(DrawInfo drawInfo) {
        AdasConfig config;
        // With a DrawInfo and no drag held, the config is converted in place to view pixels and
        // becomes the crosshair; with null, as from ACTION_MOVE, the current configX and configY
        // are redrawn.
        if (!touchActive && drawInfo != null) {
            config = drawInfo.getConfig();
            config.setY(((float) config.getY() + offsetY) * scaleY);
            config.setX(((float) config.getX() + offsetX) * scaleX);
            configX = config.getX();
            configY = config.getY();
        }
        Log.d(TAG, "setCheckpoint draw config.getX() = " + configX + " config.getY() = " + configY);
        Canvas canvas = holder.lockCanvas();
        if (null == canvas) {
            return;
        }
        // The canvas is locked and posted in every case, but cleared and drawn on only in
        // calibration mode.
        if (drawAdasCalibration) {
            synchronized (holder) {
                linePaint.setStrokeWidth(2);
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                canvas.drawRect(btnLeft, btnTop, btnRight, btnBottom, buttonPaint);

                textRect.set(btnLeft, btnTop, btnRight, btnBottom);
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                float top = fm.top;
                float bottom = fm.bottom;
                // fm.top is negative, so subtracting (top + bottom) / 2 moves the baseline down to
                // centre the glyphs: with top -40 and bottom 10 the baseline is centerY + 15.
                int baseLineY = (int) (textRect.centerY() - top / 2 - bottom / 2);
                textPaint.setColor(Color.WHITE);

                linePaint.setColor(getResources().getColor(R.color.bg_press_grid));
                // A line turns red when it sits exactly on a drag bound, which happens when
                // ACTION_MOVE clamped it.
                if (configX == minX || configX == maxX) {
                    linePaint.setColor(Color.argb(255, 0xfc, 0x19, 0x19));
                } else {
                    linePaint.setColor(getResources().getColor(R.color.bg_press_grid));
                }
                canvas.drawLine(configX, 0, configX, viewHeight, linePaint);
                // The zones follow the lines drawn here, so a DOWN after this redraw grabs a line
                // at its new place.
                portraitZone.set((int) configX - 30, 0, (int) configX + 30, viewHeight);

                if (configY == minY || configY == maxY) {
                    linePaint.setColor(Color.argb(255, 0xfc, 0x19, 0x19));
                } else {
                    linePaint.setColor(getResources().getColor(R.color.bg_press_grid));
                }
                canvas.drawLine(0, configY, viewWidth, configY, linePaint);

                landscapeZone.set(0, (int) configY - 30, viewWidth, (int) configY + 30);

                canvas.drawText("确定", textRect.centerX(), baseLineY, textPaint);
            }
        }
        holder.unlockCanvasAndPost(canvas);
    }

    @Override
    public Handler getHandler() {
        // Overrides View.getHandler to return this view's main-looper handler, waiting on lock
        // while the field is still null.
        synchronized (lock) {
            if (null == handler) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return handler;
        }
    }

    /**
     * Returns the same handler without waiting; the result can be null.
     */
    public Handler getHandlerNoWait() {
        synchronized (lock) {
            return handler;
        }
    }

    // 通过获取到的检测结果将车道线、车辆检测结果按照一定的规则绘制到SV_Draw上
    public void drawResults(DrawInfo drawInfo) {
        if (drawInfo == null) {
            return;
        }
        LdwResults ldwResults = drawInfo.getLdwResults();
        FcwResults fcwResults = drawInfo.getFcwResults();
        AdasConfig config = drawInfo.getConfig();

        Log.d(TAG, "ldwResults = " + ldwResults + " fcwResults = " + fcwResults + " config = " + config);
        // A frame missing either result set or the config never locks the canvas, so the previous
        // picture stays on the surface.
        if (ldwResults == null || fcwResults == null) {
            return;
        }
        if (config == null) {
            return;
        }

        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        synchronized (holder) {
            // Every frame starts from a fully cleared surface, so boxes and lines from the
            // previous frame vanish.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            linePaint.setAntiAlias(true);
            linePaint.setColor(getResources().getColor(R.color.bg_press_grid));
            linePaint.setStyle(Paint.Style.STROKE);

            textPaint.setStrokeWidth(3);
            linePaint.setColor(getResources().getColor(R.color.bg_press_grid));

            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float top = fm.top;
            float bottom = fm.bottom;
            int baseLineY = (int) (textRect.centerY() - top / 2 - bottom / 2);
            textPaint.setColor(Color.WHITE);

            // While calibrating and no drag is active or held, each result frame turns dragging
            // back on and moves the calibration point to the frame's config in view pixels.
            if (drawAdasCalibration && !touchActive) {
                ldwDrawEnabled = false;
                config.setY(((float) config.getY() + offsetY) * scaleY);
                config.setX(((float) config.getX() + offsetX) * scaleX);
                configX = config.getX();
                configY = config.getY();
                Log.d(TAG, "startLocation canvas draw config.getX() = " + configX + " config.getY() = " + configY);
            }

            // DRAW LDW LINES
            linePaint.setStrokeWidth(3);
            // Lanes are drawn when either lane reports state 1; both point arrays are read, with
            // index 0 as the start row and index 1 as the end row, in detection units.
            if (ldwResults.getLeftLane().getState() == 1 || ldwResults.getRightLane().getState() == 1) {
                linePaint.setColor(0xFFFFFF00);
                Point[] left_lpt = ldwResults.getLeftLane().getPoints();
                Point[] right_lpt = ldwResults.getRightLane().getPoints();
                // The band runs from the higher of the two start rows to the lower of the two end
                // rows: starts 200 and 210 with ends 400 and 390 give rows 200..400.
                int lane_y_start = (left_lpt[0].y < right_lpt[0].y) ? left_lpt[0].y : right_lpt[0].y;
                int lane_y_end = (left_lpt[1].y > right_lpt[1].y) ? left_lpt[1].y : right_lpt[1].y;
                int lane_length = (lane_y_end - lane_y_start);
                int y_start = lane_y_start;
                int y_end = lane_y_end;

                // When a car is tracked, the band begins at the first car's bottom edge if that
                // lies inside the band with 20 rows to spare, so the lane fill stops behind the
                // car. The marker is still in detection units here; the marker loop below converts
                // it later.
                if (fcwResults.getCarNum() > 0 && fcwResults.getCarState() > 0) {
                    int car_y = fcwResults.getCars()[0].getMarker().getY() + fcwResults.getCars()[0].getMarker().getHeight();
                    if (car_y > lane_y_start && car_y < (lane_y_end - 20)) {
                        y_start = car_y;
                    }
                }
                if (ldwResults.getWarning() > 0) {
                    linePaint.setColor(0xFFFF0000);
                }

                int x_start, x_end;
                Log.d(TAG, "--" + "y_start=" + y_start + ", y_end=" + y_end);
                int draw_gap = 10;
                for (int y = y_start; y < y_end; y++) {
                    // Only rows with y % 10 of 0, 1 or 2 are drawn, giving 3-row stripes every 10
                    // rows.
                    if (y % draw_gap > (draw_gap / 4)) { //画点间隔
                        continue;
                    }
                    //通过直线上y轴的值可以算出某一条直线上的y对应的x的值
                    x_start = (int) (left_lpt[0].x - (y - left_lpt[0].y) * (left_lpt[0].x - left_lpt[1].x) / (left_lpt[1].y - left_lpt[0].y) + 0.5);
                    // Each edge is interpolated along its lane line with integer division before
                    // the 0.5 rounding: left points (200,100) and (100,300) at y = 200 give 200 -
                    // 100*100/200 = 150.
                    x_end = (int) (right_lpt[0].x + (y - right_lpt[0].y) * (right_lpt[1].x - right_lpt[0].x) / (right_lpt[1].y - right_lpt[0].y) + 0.5);
                    //限制x的范围
                    x_start = (x_start <= 0) ? 0 : x_start;
                    // Clamping to 0..640 happens in detection units, before the offset and scale
                    // below.
                    x_end = (x_end >= 640) ? 640 : x_end;
                    //由于模型里绿框的位置和给的车道线的位置的偏移关系所以x和y做一次（80， 45）的偏移
                    //还有按照屏幕尺寸做一个缩小或放大
                    x_start = (int) ((float) (x_start + offsetX) * scaleX);
                    x_end = (int) ((float) (x_end + offsetX) * scaleX);
                    Log.d(TAG, "--" + "x_start=" + x_start + ", x_end=" + x_end + ", y_start=" + y_start + ", y_end=" + y_end);
                    //画车道线
                    canvas.drawLine(x_start, ((float) ((y + offsetY) * scaleY)), x_end, ((float) ((y + offsetY) * scaleY)), linePaint);
                }
            }

            int carState = fcwResults.getCarState();
            Log.d(TAG, "carState = " + carState + " fcwResults.getCarNum() = " + fcwResults.getCarNum());
            //DRAW MARKERS
            for (int i = 0; i < fcwResults.getCarNum(); i++) {
                linePaint.setColor(getResources().getColor(R.color.bg_press_grid));
                linePaint.setStrokeWidth(2);
                textPaint.setColor(getResources().getColor(R.color.bg_press_grid));
                float distance = fcwResults.getCars()[i].getDistance();
                //目标框
                TargetRect fcw_marker = fcwResults.getCars()[i].getMarker();
                //由于模型里绿框的位置和给的车道线的位置的偏移关系所以x和y做一次（80， 45）的偏移
                //还有按照屏幕尺寸做一个缩小或放大
                fcw_marker.setY((int) ((fcw_marker.getY() + offsetY) * scaleY));
                // The marker is changed in place, so its fields hold view pixels after this frame
                // is drawn.
                fcw_marker.setX((int) ((fcw_marker.getX() + offsetX) * scaleX));

                fcw_marker.setWidth((int) (fcw_marker.getWidth() * scaleX));
                fcw_marker.setHeight((int) (fcw_marker.getHeight() * scaleY));

                // Only the first car takes a warning colour, yellow for state 1 and red for 2 or
                // 3; every other car keeps the default colour set at the top of each iteration.
                if (carState == 1 && i == 0) {
                    linePaint.setColor(0xFFFFFF00);
                    textPaint.setColor(0xFFFFFF00);
                } else if (carState == 2 && i == 0) {
                    linePaint.setColor(0xFFFF0000);
                    textPaint.setColor(0xFFFF0000);
                } else if (carState == 3 && i == 0) {
                    linePaint.setColor(0xFFFF0000);
                    textPaint.setColor(0xFFFF0000);
                }
                //画目标框
                canvas.drawRect(fcw_marker.getX(), fcw_marker.getY(), fcw_marker.getX() + fcw_marker.getWidth(),
                        fcw_marker.getY() + fcw_marker.getHeight(), linePaint);
                //显示车距
                if (config.getShowDistance() == 1) {
                    // The distance is truncated, so 12.7 becomes "12m".
                    String distanceText = (int) distance + "m";
                    float w = textPaint.measureText(distanceText);
                    // Both branches give a centerX of about x + width/2, so the label is centred
                    // over the box either way; the rect has zero height, so its centre sits 10 px
                    // above the box top.
                    if (w <= fcw_marker.getWidth()) {
                        textRect.set(fcw_marker.getX(), fcw_marker.getY() - 10, fcw_marker.getX() + fcw_marker.getWidth(), fcw_marker.getY() - 10);
                    } else {
                        int left = (int) ((float) fcw_marker.getX() - (float) (w / 2.0f - (float) (fcw_marker.getWidth() / 2)));
                        textRect.set(left, fcw_marker.getY() - 10, (int) (left + w), fcw_marker.getY() - 10);
                    }

                    fm = textPaint.getFontMetrics();
                    top = fm.top;
                    bottom = fm.bottom;
                    baseLineY = (int) (textRect.centerY() - top / 2 - bottom / 2);
                    canvas.drawText(distanceText, textRect.centerX(), baseLineY, textPaint);
                }

                // Three lines at 2, 2 and 3 px above the box bottom thicken its lower edge.
                canvas.drawLine(fcw_marker.getX(), fcw_marker.getY() + fcw_marker.getHeight() - 2,
                        fcw_marker.getX() + fcw_marker.getWidth(), fcw_marker.getY() + fcw_marker.getHeight() - 2, linePaint);
                canvas.drawLine(fcw_marker.getX(), fcw_marker.getY() + fcw_marker.getHeight() - 2,
                        fcw_marker.getX() + fcw_marker.getWidth(), fcw_marker.getY() + fcw_marker.getHeight() - 2, linePaint);
                canvas.drawLine(fcw_marker.getX(), fcw_marker.getY() + fcw_marker.getHeight() - 3,
                        fcw_marker.getX() + fcw_marker.getWidth(), fcw_marker.getY() + fcw_marker.getHeight() - 3, linePaint);
            }
            holder.unlockCanvasAndPost(canvas);
        }
    }

    private MotionEvent lastMotionEvent;
    boolean touchActive = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d(TAG, "onTouchEvent: x = " + event.getX() + ", y = " + event.getY());
        // Kept for getLastMotionEvent; the event object is stored as passed in.
        lastMotionEvent = event;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (handler != null) {
                    // A new touch cancels any pending end of the previous drag hold and sets
                    // touchActive, which stops incoming frames from moving the crosshair under the
                    // finger.
                    handler.removeMessages(3);
                }
                touchActive = true;
                float x = event.getX();
                float y = event.getY();
                Log.d(TAG, "x = " + x + " y = " + y + " mBtnLeft = " + btnLeft + " mBtnRight = " + btnRight);
                // A tap strictly inside the button toggles ldwDrawEnabled; when it was false,
                // calibration also ends and that is saved to preferences.
                if (x > btnLeft && x < btnRight && y > btnTop && y < btnBottom) {
                    if (!ldwDrawEnabled) {
                        ldwDrawEnabled = true;
                        drawAdasCalibration = false;

                        LivePreferences.getInstance(getContext()).setAdasCalibration(drawAdasCalibration);
                    } else {
                        ldwDrawEnabled = false;
                    }
                } else {
                    startX = event.getX();
                    startY = event.getY();

                    // Where both bands overlap, the horizontal line wins; a DOWN outside both
                    // leaves both flags false, so MOVE changes nothing.
                    if (landscapeZone.contains((int) startX, (int) startY)) {
                        isLandscape = true;
                    } else if (portraitZone.contains((int) startX, (int) startY)) {
                        isPortrait = true;
                    }
                }
                Log.d(TAG, "Down isLand = " + isLandscape + " isPort = " + isPortrait + " mStartX = " + startX + " mStartY = " + startY + " mDrawAdasCalibration = " + drawAdasCalibration);
                break;
            case MotionEvent.ACTION_UP:
                if (handler != null) {
                    handler.removeMessages(3);
                    // touchActive stays true for one second after lifting, so frames don't snap
                    // the crosshair back right after a drag.
                    handler.sendEmptyMessageDelayed(3, 1000);//1秒后结束拖动状态
                }
                isPortrait = false;
                isLandscape = false;
                // The point is saved in detection units by inverting the display mapping: with
                // scale 1.6, configX 288 stores 288/1.6 - 80 = 100.
                LivePreferences.getInstance(getContext()).setCalibrationPoint(configX / scaleX - offsetX, configY / scaleY - offsetY);
                break;
            case MotionEvent.ACTION_CANCEL:
                if (handler != null) {
                    handler.removeMessages(3);
                }
                // Cancel clears the hold at once and saves nothing.
                touchActive = false;
                isPortrait = false;
                isLandscape = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging works only while ldwDrawEnabled is false, and the moved coordinate is
                // clamped to its bounds: a finger at y 500 with maxY 480 gives 480.
                if (!ldwDrawEnabled) {
                    if (isLandscape) {
                        if (event.getY() >= maxY) {
                            configY = maxY;
                        } else if (event.getY() <= minY) {
                            configY = minY;
                        } else {
                            configY = event.getY();
                        }
                    } else if (isPortrait) {
                        if (event.getX() >= maxX) {
                            configX = maxX;
                        } else if (event.getX() <= minX) {
                            configX = minX;
                        } else {
                            configX = event.getX();
                        }
                    }
                }
                Log.d(TAG, "Move sConfigX = " + configX + " sConfigY = " + configY);
                // Redraws on every MOVE, including when no line moved.
                setCheckpoint(null);
                break;
            default:
                break;
        }
        // In calibration every event is consumed so the whole gesture stays with this view;
        // otherwise the default SurfaceView handling decides.
        if (drawAdasCalibration) {
            return true;
        }

        return super.onTouchEvent(event);
    }

    public MotionEvent getLastMotionEvent() {
        return lastMotionEvent;
    }

    /**
     * Runs on the main looper; messages 1 and 2 carry a DrawInfo in obj.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    DrawInfo drawInfo = (DrawInfo) msg.obj;
                    drawResults(drawInfo);
                    break;
                case 2:
                    DrawInfo drawInfo2 = (DrawInfo) msg.obj;
                    setCheckpoint(drawInfo2);
                    break;
                case 3:
                    // Ends the hold set by ACTION_DOWN, letting the next frame move the crosshair
                    // again.
                    touchActive = false;
                    break;
                default:
                    break;
            }
        }
    };
}
