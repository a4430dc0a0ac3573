package com.zaldalor.livelibrary.live.weight;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zaldalor.livelibrary.live.LiveControlActivity;
import com.zaldalor.livelibrary.live.Releasable;

/**
 * Stand-in for the live screen's video view (a renderer of the mirror's Wi-Fi preview and of the
 * 4G stream): it shows no picture and never hears the mirror on Wi-Fi, so the screen plays over
 * 4G; it keeps the stream it was asked to play, shows the loading spinner, and tells the stream's
 * listener when the stream is stopped.
 */
public class CameraPreviewView extends FrameLayout {

    /** The preview's connection to the mirror over Wi-Fi, or its fall-back to 4G. */
    public interface ConnectStateListener {
        void onConnectSuccess();

        void onConnectClosed();

        void onFourGConnected();
    }

    private final ProgressBar mLoading;
    private ConnectStateListener mConnectStateListener;
    private String mLiveAddress;
    private String mSerialNumber;
    private Releasable mLiveListener;

    public CameraPreviewView(Context context) {
        this(context, null);
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoading = new ProgressBar(context);
        mLoading.setVisibility(View.GONE);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnConnectWifiListener(ConnectStateListener listener) {
        mConnectStateListener = listener;
    }

    public void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        mLoading.setVisibility(View.GONE);
    }

    public void startWifiPreview() {
    }

    public void switchWifiCamera() {
    }

    public void stopPreview() {
    }

    public void disconnect() {
    }

    /** Plays the device's 4G stream at address; listener is told when it is released. */
    public void playFourGLive(String address, String serialNumber, Releasable listener) {
        mLiveAddress = address;
        mSerialNumber = serialNumber;
        mLiveListener = listener;
        hideLoading();
    }

    public void stopFourGLive() {
        Releasable listener = mLiveListener;
        mLiveAddress = null;
        mSerialNumber = null;
        mLiveListener = null;
        if (listener != null) {
            listener.release();
        }
    }

    public void takePicture(LiveControlActivity.PictureSaveListener listener) {
    }

    public void startRecord(LiveControlActivity.VideoCaptureListener listener) {
    }

    public void stopRecord() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        stopFourGLive();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The stand-in has no full-screen mode to leave, so back is never consumed here. */
    public boolean handleBackPressed() {
        return false;
    }
}
