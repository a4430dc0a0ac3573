/*
 * Draws up to maxCount thumbnails side by side across the view, each one width/maxCount wide. A
 * draggable window about 2.2 thumbnails wide sits over the strip and shows one thumbnail enlarged.
 * onTouchEvent moves the window within the drawn strip, and onDraw maps the window's position to a
 * thumbnail index. The listener is told whenever that index changes. getCurrentBitmap returns the
 * index chosen in the latest draw.
 */
package com.zaldalor.pinan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zaldalor.pinan.R;
import com.zaldalor.commonlibrary.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CoverPlanChooseView extends View {
    private List<Bitmap> bitmaps;
    private Rect selectionRect;
    private boolean dragging;
    private int lastTouchX;
    private Context context;
    private int maxCount = 10;
    private int selectedIndex;
    Paint paint;

    public CoverPlanChooseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CoverPlanChooseView(Context context) {
        this(context, null);
    }


    public CoverPlanChooseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        context = getContext();
        bitmaps = new ArrayList<>();
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.half_black_trim));

    }

    private int itemWidth;
    private int itemAreaHeight;
    private int contentRight = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int size = (int) DensityUtils.dp2px(context, 10);
        // Slot width always uses maxCount, so fewer bitmaps leave empty space on the right.
        itemWidth = width / maxCount;
        itemAreaHeight = height / 8 * 6;
        Rect area = canvas.getClipBounds();
        Rect itemRect = new Rect();


        itemRect.left = area.left;
        itemRect.top = (int) (area.top + DensityUtils.dp2px(context, 10));
        itemRect.right = (itemRect.left + itemWidth);
        // Thumbnails are inset 10 dp from the top and bottom of the clip area.
        itemRect.bottom = (int) (area.bottom - DensityUtils.dp2px(context, 10));

        if (bitmaps != null && bitmaps.size() > 0) {
            for (int i = 0; i < bitmaps.size(); i++) {
                // Left holding the right edge of the last thumbnail drawn; dragging stops at this
                // edge.
                contentRight = itemRect.right;
                canvas.drawBitmap(bitmaps.get(i), null, itemRect, paint);
                itemRect.left = itemRect.right;
                itemRect.right = itemRect.left + itemWidth;

            }
            // The window is created on the first draw that has bitmaps, at the left edge; touches
            // are ignored until then.
            if (selectionRect == null) {
                selectionRect = new Rect();
                selectionRect.left = area.left;
                selectionRect.right = selectionRect.left + (int) (itemWidth * 2.2);
                selectionRect.top = area.top;
                selectionRect.bottom = area.bottom;
            }

            // The window's travel is spread over all thumbnails: at the far left it picks the
            // first, at the far right the last (10 slots of 100 px: 78 px of travel per index).
            int travel = contentRight - selectionRect.width();
            // Example with 5 bitmaps at 100 px each: contentRight 500 and width 220 give travel
            // 280. Left 140 gives 140*5/280 = 2, and left 280 gives 5, clamped to 4. When travel
            // is 0 or less, the index is 0.
            selectedIndex = travel > 0 ? Math.min(selectionRect.left * bitmaps.size() / travel, bitmaps.size() - 1) : 0;
            canvas.drawBitmap(bitmaps.get(selectedIndex), null, selectionRect, null);

            // lastSelectedIndex starts at -1, so the first draw always notifies the listener.
            if (selectedIndex != lastSelectedIndex) {
                if (listener != null) {
                    listener.bitmapChange(bitmaps.get(selectedIndex));
                }
                lastSelectedIndex = selectedIndex;
            }

        }


    }

    private int lastSelectedIndex = -1;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are still consumed before the first draw, but they have no effect.
        if (selectionRect == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                lastTouchX = (int) event.getX();

                // A drag starts only when the press lands strictly inside the window.
                if (lastTouchX > selectionRect.left && lastTouchX<selectionRect.right) {
                    dragging = true;
                }

                break;
            case MotionEvent.ACTION_UP:
                dragging = false;


                break;
            case MotionEvent.ACTION_MOVE:
                // A move that starts outside the window can still begin a drag once the finger
                // enters it.
                if (!dragging) {
                    lastTouchX = (int) event.getX();

                    if (lastTouchX > selectionRect.left && lastTouchX<selectionRect.right) {
                        dragging = true;
                    }
                    break;
                }
                int curTouchX = (int) event.getX();
                int offsetTouchX = curTouchX - lastTouchX;
                if (offsetTouchX < 0) {
                    // The step is clamped so the window's left edge stops at 0: left 30 with a
                    // step of -50 becomes -30.
                    if (selectionRect.left + (offsetTouchX) < 0) {
                        offsetTouchX = 0 - selectionRect.left;
                    }
                } else {
                    if (selectionRect.right + (offsetTouchX) > contentRight) {
                        offsetTouchX = contentRight - selectionRect.right;
                    }
                }
                selectionRect.left += offsetTouchX;
                selectionRect.right += (offsetTouchX);
                lastTouchX = curTouchX;
                // The new index is computed in onDraw, not here.
                postInvalidate();
                break;
        }
        // Always returns true so that the following move and up events keep arriving.
        return true;
    }

    public void setData(List<Bitmap> bitmaps) {
        // Appends to existing entries and stops once maxCount is reached; extras are dropped.
        for (Bitmap bitmap : bitmaps) {
            if (this.bitmaps.size() >= maxCount) {
                break;
            } else {
                this.bitmaps.add(bitmap);
            }
        }
        if (this.bitmaps == null) {
            this.bitmaps = new ArrayList<>();
        }
        postInvalidate();
    }


    public void setDataList(Bitmap bitmap) {
        // Beyond maxCount, the bitmap is ignored.
        if (bitmaps.size() < maxCount) {
            this.bitmaps.add(bitmap);
        }
        if (this.bitmaps == null) {
            this.bitmaps = new ArrayList<>();
        }
        postInvalidate();
    }

    public Bitmap getCurrentBitmap() {
        // Throws IndexOutOfBoundsException when no bitmap has been added.
        return bitmaps.get(selectedIndex);
    }

    private BitmapChangeListener listener;

    public void setListener(BitmapChangeListener listener) {
        this.listener = listener;
    }

    public interface BitmapChangeListener {
        void bitmapChange(Bitmap bitmap);
    }

}
