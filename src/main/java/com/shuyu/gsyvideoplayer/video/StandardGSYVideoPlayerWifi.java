/*
 * Adds a network check before playback to the standard player: the overridden showWifiDialog reads
 * the URI stored by setUri and, for an http: address, shows a confirm dialog when there is no
 * connection or no Wi-Fi. Confirming calls startPlayLogic; cancelling only dismisses the dialog.
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

public class StandardGSYVideoPlayerWifi extends StandardGSYVideoPlayer {
    /**
     * Set through setUri and read by showWifiDialog, so setUri has to run before that check.
     */
    private String mUri;
    public StandardGSYVideoPlayerWifi(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayerWifi(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayerWifi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUri(String uri) {
        mUri = uri;
    }

    @Override
    protected void showWifiDialog() {
        // Other schemes, including https:, skip both checks and show no dialog.
        if (mUri.startsWith("http:")) {
            if (!NetworkUtils.isConnected(mContext)) {
                showDialog("当前无网络","确认");
                return;
            }
            // With Wi-Fi connected, no dialog opens and this method does not start playback
            // itself.
            if (!NetworkUtils.isWifiConnected(mContext)) {
                showDialog("非WIFI环境播放视频会产生流量\n是否继续","继续");
            }
        }
    }

    private void showDialog(String msg, String ok) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
        builder.setMessage(msg);
        builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Both the no-network dialog and the non-Wi-Fi dialog start playback when
                // confirmed.
                startPlayLogic();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
