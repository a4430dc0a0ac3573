/*
 * Adapts the player library's full callback interface to the narrower StandardVideoListener. Three
 * events reach the listener given at construction, with their url and extra arguments passed
 * through unchanged: prepared, auto-complete and start-thumbnail clicks. Every other callback,
 * including play errors, has an empty body, so those events stop here. The listener is read on
 * each forwarded event and is not null-checked, so it must be non-null before the player reports
 * any of the three events.
 */
package com.zaldalor.basemodule.view.video;

import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

/**
   * 标准视频播放器的CallBackManager重载类
 */
public class StandardVideoAllCallBackManager implements StandardVideoAllCallBack {
    /**
     * Receives only the three forwarded events; assigned once in the constructor and never
     * replaced.
     */
    private StandardVideoListener mListener;

    public StandardVideoAllCallBackManager(StandardVideoListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        mListener.onPrepared(url,objects);
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        mListener.onAutoComplete(url,objects);
    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {
        mListener.onClickStartThumb(url,objects);
    }

    /**
     * This and the following overrides have empty bodies, so clicks, fullscreen changes,
     * small-widget changes and touch seeks are dropped without reaching the listener.
     */
    @Override
    public void onClickBlank(String url, Object... objects) {

    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {

    }

    @Override
    public void onClickStartError(String url, Object... objects) {

    }

    @Override
    public void onClickStop(String url, Object... objects) {

    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickResume(String url, Object... objects) {

    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {

    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {

    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {

    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {

    }

    /**
     * Playback errors are also dropped, so a listener cannot learn about a failed play through
     * this adapter.
     */
    @Override
    public void onPlayError(String url, Object... objects) {


    }


}
