/*
 * A vertical index bar that draws 29 entries (three leading labels, then A to Z) in rows of equal
 * height. On touch it maps the y coordinate to an entry, reports it to a listener, highlights it
 * and shows it in an optional overlay TextView. choose holds the highlighted index, or -1 for
 * none. Lifting or cancelling the touch clears the highlight and hides the overlay.
 */
package com.zaldalor.pinan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.pinan.R;

/**
 * 侧边的字母条
 */
public class SideLetterBar extends View {

    private OnLetterChangedListener letterListener;
    private int choose = -1;// 选中
    private Paint paint = new Paint();
    private boolean touching = false;
    private TextView overlayView;

    private static final String[] letters = {
        "\u5b9a\u4f4d", "\u6700\u8fd1","\u70ed\u95e8", "A", "B", "C", "D", "E", "F", "G","H", "I", "J", "K", "L", "M",
                                            "N", "O", "P", "Q","R", "S", "T", "U", "V", "W",
                                            "X", "Y", "Z"
                                            };

    public SideLetterBar(Context context) {
        super(context);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public SideLetterBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOverlay(TextView overlayView) {
        this.overlayView = overlayView;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touching)
            canvas.drawColor(Color.TRANSPARENT);
        int height = getHeight();
        int width = getWidth();
        // Integer division, so leftover pixels at the bottom stay unused. For example, a height of
        // 870 gives rows of 30.
        int singleHeight = height / letters.length;
        for (int i = 0; i < letters.length; i++) {

            // The paint is reset at the end of each pass, so size, color and anti-aliasing are
            // applied again for every entry.
            paint.setTextSize(getResources().getDimension(R.dimen.side_letter_bar_letter_size));
            paint.setColor(getResources().getColor(R.color.gray));
            paint.setAntiAlias(true);
            if (i == choose) {
                paint.setColor(getResources().getColor(R.color.gray_deep));
            }
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // The baseline sits at the bottom of each row: 30 for row 0 and 60 for row 1 when rows
            // are 30 tall.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            paint.reset();
        }

    }

    public boolean dispatchTouchEvent(MotionEvent event) {

        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        final OnLetterChangedListener listener = letterListener;
        // The index is the touch's fraction of the height times 29. For example, y 95 of 870 gives
        // 3.17, truncated to 3 ("A"). Values outside 0 to 28 are filtered below.
        final int c = (int) (y / getHeight() * letters.length);

        switch (action) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            touching = false;
            choose = -1;
            invalidate();
            if (overlayView != null)
                overlayView.setVisibility(View.GONE);
            break;

        case MotionEvent.ACTION_DOWN:
        	touching = true;
        	// Fires only when the entry differs from the current one. Without a listener, nothing
        	// is highlighted or shown.
        	if (oldChoose != c) {
                if (listener != null) {
                    if (c >= 0 && c < letters.length) {
                        listener.onLetterChanged(letters[c]);
                        choose = c;
                        invalidate();
                    	if (overlayView != null) {
                            overlayView.setVisibility(View.VISIBLE);
                            overlayView.setText(letters[c]);
                        }
                    }
                }
            }
        	break;
        case MotionEvent.ACTION_MOVE:
            if (oldChoose != c) {
                if (listener != null) {
                    if (c >= 0 && c < letters.length) {
                        listener.onLetterChanged(letters[c]);
                        choose = c;
                        invalidate();
                        if (overlayView != null) {
                            overlayView.setVisibility(View.VISIBLE);
                            overlayView.setText(letters[c]);
                        }
                    }
                }
            }
            break;
        }
        // Every event is consumed without calling super, so onTouchEvent and any click listeners
        // are never reached for this view.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * 字母变化监听器
     */
    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);

    }

    /**
     * 设置字母监听器
     */
    public void setOnLetterChangedListener(OnLetterChangedListener listener) {

        this.letterListener = listener;
    }

}
