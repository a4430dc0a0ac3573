/*
 * Runs a camera screen that shows a full-screen live preview, can overlay a mask around a crop
 * window, and returns an image path to its caller. initData reads insuranceTypeId, requests the
 * camera permission and stretches the surface to the screen. onResume opens the camera through the
 * CameraInterface singleton and onPause releases it; its onOpened callback starts the preview and
 * places the mask rectangle. A shutter press passes a target size in picture pixels to
 * takePicture, while a gallery pick goes through request 1009 and then a system crop intent with
 * request 1008. Both paths end in onImageSaved, which puts "pictureUrl" into the launching intent
 * and finishes with RESULT_OK.
 */
package com.zaldalor.pinan.mine;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.orhanobut.logger.Logger;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.utils.DensityUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.award.CameraSurfaceView;
import com.zaldalor.pinan.activitys.award.MaskView;
import com.zaldalor.pinan.activitys.award.CameraInterface;
import com.zaldalor.pinan.utils.PermissionRequester;
import com.zaldalor.commonlibrary.utils.NetworkUtil;

import java.io.File;

/**
 * 相机拍照页面
 *
 */
@Route(path = "/main/InsuranceTakePhotoActivity")
public class InsuranceTakePhotoActivity extends BaseMvpActivity implements CameraInterface.OpenCallback, CameraInterface.CameraCallback
        , PermissionRequester.PermissionCallback {

    @BindView(R.id.camera_surfaceview)
    CameraSurfaceView mCameraSurfaceView;
    @BindView(R.id.iv_flash_switch)
    ImageView mIvFlashSwitch;//闪光灯
    @BindView(R.id.tv_cancel_take_photo)
    TextView mTvCancelTakePhoto;//取消拍照
    @BindView(R.id.iv_take_photo)
    ImageView mIvTakePhoto;
    @BindView(R.id.tv_user_header)
    TextView mIvPhoto;
    @BindView(R.id.view_mask)
    MaskView mViewMask;

    /**
     * Crop window size in dp. It is converted with dp2px both for the mask rectangle in onOpened
     * and for the capture target size on the shutter press.
     */
    private int cropWidth = 300;//裁剪宽度
    private int cropHeight = 200;//裁剪高度

    /**
     * Stays -1 until adjustPreviewSize stores the screen ratio. onOpened passes it to
     * startPreview.
     */
    private float previewScale = -1;
    /**
     * Holds the last mode returned by toggleFlashMode and is fed back in to get the next one. It
     * starts at 0, and toggleFlash maps the values 0, 1 and 2 to icons.
     */
    private int flashMode;
    /**
     * Computed on the first shutter press and cached, so later shots reuse the same picture-pixel
     * size.
     */
    private Point targetPoint = null;
    /**
     * A value of 0, which is also the default when the extra is absent, shows the mask and passes
     * false to takePicture. Any other value hides the mask and passes true.
     */
    private int insuranceTypeId;//根据type判断是否显示截图遮罩
    private PermissionRequester permissionRequester;


    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_camera_insurance;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        if (null != getIntent()) {
            insuranceTypeId = getIntent().getIntExtra("insuranceTypeId", 0);
        }
        if (0 == insuranceTypeId) {
            mViewMask.setVisibility(View.VISIBLE);
        } else {
            mViewMask.setVisibility(View.GONE);
        }

        // Sizing the preview does not wait for the permission result. Both permission callbacks
        // are empty, and the camera is opened in onResume regardless.
        requestCameraPermission();
        adjustPreviewSize();
    }

    //请求相机权限
    private void requestCameraPermission() {
        // The activity is both the host and the callback. The camera permission string is the
        // explanation text handed to the requester.
        permissionRequester = PermissionRequester.newInstance().configure(this, new String[]{Manifest.permission.CAMERA},
                getResources().getString(R.string.permission_camera), true, this);
        permissionRequester.requestMissingPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the requester built in requestCameraPermission, so that requester
        // must already exist when a result arrives.
        permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted() {

    }

    @Override
    public void onPermissionDenied() {

    }

    /****
     * 修改预览大小
     */
    private void adjustPreviewSize() {
        // The surface is sized to the raw screen size in pixels. The preview aspect is adjusted
        // separately through previewScale.
        ViewGroup.LayoutParams layoutParams = mCameraSurfaceView.getLayoutParams();
        Point point = DensityUtils.getScreenSize(this);
        layoutParams.width = point.x;
        layoutParams.height = point.y;
        previewScale = DensityUtils.getScreenRatio(this);
        mCameraSurfaceView.setLayoutParams(layoutParams);
    }


    @Override
    protected void onResume() {
        super.onResume();
        //开启相机
        CameraInterface.getInstance(this).open(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here pairs with the open in onResume, so the camera is held only while the
        // screen is in the foreground.
        CameraInterface.getInstance(this).release();
    }

    @OnClick({R.id.iv_flash_switch, R.id.tv_cancel_take_photo, R.id.iv_take_photo, R.id.tv_user_header})
    public void onClick(View v) {
        switch (v.getId()) {
            //开启/关闭闪光灯
            case R.id.iv_flash_switch:
                toggleFlash();
                break;
            //取消拍照
            case R.id.tv_cancel_take_photo:
                // The camera is released before finish. onPause will also call release as the
                // activity goes away.
                CameraInterface.getInstance(this).release();
                finish();
                break;
            //拍照
            case R.id.iv_take_photo:
                // The method returns early whenever isFastClick reports true, so repeated presses
                // do not fire several captures.
                if (NetworkUtil.isFastClick()) {
                    return;
                }
                if (null == targetPoint) {
                    // Converts the dp crop window to screen pixels, then to picture pixels through
                    // computeScaledPoint.
                    targetPoint = computeScaledPoint(DensityUtils.dp2px(this, cropWidth), DensityUtils.dp2px(this, cropHeight));
                }
                // This flag is the inverse of the mask visibility chosen in initData.
                boolean hasInsuranceType = 0 != insuranceTypeId;
                CameraInterface.getInstance(this).takePicture(targetPoint.x, targetPoint.y, hasInsuranceType);
                break;
            //从相册读取图片
            case R.id.tv_user_header:
                pickFromGallery();
                break;
        }
    }

    /**
     * 从相册中选择图片
     */
    public void pickFromGallery() {
        try {
            // The result comes back to onActivityResult under request code 1009. If starting the
            // picker throws, the catch shows a dialog whose positive button opens this app's
            // system details settings page.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 1009);
        } catch (Exception e) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage(getResources().getString(R.string.permission_camera))
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    }).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a null intent is ignored.
        if (resultCode == RESULT_OK && requestCode == 1009 && null != data) {
            // Resolves the picked content URI to a file path through the MediaStore DATA column.
            // An empty cursor or a null path does nothing, and the screen stays open.
            Uri mImageCaptureUri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(
                    mImageCaptureUri, proj, null, null, null);

            if (cursor != null && proj != null && proj.length > 0 && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndex(proj[0]);
                String yuan_filepath = cursor.getString(column_index);
                if (yuan_filepath != null) {
                    cropImage(this, yuan_filepath);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } else if (resultCode == RESULT_OK && requestCode == 1008) {
            File file = new File(tempPhotoPath);
            if (file.exists()) {
                Logger.t("InsuranceTakePhoto").d("file.length():" + file.length());
                Logger.t("InsuranceTakePhoto").d("file.getAbsolutePath():" + file.getAbsolutePath());
                onImageSaved(file.getAbsolutePath());
            }

        }
    }

    /**
     * Written by cropImage and read when the 1008 result arrives. It is kept in the saved state so
     * the path survives if the activity is recreated while the crop screen is in front.
     */
    private String tempPhotoPath;//裁剪完成之后照片地址

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tempPhotoPath", tempPhotoPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        tempPhotoPath = savedInstanceState.getString("tempPhotoPath");
    }

    public void cropImage(Activity ctx, String source) {
        // Creates the source file's parent directories if they are missing. The output goes to
        // temp/<current millis>.jpg under external storage.
        File photoFile = new File(source);
        if (!photoFile.getParentFile().exists())
            photoFile.getParentFile().mkdirs();
        // 从相册返回的数据
        String dirName = Environment.getExternalStorageDirectory() + File.separator + "temp" + File.separator;
        final File saveDir = new File(dirName);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        tempPhotoPath = new File(saveDir, fileName).getAbsolutePath();
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri sourceUri;
        Uri outPutUri;
        // From M on, the source and the output are FileProvider content URIs. The authority must
        // match a declared provider. The output rides in the clip data too, as grants cover only
        // data and clip data, so the crop app may write it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            sourceUri = FileProvider.getUriForFile(ctx, "com.zaldalor.pinan.fileProvider", photoFile);
            outPutUri = FileProvider.getUriForFile(ctx, "com.zaldalor.pinan.fileProvider", new File(tempPhotoPath));
            intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, outPutUri));

        } else {
            sourceUri = Uri.fromFile(photoFile);
            outPutUri = Uri.fromFile(new File(tempPhotoPath));
        }
        intent.setDataAndType(sourceUri, "image/*");
        // 下面这个crop = true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例，这里与输出宽高一致
        intent.putExtra("aspectX", DensityUtils.getScreenSize(mContext).x);
        intent.putExtra("aspectY", DensityUtils.dp2px(mContext, 250F));
        // outputX outputY 是裁剪图片宽高显示
        intent.putExtra("outputX", DensityUtils.getScreenSize(mContext).x);
        intent.putExtra("outputY", DensityUtils.dp2px(mContext, 250F));

        intent.putExtra("scale", true);
        // 裁剪结果保存到输出Uri，不通过data返回
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection

        // The result returns to ctx under request code 1008. Here ctx is this activity, so
        // onActivityResult handles it.
        ctx.startActivityForResult(intent, 1008);
    }

    /**
     * Empty, so a bitmap delivered here is ignored. onCaptureFailed is also empty, which leaves
     * the screen open after a failed capture.
     */
    @Override
    public void onBitmapCaptured(Bitmap bitmap) {

    }

    @Override
    public void onImageSaved(String savedFile) {
        Logger.t("photoTag").d("savePhotoSuccess ： call with [" + savedFile + "]");
        // The launching intent is reused as the result data, so its original extras go back to the
        // caller along with pictureUrl.
        Intent data = getIntent();
        data.putExtra("pictureUrl", savedFile);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onCaptureFailed() {

    }

    /**
     * Maps a size in screen pixels to picture pixels. The picture height is scaled against the
     * screen width and the picture width against the screen height. For example, a 1000×2000
     * screen and a 4000×3000 picture give scales of 3.0 and 2.0, so a 900×600 clip becomes (2700,
     * 1200). If no picture size is available the result is (0, 0).
     */
    public Point computeScaledPoint(int clipWidth, int clipHeight) {
        int displayWidthPixels = DensityUtils.getScreenSize(this).x;
        int displayHeightPixels = DensityUtils.getScreenSize(this).y;

        Point pictureSize = CameraInterface.getInstance(this).getPictureSize2();
        //无法获取相机大小的情况
        if (pictureSize == null)
            return new Point(0, 0);

        int pictureHeight = pictureSize.y;
        int pictureWidth = pictureSize.x;
        //屏幕与相片宽度缩放比例
        float widthScale = pictureHeight / (float) displayWidthPixels;
        float heightScale = pictureWidth / (float) displayHeightPixels;

        return new Point((int) (clipWidth * widthScale), (int) (clipHeight * heightScale));
    }

    @Override
    public void onOpened() {
        // 开启预览
        SurfaceHolder mHolder = mCameraSurfaceView.getSurfaceHolder();
        CameraInterface.getInstance(this).startPreview(mHolder, previewScale);
        // 计算出期望的截图画幅
        Rect rect = computeCenterRect(DensityUtils.dp2px(this, cropWidth), DensityUtils.dp2px(this, cropHeight));
        mViewMask.setCenterRect(rect);
    }

    /**
     * 计算出最终要保存图片的画幅中心窗口
     */
    private Rect computeCenterRect(int desWidth, int desHeight) {
        int left = DensityUtils.getScreenSize(this).x / 2 - desWidth / 2;
        //兼容矩形截图
        int top = DensityUtils.getScreenSize(this).y / 2 - desHeight / 2 - DensityUtils.dp2px(mContext, 100F);
        int right = left + desWidth;
        int bottom = top + desHeight;
        return new Rect(left, top, right, bottom);
    }

    private void toggleFlash() {
        // A returned mode other than 0, 1 or 2 leaves the current icon unchanged.
        flashMode = CameraInterface.getInstance(this).toggleFlashMode(flashMode);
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


}
