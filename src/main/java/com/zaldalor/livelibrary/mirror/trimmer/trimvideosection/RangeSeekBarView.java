/*
 * A custom view that draws two draggable handles over a strip, shades the area outside them and
 * outlines the selected range with a thin line above and below. A touch picks a handle by x and
 * moves it within limits: the left edge, the other handle, the usable screen width and
 * pixelRangeMax. The gap between the handles stays within maxWidth, which initMaxWidth records
 * from the handles' positions at that moment, so it should run before any dragging. Values are
 * pixel positions, because the mapping is identity. Listeners get onCreate from setDuration,
 * onSeekStart on touch down, onSeek on every position change, and onSeekStop on release and from
 * initMaxWidth.
 */
package com.zaldalor.livelibrary.mirror.trimmer.trimvideosection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.zaldalor.commonlibrary.utils.DensityUtils;
import com.zaldalor.livelibrary.R;

import java.util.ArrayList;
import java.util.List;

public class RangeSeekBarView extends View {

	private static final String TAG = "RangeSeekBarView";

	private Context context;
	private List<OnRangeSeekBarListener> listeners;

	// 缩略图组
	private List<Thumb> thumbs;
	private float thumbWidth;
	// 屏幕宽度减去两侧边距
	private int deviceWidth;
	private int duration;
	/**
	 * Vertical offset for everything drawn; init sets it to 0.
	 */
	private int top;

	/**
	 * Becomes -1 when a touch down misses both handles.
	 */
	private int touchedIndex = 0;
	private long startPosition = 0;
	private long endPosition = 0;
	/**
	 * For the left handle this stays at the touch-down x, so its drag direction is measured from
	 * where the finger went down. The right handle overwrites it on each move, so its direction is
	 * measured between successive events.
	 */
	float lastTouchX;
	/**
	 * Pixel width of the whole strip. The right handle is clamped to it, and the right shadow ends
	 * at it when it is narrower than deviceWidth.
	 */
	private long pixelRangeMax;

	private final Paint selectedPaint = new Paint();
	// shadow effect
	private final Paint shadowPaint = new Paint();
	// shadow margin with thumb
	private int shadowMargin;
	private int measuredWidth;
	/**
	 * Leftmost allowed position of the left handle; onMeasure resets it to 0.
	 */
	private float minLeft;
	// maximum distance between the two thumbs
	private float maxWidth;
	//边框和指示线之间的距离
	private int thumbMargin;
	// 为1时在下次绘制右侧滑块时记录其位置
	int stage;
	private int thumbHeight;

	/**
	 * Drawn x of the right handle, captured once when stage is 1.
	 */
	int lastRightPosition;

	public RangeSeekBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RangeSeekBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		thumbMargin = DensityUtils.dp2px(context, 3.0f);
		top = 0;
		// For example, a 1080 px screen at density 3 gives 1080 - 36 = 1044.
		deviceWidth = DensityUtils.getScreenSize(context).x - DensityUtils.dp2px(context, 12.0f);
		shadowMargin = DensityUtils.dp2px(context, 6.0f);
		thumbs = Thumb.initThumbs(context);
		thumbWidth = Thumb.getThumbWidth(thumbs);
		thumbHeight =    getContext().getResources().getDimensionPixelOffset(R.dimen.base_dp60);

		setFocusable(true);
		setFocusableInTouchMode(true);

		int selectedColor = this.context.getResources().getColor(R.color.base_color_4c81ca);
		selectedPaint.setAntiAlias(true);
		selectedPaint.setColor(selectedColor);

