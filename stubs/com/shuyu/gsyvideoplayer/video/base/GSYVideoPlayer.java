// Stand-in for GSYVideoPlayer 2.x's GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves:
// a plain view in place of the renderer that keeps the url and the play state, starts on a tap, and
// passes surface touches to the hooks that subclasses override. It learns a clip's length when given
// its url, from the media's metadata (Android's MediaMetadataRetriever).
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

import java.util.HashMap;

public class GSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    private static GSYVideoPlayer fullWindowPlayer;

    protected Context mContext;
    protected String mUrl = "";
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected int mCurrentPosition;
    protected int mDuration;
    protected boolean mChangePosition, mChangeVolume, mBrightness, mIsTouchWiget = true;
    protected StandardVideoAllCallBack mVideoAllCallBack;
    private float downX, downY;
    private long lastUpTime;

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        this(context);
    }

    public GSYVideoPlayer(Context context) {
        this(context, (AttributeSet) null);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /** The layout of the controls (not inflated by this stand-in). */
    public int getLayoutId() {
        return 0;
    }

    public boolean setUp(String url, boolean cacheWithPlay, Object... objects) {
        mUrl = url;
        mDuration = readDuration(url);
        mCurrentState = CURRENT_STATE_NORMAL;
        return true;
    }

    public void startPlayLogic() {
        GSYVideoManager.setCurrent(this);
        mCurrentState = CURRENT_STATE_PLAYING;
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl);
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) mCurrentState = CURRENT_STATE_PAUSE;
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) mCurrentState = CURRENT_STATE_PLAYING;
    }

    public void release() {
        mCurrentState = CURRENT_STATE_NORMAL;
        mCurrentPosition = 0;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /** The length in ms read when the url was set up; 0 when unknown. */
    public int getDuration() {
        return mDuration;
    }

    /** The media's length in ms as its metadata gives it, 0 when it can't be read. */
    private static int readDuration(String url) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(url, new HashMap<String, String>());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (Exception e) {
            return 0;
        }
    }

    public void seekTo(long position) {
        mCurrentPosition = (int) position;
    }

    public void setCurrentPostion(int currentPostion) {
        mCurrentPosition = currentPostion;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    public void setLockLand(boolean lockLand) {
    }

    public void setPlayTag(String playTag) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public void setNeedLockFull(boolean needLockFull) {
    }

    /** Marks this player as the full-screen one (until backFromWindowFull). */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        fullWindowPlayer = this;
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mUrl);
        return this;
    }

    /** Leaves full screen; false when no player was full-screen. */
    public static boolean backFromWindowFull(Context context) {
        GSYVideoPlayer player = fullWindowPlayer;
        fullWindowPlayer = null;
        if (player != null && player.mVideoAllCallBack != null) player.mVideoAllCallBack.onQuitFullscreen(player.mUrl);
        return player != null;
    }

    public static void releaseAllVideos() {
        GSYVideoManager.setCurrent(null);
    }

    protected Context getActivityContext() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /** Asked before playing a network url off Wi-Fi. */
    protected void showWifiDialog() {
        startPlayLogic();
    }

    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        mChangePosition = mIsTouchWiget && absDeltaX > absDeltaY;
        mChangeVolume = mIsTouchWiget && absDeltaY > absDeltaX && downX > getWidth() / 2f;
        mBrightness = mIsTouchWiget && absDeltaY > absDeltaX && downX <= getWidth() / 2f;
    }

    protected void touchDoubleUp() {
        if (mCurrentState == CURRENT_STATE_PLAYING) onVideoPause();
        else onVideoResume();
    }

    protected void touchSurfaceUp() {
        if (mVideoAllCallBack != null) mVideoAllCallBack.onClickBlank(mUrl);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                touchSurfaceMoveFullLogic(Math.abs(event.getX() - downX), Math.abs(event.getY() - downY));
                break;
            case MotionEvent.ACTION_UP:
                if (mCurrentState == CURRENT_STATE_NORMAL) {
                    if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStartIcon(mUrl);
                    if (mUrl.startsWith("http") && !NetworkUtils.isWifiConnected(mContext)) showWifiDialog();
                    else startPlayLogic();
                } else if (event.getEventTime() - lastUpTime < 300) {
                    touchDoubleUp();
                } else {
                    touchSurfaceUp();
                }
                lastUpTime = event.getEventTime();
                break;
        }
        return true;
    }
}
