/*
 * Scrolls its stacked children as one block by changing its own scroll offset, first following the
 * finger and then following a Scroller fling. Every step clamps its offset so the footer's bottom
 * stays at or below bottomLimit and the first child's top stays at or above screen y 0; when both
 * clamps apply, the top one wins. onInterceptTouchEvent feeds each event to onTouchEvent and takes
 * over once vertical travel passes the slop. ACTION_UP starts a fling that computeScroll advances
 * through postInvalidate. Each step also fades the title background by how far the first child has
 * moved above the screen.
 */
package com.zaldalor.pinan.home.fragment;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.zaldalor.pinan.mine.ScrollHeaderCallback;
import com.zaldalor.pinan.utils.DensityUtils;

public class ServicePageScrollView extends LinearLayout implements ScrollHeaderCallback {

  private View titleView;

  /**
   * Pixel height read from the title's layout params. updateTitleAlpha divides the scroll distance
   * by it.
   */
  private int titleHeight;

  /**
   * Taken from the footer view's tag, not its measured size. It stays 0 until setFooterView runs.
   */
  private int footerHeight;

  /**
   * Cached once in onFinishInflate. Children added later are not placed by layoutChildren.
   */
  private int childCount;

  private int bottomLimit;
  private int touchSlop;
  private float downX;
  private float downY;
  /**
   * The y of the previous touch or the previous fling step. Each move and each step scrolls by the
   * difference from it.
   */
  private float lastY;
  private int maxFlingVelocity;
  private int touchCount;
  private int totalScrollY;
  private boolean dragging;
  private boolean flinging;
  private Scroller scroller;
  private VelocityTracker velocityTracker;

  /**
   * layoutChildren resets a true value to false on every layout.
   */
  public boolean pinned;

  public ServicePageScrollView(Context context) {
    this(context, null);
  }

  public ServicePageScrollView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ServicePageScrollView(Context context,
      @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Drags shorter than this paging slop, in pixels, are left to the children.
    touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
    Log.e("mSlop", "mSlop = " + touchSlop);
    initScroller();
  }

  private void initScroller() {
    scroller = new Scroller(getContext());
    maxFlingVelocity =
        ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
    // Example: on a 1920 px display where 50dp is 150 px, bottomLimit is 1770.
    bottomLimit = (int) (((WindowManager) getContext().getSystemService(
        Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() - DensityUtils.dp2px(getContext(), 50.0F));
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    childCount = getChildCount();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * Places the children from top 0, ignoring t. It then moves the content down if the footer ends
   * above bottomLimit, capped so the first child's top stays at or above 0. Example: with the last
   * child's bottom at 1700 and a limit of 1770, offsetY is 70; if the first child's top is at -40,
   * then -40 + 70 > 0, so dy becomes 40. Here the footer height is the last child's real height,
   * not the field.
   */
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    layoutChildren(l, 0, r, b);
    int[] location = new int[2];
    getChildAt(childCount-1).getLocationOnScreen(location);
    int offsetY = 0;
    int footerHeight = getChildAt(childCount - 1).getHeight();
    if (location[1] + footerHeight + offsetY < bottomLimit){
      offsetY = bottomLimit - location[1] - footerHeight;
    }
    getChildAt(0).getLocationOnScreen(location);
    int dy = offsetY;
    if (location[1] + offsetY > 0) {
      dy = -location[1];
    }
    // The sign is negated because scrollBy moves the scroll position, so a positive dy shifts the
    // content down on screen.
    scrollBy(0, -dy);
    updateTitleAlpha(location);
  }

  /**
   * Stacks the children vertically; the last child takes the footer height when one is set.
   */
  private void layoutChildren(int l, int t, int r, int b) {
    int childHeight = 0;
    final int count = childCount;
    int childTop = t;
    View child = null;
    for (int index = 0; index < count; index++) {
      child = getChildAt(index);
      childHeight = child.getMeasuredHeight();
      // The last child is sized to footerHeight when that is set, but childTop still advances by
      // the child's measured height.
      if (index == childCount - 1 && footerHeight > 0) {
        child.layout(l, childTop, r, childTop + footerHeight);
      } else {
        child.layout(l, childTop, r, childTop + childHeight);
      }
      childTop += childHeight;
    }
    if (pinned) {
      pinned = !pinned ? true : false;
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Every event goes through onTouchEvent first, so lastY and the velocity tracker stay current
    // before interception. Resetting touchCount makes this pass count a DOWN as 1.
    touchCount = 0;
    onTouchEvent(ev);
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = ev.getX();
        downY = ev.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        ev.getX();
        float deltaY = ev.getY() - downY;
        // Example: with a slop of 16 px, a vertical move of 20 px from downY intercepts the
        // gesture.
        if (Math.abs(deltaY) > touchSlop) {
          return true;
        }
        break;
      default:
        break;
    }
    return super.onInterceptTouchEvent(ev);
  }

  private boolean fromUp;

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    flinging = false;
    trackVelocity(event);
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        lastY = event.getY();
        touchCount++;
        // A DOWN that arrives here again after the intercept pass makes touchCount 2. Returning
        // true then claims the rest of the gesture.
        if (touchCount == 2) {
          return true;
        }
        break;
      case MotionEvent.ACTION_MOVE:
        dragging = true;
        float curY = event.getY();
        int dy = (int) (curY - lastY);
        int[] location = new int[2];
        getChildAt(childCount - 1).getLocationOnScreen(location);
        int footerBottom = location[1] + footerHeight;
        int offsetY = dy;
        // The footer clamp runs first, then the top clamp, the same order as in onLayout.
        if(footerBottom + offsetY < bottomLimit){
          offsetY = bottomLimit - footerBottom;
        }
        getChildAt(0).getLocationOnScreen(location);
        if (location[1] + offsetY > 0) {
          offsetY = -location[1];
        }
        totalScrollY += offsetY;
        scrollBy(0, -offsetY);
        lastY = curY;
        updateTitleAlpha(location);
        break;
      case MotionEvent.ACTION_UP:
        flinging = true;
        float initY = event.getY();
        fromUp = true;

        VelocityTracker tracker = velocityTracker;
        location = new int[2];
        getChildAt(0).getLocationOnScreen(location);
        // The fling bounds are finger positions: max is the y at which the first child's top
        // reaches 0, and min is where the footer's bottom reaches bottomLimit. Example: a release
        // at 800 with the first child's top at -300 gives max 1100; a footer bottom at 2200 with a
        // limit of 1770 gives min 370.
        int max = (int) (initY - location[1]);
        getChildAt(childCount - 1).getLocationOnScreen(location);
        int min = (int) (initY - location[1] - footerHeight + bottomLimit);
        // Velocity is in pixels per second, capped at the system maximum fling velocity.
        tracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
        if(tracker.getYVelocity() >0) {
          scroller.fling(0, (int) event.getY(), 0, (int) tracker.getYVelocity(),
              0, 0, min, max);
          Log.e("onTouchEvent >0", tracker.getYVelocity() + "");
        }else{
          scroller.fling(0, (int) event.getY(), 0, (int) tracker.getYVelocity(),
              0, 0, min, max);
          Log.e("onTouchEvent <0", tracker.getYVelocity() + "");
        }
        // Runs the first fling step immediately. Later steps depend on postInvalidate inside
        // computeScroll.
        computeScroll();
        dragging = false;
        touchCount = 0;
        releaseVelocityTracker();
        break;
      case MotionEvent.ACTION_CANCEL:
        releaseVelocityTracker();
        break;
    }
    return super.onTouchEvent(event);
  }

