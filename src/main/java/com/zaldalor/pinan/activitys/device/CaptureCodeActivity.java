/*
 * Hosts a barcode/QR scanning fragment inside the zxing capture screen. A successful decode opens
 * the license plate binding screen, passing the decoded text as the "imei" extra. initData builds
 * a CaptureFragment, wires captureListener as its analyze callback and places it in the container.
 * A failed decode shows a dialog: its cancel button redraws the viewfinder so scanning goes on,
 * and its confirm button closes the screen. Starting the binding screen does not finish this
 * activity.
 */
package com.zaldalor.pinan.activitys.device;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;

import com.orhanobut.logger.Logger;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.device.bind.BindLicensePlateActivity;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class CaptureCodeActivity extends CaptureActivity{
    private static final String TAG = CaptureCodeActivity.class.getSimpleName();
    /**
     * Set in initData; the dialog's cancel handler reads it and creates a new, unattached fragment
     * only if it is still null.
     */
    private CaptureFragment captureFragment;

    @Override
    public void initData() {
        Logger.d(TAG,"CaptureCodeActivity initData");
        captureFragment = new CaptureFragment();
        // Routes every decode result, success or failure, to captureListener.
        captureFragment.setAnalyzeCallback(captureListener);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_zxing_container,captureFragment).commit();
    }
    //用户扫描后监听回调
    CodeUtils.AnalyzeCallback captureListener = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            Logger.d(TAG, "CaptureCodeActivity result-->" + result);
            // 设置二维码扫描成功
            Intent intent = new Intent(CaptureCodeActivity.this,BindLicensePlateActivity.class);
            // The decoded string is passed unchanged with no format check; the binding screen
            // reads it under the "imei" key.
            intent.putExtra("imei", result);
            startActivity(intent);
        }

        @Override
        public void onAnalyzeFailed() {
            showDialog(getString(R.string.scan_error_toast));
        }
    };

    private void showDialog(String content){
        new AlertDialog.Builder(mContext) .setTitle("提示") .setMessage(content) .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(captureFragment==null){
                            captureFragment = new CaptureFragment();
                        }
                        // drawViewfinder refreshes the scan frame of the fragment set up in
                        // initData; if the field was null, a fragment that was never added to any
                        // container gets the call instead.
                        captureFragment.drawViewfinder();
                    }
                }) .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }) .show();
    }
}
