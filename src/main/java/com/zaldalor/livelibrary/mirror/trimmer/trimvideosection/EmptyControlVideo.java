/*
 * A video player view built on GSYVideoPlayer's standard player that loads its own layout and
 * turns off the player's usual surface gestures. Dragging on the surface no longer seeks, changes
 * volume or changes brightness, and a double tap does nothing. Lifting a finger from the surface
 * skips the player's own handling and only calls the listener registered with setOnTouchSurfaceUp.
 */
package com.zaldalor.livelibrary.mirror.trimmer.trimvideosection;

import android.content.Context;
import android.util.AttributeSet;

import com.zaldalor.livelibrary.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class EmptyControlVideo extends StandardGSYVideoPlayer {


    public EmptyControlVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public EmptyControlVideo(Context context) {
        super(context);
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public int getLayoutId() {
        return R.layout.empty_control_video;
    }


    /**
     * The parent runs first and may turn these gesture flags on; clearing them afterwards means
     * the drag changes neither position, volume nor brightness.
     */
    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不给触摸快进，如果需要，屏蔽下方代码即可
        mChangePosition = false;

        //不给触摸音量，如果需要，屏蔽下方代码即可
        mChangeVolume = false;

        //不给触摸亮度，如果需要，屏蔽下方代码即可
        mBrightness = false;
    }

    @Override
    protected void touchDoubleUp() {
        //不需要双击暂停
    }

    public interface OnTouchSurfaceUpListener {
        void onTouchSurfaceUp();
    }

    private OnTouchSurfaceUpListener touchSurfaceListener;

    /**
     * The listener is called directly, so setOnTouchSurfaceUp must be called before the user can
     * lift a finger from the surface.
     */
    @Override
    protected void touchSurfaceUp() {
        // 不调用父类，只通知外部监听
        touchSurfaceListener.onTouchSurfaceUp();
    }

    public void setOnTouchSurfaceUp(OnTouchSurfaceUpListener surfaceUpListener) {
        touchSurfaceListener = surfaceUpListener;
    }

}
