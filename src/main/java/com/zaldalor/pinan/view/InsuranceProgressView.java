/*
 * Draws a four-step horizontal progress bar: four icons evenly spaced in a row, a connecting line
 * and a text label under each icon. The current status decides three things: which of the last two
 * icons use their "fail" drawables, where the completed-colour part of the line stops, and which
 * labels use the completed paint. Every onDraw runs in a fixed order. First loadBitmaps decodes
 * the icons for the status, then layoutPoints computes all positions from the view width and the
 * first icon's size, then the line, icons and labels are drawn. setStatus and setDescs change that
 * state and request a redraw.
 */
package com.zaldalor.pinan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.common.log.Logger;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.utils.AppUtils;

/**
 * description  <车险状态进度条>
 */

public class InsuranceProgressView extends View {

    /**
     * Stage reached. PERFECT_INFO shows steps 1–2 as done, INSUNRANCE_CHECK steps 1–3, and
     * COMPLETE_INSUNRANCE all four, consistently in loadBitmaps, choosePaint and midPoint.
     */
    public enum BitmapStatus {
        BITMAP_STATUE_PERFECT_INFO, BITMAP_STATUE_INSUNRANCE_CHECK,
        BITMAP_STATUE_COMPLETE_INSUNRANCE
    }

    private Context context;

    private Paint completePaint;
    private Paint failPaint;
    /**
     * lineStartX and lineY are the centre of the first icon, where the line begins.
     */
    private int lineStartX;
    private int lineY;

    private int takePhotoIcon;
    private int perfectInfoIcon;
    private int stepThreeIcon;
    private int completeStepIcon;
    private int perfectStepFailIcon;
    private int stepThreeFailIcon;
    private int completeStepFailIcon;

    private Bitmap takePhotoBitmap;
    private Bitmap perfectInfoBitmap;
    private Bitmap stepThreeBitmap;
    private Bitmap completeStepBitmap;

    private Point iconPoint0;
    private Point iconPoint1;
    private Point iconPoint2;
    private Point iconPoint3;

    /**
     * endPoint is the centre of the last icon. midPoint is where the completed segment ends and
     * the fail-coloured segment begins.
     */
    private Point endPoint;
    private Point midPoint;

    /**
     * Left and top insets of the icon row in pixels, converted from 33dp and 15dp in init.
     */
    private float marginX;
    private float marginY;

    private BitmapStatus status;

    private Point labelPoint0;
    private Point labelPoint1;
    private Point labelPoint2;
    private Point labelPoint3;

    private final int smallValue = 10;
    private final int mediumValue = 100;
    private final int largeValue = 1000;

    /**
     * One label per step, in the same order as the icons; setDescs replaces entries in place.
     */
    private String[] labels = { "拍照取证", "完善信息", "保险查勘", "完成报案" };

    public InsuranceProgressView(Context context) {
        this(context, null);
    }

