/*
 * Draws a vertical column of caller-supplied strings and turns touches on it into row selections.
 * onDraw sizes and centres the rows and records the top gap in baselineOffset, which
 * dispatchTouchEvent uses to map y back to a row. A change of row notifies the listener and shows
 * the string in the optional TextView; lifting or cancelling clears both.
 */
package com.zaldalor.pinan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SideBar extends View {
    private String[] letters = new String[0];
    private Paint paint = new Paint();
    private TextView textView;
    /**
     * Row under the finger, or -1 when nothing is pressed; that row is drawn in a different color.
     */
    private int selectedIndex = -1;
    /**
     * Empty space above the column, set in onDraw and read by touch handling, so touches before
     * the first draw use 0.
     */
    private float baselineOffset = 0.0f;

    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters == null || letters.length == 0) {
            return;
        }
        int height = getHeight();
        int width = getWidth();
        paint.setTextSize(28);
        // Row height is twice the width of the first string at size 28. If all rows would overflow
        // the view, it falls back to an even share computed in int: 500 px over 26 rows gives 19.
        float itemHeight = paint.measureText(letters[0]) * 2;
        if (letters.length * itemHeight > height) {
            itemHeight = (float) (height / letters.length);
        }
        baselineOffset = (height - itemHeight * letters.length) / 2;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.parseColor("#157efb"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(28);
            if (i == this.selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            float yPos = baselineOffset + (i + 1) * itemHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Reset clears the fake bold set for the selected row, which is why every property is
            // set again at the top of the loop.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelected = this.selectedIndex;
        final OnTouchingLetterChangedListener listener = this.listener;
        // Maps y onto the centred column: with height 600, offset 50 and 26 rows, y 300 gives 250
        // / 500 * 26 = 13.
        final int selectedIndex = (int) ((y - baselineOffset) / (getHeight() - 2 * baselineOffset) * letters.length);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.selectedIndex = -1;
                invalidate();
                if (textView != null) {
                    textView.setVisibility(INVISIBLE);
                }
                break;
            default:
                // The listener fires only when the row changes and lies inside the array;
                // out-of-range rows leave the old selection in place.
                if (oldSelected != selectedIndex) {
                    if (selectedIndex >= 0 && selectedIndex < letters.length) {
                        if (listener != null)
                            listener.onLetterTouched(selectedIndex, letters[selectedIndex]);

                        if (textView != null) {
                            textView.setText(letters[selectedIndex]);
                            textView.setVisibility(VISIBLE);
                        }
                        this.selectedIndex = selectedIndex;
                        invalidate();
                    }
                }
                break;
        }
        // Always consumes the event without calling super, so onTouchEvent and any OnTouchListener
        // are not run.
        return true;
    }

    public void setLetters(String[] letters) {
        this.letters = letters;
        invalidate();
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        void onLetterTouched(int position, String s);
    }
}
