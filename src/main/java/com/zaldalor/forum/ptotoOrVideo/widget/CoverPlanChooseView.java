/*
 * Shows up to ten thumbnails side by side as a strip and lets the user drag a wider selector box
 * across it; the box shows the thumbnail under its position and reports it as the chosen cover.
 * setData and setDataList append bitmaps and request a redraw. onDraw lays out the strip, creates
 * the selector on the first draw that has bitmaps, derives selectedIndex from the selector's left
 * edge and notifies the listener when that index changes. onTouchEvent moves the selector within
 * the strip, and getCurrentBitmap reads the index left by the last draw.
 */
package com.zaldalor.forum.ptotoOrVideo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zaldalor.commonlibrary.utils.PlateValidator;
import com.zaldalor.forum.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择封面控件
 */

public class CoverPlanChooseView extends View {
    private Context context;
    private int lastTouchX;
    private List<Bitmap> bitmaps;
    private Rect selectorRect;
    /**
     * Right edge of the last thumbnail drawn; it bounds selector dragging and sets the travel used
     * to pick the selected index.
     */
    private int bitmapAreaRight;
    private int pieceWidth;
    private int thumbHeight;
    private boolean dragging;
    /**
     * Cap on stored bitmaps and also the number of equal slots the width is split into, so fewer
     * bitmaps leave the right part of the strip empty.
     */
    private int maxCount = 10;
    Paint paint;
    private OnBitmapSelectedListener listener;
    /**
     * Starts at -1 so the first draw with bitmaps notifies the listener, if one is set.
     */
    private int lastSelectedIndex = -1;
    private int selectedIndex;

    public CoverPlanChooseView(Context context) {
        this(context, null);
    }

    public CoverPlanChooseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverPlanChooseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        context = getContext();
        bitmaps = new ArrayList<>();
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.base_color_66C6C8C7));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        PlateValidator.dip2px(context, 10.0F);
        // Each slot is width / maxCount; e.g. a 1000 px view gives 100 px slots, and integer
        // division drops any remainder.
        pieceWidth = width / maxCount;
        thumbHeight = height / 8 * 6;

        Rect mirrorRect = canvas.getClipBounds();
        Rect bitmapRect = new Rect();
        bitmapRect.left = mirrorRect.left;
        // Thumbnails are inset 10dp from the top and bottom of the clip bounds, while the selector
        // spans the full height.
        bitmapRect.top = (int) (mirrorRect.top + PlateValidator.dip2px(context, 10.0F));
        bitmapRect.right = bitmapRect.left + pieceWidth;
        bitmapRect.bottom = (int) (mirrorRect.bottom - PlateValidator.dip2px(context, 10.0F));

        if (bitmaps != null && bitmaps.size() > 0) {
            for (int i = 0; i < bitmaps.size(); i++) {
                // Recorded before shifting, so after the loop it holds the right edge of the last
                // bitmap, not of the next empty slot.
                bitmapAreaRight = bitmapRect.right;
                canvas.drawBitmap(bitmaps.get(i), null, bitmapRect, paint);
                bitmapRect.left = bitmapRect.right;
                bitmapRect.right = bitmapRect.left + pieceWidth;
            }
            // The selector is created once, 2.2 slots wide at the left edge; later draws keep the
            // position set by dragging.
            if (selectorRect == null) {
                selectorRect = new Rect();
                selectorRect.left = mirrorRect.left;
                selectorRect.right = selectorRect.left + (int) ((pieceWidth) * 2.2);
                selectorRect.top = mirrorRect.top;
                selectorRect.bottom = mirrorRect.bottom;
            }
            // 选择框中心所在的缩略图下标
            // The selector's travel is spread over all thumbnails: at the far left it picks the
            // first, at the far right the last (10 pieces of 100 px: 78 px of travel per index).
            int travel = bitmapAreaRight - selectorRect.width();
            // With the numbers above, left 400 gives 4000 / 780 = 5; the min keeps the far-right
            // position (780 gives 10) at index 9, and with no travel the first thumbnail is used.
            selectedIndex = travel > 0 ? Math.min(selectorRect.left * bitmaps.size() / travel, bitmaps.size() - 1) : 0;
            // The selector box is filled with the selected thumbnail itself, scaled to fit.
            canvas.drawBitmap(bitmaps.get(selectedIndex), null, selectorRect, null);
            if (selectedIndex != lastSelectedIndex) {
                if (listener != null) {
                    listener.onBitmapSelected(bitmaps.get(selectedIndex));
                }
                lastSelectedIndex = selectedIndex;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before the first draw with bitmaps there is no selector, so events are consumed but
        // ignored.
        if (selectorRect == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = (int) event.getX();
                // Dragging starts only when the finger is strictly inside the selector's
                // horizontal span; a later move that enters the span also starts it.
                if (lastTouchX > selectorRect.left && lastTouchX < selectorRect.right) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    lastTouchX = (int) event.getX();
                    if (lastTouchX > selectorRect.left && lastTouchX < selectorRect.right) {
                        dragging = true;
                    }
                    break;
                }

                int newX = (int) event.getX();
                int offset = newX - lastTouchX;
                // The offset is clamped so the selector stays between 0 and bitmapAreaRight; e.g.
                // left 10 with offset -30 becomes -10, landing at 0.
                if (offset < 0) {
                    if (selectorRect.left + offset < 0) {
                        offset = 0 - selectorRect.left;
                    }
                } else {
                    if (selectorRect.right + offset > bitmapAreaRight) {
                        offset = bitmapAreaRight - selectorRect.right;
                    }
                }

                selectorRect.left += offset;
                selectorRect.right += offset;
                lastTouchX = newX;
                // The redraw recomputes selectedIndex and fires the listener if the index changed.
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
        }
        return true;
    }

    /**
     * Appends rather than replaces, stopping once maxCount bitmaps are held in total.
     */
    public void setData(List<Bitmap> data) {
        for (Bitmap bitmap : data) {
            if (bitmaps.size() >= maxCount) {
                break;
            }
            bitmaps.add(bitmap);
        }
        if (bitmaps == null) {
            bitmaps = new ArrayList<>();
        }
        postInvalidate();
    }

    /**
     * Adds one bitmap only while below maxCount; extra ones are dropped without notice.
     */
    public void setDataList(Bitmap data) {
        if (bitmaps.size() < maxCount) {
            bitmaps.add(data);
        }
        if (bitmaps == null) {
            bitmaps = new ArrayList<>();
        }
        postInvalidate();
    }

    /**
     * Returns the index computed by the last onDraw, so it needs a strip that has been drawn with
     * at least one bitmap.
     */
    public Bitmap getCurrentBitmap() {
        return bitmaps.get(selectedIndex);
    }

    public void setListener(OnBitmapSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnBitmapSelectedListener {
        void onBitmapSelected(Bitmap selectedBitmap);
    }
}
