/*
 * A RecyclerView for the profile page that adds a stretchable header image, scroll-driven fades
 * and end-of-list paging. addComplete and addSecondComplete record the header container's images
 * and bottom layout, the second child and their sizes. onTouchEvent grows the header image while
 * the list sits at its top and snaps it back on release. updateHeaderAlpha, fed by the activity's
 * scroll listener, fades the content view and the fade view. onScrollStateChanged and
 * handleLoadMoreGesture either ask the activity for the next page or show an all-loaded toast.
 * setLayoutManager (with a LinearLayoutManager), setFadeView and setOnDownListener must be called
 * before the user touches or scrolls the list.
 */
package com.zaldalor.pinan.mine;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zaldalor.commonlibrary.utils.DensityUtils;

public class MyCenterRecyclerView extends RecyclerView implements AddViewListener {

    private boolean initialized;
    private View contentView;
    private FrameLayout headerContainer;
    private int contentHeight;
    private int containerHeight;
    private int firstBottom;
    private int latestBottom;
    private View fadeView;
    private float lastTouchY;
    private ImageView headImage;
    private LinearLayoutManager layoutManager;
    private boolean dragging;
    private boolean dragStarted;
    private LinearLayout bottomLayout;
    private int imageWidth;
    private int maxHeight;
    private int minHeight;
    private ImageView secondImage;
    /**
     * Finger movement is divided by this before resizing the header, so a 30px drag grows the
     * image by 10px.
     */
    private final int dragDivisor = 3;
    private MyCenterActivity activity;
    private float pullStartY;
    private Toast toast;

    public MyCenterRecyclerView(Context context) {
        super(context);
    }