  private void trackVelocity(MotionEvent event) {
    if(velocityTracker == null){
      velocityTracker = VelocityTracker.obtain();
    }
    velocityTracker.addMovement(event);
  }

  private void releaseVelocityTracker() {
    if (velocityTracker != null) {
      velocityTracker.recycle();
      velocityTracker = null;
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    releaseVelocityTracker();
  }

  private void updateTitleAlpha(int[] location) {
    getChildAt(0).getLocationOnScreen(location);
    // Example: with titleHeight 150 and the first child's top at -75, the ratio is 0.5 and alpha
    // is 127. At -300 the ratio is capped at 1. The location array passed in is overwritten.
    float percentage = (float) (Math.abs(location[1]) * 1.0 / titleHeight);

    if (percentage > 1) {
      percentage = 1;
    }
    if (titleView != null) {
      titleView.getBackground().setAlpha((int) (255.f * percentage));
    }
  }

  @Override
  public void setTitleView(View titleView) {
    this.titleView = titleView;
    // The cast requires FrameLayout.LayoutParams, and the declared height is used directly, so the
    // fade depends on a fixed pixel height.
    titleHeight = ((FrameLayout.LayoutParams)this.titleView.getLayoutParams()).height;
    if (this.titleView == null){
      Log.e("mTitleView","wandanle,shigenull");
    }
  }

  @Override
  public void setFooterView(View footerView) {
    // The tag must hold an Integer. Only this height is kept, not the view.
    footerHeight = (int) footerView.getTag();
  }

  @Override
  public void computeScroll() {
    // Every touch event clears flinging and ACTION_UP sets it, so a new touch stops the fling at
    // its next step.
    if (flinging){
      if (scroller.computeScrollOffset() && fromUp) {
        int curry = scroller.getCurrY();
        int offsetY = (int) (curry - lastY);
        Log.e("getCurry", "curry = " + curry + "mstart = " + lastY + "moveY = " + offsetY);
        int[] location = new int[2];
        getChildAt(childCount-1).getLocationOnScreen(location);
        int footerBottom = location[1] + footerHeight + offsetY;
        if(footerBottom < bottomLimit){
          offsetY = bottomLimit - location[1] - footerHeight;
        }
        getChildAt(0).getLocationOnScreen(location);
        if (location[1] + offsetY > 0) {
          offsetY = -location[1];
        }
        scrollBy(0, -offsetY);
        updateTitleAlpha(location);
        lastY = curry;
        Log.e("sudu", scroller.getCurrVelocity()+"");
        postInvalidate();
      }else {
        // Once the Scroller finishes, fromUp is cleared, and later calls do nothing until the next
        // ACTION_UP.
        fromUp = false;
        Log.e("misFromUp", "false");
      }
    }
  }
}
