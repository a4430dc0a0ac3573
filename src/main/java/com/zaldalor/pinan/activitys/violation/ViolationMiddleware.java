/*
 * Shows a CameraPreviewView and passes each lifecycle callback and activity result to it, calling
 * the preview before the superclass in every case. onCreate activates the preview and asks the
 * RemoteCameraConnectManager singleton to show its server dialog with argument 2. onDestroy
 * notifies the preview and then deactivates it.
 */
package com.zaldalor.pinan.activitys.violation;

import android.content.Intent;
import android.os.Bundle;

import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.mirror.websocket.util.RemoteCameraConnectManager;
import com.zaldalor.pinan.activitys.mirror.websocket.weight.CameraPreviewView;

/**
 * 违章拍摄中间件
 */

public class ViolationMiddleware extends BaseActivity {

    CameraPreviewView mCameraPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation_middleware);

        mCameraPreview = (CameraPreviewView) findViewById(R.id.cpv_mirror_real_time_m);
        mCameraPreview.setActivate(true);
        RemoteCameraConnectManager.instance().showServerDialog(2);
    }

    @Override
    protected void onStart() {
        mCameraPreview.onActivityStart();
        super.onStart();
    }

    @Override
    public void onPause() {
        mCameraPreview.onActivityPause();
        super.onPause();
        // Finishing on pause closes this screen whenever it leaves the foreground, so it is never
        // resumed from the back stack.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mCameraPreview.onActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        mCameraPreview.onActivityStop();
        super.onStop();
    }

    @Override
    protected void onResume() {
        mCameraPreview.onAcitvityResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mCameraPreview.onActivityDestroy();
        mCameraPreview.setActivate(false);
        super.onDestroy();
    }
}
