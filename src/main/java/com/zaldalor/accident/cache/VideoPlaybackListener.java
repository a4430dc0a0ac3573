/*
 * Adapts the video player's full callback interface to the narrower VideoEventListener.
 * Preparation, automatic completion and taps on the start thumbnail are forwarded with their url
 * and extra arguments unchanged. Taps on the start icon, start errors, stop taps and taps on the
 * blank area are only logged under one tag, and every other event, including play errors, is
 * ignored.
 */
package com.zaldalor.accident.cache;

import com.zaldalor.accident.callback.VideoEventListener;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

public class VideoPlaybackListener implements StandardVideoAllCallBack {

    /**
     * Must be non-null: the forwarding callbacks call it without a check, so a null listener fails
     * on the first prepared, completed or thumbnail event.
     */
    private VideoEventListener listener;

    public VideoPlaybackListener(VideoEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        listener.onVideoPrepared(url, objects);
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        listener.onVideoComplete(url, objects);
    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {
        // Only logs; unlike a tap on the thumbnail, this tap is not passed to the listener.
        com.orhanobut.logger.Logger.t("nanVideoClick").e(" onClickStartIcon--->" + url);
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
        com.orhanobut.logger.Logger.t("nanVideoClick").e(" onClickStartError--->" + url);
    }

    @Override
    public void onClickStop(String url, Object... objects) {
        com.orhanobut.logger.Logger.t("nanVideoClick").e(" onClickStop--->" + url);
    }

    /**
     * The empty overrides from here on exist because the interface requires every callback;
     * filling one in changes nothing else in this class.
     */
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
    public void onClickStartThumb(String url, Object... objects) {
        listener.onVideoStartThumb(url, objects);
    }

    @Override
    public void onClickBlank(String url, Object... objects) {
        com.orhanobut.logger.Logger.t("nanVideoClick").e(" onClickBlank--->" + url);
    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {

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
     * Play errors reach neither the log nor the listener.
     */
    @Override
    public void onPlayError(String url, Object... objects) {

    }

}
