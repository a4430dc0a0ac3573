/*
 * Wraps a themed Dialog that reports mirror connection progress through a status line, a reminder
 * line and a state image. The constructor builds the dialog and shows it at once, and initView
 * starts the looping connecting GIF with the image disabled. Each show* method writes the two
 * texts and then calls setImageResource, which shows the dialog again if it is hidden and records
 * mType. A tap on the image passes that mType to the registered listener, so the listener normally
 * hears only taps made while the image is in a non-zero, enabled state.
 */
package com.zaldalor.pinan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class DeviceConnectDialog implements View.OnClickListener {
    Dialog mConnectDialog;
    private Context context;
    private TextView mTvMirrorConnectStatus;
    private TextView mTvMirrorConnectReminder;
    private ImageView mIvMirrorConnectState;
    private onMirrorConnectClickListener mListener;
    /**
     * Image state from the last setImageResource call; 0 marks the animated connecting state and
     * is also what a listener gets before any call.
     */
    private int mType;

    public DeviceConnectDialog(Context context) {
        this.context = context;
        // The dialog is shown right away, so callers need not call show() after construction.
        mConnectDialog = new Dialog(this.context, R.style.SettleDialog1);
        mConnectDialog.setContentView(R.layout.mirror_connect_dialog_layout);
        initView(mConnectDialog);
        mConnectDialog.show();
    }

    private void initView(Dialog connectDialog) {
        mTvMirrorConnectStatus = (TextView) connectDialog.findViewById(R.id.tv_mirror_connect_status);
        mTvMirrorConnectReminder = (TextView) connectDialog.findViewById(R.id.tv_mirror_connect_reminder);
        mIvMirrorConnectState = (ImageView) connectDialog.findViewById(R.id.iv_mirror_connect_state);
        // DiskCacheStrategy.NONE keeps Glide from caching this GIF on disk; the image starts
        // disabled so taps are ignored while connecting.
        Glide.with(context).load(R.drawable.ic_mirror_connecting)
                .asGif().diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvMirrorConnectState);
        mIvMirrorConnectState.setEnabled(false);
        mIvMirrorConnectState.setOnClickListener(this);
    }

    /**
     * Each text setter shows the dialog again if it was dismissed, so updating the text also
     * brings the dialog back on screen.
     */
    public void setMirrorConnectStatus(String status) {
        if(!mConnectDialog.isShowing()){
            mConnectDialog.show();
        }
        mTvMirrorConnectStatus.setText(status);
    }

    public void setMirrorConnectReminder(String reminder) {
        if(!mConnectDialog.isShowing()){
            mConnectDialog.show();
        }
        this.mTvMirrorConnectReminder.setText(reminder);
    }

    public void setListener(onMirrorConnectClickListener listener) {
        this.mListener = listener;
    }

    public interface onMirrorConnectClickListener {
        void onMirrorConnectClick(View v, int type);
    }

    @Override
    public void onClick(View view) {
        if (mListener != null) {
            mListener.onMirrorConnectClick(view, mType);
        }
    }

    /**
     * If resId is 0 or the image view is null, the call does nothing and mType and visibility stay
     * unchanged. imgType 0 loads resId as an animated GIF and disables taps; any other value loads
     * it as a still image and enables taps. For example, showDeviceOffLine passes 2, so a later
     * tap reports type 2 to the listener.
     */
    public void setImageResource(int resId, int imgType) {
        if (mIvMirrorConnectState != null && resId != 0) {
            if(!mConnectDialog.isShowing()){
                mConnectDialog.show();
            }
            mType = imgType;
            if (imgType == 0) {
                mIvMirrorConnectState.setEnabled(false);
                Glide.with(context).load(resId).asGif().diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvMirrorConnectState);
            } else {
                mIvMirrorConnectState.setEnabled(true);
                Glide.with(context).load(resId).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvMirrorConnectState);
            }
        }
    }
    public boolean isShowing(){
        return mConnectDialog.isShowing();
    }
    public void show(){
        if(!mConnectDialog.isShowing()){
            mConnectDialog.show();
        }
    }
    public void dismiss(){
        if(mConnectDialog.isShowing()){
            mConnectDialog.dismiss();
        }
    }

    /**
     * The failure states share the retry image with type 2 and differ only in their reminder text.
     */
    public void showNetWorkTimeout() {
        mTvMirrorConnectStatus.setText("连接失败");
        mTvMirrorConnectReminder.setText("网络连接超时,请重试");
        setImageResource(R.drawable.ic_mirror_retry_connect, 2);
    }

    public void showDeviceConnectTimeout() {
        mTvMirrorConnectStatus.setText("连接失败");
        mTvMirrorConnectReminder.setText("后视镜连接超时,请重试");
        setImageResource(R.drawable.ic_mirror_retry_connect, 2);
    }

    public void showDeviceConnectFail() {
        mTvMirrorConnectStatus.setText("连接失败");
        mTvMirrorConnectReminder.setText("后视镜启动失败,请重试或者强制重启后视镜");
        setImageResource(R.drawable.ic_mirror_retry_connect, 2);
    }

    /**
     * setImageResource may show the dialog first, so the dismiss that follows is what leaves it
     * closed.
     */
    public void showDeviceConnectSuccess() {
        mTvMirrorConnectStatus.setText("连接成功");
        mTvMirrorConnectReminder.setText("");
        setImageResource(R.drawable.ic_mirror_connect_success, 2);
        mConnectDialog.dismiss();
    }


    public void showNetWorkError() {
        mTvMirrorConnectStatus.setText("连接失败");
        mTvMirrorConnectReminder.setText("网络异常,请重试");
        setImageResource(R.drawable.ic_mirror_retry_connect, 2);
    }

    /**
     * The connecting states use type 0, which switches the image back to the disabled GIF.
     */
    public void showDeviceStarting() {
        mTvMirrorConnectStatus.setText("正在连接后视镜");
        mTvMirrorConnectReminder.setText("后视镜启动中...");
        setImageResource(R.drawable.ic_mirror_connecting, 0);
    }

    public void showDeviceOffLine() {
        mTvMirrorConnectStatus.setText("连接失败");
        mTvMirrorConnectReminder.setText("后视镜连接失败,请确认设备处于有信号状态并安装完好");
        setImageResource(R.drawable.ic_mirror_retry_connect, 2);
    }

    public void showDeviceOnLine() {
        mTvMirrorConnectStatus.setText("正在连接后视镜");
        mTvMirrorConnectReminder.setText("正在建立安全通道...");
        setImageResource(R.drawable.ic_mirror_connecting, 0);
    }
}
