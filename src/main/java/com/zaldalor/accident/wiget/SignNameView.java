/*
 * Signature pad: touch events build a smoothed Path, lifting the finger paints that path into an
 * off-screen bitmap, and onDraw shows the bitmap, then the stroke in progress, then a centred
 * placeholder while nothing is signed. The bitmap starts at 300x400 white and only grows, in
 * onSizeChanged, keeping what was already drawn. The blank flag turns false on the first finger
 * move and true again in clear, and getCachebBitmap returns that same live bitmap for saving.
 */
package com.zaldalor.accident.wiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * @bref 签名板
 */

public class SignNameView extends View {
    //绘图画笔
    private Paint strokePaint;
    //绘制文字画笔
    private Paint textPaint;
    //用于存放绘制的图形(Path)
    private Bitmap bitmap;
    //用于执行绘图的Canvas
    private Canvas canvas;
    //用于存放临时路径(会和临时图形结合)
    private Path path;
    //上次的坐标值
    private float lastX;
    private float lastY;

    //是否为空白(尚未签名)
    private boolean blank = true;

    /**
     * Returns the backing bitmap itself, so strokes drawn later still change it.
     */
    public Bitmap getCachebBitmap() {
        return bitmap;
    }

    public SignNameView(Context context) {
        super(context);
        initDrawing();
    }

    public SignNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawing();
    }

    //初始化画笔等工具对象
    private void initDrawing() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(16);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.parseColor("#323232"));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(80);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.GRAY);

        path = new Path();

        bitmap = Bitmap.createBitmap(300,400, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
    }

    /**
     * 清空绘制区域
     */
    public void clear() {
        if (canvas != null) {
            if (!blank) {
                blank = true;
            }
            // Filling with the stroke paint and then clearing with PorterDuff CLEAR leaves every
            // pixel transparent rather than white as initDrawing left it.
            canvas.drawPaint(strokePaint);
            strokePaint.setColor(Color.parseColor("#323232"));
            canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
            invalidate();
        }

    }

    /**
     * 判空
     */
    public boolean isBlank() {
        return blank;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //1. 绘制图像
        canvas.drawBitmap(bitmap, 0, 0, null);
        //2. 绘制路径
        canvas.drawPath(path, strokePaint);
        //3.  绘制文字
        float width = textPaint.measureText("签名区域", 0, "签名区域".length());
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        double ceil = Math.ceil((fontMetrics.descent - fontMetrics.top));
        float textBottom = Math.round(width);
        // Centres the text horizontally: in a 600-pixel-wide view, a 320-pixel label starts at x =
        // 300 - 160 = 140. getHeight() / 2 is used as the baseline, so the glyphs sit just above
        // the vertical centre.
        float x = getWidth() / 2 - textBottom / 2.0F;

        canvas.drawText(!blank ? "" : "签名区域", x, getHeight() / 2, textPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Bitmap oldBitmap = bitmap;
        int oldWidth = bitmap != null ? bitmap.getWidth() : 0;
        int oldHeight =  bitmap != null ? bitmap.getHeight() : 0;
        // The bitmap is never shrunk; it is replaced only when the new width or height exceeds the
        // current one.
        if (oldWidth >= w && oldHeight >= h) { //宽高都满足
            return;
        }
        // Each side takes the larger of old and new, so moving from 300x400 to a 1080x350 view
        // gives a 1080x400 bitmap.
        int newWidth = oldWidth >= w ? oldWidth : w;
        int newHeight = oldHeight >= h ? oldHeight : h;

        Bitmap newBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Canvas newCanvas = new Canvas();
        newCanvas.setBitmap(newBitmap);
        if (bitmap != null) {
            // Old strokes are copied to the top-left corner on a white background, so a resize
            // keeps the signature.
            newCanvas.drawColor(Color.WHITE);
            newCanvas.drawBitmap(oldBitmap, 0, 0, null);
        }
        bitmap = newBitmap;
        canvas = newCanvas;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;

                // A new stroke starts at the touch point without a line from the previous stroke's
                // end.
                path.moveTo(lastX,lastY);

                break;
            case MotionEvent.ACTION_MOVE:
                // Only a move marks the pad signed, so a tap without dragging leaves it blank.
                if (blank) {
                    blank = false;
                }
                // The previous point is the control point and the current point the end, which
                // rounds the corners between sampled touch positions.
                path.quadTo(lastX,lastY,x,y);
                lastX = x;
                lastY = y;

                break;
            case MotionEvent.ACTION_UP:
                // The finished stroke is painted into the bitmap and the path emptied, so onDraw
                // does not draw it twice and the next stroke starts fresh.
                canvas.drawPath(path, strokePaint);
                path.reset();

                break;
            default:
                break;
        }
        invalidate();
        // Returning true keeps delivery of the move and up events that follow a down.
        return true;
    }
}