    public MyCenterRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCenterRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        handleLoadMoreGesture(e);
        // Stretching only happens while the first item is fully visible and the header views have
        // been captured by addComplete.
        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0 && headImage != null) {
            if (headImage.getHeight() >= minHeight) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        lastTouchY = e.getY();
                        dragging = true;
                    }
                    break;
                    case MotionEvent.ACTION_MOVE: {
                        headImage.setVisibility(View.VISIBLE);
                        if (dragging) {
                            float y = e.getY();
                            adjustHeaderHeight((int) (y - lastTouchY) / dragDivisor);
                            lastTouchY = y;
                        } else if (!dragStarted) {
                            dragStarted = true;
                            lastTouchY = e.getY();
                        } else {
                            float y = e.getY();
                            adjustHeaderHeight((int) (y - lastTouchY) / dragDivisor);
                            lastTouchY = y;
                        }
                    }
                    break;
                    case MotionEvent.ACTION_UP: {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) headImage.getLayoutParams();
                        int height = params.height;
                        if (height == maxHeight) {
                        }
                        dragging = false;
                        dragStarted = false;
                        // Both branches give minHeight, so the header always snaps back to its
                        // resting height on release.
                        params.height = height > minHeight ? minHeight : minHeight;
                        headImage.setLayoutParams(params);
                        // The second image shares the same params object, so both images keep one
                        // height.
                        secondImage.setLayoutParams(params);
                    }
                    break;
                }
            }

        } else {
            if (headImage != null) {
                headImage.setVisibility(INVISIBLE);
            }
        }
        // While the header is stretched past minHeight the event is consumed, so the list does not
        // scroll during the stretch.
        return headImage != null && ((FrameLayout.LayoutParams) headImage.getLayoutParams()).height > minHeight || super.onTouchEvent(e);
    }

    private void handleLoadMoreGesture(MotionEvent e) {
        // Only acts when the last item is visible and the activity reports no further pages.
        if (layoutManager != null && (layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) && !activity.canLoadMore) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pullStartY = e.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    float pullEndY = e.getY();
                    // Fires for an upward swipe longer than 100dp. For example, down at y 900 and
                    // up at 500 gives -400, below -300 at a density of 3, so the toast shows.
                    if (pullEndY - pullStartY < -DensityUtils.dp2px(getContext(), 100)) {
                        Log.e("------", pullEndY - pullStartY + "-----");
                        showAllLoadedToast();
                    }
                    pullStartY = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A pullStartY of 0 means the down event was missed, so the first move sets
                    // the start instead.
                    if (pullStartY == 0) {
                        pullStartY = e.getY();
                    }
                    break;
            }
        }
    }

    private void showAllLoadedToast() {
        // One Toast is created and reused, so repeated swipes re-show it rather than queueing new
        // ones.
        if (toast == null)
            toast = Toast.makeText(getContext(), "已经全部加载完毕", Toast.LENGTH_SHORT);
        toast.show();
    }

    private void adjustHeaderHeight(int dateY) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) headImage.getLayoutParams();
        int height = params.height;
        // Clamps the new height to [minHeight, maxHeight]. With min 400 and max 600, a height of
        // 400 with -10 stays 400, and a height of 500 with +250 becomes 600.
        params.height = height + dateY > minHeight ? height + dateY : minHeight;
        params.height = params.height > maxHeight ? maxHeight : params.height;
        headImage.setLayoutParams(params);
        secondImage.setLayoutParams(params);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // The cast means any other layout manager type throws here.
        this.layoutManager = (LinearLayoutManager) layout;
    }

    @Override
    public void onScrollStateChanged(int state) {
        /*当拉动底部，RecyclerView停止滚动时回调此方法*/
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            //判断是否滚动到最后，RecyclerView是否准备加载更多
            if (lastVisibleItemPosition == layoutManager.getItemCount() - 1 && activity.canLoadMore) {
                activity.onDownLoad();
            }
        }
    }

    @Override
    public void addComplete(View headerContainer) {

        // Assumes child 0 is the header FrameLayout, with the two images at indexes 0 and 1 and
        // the bottom layout at index 3.
        this.headerContainer = (FrameLayout) getChildAt(0);
        headImage = (ImageView) this.headerContainer.getChildAt(0);
        secondImage = (ImageView) this.headerContainer.getChildAt(1);
        bottomLayout = (LinearLayout) this.headerContainer.getChildAt(3);
        containerHeight = bottomLayout.getLayoutParams().height;
        // The current rendered height becomes the resting height, so this must run after the
        // header is laid out. The stretch limit is 200px above it.
        minHeight = headImage.getHeight();
        maxHeight = minHeight + 200;
        imageWidth = headImage.getWidth();
    }

    @Override
    public void addSecondComplete(View contentView) {
        // Child 1 is taken as the content view whose bottom drives the fades.
        this.contentView = getChildAt(1);
        contentHeight = this.contentView.getHeight();
    }

    public void updateHeaderAlpha(int dy) {
        if (contentView != null) {
            int bottomY = headerContainer.getBottom();
            // The content fades as the header scrolls off. With containerHeight 300 and a header
            // bottom at 150, alpha is 1 - 150/300 = 0.5.
            if (bottomY <= containerHeight) {
                float alpha = 1 - (containerHeight - bottomY) * 1.0f / containerHeight;
                contentView.setAlpha(alpha);
            }
            if (bottomY > containerHeight) {
                contentView.setAlpha(1);
            }

            int contentY = contentView.getBottom();
            if (!initialized) {
                firstBottom = contentY;
                initialized = true;
            } else {
                latestBottom = contentY;
            }
            // The fade view appears as the content scrolls up. With contentHeight 200 and a bottom
            // at 50, alpha is 150/200 = 0.75. At or below 0 it is fully opaque.
            if (contentY <= contentHeight) {
                float alpha = (contentHeight - contentY) * 1.0f / contentHeight;
                fadeView.setAlpha(alpha);
            }
            if (contentY > contentHeight) {
                fadeView.setAlpha(0f);
            }
            if (contentY < 0) {
                fadeView.setAlpha(1f);
            }
            // If the content bottom equals the one recorded on the previous call, the fade view is
            // set fully opaque. Otherwise the newest bottom becomes the reference for the next
            // call.
            if (firstBottom == latestBottom) {
                fadeView.setAlpha(1);
            } else {
                firstBottom = latestBottom;
            }
            // Scrolling down while the header is not stretched hides the head image.
            if (dy > 0 && headImage.getHeight() <= minHeight) {
                headImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setFadeView(View v) {
        this.fadeView = v;
    }

    public void setOnDownListener(MyCenterContract.LoadListener mOnDownListener) {
        // The listener must be MyCenterActivity, since its canLoadMore and onDownLoad are used
        // directly.
        activity = (MyCenterActivity) mOnDownListener;
    }


}