		int shadowColor = this.context.getResources().getColor(R.color.shadow_bg);
		shadowPaint.setAntiAlias(true);
		shadowPaint.setColor(shadowColor);
	}

	/**
	 * Listeners must be registered before this call, or the onCreate notification is lost.
	 * touchedIndex is 0 until a touch happens, so the first call reports the left handle.
	 */
	public void setDuration(int duration, long pixelRangeMax) {
		Logger.t(TAG).d("视频时间--duration--->" + duration);
		Logger.t(TAG).d("视频是多少px   将这个给成屏幕的宽度之后,pixelRangeMax-->" + pixelRangeMax);
		this.duration = duration;
		this.pixelRangeMax = pixelRangeMax;

		dispatchCreate(this, touchedIndex, getThumbValue(touchedIndex));
	}

	public void initMaxWidth() {
		Logger.t(TAG).d("initMaxWidth mThumbs.get(0).getPos() --->" + thumbs.get(0).getPos());
		Logger.t(TAG).d("initMaxWidth mThumbs.get(1).getPos() --->" + thumbs.get(1).getPos());
		Logger.t(TAG).d("initMaxWidth mThumbs.get(0).getVal() --->" + thumbs.get(0).getVal());
		Logger.t(TAG).d("initMaxWidth mThumbs.get(1).getVal() --->" + thumbs.get(1).getVal());
		// If the handles sit at 0 and 900, maxWidth becomes 900, and no later drag can widen the
		// gap past that.
		maxWidth = thumbs.get(1).getPos() - thumbs.get(0).getPos();
		Logger.t(TAG).d("mMaxWidth --->" + maxWidth);

		// Tells listeners the initial range as if both handles had just been released.
		dispatchEnd(this, 0, thumbs.get(0).getVal());
		dispatchEnd(this, 1, thumbs.get(1).getVal());
	}

	public void setStartEndPosition(long startPosition, long endPosition) {
		// Both values are divided by 1000. For example, 15000 and 30000 become 15 and 30; their
		// difference of 15 exceeds 10, so the handles may still be dragged inward.
		this.startPosition = startPosition / 1000;
		this.endPosition = endPosition / 1000;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Minimum height is the padding plus the handle height plus the two 2dp range lines plus
		// the top offset.
		int minh = getPaddingBottom() + getPaddingTop() + thumbHeight + DensityUtils.dp2px(context, 2.0f) * 2 + top;
		int h = resolveSizeAndState(minh, heightMeasureSpec, 1);

		// Minimum width leaves room for at least one handle.
		int minw = getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth() + (int) thumbWidth;
		measuredWidth = resolveSizeAndState(minw, widthMeasureSpec, 1);

		setMeasuredDimension(measuredWidth, h);

		minLeft = 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		drawShadow(canvas);

		drawThumbs(canvas);

		// 画选中区域的上下边线
		drawSelectedRange(canvas);
	}

	/**
	 * Shades from 0 to the left handle's centre, and from the right handle to the end of the
	 * strip.
	 */
	private void drawShadow(Canvas canvas) {
		Rect rect = null;
		if (!thumbs.isEmpty()) {
			for (Thumb th : thumbs) {
				int value = th.getIndex();
				if (value == 0) {
					float x = th.getPos();
					Logger.t("nanTag").d("x-->" + x);
					// The left shade is drawn only once the handle has left its starting position.
					if (x > minLeft) {
						Logger.t("nanTag").d("mThumbWidth-->" + thumbWidth);
						rect = new Rect(0, top, (int) (x + thumbWidth / 2), thumbHeight + top);
						canvas.drawRect(rect, shadowPaint);
					}
				} else {
					float x = th.getPos();
					Logger.t("nanTag").d("th.getIndex(1) x-->" + x);
					rect = null;
					// When the strip is narrower than the usable width, the shade stops at the
					// strip's end. For example, pixelRangeMax 600 and deviceWidth 1044 shade from
					// x to 600. Otherwise it runs to deviceWidth plus one handle width.
					if (pixelRangeMax < deviceWidth) {
						Logger.t("nanTag").d("th.getIndex(1) mPixelRangeMax-->" + pixelRangeMax);

						rect = new Rect((int) (x), top, (int) (pixelRangeMax), thumbHeight + top);
						if (rect != null) {
							canvas.drawRect(rect, shadowPaint);
						}
					} else if (pixelRangeMax >= deviceWidth) {
						Logger.t("nanTag").d("th.getIndex(1) (deviceWidth + shadowMargin)-->" + (deviceWidth + thumbWidth));
						rect = new Rect((int) (x), top, deviceWidth + (int) thumbWidth, thumbHeight + top);
						if (rect != null) {
							canvas.drawRect(rect, shadowPaint);
						}
					}

				}
			}
		}
	}

	private void drawThumbs(Canvas canvas) {
		if (!thumbs.isEmpty()) {
			for (Thumb th : thumbs) {
				int value = th.getIndex();
				// The left handle is shifted right by the left padding. The right handle is
				// shifted left by the right padding and thumbMargin, so both stay inside the
				// padded area.
				if (value == 0) {
					canvas.drawBitmap(th.getBitmap(), th.getPos() + getPaddingLeft(), top, null);
				} else {
					canvas.drawBitmap(th.getBitmap(), th.getPos() - getPaddingRight() - thumbMargin, top, null);
					if (stage == 1) {
						lastRightPosition = (int) (th.getPos() - getPaddingRight() - thumbMargin);
						stage = 2;
					}
				}
			}
		}
	}

	/**
	 * Both lines start shadowMargin to the right of the left handle's position and end at the
	 * right handle's position minus the left padding plus thumbMargin. Each line is 2dp tall, at
	 * the top of the handles and just below them.
	 */
	private void drawSelectedRange(Canvas canvas) {
		List<Thumb> tempList = getThumbs();
		float leftX = tempList.get(0).getPos();
		// 画上边的线
		canvas.drawRect(new Rect((int) leftX + shadowMargin, top, (int) (tempList.get(1).getPos() - getPaddingLeft() + thumbMargin), DensityUtils.dp2px(context, 2.0f) + top), selectedPaint);
		// 画下面的线
		leftX = tempList.get(0).getPos() + shadowMargin;
		canvas.drawRect(new Rect((int) leftX, thumbHeight + top, (int) (tempList.get(1).getPos() - getPaddingLeft() + thumbMargin), thumbHeight + DensityUtils.dp2px(context, 2.0f) + top),
				selectedPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchX = event.getX();
			touchedIndex = getThumbIndexAt(x);
			// Returning false here means this view gets no further events of the gesture, so MOVE
			// and UP only arrive with a valid touchedIndex.
			if (touchedIndex == -1) {
				return false;
			}
			Thumb touchedThumb = thumbs.get(touchedIndex);

			touchedThumb.setLastTouchX(x);
			touchedThumb.setLastTouchY(y);

			dispatchStartTouch(this, touchedIndex, touchedThumb.getVal());
			return true;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {
			if (touchedIndex == -1) {
				return false;
			}
			Thumb thumb = thumbs.get(touchedIndex);
			// Release and cancel both report the handle's final value to listeners.
			dispatchEnd(this, touchedIndex, thumb.getVal());
			return true;
		}
		case MotionEvent.ACTION_MOVE: {
			float moveMoveX = event.getX();

			Thumb currentThumb = thumbs.get(touchedIndex);
			Thumb otherThumb = thumbs.get(touchedIndex == 0 ? 1 : 0);

			// The delta is measured from the handle's last accepted touch x. That x is updated
			// only in the free-moving branches, so a clamped handle keeps its old anchor until the
			// finger comes back.
			float deltaX = x - currentThumb.getLastTouchX();
			float newX = currentThumb.getPos() + deltaX;

			// The left handle may move right only while the stored end minus start exceeds 10;
			// moving left is always allowed.
			if (touchedIndex == 0) {// 左侧
				// 1.往右滑动&有剩余长度
				if ((endPosition - startPosition) > 10 && (moveMoveX - lastTouchX) > 0) {
					Logger.t("111111111111111111111").d("111111111111111111111111111");
					// Clamps against the right handle first, then against minLeft. For example,
					// with the right handle at 500 and a width of 40, a newX of 470 is set to 460.
					if (newX + currentThumb.getWidth() >= otherThumb.getPos()) {// 不能再滑动
						currentThumb.setPos(otherThumb.getPos() - currentThumb.getWidth());
					} else if (newX <= minLeft) {// 滑到边缘外面
						currentThumb.setPos(minLeft);
					} else {// 可滑动
						// Called before the handle itself moves, so it tests the gap using
						// position plus deltaX.
						constrainThumbs(currentThumb, otherThumb, deltaX, true);
						currentThumb.setPos(currentThumb.getPos() + deltaX);
						currentThumb.setLastTouchX(x);
						currentThumb.setLastTouchY(y);
					}
				} else if ((moveMoveX - lastTouchX) <= 0) {// 往左滑动
					Logger.t("2222222222222222222222").d("22222222222222222222222222222");
					if (newX + currentThumb.getWidth() >= otherThumb.getPos()) {// 1.不能再滑动
						currentThumb.setPos(otherThumb.getPos() - currentThumb.getWidth());
					} else if (newX <= minLeft) {// 2.滑到边缘外面
						currentThumb.setPos(minLeft);
					} else {// 可滑动
						constrainThumbs(currentThumb, otherThumb, deltaX, true);
						currentThumb.setPos(currentThumb.getPos() + deltaX);
						currentThumb.setLastTouchX(x);
						currentThumb.setLastTouchY(y);
					}
				}
			} else {// 右侧

				// 1.往左滑动&有剩余长度
				if ((endPosition - startPosition) > 10 && (moveMoveX - lastTouchX) < 0) {
					// The right handle may move left only while the stored end minus start exceeds
					// 10.
					Logger.t("ykz").d("mEndPosition - mStartPosition = " + (endPosition - startPosition));
					float currentLeftX2 =  otherThumb.getLastTouchX();
					float currentLeftX1 =  currentThumb.getLastTouchX();
					Logger.t("mEndPosition").d("" + endPosition);
					Logger.t("mStartPosition").d("" + startPosition);
					Logger.t("lastTouchX1").d("" + currentLeftX1);
					Logger.t("lastTouchX2").d("" + currentLeftX2);
					lastTouchX =  moveMoveX;
					Logger.t("33333333333").d("33333333333333333333333");
					// The checks run in order: first overlap with the left handle, then
					// deviceWidth, then pixelRangeMax. If the left handle is at 100 with width 40,
					// a newX of 130 becomes 140.
					if (newX <= otherThumb.getPos() + otherThumb.getWidth()) {
						currentThumb.setPos(otherThumb.getPos() + currentThumb.getWidth());
					} else if (newX >= deviceWidth) {
						currentThumb.setPos(deviceWidth);
					} else if (newX >= pixelRangeMax) {
						currentThumb.setPos(pixelRangeMax);
					} else {
						constrainThumbs(otherThumb, currentThumb, deltaX, false);
						currentThumb.setPos(currentThumb.getPos() + deltaX);
						currentThumb.setLastTouchX(x);
						currentThumb.setLastTouchY(y);
					}
				} else if (moveMoveX - lastTouchX >= 0) {
					Logger.t("4444444444444").d("44444444444444444444444444444");
					// Moving right is handled only while the finger is still inside the strip;
					// beyond it, the handle stays where it is.
					if (moveMoveX < pixelRangeMax) {  //在边框内
						lastTouchX = moveMoveX;
						Logger.t("11111111111111").d(moveMoveX + "");
						Logger.t("22222222222222").d(lastRightPosition + "");
						if (newX <= otherThumb.getPos() + otherThumb.getWidth()) {
							currentThumb.setPos(otherThumb.getPos() + currentThumb.getWidth());
						} else if (newX >= deviceWidth) {
							currentThumb.setPos(deviceWidth);
						} else if (newX >= pixelRangeMax) {
							currentThumb.setPos(pixelRangeMax);
						} else {
							constrainThumbs(otherThumb, currentThumb, deltaX, false);
							currentThumb.setPos(currentThumb.getPos() + deltaX);
							currentThumb.setLastTouchX(x);
							currentThumb.setLastTouchY(y);
						}
					}
				}
			}
			// Runs even after a clamp, so listeners get onSeek and the view redraws on every move.
			setThumbPos(touchedIndex, currentThumb.getPos());
			return true;
		}
		}
		return false;
	}

	// 保持两个滑块之间的距离不超过 maxWidth
	private void constrainThumbs(Thumb leftThumb, Thumb rightThumb, float deltaX, boolean leftThumbMoving) {
		if (!leftThumbMoving && deltaX > 0) {
			float left2right = rightThumb.getPos() + deltaX;
			float leftClip = leftThumb.getPos();
			float newWidth = left2right - leftClip;
			if (newWidth > maxWidth) {
				leftThumb.setPos(left2right - maxWidth);
				setThumbPos(0, leftThumb.getPos());
			}
		} else if (leftThumbMoving && deltaX < 0) {
			float leftClip = leftThumb.getPos() + deltaX;
			float right2left = rightThumb.getPos();
			float newWidth = right2left - leftClip;

			if (newWidth > maxWidth) {
				rightThumb.setPos(leftClip + maxWidth);
				setThumbPos(1, rightThumb.getPos());
			}
		}
	}

	/**
	 * Indexes outside the list are ignored. The value becomes the mapped position, which equals
	 * the position, and listeners get onSeek.
	 */
	private void notifyThumbValue(int index) {
		if (index >= thumbs.size()) {
			return;
		}
		if (thumbs.isEmpty()) {
			return;
		}
		Thumb th = thumbs.get(index);
		th.setVal(mapThumbValue(index, th.getPos()));
		dispatchValueChanged(this, index, th.getVal());
	}

	private void refreshThumbValue(int index) {
		if (index >= thumbs.size()) {
			return;
		}
		if (thumbs.isEmpty()) {
			return;
		}
		Thumb th = thumbs.get(index);
		th.setPos(unmapThumbValue(index, th.getVal()));
	}

	private float getThumbValue(int index) {
		return thumbs.get(index).getVal();
	}

	/**
	 * Sets value and position together and redraws, without notifying listeners, unlike
	 * setThumbPos.
	 */
	public void setThumbValue(int index, float value) {
		thumbs.get(index).setVal(value);
		refreshThumbValue(index);
		invalidate();
	}

	private void setThumbPos(int index, float pos) {
		thumbs.get(index).setPos(pos);
		notifyThumbValue(index);
		invalidate();
	}

	/**
	 * A hit spans from a handle's position to position plus thumbWidth. The loop does not stop at
	 * the first match, so where both handles overlap the later one wins. The result is the
	 * handle's own index.
	 */
	private int getThumbIndexAt(float x) {
		int index = -1;
		if (!thumbs.isEmpty()) {
			for (int i = 0; i < thumbs.size(); i++) {
				float right = thumbs.get(i).getPos() + thumbWidth;
				if (x >= thumbs.get(i).getPos() && x <= right) {
					index = thumbs.get(i).getIndex();
				}
			}
		}
		return index;
	}

	/**
	 * Adds to the list rather than replacing it; registering the same listener twice makes it fire
	 * twice.
	 */
	public void setOnRangeSeekBarChangeListener(OnRangeSeekBarListener seekBarChangeListener) {
		if (listeners == null) {
			listeners = new ArrayList<OnRangeSeekBarListener>();
		}
		listeners.add(seekBarChangeListener);
	}

	/**
	 * All dispatch methods return quietly when no listener has been registered.
	 */
	private void dispatchValueChanged(RangeSeekBarView seekBar, int thumb, float value) {
		if (listeners == null) {
			return;
		}
		for (OnRangeSeekBarListener s : listeners) {
			s.onSeek(seekBar, thumb, value);
		}
	}

	private void dispatchStartTouch(RangeSeekBarView seekBar, int thumb, float value) {
		if (listeners == null) {
			return;
		}
		for (OnRangeSeekBarListener s : listeners) {
			s.onSeekStart(seekBar, thumb, value);
		}
	}

	private void dispatchCreate(RangeSeekBarView seekBar, int thumb, float value) {
		if (listeners == null) {
			return;
		}
		for (OnRangeSeekBarListener s : listeners) {
			s.onCreate(seekBar, thumb, value);
		}
	}

	private void dispatchEnd(RangeSeekBarView seekBar, int thumb, float value) {
		if (listeners == null) {
			return;
		}
		for (OnRangeSeekBarListener s : listeners) {
			s.onSeekStop(seekBar, thumb, value);
		}
	}

	// Tools
	private List<Thumb> getThumbs() {
		return thumbs;
	}

	/**
	 * Both branches return the position unchanged, so a handle's value equals its pixel position.
	 */
	private float mapThumbValue(int index, float pos) {
		if (index == 0) {
			return pos;
		} else {
			return pos;
		}
	}

	/**
	 * The inverse of mapThumbValue, also identity for both handles.
	 */
	private float unmapThumbValue(int index, float val) {
		if (index == 0) {
			return val - 0;
		} else {
			return val + 0;
		}
	}
}