    public InsuranceProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InsuranceProgressView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        context = getContext();
        // A view that is never given a status draws as if only the first two steps are done.
        status = BitmapStatus.BITMAP_STATUE_PERFECT_INFO;
        marginX = AppUtils.dp2px(context, 33.0F);
        marginY = AppUtils.dp2px(context, 15.0F);
        initPaints();
        initIconIds();
    }

    private void initIconIds() {
        takePhotoIcon = R.drawable.take_photo_insurance;
        perfectInfoIcon = R.drawable.insurance_perfect_info;
        stepThreeIcon = R.drawable.insurance_step_three;
        completeStepIcon = R.drawable.insurance_complete_step;
        perfectStepFailIcon = R.drawable.insurance_perfect_step_fail;
        stepThreeFailIcon = R.drawable.insurance_step_three_fail;
        completeStepFailIcon = R.drawable.insurance_step_complete_fail;
    }

    private void initPaints() {
        completePaint = new Paint();
        completePaint.setColor(context.getResources()
                .getColor(R.color.paint_progrees));
        completePaint.setAntiAlias(true);
        completePaint.setStyle(Paint.Style.FILL);
        // The stroke width sets the line thickness and the text size sets the labels. Completed
        // labels use 13dp text and fail labels 12dp.
        completePaint.setStrokeWidth(AppUtils.dp2px(context, 4.0F));
        completePaint.setTextSize(AppUtils.dp2px(context, 13.0F));
        failPaint = new Paint();
        failPaint.setColor(context.getResources()
                .getColor(R.color.paint_progress_fail));
        failPaint.setAntiAlias(true);
        failPaint.setStyle(Paint.Style.FILL);
        failPaint.setStrokeWidth(AppUtils.dp2px(context, 4.0F));
        failPaint.setTextSize(AppUtils.dp2px(context, 12.0F));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bitmaps must be loaded before layoutPoints, because layout reads the width and height of
        // takePhotoBitmap. All four icons are decoded again on every draw.
        loadBitmaps(status);
        // Layout uses the full view size, not the canvas clip, so positions stay the same during
        // partial redraws.
        Rect clipBounds = new Rect(0, 0, getWidth(), getHeight());
        layoutPoints(clipBounds, status);
        Logger.log("rect", "rect.top = " + clipBounds.top + "rect.bottom = " + clipBounds.bottom
                + "rect.left = " + clipBounds.left + "rect.right = " + clipBounds.right);
        // The completed segment runs from the first icon's centre to midPoint, and the fail
        // segment covers the rest up to the last icon. At COMPLETE_INSUNRANCE, midPoint lands at
        // or within a pixel of endPoint, so the fail segment all but disappears.
        canvas.drawLine(lineStartX, lineY, midPoint.x, midPoint.y, completePaint);
        canvas.drawLine(midPoint.x, midPoint.y, endPoint.x, endPoint.y, failPaint);
        canvas.drawBitmap(takePhotoBitmap, iconPoint0.x, iconPoint0.y, null);
        canvas.drawBitmap(perfectInfoBitmap, iconPoint1.x, iconPoint1.y, null);
        canvas.drawBitmap(stepThreeBitmap, iconPoint2.x, iconPoint2.y, null);
        canvas.drawBitmap(completeStepBitmap, iconPoint3.x, iconPoint3.y, null);
        // choosePaint needs a non-null status; indices 0–3 map directly to the four labels.
        canvas.drawText(labels[0], labelPoint0.x, labelPoint0.y, choosePaint(0, status));
        canvas.drawText(labels[1], labelPoint1.x, labelPoint1.y, choosePaint(1, status));
        canvas.drawText(labels[2], labelPoint2.x, labelPoint2.y, choosePaint(2, status));
        canvas.drawText(labels[3], labelPoint3.x, labelPoint3.y, choosePaint(3, status));
    }

    /**
     * Every icon is assumed to be as wide and tall as the take-photo icon. For example, at 3×
     * density (33dp = 99px) with a 1080px-wide view and 90px icons, iconPoint3.x = 1080 − 99 − 90
     * = 891. The span of 792 is split in thirds, giving x = 99, 363, 627 and 891.
     */
    private void layoutPoints(Rect clipBounds, BitmapStatus bitmapStatus) {
        int width = takePhotoBitmap.getWidth();
        int height = takePhotoBitmap.getHeight();
        iconPoint0 = new Point((int) marginX, (int) marginY);
        // The right inset repeats the same 33dp as marginX, so the row is symmetric.
        iconPoint3 = new Point((int) (clipBounds.right - AppUtils.dp2px(context, 33.0F) - width),
                (int) marginY);
        iconPoint1 = new Point((int) (marginX + (iconPoint3.x - marginX) / 3f), (int) marginY);
        iconPoint2 = new Point((int) (marginX + (iconPoint3.x - marginX) / 3f * 2),
                (int) marginY);
        // width / 2 is integer division before it is added to the float margin.
        lineStartX = (int) (marginX + width / 2);
        lineY = (int) (marginY + height / 2);
        endPoint = new Point((int) (clipBounds.right - AppUtils.dp2px(context, 33.0F) - width / 2), lineY);
        midPoint = new Point();
        // The completed line stops at the centre of the icon for the last finished step.
        switch (bitmapStatus) {
        case BITMAP_STATUE_PERFECT_INFO:
            midPoint.x = iconPoint1.x + width / 2;
            break;
        case BITMAP_STATUE_INSUNRANCE_CHECK:
            midPoint.x = iconPoint2.x + width / 2;
            break;
        case BITMAP_STATUE_COMPLETE_INSUNRANCE:
            midPoint.x = iconPoint3.x + width / 2;
            break;
        default:
            break;
        }
        midPoint.y = lineY;
        labelPoint0 = new Point();
        // Labels sit on one baseline 15dp below the icon bottoms, each shifted 11dp left of its
        // icon's left edge.
        labelPoint0.y = (int) (marginY + height + AppUtils.dp2px(context, 15.0F));
        labelPoint0.x = (int) (marginX - AppUtils.dp2px(context, 11.0F));
        labelPoint1 = new Point();
        labelPoint1.y = labelPoint0.y;
        labelPoint1.x = (int) (iconPoint1.x - AppUtils.dp2px(context, 11.0F));
        labelPoint2 = new Point();
        labelPoint2.y = labelPoint0.y;
        labelPoint2.x = (int) (iconPoint2.x - AppUtils.dp2px(context, 11.0F));
        labelPoint3 = new Point();
        labelPoint3.y = labelPoint0.y;
        labelPoint3.x = (int) (iconPoint3.x - AppUtils.dp2px(context, 11.0F));
    }

    /**
     * Only steps 3 and 4 change with the status. Steps 1 and 2 always use their normal drawables,
     * so they always appear done.
     */
    private void loadBitmaps(BitmapStatus status) {
        switch (status) {
        case BITMAP_STATUE_PERFECT_INFO:
            stepThreeBitmap = BitmapFactory.decodeResource(context.getResources(),
                    stepThreeFailIcon);
            completeStepBitmap = BitmapFactory.decodeResource(context.getResources(),
                    completeStepFailIcon);
            break;
        case BITMAP_STATUE_INSUNRANCE_CHECK:
            stepThreeBitmap = BitmapFactory.decodeResource(context.getResources(), stepThreeIcon);
            completeStepBitmap = BitmapFactory.decodeResource(context.getResources(),
                    completeStepFailIcon);
            break;
        case BITMAP_STATUE_COMPLETE_INSUNRANCE:
            stepThreeBitmap = BitmapFactory.decodeResource(context.getResources(), stepThreeIcon);
            completeStepBitmap = BitmapFactory.decodeResource(context.getResources(),
                    completeStepIcon);
            break;
        default:
            break;
        }
        takePhotoBitmap = BitmapFactory.decodeResource(context.getResources(), takePhotoIcon);
        perfectInfoBitmap = BitmapFactory.decodeResource(context.getResources(), perfectInfoIcon);
    }

    /**
     * Labels 0 and 1 always use completePaint. Label 2 switches to it from INSUNRANCE_CHECK on,
     * and label 3 only at COMPLETE_INSUNRANCE.
     */
    private Paint choosePaint(int index, BitmapStatus bitmapStatus) {
        if (index < 2) {
            return completePaint;
        } else {
            switch (bitmapStatus) {
            case BITMAP_STATUE_PERFECT_INFO:
                return failPaint;
            case BITMAP_STATUE_INSUNRANCE_CHECK:
                if (index == 2) {
                    return completePaint;
                } else {
                    return failPaint;
                }
            case BITMAP_STATUE_COMPLETE_INSUNRANCE:
                return completePaint;
            default:
                break;
            }
        }
        return null;
    }

    /**
     * postInvalidate may be called from any thread. The value returned is simply the status just
     * stored. A null status would make the next draw throw a NullPointerException from the enum
     * switch.
     */
    public BitmapStatus setStatus(BitmapStatus bitmapStatus) {
        status = bitmapStatus;
        postInvalidate();
        return status;
    }

    /** Replaces the label of one step (activitys/insurance InsuranceDetailActivity, adapter/InsuranceReportDetailAdapter). */
    public void setDescs(int index, String desc) {
        // index must be 0–3 or this throws ArrayIndexOutOfBoundsException. The labels array
        // belongs to this instance, so changes do not affect other views.
        labels[index] = desc;
        postInvalidate();
    }
}
