/*
 * Draws a two-thumb range bar: shaded blocks outside the selection, the two thumb bitmaps, and
 * thin lines above and below the bar between them. A touch picks a thumb by x position and moves
 * it, clamping against the other thumb, minPosition, rightLimit and endPosition; updateThumb then
 * copies the new x into the thumb's value and notifies listeners. Narrowing the range is allowed
 * only when endTime minus startTime exceeds 5, so setTimeRange and setCurrentPosition must be
 * called before dragging. resetThumbs sets stepWidth, the widest gap a widening move may open.
 */
package com.zaldalor.forum.ptotoOrVideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.b.a.f;
import com.zaldalor.commonlibrary.utils.DensityUtils;
import com.zaldalor.commonlibrary.utils.PlateValidator;
import com.zaldalor.forum.R;
import com.zaldalor.forum.ptotoOrVideo.listener.RangeSeekListener;
import com.zaldalor.forum.ptotoOrVideo.bean.RangeThumb;

import java.util.ArrayList;
import java.util.List;

/**
 * 范围拖动条
 */
public class RangeSeekBarView extends View {

    /**
     * Built by RangeThumb.initThumbs; the code treats index 0 as the left thumb and 1 as the
     * right, so at least two are needed.
     */
    private List<RangeThumb> thumbs;
    private Context context;

    /**
     * Pixel x used as the right thumb's upper bound and as the end of the right shaded block; set
     * by setCurrentPosition.
     */
    private long endPosition;//拖动条结束位置

    /**
     * Set by setTimeRange after dividing by 1000; their difference gates narrowing moves in
     * onTouchEvent.
     */
    private long startTime = 0L;
    private long endTime = 0L;
    /**
     * Lower bound for the left thumb, reset to 0 on every measure.
     */
    private float minPosition;

    /**
     * Captured by resetThumbs; resolveOverlap keeps the thumbs no further apart than this when one
     * of them widens the range.
     */
    private float stepWidth;//两个移动块之间的距离

    private final Paint trackPaint = new Paint();//画进度条
    private final Paint rangePaint = new Paint();//画拖动block Paint
    private final Paint thumbPaint = new Paint();
    private final Paint leftTextPaint = new Paint();//画左边的值
    private final Paint rightTextPaint = new Paint();//画右边的值

    private int currentIndex;

    private float thumbSize = 0;//移动块宽度
    private int barHeight;//拖动条的高度

    private int thumbInset = 0;

    private int trackStartOffset = 0;

    private float seekLimit;
    private int textSpacing;
    /**
     * 5dp; added to the right thumb's x to start the right shaded block, and to rightLimit to end
     * it.
     */
    private int thumbHalf;

    /**
     * When 1, the next drawThumbs records the right thumb's drawn x in lastThumbX and moves the
     * state to 2.
     */
    int thumbState;
    int lastThumbX;
    /**
     * These statics are shared by every instance, and each init overwrites them with the same
     * screen-based values.
     */
    private static int thumbTop;

    private static int thumbWidth;
    /**
     * Screen width minus 12dp: the furthest x the right thumb may reach.
     */
    private static int rightLimit;

    private int measuredWidth;//测量的宽度

    private int stepSize;

    /**
     * Thumb being dragged, set on each down that hits a thumb; a down that misses leaves the
     * previous value.
     */
    private int touchedIndex = 0;
    /**
     * Compared with the current x to tell drag direction; the left thumb keeps the down position,
     * while the right thumb's branches reset it on each applied move.
     */
    float downX;

    public RangeSeekBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Stores endPosition for later clamping and reports the touched thumb's value to listeners
     * through onThumbDown.
     */
    public void setCurrentPosition(int currentIndex, long endPosition) {
        this.currentIndex = currentIndex;
        this.endPosition = endPosition;
        dispatchThumbDown(this, touchedIndex, getThumbValue(touchedIndex));
    }

