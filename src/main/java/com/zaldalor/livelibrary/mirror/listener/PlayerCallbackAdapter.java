/*
 * Adapts the GSYVideoPlayer StandardVideoAllCallBack to the smaller PlayerCallback. onPrepared,
 * onAutoComplete and onClickStartThumb forward their URL and arguments unchanged, and every other
 * callback shown here is empty. A PlayerCallback implementer therefore sees only these three
 * events.
 */
package com.zaldalor.livelibrary.mirror.listener;

import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

public class PlayerCallbackAdapter implements StandardVideoAllCallBack {

    private PlayerCallback callback;

    /**
     * The callback is used without a null check, so a null one throws on the first forwarded
     * event.
     */
    public PlayerCallbackAdapter(PlayerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        // The Object[] received is passed on as the same array, because Java hands an Object[]
        // argument to an Object... parameter without wrapping it again.
        callback.prepared(url, objects);
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        callback.autoComplete(url, objects);
    }

    /**
     * Start-icon clicks, start errors, stops, resumes, seeks, fullscreen changes, touches, play
     * errors and small-widget events are all ignored.
     */
    @Override
    public void onClickStartIcon(String url, Object... objects) {

    }

    @Override
    public void onClickStartError(String url, Object... objects) {

    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {
        callback.startThumb(url, objects);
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
    public void onClickBlank(String url, Object... objects) {

    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {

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

    @Override
    public void onPlayError(String url, Object... objects) {

    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {

    }
}
