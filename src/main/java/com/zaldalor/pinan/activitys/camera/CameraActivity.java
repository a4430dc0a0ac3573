/*
 * Shows a full-screen camera preview with a horizontal strip of placeholder photo items, plus
 * buttons for flash, front/back switching and capture. The camera is opened on a background thread
 * through the CameraInterface singleton, which calls back cameraHasOpened to start the preview at
 * the screen ratio. Flash and direction choices are stored in preferences, and the camera is
 * reopened after each change; onPause stops it. A captured JPEG is decoded, rotated and saved,
 * then the camera is reopened.
 */
package com.zaldalor.pinan.activitys.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.commonlibrary.utils.DensityUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.award.BitmapRotator;
import com.zaldalor.pinan.adapter.PhotoItemAdapter;
import com.zaldalor.pinan.bean.PhotoItem;
import com.zaldalor.pinan.utils.ImageFileUtils;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CameraActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        CameraInterface.CamOpenOverCallback {

    private final String TAG = "CameraActivity";
    private static final int TAKE_PICTURE = 0x000000;
    private ImageView mIvSubmit;
    private ImageView mIvReset;
    private ImageView mIvCamera;
    private ImageView mIvBePoCamera;
    private ImageView mIvFlashCamera;
    private RecyclerView mRecyclerView;
    private CameraActivity context = this;
    private CameraSurfaceView surfaceView = null;
    /**
     * Stays -1 until initData sets it from the screen ratio. It is set before use because
     * cameraHasOpened follows openCamera in onResume, which runs after onCreate.
     */
    float previewRate = -1f;
    private boolean isOpen = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opening starts in onResume, after the layout is set. The preview is only started later,
        // from cameraHasOpened.
        setContentView(R.layout.activity_camera);
        initView();
        initData();
        setmRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is reopened on every resume because onPause stops it.
        openCamera();
    }

    @Override
    protected void onPause() {
        CameraInterface.getInstance().doStopCamera();
        super.onPause();
    }

    private void openCamera() {
        // Each call starts a new thread so opening does not run on the UI thread. The activity is
        // passed as the open-over callback.
        Thread openThread = new Thread() {
            @Override
            public void run() {
                CameraInterface.getInstance().doOpenCamera(CameraActivity.this);
            }
        };
        openThread.start();
    }

    private void initView() {
        mIvSubmit = (ImageView) findViewById(R.id.iv_take_photo_bottom_submit);
        mIvReset = (ImageView) findViewById(R.id.iv_take_photo_bottom_reset);
        mIvCamera = (ImageView) findViewById(R.id.iv_take_photo_bottom_camera);
        mIvBePoCamera = (ImageView) findViewById(R.id.iv_take_photo_top_camera);
        mIvFlashCamera = (ImageView) findViewById(R.id.iv_take_photo_top_light);
        surfaceView = (CameraSurfaceView) findViewById(R.id.camera_surfaceview);
    }

    private void initData() {
        mIvSubmit.setOnClickListener(this);
        mIvReset.setOnClickListener(this);
        mIvCamera.setOnClickListener(this);
        mIvBePoCamera.setOnClickListener(this);
        mIvFlashCamera.setOnClickListener(this);
        // The surface is sized to the full screen in pixels, for example 1080x1920, so the preview
        // fills the display.
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        Point p = DensityUtils.getScreenMetrics(this);
        params.width = p.x;
        params.height = p.y;
        previewRate = DensityUtils.getScreenRatio(this); //默认全屏的比例预览
        surfaceView.setLayoutParams(params);
    }

    /**
     * 设置nodataRecycler
     */
    private void setmRecyclerView() {

        // The strip gets 50 placeholder items, each labelled with a fixed prefix followed by its
        // index, 0 to 49.
        mRecyclerView = (RecyclerView) super.findViewById(R.id.v7_photo_no);

        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(lm);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(lm);
        List<PhotoItem> list = new ArrayList();
        for (int i = 0; i < 50; i++) {
            PhotoItem photoItem = new PhotoItem();
            photoItem.photoDescribe = "名字" + i;
            list.add(photoItem);
        }

        PhotoItemAdapter pa = new PhotoItemAdapter(CameraActivity.this, list, 1);

        mRecyclerView.setAdapter(pa);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_take_photo_top_light:
                // Taps that Utils.isFastClick rejects are ignored.
                if (!Utils.isFastClick()) {
                    // camera_flash is an int. Any positive value counts as on and is toggled to 0;
                    // otherwise it becomes 1.
                    int flash = PreferenceUtils.getInt(getBaseContext(), "camera_flash", 0);
                    if (flash > 0) {
                        Utils.toast(this, "关闭闪光灯");
                        PreferenceUtils.putInt(getBaseContext(), "camera_flash", 0);
                    } else {
                        Utils.toast(this, "打开闪光灯");
                        PreferenceUtils.putInt(getBaseContext(), "camera_flash", 1);
                    }
                    openCamera();
                }
                break;
            case R.id.iv_take_photo_top_camera:
                if (!Utils.isFastClick()) {
                    // camera_direction defaults to true when unset, so the first tap stores false.
                    boolean redection = PreferenceUtils.getBoolean(getBaseContext(), "camera_direction", true);
                    if (redection) {
                        Utils.toast(this, "打开前摄像头");
                        PreferenceUtils.putBoolean(getBaseContext(), "camera_direction", false);
                    } else {
                        Utils.toast(this, "打开后摄像头");
                        PreferenceUtils.putBoolean(getBaseContext(), "camera_direction", true);
                    }

                    openCamera();
                }
                break;
            case R.id.iv_take_photo_bottom_reset:
                Utils.toast(this, "返回");
                break;
            case R.id.iv_take_photo_bottom_camera:
                CameraInterface.getInstance().doTakePicture(mJpegPictureCallback);
                break;
            case R.id.iv_take_photo_bottom_submit:
                Utils.toast(this, "提交");
                break;
            default:
                break;
        }

    }


    @Override
    public void cameraHasOpened() {
        // The preview is bound to the surface holder using the rate computed in initData.
        SurfaceHolder holder = surfaceView.getSurfaceHolder();
        CameraInterface.getInstance().doStartPreview(holder, previewRate);
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        // The current flag is passed to setCameraFlash, and the returned value becomes the new
        // state.
        isOpen = CameraInterface.getInstance().setCameraFlash(isOpen);
    }

    Camera.PictureCallback mJpegPictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Log.i(TAG, "myJpegCallback:onPictureTaken...");
            // A null image returns at once, before the preview is stopped or the camera is
            // reopened.
            if (data == null) {
                return;
            }

                Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length);
                // The preview is stopped whether or not decoding succeeded.
                camera.stopPreview();

            if(b != null){
                // The image is rotated 90 degrees before saving, and the camera is stopped only
                // when a bitmap was decoded.
                Bitmap rotaBitmap = BitmapRotator.rotate(b, 90.0f);
                ImageFileUtils.saveBitmap(rotaBitmap);
                CameraInterface.getInstance().doStopCamera();
            }
            // The toast and the reopen happen even when decoding returned null.
            Utils.toast(context,"拍照成功");
            openCamera();
        }
    };


    /**
     * Writes the raw bytes to a fixed path and returns that path. It returns null when free space
     * is too small or writing throws. When external storage is not mounted, nothing is written but
     * the path is still returned.
     */
    private String save(byte[] data) {
        String path = "/sdcard/mmm.jpg";
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String storage = Environment.getExternalStorageDirectory().toString();
                StatFs fs = new StatFs(storage);
                // The block count is widened to long before multiplying so the product cannot
                // overflow int. For example, 3,000,000 blocks of 4096 bytes is about 12 GB.
                long available = (long) fs.getAvailableBlocks() * fs.getBlockSize();
                if (available < data.length) {
                    // 空间不足
                    return null;
                }
                File file = new File(path);
                // An existing file is overwritten, because FileOutputStream opens it from the
                // start.
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(data);
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return path;
    }
}
