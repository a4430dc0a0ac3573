/*
 * Shows the licence photo screen built on the camera view from the view package, which captures
 * and saves the photo itself and reports back through TakePhotoListener. Taps on the flash,
 * shutter, cancel and switch-camera controls are forwarded to that view. Extras read in initData
 * decide whether the shot is sheared and where the saved path goes. When the view reports a saved
 * file, the path is either returned as the result and posted on the event bus, or handed on to the
 * target activity, and the screen closes in both cases.
 */
package com.zaldalor.pinan.activitys.award;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.commonlibrary.event.EventBusUtils;
import com.zaldalor.commonlibrary.event.EventMessage2;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.utils.PlateValidator;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.forum.PostingInfoActivity;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.utils.PermissionRequester;

//行驶证/驾驶证拍摄界面
@Route(path = "/driver/DriverLicenseTakePhotoActivity")
public class DriverLicenseTakePhotoActivity extends BaseMvpActivity
        implements com.zaldalor.pinan.view.CameraSurfaceView.TakePhotoListener {

    @BindView(R.id.iv_flash_switch)
    ImageView mIvFlashSwitch;
    @BindView(R.id.sv_photo_canves)
    com.zaldalor.pinan.view.CameraSurfaceView mSvPhotoCanves;
    @BindView(R.id.tv_cancel_take_photo)
    TextView mTvCancelTakePhoto;
    @BindView(R.id.iv_take_photo)
    ImageView mIvTakePhoto;
    @BindView(R.id.iv_turn_camera)
    ImageView mIvTurnCamera;

    /**
     * Current flash mode; passed to cycleFlashMode and replaced by its return value.
     */
    private int flashMode;
    /**
     * Passed to takePicture; true unless the isshear extra says otherwise.
     */
    private boolean isShear;

    private Class target;
    /**
     * From the isResult extra; when true, the saved path is returned instead of opening target.
     */
    private boolean resultRequested;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_take_photo_driver_licecse;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // Camera permission is requested with no callback, so this screen does not react to the
        // answer itself; the listener is attached next so the view can report saves here.
        requestCameraPermission();
        mSvPhotoCanves.setTakePhotoListener(this);
        isShear = getIntent().getBooleanExtra("isshear", true);
        target = (Class) getIntent().getSerializableExtra("target");
        resultRequested = getIntent().getBooleanExtra("isResult", false);
    }

    /** 申请摄像头权限 */
    private void requestCameraPermission() {
        permissionHelper = PermissionRequester.newInstance().configure(
                this, new String[]{Manifest.permission.CAMERA},
                getResources().getString(R.string.permission_camera),
                true, null);
        permissionHelper.requestMissingPermissions();
    }

    private PermissionRequester permissionHelper;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick({R.id.iv_flash_switch, R.id.iv_take_photo,
            R.id.tv_cancel_take_photo, R.id.iv_turn_camera})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_flash_switch:
                switchFlashMode();
                break;
            case R.id.iv_take_photo:
                // Taps within the double-click window are ignored, so only one picture is taken.
                if (PlateValidator.isFastDoubleClick()) return;
                mSvPhotoCanves.takePicture(isShear);
                break;
            case R.id.tv_cancel_take_photo:
                // Releases the view's camera before the screen closes.
                mSvPhotoCanves.releaseCamera();
                finish();
                break;
            case R.id.iv_turn_camera:
                switchCamera();
                break;
        }
    }

    private void switchCamera() {
        mSvPhotoCanves.switchCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 闪光灯模式切换
     */
    private void switchFlashMode() {
        // Modes 0, 1 and 2 each pick a drawable, and any other returned value leaves the current
        // icon in place.
        flashMode = mSvPhotoCanves.cycleFlashMode(flashMode);
        switch (flashMode) {
            case 0:
                mIvFlashSwitch.setBackground(getResources().getDrawable(R.drawable.ic_take_flash_2));
                break;
            case 1:
                mIvFlashSwitch.setBackground(getResources().getDrawable(R.drawable.ic_take_flash_1));
                break;
            case 2:
                mIvFlashSwitch.setBackground(getResources().getDrawable(R.drawable.ic_take_flash_3));
                break;
        }

    }

    @Override
    public void onPhotoTaken(Bitmap bitmap) {  //拍照完成

    }

    @Override
    public void onPhotoSaved(String path) {  //照片保存完成
        // In result mode the path goes out twice: as event 108 on the event bus and under picture
        // in the returned intent.
        if (resultRequested) {

            EventMessage2 message = new EventMessage2(108, path);
            EventBusUtils.postEvent(message);

            Intent intent = getIntent();
            intent.putExtra("picture", path);
            setResult(RESULT_OK, intent);
        } else {
            // Otherwise the incoming intent, with its extras, is redirected to target, and its
            // target extra is replaced by this class. When target is PostingInfoActivity, an
            // existing instance is brought to the front instead of a new one being stacked.
            Intent intent = getIntent();
            intent.setClass(this, target);
            if (TextUtils.equals(target.getSimpleName(), PostingInfoActivity.class.getSimpleName()))
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("target", DriverLicenseTakePhotoActivity.class);
            intent.putExtra("picture", path);
            startActivity(intent);
        }
        // Finishes after either route, so this screen never stays below the next one.
        finish();
    }

    @Override
    public void onSaveFailed() {  //照片保存失败
    }
}
