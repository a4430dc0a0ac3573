/*
 * Turns touch drags and flings into vertical scroll distances for a ScrollingListener. Drags are
 * reported straight from move events. Flings and startScroll run on a Scroller that a main-looper
 * Handler steps one message at a time. When a scroll animation ends, onJustify is called and a
 * justify phase runs; when that phase ends, onFinished fires. isScrolling ensures onStarted and
 * onFinished fire once each per scroll.
 */
package com.zaldalor.pinan.view.wheelview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class WheelScroller {


    /**
     * Message codes: msgScroll drives fling and startScroll frames, msgJustify drives the justify
     * phase; the handler uses them to pick the next step.
     */
    private final int msgScroll = 0;
    private final int msgJustify = 1;

    private Context context;

    private ScrollingListener listener;

    private GestureDetector gestureDetector;

    private Scroller scroller;

    /**
     * Scroller position at the previous frame; it is reset to 0 whenever a new animation starts
     * from 0.
     */
    private int lastScrollY;

    private float lastTouchY;

    private boolean isScrolling;

    private Handler handler = new Handler(Looper.getMainLooper()) {

        // Each message advances one frame and reports the change, e.g. lastScrollY 10 and currY 25
        // give a delta of -15. The message reposts itself until the scroller finishes.
        @Override
        public void handleMessage(Message msg) {
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                listener.onScroll(delta);
            }

            // Less than one pixel from the target counts as arrived, so the animation is ended
            // instead of running more frames.
            if (Math.abs(currY - scroller.getFinalY()) < 1) {
                int finalY = scroller.getFinalY();
                scroller.forceFinished(true);
            }

            if (!scroller.isFinished()) {
                handler.sendEmptyMessage(msg.what);
            } else if (msg.what == msgScroll) {
                justifyAndFinish();
            } else {
                onScrollFinished();
            }
        }

    };

    public WheelScroller(Context context, ScrollingListener listener) {
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);

        scroller = new Scroller(context);

        this.listener = listener;
        this.context = context;
    }

    public void setInterpolator(Interpolator interpolator) {
        scroller.forceFinished(true);
        scroller = new Scroller(context, interpolator);
    }

    /**
     * A time of 0 falls back to 400 ms.
     */
    public void startScroll(int distance, int time) {
        scroller.forceFinished(true);
        lastScrollY = 0;

        scroller.startScroll(0, 0, 0, distance, time != 0 ? time : 400);
        sendMessage(msgScroll);

        startScrolling();
    }

    public void stopScroll() {
        scroller.forceFinished(true);
    }

    /**
     * A down event stops any running animation and drops pending frames, so a touch halts a fling
     * at once.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                scroller.forceFinished(true);
                removeMessages();
                break;
            case MotionEvent.ACTION_MOVE:
                // lastTouchY moves only when the truncated distance is non-zero, so sub-pixel
                // moves add up until they reach a whole pixel.
                int distanceY = (int)(event.getY() - lastTouchY);
                if (distanceY != 0) {
                    startScrolling();
                    listener.onScroll(distanceY);
                    lastTouchY = event.getY();
                }
                break;
        }

        // An up event the gesture detector does not consume, such as a release without a fling,
        // goes straight to the justify phase.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justifyAndFinish();
        }

        return true;
    }

    /**
     * Clearing both codes first keeps a single frame chain running.
     */
    private void sendMessage(int msgScroll) {
        removeMessages();
        handler.sendEmptyMessage(msgScroll);
    }

    private void removeMessages() {
        handler.removeMessages(msgScroll);
        handler.removeMessages(msgJustify);
    }

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        // The fourth argument, the vertical velocity from GestureDetector, is negated and flung
        // from 0 with an unbounded vertical range.
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocity, float distanceY) {
            lastScrollY = 0;

            scroller.fling(0, lastScrollY, 0, (int) -distanceY, 0, 0, -Integer.MAX_VALUE,
                    Integer.MAX_VALUE);
            sendMessage(msgScroll);

            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            return true;
        }

    };

    /**
     * The listener is told first, then the justify frames start; their end calls onScrollFinished.
     */
    private void justifyAndFinish() {
        listener.onJustify();
        sendMessage(msgJustify);
    }

    private void startScrolling() {
        if (! isScrolling) {
            isScrolling = true;
            listener.onStarted();
        }
    }

    void onScrollFinished() {
        if (isScrolling) {
            listener.onFinished();
            isScrolling = false;
        }
    }


    public interface ScrollingListener {
        void onStarted();
        void onScroll(int distance);
        void onFinished();
        void onJustify();
    }
}