    /**
     * Needs two thumbs; records their current gap as stepWidth, then reports both values through
     * onThumbValue. Until this runs stepWidth is 0, so a widening move pulls the other thumb onto
     * the moved one.
     */
    public void resetThumbs() {
        stepWidth = thumbs.get(1).getPos() - thumbs.get(0).getPos();
        dispatchThumbValue(this, 0, thumbs.get(0).getValue());
        dispatchThumbValue(this, 1, thumbs.get(1).getValue());
    }

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        textSpacing = DensityUtils.dp2px(context, 6.0F);
        thumbHalf = DensityUtils.dp2px(context, 5.0F);
        trackStartOffset = DensityUtils.dp2px(context, 6.0F);
        thumbTop = DensityUtils.dp2px(context, 15.0F);
        thumbWidth = DensityUtils.dp2px(context, 10.0F);
        // rightLimit is measured from the screen width, not the view's own width.
        rightLimit = DensityUtils.getScreenSize(context).x - DensityUtils.dp2px(context, 12.0F);
        thumbInset = DensityUtils.dp2px(context, 3.0F);
        stepSize = (int) ((DensityUtils.getScreenSize(context).x - PlateValidator.dip2px(context, 12.0F)) / 4f);
        // thumbSize and seekLimit are derived from this list, so it must be built first.
        thumbs = RangeThumb.initThumbs(context);
        thumbSize = RangeThumb.getThumbWidth(thumbs);
        seekLimit = RangeThumb.getSeekLimit(thumbs);
        barHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.base_dp60);
        setFocusable(true);
        setFocusableInTouchMode(true);

        final int trackColor = getContext().getResources().getColor(R.color.base_color_4c81ca);
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(trackColor);

        final int rangeColor = getContext().getResources().getColor(R.color.base_transluence);
        rangePaint.setAntiAlias(true);
        rangePaint.setColor(rangeColor);


        final int thumbColor = getContext().getResources().getColor(R.color.base_color_4c81ca);
        thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(thumbColor);
        thumbPaint.setAlpha(200);

        leftTextPaint.setStrokeWidth(3);
        leftTextPaint.setARGB(0xff, 51, 51, 51);
        leftTextPaint.setTextSize(28);
        leftTextPaint.setAntiAlias(true);
        leftTextPaint.setColor(Color.parseColor("#444444"));
        leftTextPaint.setTextAlign(Paint.Align.LEFT);

        rightTextPaint.setStrokeWidth(3);
        rightTextPaint.setARGB(0xff, 51, 51, 51);
        rightTextPaint.setTextSize(28);
        rightTextPaint.setAntiAlias(true);
        rightTextPaint.setColor(Color.parseColor("#444444"));
        rightTextPaint.setTextAlign(Paint.Align.RIGHT);

    }

    //设置时间  时差
    public void setTimeRange(long mStartPosition, long mEndPosition) {
        // Example: 2000 and 8000 give 2 and 8, a difference of 6, which exceeds the 5 needed for
        // narrowing moves; integer division drops remainders.
        this.startTime = mStartPosition / 1000;
        this.endTime = mEndPosition / 1000;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width asks for the thumb size plus padding and minimum width; height covers the bar, two
        // 2dp track lines and the thumbTop gap above the bar.
        int width = getPaddingLeft() + getPaddingRight()
                + getSuggestedMinimumWidth() + (int) thumbSize;
        width = resolveSizeAndState(width, widthMeasureSpec, 1);

        int height = getPaddingBottom() + getPaddingTop() + barHeight + DensityUtils.dp2px(context, 2.0F) * 2
                + thumbTop;
        height = resolveSizeAndState(height, heightMeasureSpec, 1);

        measuredWidth = width;
        setMeasuredDimension(width, height);
        // Resetting here returns the left thumb's lower bound to 0 after every layout pass.
        minPosition = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: shaded blocks first, then thumbs over them, then the track lines over
        // both.
        drawRange(canvas);
        drawThumbs(canvas);
        drawTrack(canvas);
    }

    private void drawRange(Canvas canvas) {
        if (thumbs.isEmpty()) return;

        for (RangeThumb thumb : thumbs) {
            if (thumb.getIndex() == 0) {
                float rangeLeft = thumb.getPos();
                // The left block spans from half a thumb width to the left thumb's x plus half a
                // thumb width, and is drawn only once that thumb sits right of minPosition.
                if (rangeLeft > minPosition) {
                    Rect Rect = new Rect((int) thumbSize / 2, thumbTop, (int) (rangeLeft + thumbSize / 2), thumbTop + barHeight);
                    canvas.drawRect(Rect, rangePaint);
                }
            }
            else {
                Rect blockRect = null;
                float rangeRight = thumb.getPos() + thumbHalf;
                // The right block runs from the right thumb plus thumbHalf to endPosition, capped
                // at rightLimit plus thumbHalf; e.g. rightLimit 1000 and endPosition 1200 end it
                // at 1005 when thumbHalf is 5.
                if (endPosition < rightLimit) {
                    blockRect = new Rect((int) rangeRight, thumbTop, (int) endPosition, thumbTop + barHeight);
                } else if (endPosition >= rightLimit) {
                    blockRect = new Rect((int) rangeRight, thumbTop, rightLimit + thumbHalf, thumbTop + barHeight);
                }
                if (blockRect != null) {
                    canvas.drawRect(blockRect, rangePaint);
                }
            }
        }
    }

    private void drawThumbs(Canvas canvas) {
        if (thumbs.isEmpty()) return;

        for (RangeThumb thumb : thumbs) {
            if (thumb.getIndex() == 0) {
                // The left bitmap is shifted right by the left padding, while the right bitmap
                // below is shifted left by the right padding and thumbInset.
                canvas.drawBitmap(thumb.getBitmap(),
                        thumb.getPos() + getPaddingLeft(), thumbTop, null);
            }
            else {
                canvas.drawBitmap(thumb.getBitmap(),
                        thumb.getPos() - getPaddingRight() - thumbInset, thumbTop, null);
                if (thumbState == 1) {
                    lastThumbX = (int) (thumb.getPos() - getPaddingRight() - thumbInset);
                    thumbState = 2;
                }
            }
        }
    }

    /**
     * Two 2dp lines, on the bar's top edge and just below its bottom edge, span between the
     * thumbs; both thumbs must exist.
     */
    private void drawTrack(Canvas canvas) {
        // 上
        Rect trackRect2 = new Rect(
                (int) getThumbs().get(0).getPos() + trackStartOffset,
                thumbTop,
                (int) (getThumbs().get(1).getPos() - getPaddingLeft() + thumbInset),
                thumbTop + DensityUtils.dp2px(context, 2.0F));
        canvas.drawRect(trackRect2, trackPaint);
        // 下
        Rect trackRect = new Rect(
                (int) (getThumbs().get(0).getPos() + trackStartOffset),
                thumbTop + barHeight,
                (int) (getThumbs().get(1).getPos() - getPaddingLeft() + thumbInset),
                thumbTop + barHeight + DensityUtils.dp2px(context, 2.0F));
        canvas.drawRect(trackRect, trackPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float mX = event.getX();
        float mY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // Returning false on a miss means the view gets no further events from this
                // gesture, so only a down on a thumb starts a drag.
                int hitIndex = findThumbAt(mX);
                if (hitIndex == -1) {
                    return false;
                }
                touchedIndex = hitIndex;
                RangeThumb thumb = thumbs.get(touchedIndex);
                thumb.setLastTouchX(mX);
                thumb.setLastTouchY(mY);
                // A down on a thumb reports its value through onThumbMove.
                dispatchThumbMove(this, touchedIndex, thumb.getValue());
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is measured from the thumb's own last touch x, which is updated only
                // when a move is applied unclamped, so after a clamp the next offset is taken from
                // the older touch point.
                float targetX1 = event.getX();
                RangeThumb movedThumb = thumbs.get(touchedIndex);
                RangeThumb reverseThumb = thumbs.get(touchedIndex == 0 ? 1 : 0);

                // 偏移值
                float offset = mX - movedThumb.getLastTouchX();

                // 计划重新设定thumb位置
                float newX = movedThumb.getPos() + offset;

                // 判断移动的是哪一端的活动块
                if (touchedIndex == 0) {
                    // 左边，手指向右移动，且时间差大于5
                    if ((endTime - startTime) > 5 && (targetX1 - downX) > 0) {
                        f.b("111111111111111111111", "111111111111111111111111111");
                        // 重叠情况下，如果无法容纳向右缩进，就恢复到右边值
                        if ((movedThumb.getWidth()) + newX >= reverseThumb.getPos()) {
                            // Left thumb clamps: if its right edge would reach the right thumb it
                            // stops one thumb width before it; at or below minPosition it stops
                            // there.
                            movedThumb.setPos(reverseThumb.getPos() - movedThumb.getWidth());
                        }
                        else if (newX <= minPosition) {
                            movedThumb.setPos(minPosition);
                        }
                        // 无重叠部分，则不作干涉
                        else {
                            // Only the unclamped case moves by the offset, after resolveOverlap
                            // may pull the right thumb along; e.g. stepWidth 300, left 200, right
                            // 500 and offset -50 move the right thumb to 450 and the left to 150.
                            resolveOverlap(movedThumb, reverseThumb, offset, true);
                            movedThumb.setPos(movedThumb.getPos() + offset);
                            movedThumb.setLastTouchX(mX);
                            movedThumb.setLastTouchY(mY);
                        }
                    }
                    //手指向左移动,此时不限时间，只限位置
                    else if (targetX1 - downX <= 0 ) {
                        f.b("2222222222222222222222", "22222222222222222222222222222");
                        // 重叠情况下，如果无法容纳向右缩进，就恢复到右边值
                        if ((movedThumb.getWidth()) + newX >= reverseThumb.getPos()) {
                            movedThumb.setPos(reverseThumb.getPos() - movedThumb.getWidth());
                        }

                        else if (newX <= minPosition) {
                            movedThumb.setPos(minPosition);
                        }

                        // 无重叠部分，则不作干涉
                        else {
                            resolveOverlap(movedThumb, reverseThumb, offset, true);
                            movedThumb.setPos(movedThumb.getPos() + offset);
                            movedThumb.setLastTouchX(mX);
                            movedThumb.setLastTouchY(mY);
                        }
                    }
                }

                // 右端
                else {
                    // A right thumb moving left narrows the range, allowed only when the time span
                    // exceeds 5; downX is reset so direction is judged against the previous event.
                    if ((endTime - startTime) > 5 && (targetX1 - downX) < 0) {
                        f.b("ykz", "mEndPosition - mStartPosition = " + (endTime - startTime));
                        float lastTouchX1 = movedThumb.getLastTouchX();
                        float lastTouchX2 = reverseThumb.getLastTouchX();
                        f.b("mEndPosition", endTime + "");
                        f.b("mStartPosition", startTime + "");
                        f.b("lastTouchX1", lastTouchX1 + "");
                        f.b("lastTouchX2", lastTouchX2 + "");
                        downX = targetX1;
                        f.b("33333333333", "33333333333333333333333");

                        if (newX <= (reverseThumb.getPos() + reverseThumb.getWidth())) {
                            // Right thumb clamps, checked in order: too close to the left thumb
                            // puts it at the left thumb's x plus its own width; then rightLimit,
                            // then endPosition cap it.
                            movedThumb.setPos(reverseThumb.getPos() + movedThumb.getWidth());
                        } else if (newX >= rightLimit) {
                            movedThumb.setPos(rightLimit);
                        } else if (newX >= endPosition) {
                            movedThumb.setPos(endPosition);
                        } else {
                            // 无重叠部分，则不作干涉
                            resolveOverlap(reverseThumb, movedThumb, offset, false);
                            // Here resolveOverlap gets the left thumb as caller; moving right it
                            // can pull the left thumb, e.g. stepWidth 300, left 100, right 400 and
                            // offset 20 move the left thumb to 120.
                            movedThumb.setPos(movedThumb.getPos() + offset);
                            movedThumb.setLastTouchX(mX);
                            movedThumb.setLastTouchY(mY);
                        }
                    }

                    else if (targetX1 - downX >= 0) {
                        f.b("4444444444444", "44444444444444444444444444444");
                        // A rightward move is applied only while the finger is left of
                        // endPosition.
                        if (targetX1 < endPosition) {
                            downX = targetX1;
                            f.b("11111111111111", targetX1 + "");
                            f.b("22222222222222", lastThumbX + "");

                            if (newX <= (reverseThumb.getPos() + reverseThumb.getWidth())) {
                                movedThumb.setPos(reverseThumb.getPos() + movedThumb.getWidth());
                            } else if (newX >= rightLimit) {
                                movedThumb.setPos(rightLimit);
                            } else if (newX >= endPosition) {
                                movedThumb.setPos(endPosition);
                            } else {
                                // 无重叠部分，则不作干涉
                                resolveOverlap(reverseThumb, movedThumb, offset, false);
                                movedThumb.setPos(movedThumb.getPos() + offset);
                                movedThumb.setLastTouchX(mX);
                                movedThumb.setLastTouchY(mY);
                            }

                        }
                    }

                }

                // Runs on every move, even when no branch changed the position, so listeners get
                // onThumbUp with the current value each time.
                updateThumb(touchedIndex, movedThumb.getPos());
                break;
            case MotionEvent.ACTION_UP:
                if (touchedIndex == -1) {
                    return false;
                }
                RangeThumb thumb1 = thumbs.get(touchedIndex);
                // Lifting the finger reports the final value through onThumbValue.
                dispatchThumbValue(this, touchedIndex, thumb1.getValue());
                break;
            default:
                // Other actions, such as cancel, are not consumed.
                return false;
        }
        return true;
    }


    /**
     * 左右重叠时分开
     *
     * @param caller 引发重叠变动的thumb
     * @param r      被影响的那个thumb
     * @param offset 变动偏移值
     */
    private void resolveOverlap(RangeThumb caller, RangeThumb r, float offset, boolean left) {
        // Left thumb moving left: if the new gap would exceed stepWidth, the right thumb follows
        // to stay exactly stepWidth away; a rightward left-thumb move returns without change.
        if (left && offset < 0) {
            if (r.getPos() - (caller.getPos() + offset) > stepWidth) {
                r.setPos(caller.getPos() + offset + stepWidth);
                updateThumb(1, r.getPos());
            }
            return;
        }

        // Right thumb moving right: caller is the left thumb and r the right, and the left thumb
        // is pulled to stay stepWidth behind the right thumb's new x.
        if (!left && offset > 0) {
            if (r.getPos() + offset - caller.getPos() > stepWidth) {
                caller.setPos(r.getPos() + offset - stepWidth);
                updateThumb(0, caller.getPos());
            }
        }
    }

    /**
     * 根据移动块的X坐标更新其数值，并通知外部监听器
     *
     * @param index 移动的那一端是哪一个
     */
    private void updateThumbPosition(int index) {
        if (index >= thumbs.size() || thumbs.isEmpty()) return;
        RangeThumb thumb = thumbs.get(index);
        // adjustLeft returns its input, so the value becomes the x position itself.
        thumb.setValue(adjustLeft(index, thumb.getPos()));
        dispatchThumbUp(this, index, thumb.getValue());
    }

    /**
     * 根据thumb的数值调整其位置
     *
     * @param index 移动块下标
     */
    private void applyThumbOffset(int index) {
        if (index >= thumbs.size() || thumbs.isEmpty()) return;

        RangeThumb thumb = thumbs.get(index);
        // adjustRight adds or subtracts zero, so the position becomes the value unchanged.
        thumb.setPos(adjustRight(index, thumb.getValue()));
    }

    /**
     * 获取移动块的数值（非X坐标）
     *
     * @param index 移动块下标
     * @return 移动块的数值
     */
    private float getThumbValue(int index) {
        RangeThumb thumb = thumbs.get(index);
        return thumb.getValue();
    }

    /**
     * 设置Thumb的值，这里只是值，不是绘制位置(location)
     *
     * @param index 移动块下标
     * @param i     数值
     */
    public void setThumbValue(int index, float i) {
        // Unlike a drag, this sets the value then the position and redraws without notifying
        // listeners.
        RangeThumb thumb = thumbs.get(index);
        thumb.setValue(i);
        //设置值以后还有调整
        applyThumbOffset(index);
        invalidate();
    }

    /**
     * 更新移动块位置，并通知外部监听器
     *
     * @param index 移动块下标
     * @param value 新的X坐标
     */
    private void updateThumb(int index, float value) {
        // Shared by drags and resolveOverlap: sets the x, mirrors it into the value, fires
        // onThumbUp and schedules a redraw.
        RangeThumb thumb = thumbs.get(index);
        thumb.setPos(value);
        updateThumbPosition(index);
        invalidate();
    }

    private int findThumbAt(float mX) {
        if (thumbs.isEmpty()) {
            return -1;
        }

        int index = -1;

        // The hit range is x to x + thumbSize inclusive; when thumbs overlap the later one in the
        // list wins, and the thumb's own index is returned rather than its list position.
        for (int i = 0; i < thumbs.size(); i++) {
            float thumbRight = thumbs.get(i).getPos()
                    + thumbSize;
            if (mX >= thumbs.get(i).getPos() && mX <= thumbRight) {
                index = thumbs.get(i).getIndex();
            }
        }
        return index;
    }

    private float adjustLeft(int index, float left) {
        float adjusted = left;
        if (index == 0) {
            adjusted = left;
        } else {
            adjusted = left;
        }
        return adjusted;
    }

    private float adjustRight(int index, float right) {
        float adjusted = right;
        if (index == 0) {
            adjusted = right - 0.0F;
        } else {
            adjusted = right + 0.0F;
        }
        return adjusted;
    }

    /**
     * 监听器
     */
    private List<RangeSeekListener> listeners;

    /**
     * The list is created on first add; the same listener may be added twice and is then called
     * twice.
     */
    public void addListener(RangeSeekListener listener) {
        initListen();
        listeners.add(listener);
    }

    private void initListen() {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
    }

    private void dispatchThumbDown(RangeSeekBarView bar, int index,
                                   float value) {

        // Each dispatch does nothing until a listener has been added.
        if (listeners == null) {
            return;
        }

        for (RangeSeekListener listener : listeners) {
            listener.onThumbDown(bar, index, value);
        }
    }

    private void dispatchThumbUp(RangeSeekBarView bar, int index,
                                 float value) {

        if (listeners == null) {
            return;
        }

        for (RangeSeekListener listener : listeners) {
            listener.onThumbUp(bar, index, value);
        }
    }

    private void dispatchThumbMove(RangeSeekBarView bar, int index,
                                   float value) {

        if (listeners == null) {
            return;
        }

        for (RangeSeekListener listener : listeners) {
            listener.onThumbMove(bar, index, value);
        }
    }

    private void dispatchThumbValue(RangeSeekBarView bar, int index,
                                    float value) {

        if (listeners == null) {
            return;
        }

        for (RangeSeekListener listener : listeners) {
            listener.onThumbValue(bar, index, value);
        }
    }

    private List<RangeThumb> getThumbs() {
        return thumbs;
    }

}
