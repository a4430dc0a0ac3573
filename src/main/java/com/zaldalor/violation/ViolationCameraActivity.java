/*
 * Runs a square-framed camera screen that captures up to three photos, saves each to external
 * storage and records it in the photo list held by the PhotoAlbumDataManager singleton.
 * surfaceCreated opens the camera and starts the preview. The capture button calls takePhoto, and
 * onPictureTaken rotates the JPEG to match the device orientation, restarts the preview and posts
 * onPhotoCaptured. onPhotoCaptured fills the slot chosen by currentIndex and calls refreshPhotos
 * to mark the next blank slot as current. photoItems and photoPaths are the manager's own lists,
 * changed in place, and are read again in onResume. A location listener keeps the latest address
 * string for the submit screen. Exit, reset and mirror-switch actions ask for confirmation when
 * any photo exists, and confirming wipes the manager's data.
 */
package com.zaldalor.violation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.Logger;
import com.baidu.location.BDLocation;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.manager.AppManager;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.utils.PlateValidator;
import com.zaldalor.commonlibrary.utils.ToastUtils;
import com.zaldalor.maplibrary.location.LocationManagerImpl;
import com.zaldalor.violation.adapter.ViolationPhotoItemAdapter;
import com.zaldalor.violation.bean.PhotoItem;
import com.zaldalor.violation.bean.ViolationItem;
import com.zaldalor.violation.manager.PhotoAlbumDataManager;
import com.desmond.squarecamera.ImageParameters;
import com.desmond.squarecamera.SquareCameraPreview;
import com.desmond.squarecamera.CameraSettingPreferences;
import com.desmond.squarecamera.ImageUtility;
import com.desmond.squarecamera.ResizeAnimation;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own picture callback (onPictureTaken), surface callback (opens and releases the
 * camera), click listener and location listener.
 */
public class ViolationCameraActivity extends BaseMvpActivity
        implements Camera.PictureCallback, SurfaceHolder.Callback, View.OnClickListener,
        LocationManagerImpl.LocationResultListener {

    private final String tag = ViolationCameraActivity.class.getSimpleName();
    private RelativeLayout accidentTipsLayout;
    private RelativeLayout topCarLayout;
    private ImageView resetButton;
    private ImageView flashButton;
    private ImageView topCarButton;
    private ImageView captureButton;
    private ImageView submitButton;
    /**
     * Shared with PhotoAlbumDataManager: items are modified in place here, so other screens using
     * the manager see the same images and current flags.
     */
    private List<PhotoItem> photoItems;
    /**
     * Indexed in step with photoItems; saveImage writes slot n's file path at position n, so the
     * list must already hold at least as many entries as the slot index requires.
     */
    private List<String> photoPaths;
    private ViolationPhotoItemAdapter photoAdapter;
    private RecyclerView photoRecycler;
    private ViolationItem violationItem;
    private PhotoAlbumDataManager violationDataManager;
    private OrientationListener orientationListener;
    private ImageParameters imageParameters;
    /**
     * Camera.open id; set to the back-facing id on a fresh start, or restored from the saved
     * state.
     */
    private int cameraId;
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private SquareCameraPreview cameraPreview;

    private TextView tipText;
    /**
     * Position in the three-tip rotation: 0, 1, 2, then back to 0.
     */
    private int tipStep;

    /**
     * Slot that onPhotoCaptured saves the next capture into and scrolls to.
     */
    public int currentIndex;

    private String photoFileName;
    private ViolationCameraActivity activity = ViolationCameraActivity.this;
    private Handler handler = new Handler();
    private boolean enabled = true;
    /**
     * Cycled by switchFlashMode and written to CameraSettingPreferences in onStop; applied to the
     * camera only if the device lists it as supported.
     */
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    /**
     * Gates takePhoto, so taps between the takePicture call and the restarted preview are ignored.
     */
    private boolean previewReady = false;
    /**
     * Stays empty until the first location fix arrives; passed to the submit screen as the
     * "address" extra.
     */
    private String address = "";

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.violation_activity_violation_camera;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        violationDataManager = PhotoAlbumDataManager.getInstance();
        photoItems = violationDataManager.getPhotoItems();
        photoPaths = violationDataManager.getPhotoPaths();
        violationItem = violationDataManager.getViolationItem();
        captureButton = (ImageView) findViewById(R.id.iv_take_photo_bottom_camera);
        flashButton = (ImageView) findViewById(R.id.iv_take_photo_top_light);
        accidentTipsLayout = (RelativeLayout) findViewById(R.id.rl_accident_tips);
        resetButton = (ImageView) findViewById(R.id.iv_take_photo_bottom_reset);
        submitButton = (ImageView) findViewById(R.id.iv_take_photo_bottom_submit);
        topCarLayout = (RelativeLayout) findViewById(R.id.rl_take_photo_top_car);
        topCarButton = (ImageView) findViewById(R.id.iv_take_photo_top_car);
        tipText = (TextView) findViewById(R.id.tv_accident_tip_bottom);
        captureButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        topCarLayout.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        orientationListener = new OrientationListener(this);

        // A null bundle means a fresh launch; otherwise the camera id, flash mode and measured
        // cover sizes come back under the same keys onSaveInstanceState writes.
        if (savedInstanceState == null) {
            cameraId = getDefaultCameraId();
            flashMode = CameraSettingPreferences.getCameraFlashMode(this);
            imageParameters = new ImageParameters();
        } else {
            cameraId = savedInstanceState.getInt("camera_id");
            flashMode = savedInstanceState.getString("flash_mode");
            imageParameters = savedInstanceState.getParcelable("image_info");
        }

        orientationListener.enable();
        // Runs after flashMode is loaded, so every launch starts with the flash off and the
        // matching icon.
        resetFlash();
        cameraPreview = (SquareCameraPreview) findViewById(R.id.camera_preview_view);
        cameraPreview.getHolder().addCallback(this);
        // Refreshed on each creation because a restored ImageParameters may describe the previous
        // orientation.
        imageParameters.mIsPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        final View coverTop = findViewById(R.id.cover_top_view);
        final View coverBottom = findViewById(R.id.cover_bottom_view);

        // On a fresh launch the preview has no size until layout, so the covers are sized and
        // animated inside the first layout pass; on restore the saved cover sizes are applied
        // directly, with no animation.
        if (savedInstanceState == null) {
            cameraPreview.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            imageParameters.mPreviewWidth = cameraPreview.getWidth();
                            imageParameters.mPreviewHeight = cameraPreview.getHeight();

                            // The cover size is derived from the measured preview size; width and
                            // height are set equal.
                            imageParameters.mCoverHeight = imageParameters.calculateCoverWidthHeight();
                            imageParameters.mCoverWidth =  imageParameters.mCoverHeight;

                            animateCoverViews(coverTop, coverBottom);

                            // To prevent multiple calls to onGlobalLayout
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                // Removing the listener here keeps the cover animation from
                                // restarting on later layout passes.
                                cameraPreview.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                            } else {
                                cameraPreview.getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);
                            }
                        }
                    });
        } else {
            // In portrait the covers sit above and below the preview, so their height is set; in
            // landscape they sit at the sides, so their width is set.
            if (imageParameters.isPortrait()) {
                coverTop.getLayoutParams().height = imageParameters.mCoverHeight;
                coverBottom.getLayoutParams().height = imageParameters.mCoverHeight;
            } else {
                coverTop.getLayoutParams().width = imageParameters.mCoverWidth;
                coverBottom.getLayoutParams().width = imageParameters.mCoverWidth;
            }
        }
    }

    @Override
    protected void initData() {
        AppManager.getInstance().addActivity(ViolationCameraActivity.this);
        // Starts location updates and registers this activity, so onLocation can fill in address.
        LocationManagerImpl locationManager = new LocationManagerImpl(ViolationCameraActivity.this);
        locationManager.start();
        locationManager.setListener(this);
        initPhotoList();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.violation_alpha_jianbian);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // Each fade cycle ends by showing the next tip and restarting the same animation, so
            // the tips loop endlessly: step 0 shows tip 1, step 1 shows tip 2, step 2 shows tip 3
            // and resets to 0.
            @Override
            public void onAnimationEnd(Animation animation) {
                switch (tipStep) {
                    case 0:
                        tipText.setText(getResources().getString(R.string.violation_violation_take_photo_tip_1));
                        tipStep++;
                        break;
                    case 1:
                        tipText.setText(getResources().getString(R.string.violation_violation_take_photo_tip_2));
                        tipStep++;
                        break;
                    case 2:
                        tipText.setText(getResources().getString(R.string.violation_violation_take_photo_tip_3));
                        tipStep = 0;
                        break;

                    default:
                        break;
                }
                tipText.clearAnimation();
                tipText.startAnimation(animation);

            }
        });
        tipText.startAnimation(animation);

    }

    /**
     * Shows the photo slots as a single sideways-scrolling row. When the shared list has no items
     * it seeds three blank ones, so slot indexes 0 to 2 exist for findFirstEmptySlot and
     * saveImage.
     */
    private void initPhotoList() {
        photoRecycler = (RecyclerView) super.findViewById(R.id.v7_photo_no);

        photoRecycler.setHasFixedSize(true);
        // One span with HORIZONTAL orientation yields one row scrolling sideways.
        int columns = 1;

        //设置layoutManager
        GridLayoutManager layoutManager = new GridLayoutManager(this, columns, LinearLayoutManager.HORIZONTAL, false);
        photoRecycler.setLayoutManager(layoutManager);

        //设置固定大小
        photoRecycler.setHasFixedSize(true);

        photoRecycler.setLayoutManager(layoutManager);

        // A non-empty list is kept as it is, so slots filled on an earlier visit survive.
        if (photoItems == null || photoItems.size() == 0) {
            for (int i = 0; i < 3; i++) {
                PhotoItem photoItem = new PhotoItem();
                if (i < 3) {
                    photoItems.add(photoItem);
                }
            }
        }

        photoAdapter = new ViolationPhotoItemAdapter(this, photoItems);
        photoRecycler.setAdapter(photoAdapter);

    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_take_photo_bottom_camera) {
            // Refuses a new capture once every item in the list has an image.
            if (!hasEmptySlot()) {
                ToastUtils.show(this,"最多3张");
                return;
            }
            takePhoto();

        } else if (i == R.id.iv_take_photo_bottom_submit) {
            if (PlateValidator.isFastClick()) {
                return;
            }
            //跳转到下一页
            int index = findFirstEmptySlot();
            switch (index) {
                case 0:
                    ToastUtils.show(this,"第一张照片必须上传");
                    return;
                case 1:
                    ToastUtils.show(this,"第二张照片必须上传");
                    return;
                case 2:
                    ToastUtils.show(this,"第三张照片必须上传");
                    return;
                default:
                    Intent intent = new Intent(this, ViolationSubmitActivity.class);
                    intent.putExtra("address", address);
                    startActivity(intent);
                    return;
            }
        } else if (i == R.id.rl_take_photo_top_car) {
            if (PlateValidator.isFastClick()) {
                return;
            }
            // Leaving for the mirror screen discards the photos, so a dialog asks first when any
            // photo exists; with nothing taken it navigates at once with remoteType 2 and closes.
            if (hasAnyPhoto()) {
                showConfirmDialog(1);
            } else {
                ARouter.getInstance().build("/live/MirrorRemoteConnectActivity").withInt("remoteType",2).navigation(this);
                finish();
            }
        } else if (i == R.id.iv_take_photo_bottom_reset) {
            if (PlateValidator.isFastClick()) {
                return;
            }
            // Reset asks for confirmation when photos exist; otherwise it clears the shared data
            // and closes right away.
            if (hasAnyPhoto()) {
                showConfirmDialog(0);
            } else {
                clearViolationData();
                finish();
            }
        } else if (i == R.id.iv_take_photo_top_light) {
            // The flash change goes through the main-looper handler as message what=2.
            Message message = uiHandler.obtainMessage();
            message.what = 2;
            uiHandler.sendMessage(message);
        }
    }

    /**
     * Main-thread handler: only what=2 is acted on, cycling the flash mode and pushing the full
     * parameter set to the camera.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                switchFlashMode();
                applyCameraParameters();
            }
        }
    };

    /**
     * Cycles OFF to AUTO to ON to OFF and updates the icon to match; any other mode string is left
     * unchanged.
     */
    private void switchFlashMode() {
        if (flashMode.equalsIgnoreCase(Camera.Parameters.FLASH_MODE_AUTO)) {
            flashMode = Camera.Parameters.FLASH_MODE_ON;
            flashButton.setImageResource(R.drawable.violation_ic_take_flash_1);

        } else if (flashMode.equalsIgnoreCase(Camera.Parameters.FLASH_MODE_ON)) {
            flashMode = Camera.Parameters.FLASH_MODE_OFF;
            flashButton.setImageResource(R.drawable.violation_ic_take_flash_3);

        } else if (flashMode.equalsIgnoreCase(Camera.Parameters.FLASH_MODE_OFF)) {
            flashMode = Camera.Parameters.FLASH_MODE_AUTO;
            flashButton.setImageResource(R.drawable.violation_ic_take_flash_2);

        }
    }

    private void resetFlash() {
        flashMode = Camera.Parameters.FLASH_MODE_OFF;
        flashButton.setImageResource(R.drawable.violation_ic_take_flash_3);

    }

    @Override
    public void onBackPressed() {
        if (hasAnyPhoto()) {
            showConfirmDialog(0);
        } else {
            clearViolationData();
            finish();
        }
    }

    /**
     * Checks exactly the first three items, so it requires at least three items in the list;
     * returns 3 when none of them is blank.
     */
    private int findFirstEmptySlot() {
        for (int i = 0; i < 3; i++) {
            if (TextUtils.isEmpty(photoItems.get(i).image)) {
                return i;
            }
        }
        return 3;
    }

    /**
     * Names the file slot index plus a yyyyMMddHHmmss timestamp, e.g. slot 1 gives
     * "1_<timestamp>.jpg", so repeat captures for the same slot get distinct names. The item and
     * photoPaths change only when ImageUtility returns a URI; on a null URI the slot stays blank.
     */
    private void saveImage(final Bitmap bitmap, final int index) {
        photoFileName = index + "_" + new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date()) + ".jpg";

        String appPath = Environment.getExternalStorageDirectory().getPath();
        String path = appPath + "/jishipan/image/violation/" + photoFileName;
        Logger.t("mush").i(appPath);
        Uri uri = ImageUtility.savePicturePath(this, appPath, "jishipan/image/violation/",
                photoFileName, bitmap);

        if (uri != null) {
            PhotoItem photoItem = photoItems.get(index);
            // image holds the URI string, which the blank checks test, while locationImage and
            // photoPaths hold the plain file path.
            photoItem.image = uri.toString();
            photoItem.locationImage = path;
            photoPaths.set(index, path);
        }
        Logger.t("mush").i(String.valueOf(uri));
    }

    /**
     * 照片被捕捉之后的操作
     *
     * @param bitmap
     */
    private void onPhotoCaptured(Bitmap bitmap) {
        // Saves into currentIndex and then scrolls to and marks that slot current; refreshPhotos
        // later moves the current flag to the next blank slot.
        saveImage(bitmap, currentIndex);
        scrollToPosition(currentIndex);
        PhotoItem item = photoItems.get(currentIndex);
        // When the tapped slot is flagged isClickLast, a list under three items gets a new
        // trailing blank item. A full list instead has its last item replaced by a new one
        // carrying the same image; the current flag goes on the old object, which is then dropped
        // from the list.
        if (item.isClickLast) {
            PhotoItem lastItem = new PhotoItem();
            if (photoItems.size() < 3) {
                photoItems.add(lastItem);
                refreshPhotos();
            } else if (photoItems.size() == 3) {
                Logger.t("mush").i("不能超过3");
                lastItem.image = photoItems.get(photoItems.size() - 1).image;
                photoItems.get(photoItems.size() - 1).isCurrent = true;
                photoItems.set(photoItems.size() - 1, lastItem);
                refreshPhotos();
            }


        } else {
            refreshPhotos();

        }
    }

    /**
     * Builds a new horizontal LinearLayoutManager on every call, replacing the grid manager from
     * initPhotoList; a negative index, as from getCurrentIndex with no current item, does nothing.
     */
    private void scrollToPosition(int index) {
        if (index >= 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            //设置为横向滑动
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // indexOf gives the first position holding an equal item, which equals index unless an
            // earlier item compares equal.
            layoutManager.scrollToPosition(photoItems.indexOf(photoItems.get(index)));
            photoItems.get(index).isCurrent = true;
            //重设LayoutManager
            photoRecycler.setLayoutManager(layoutManager);
        }
    }

    /**
     * Returns -1 when no item is flagged current, which makes scrollToPosition skip scrolling.
     */
    private int getCurrentIndex() {
        for (int i = 0; i < photoItems.size(); i++) {
            if (photoItems.get(i).isCurrent) {
                return i;
            }
        }
        return -1;
    }

    private void clearViolationData() {
        PhotoAlbumDataManager.getInstance().clear();
    }

    /**
     * Moves the single current flag to the first blank slot. If every item has an image and fewer
     * than three exist, it appends a new current blank item. For example, two filled items gain a
     * third blank current item, while three filled items leave no current item and no scroll.
     */
    private void refreshPhotos() {
        clearCurrentFlags();
        if (!selectEmptySlot() && photoItems.size() < 3) {
            photoItems.add(photoItems.size(), createCurrentPhotoItem());
        }
        scrollToPosition(getCurrentIndex());
        photoAdapter.notifyDataSetChanged();
    }

    private PhotoItem createCurrentPhotoItem() {
        PhotoItem currentItem = new PhotoItem();
        currentItem.isCurrent = true;
        return currentItem;
    }

    private void clearCurrentFlags() {
        for (int i = 0; i < photoItems.size(); i++) {
            if (photoItems.get(i).isCurrent) {
                photoItems.get(i).isCurrent = false;
            }
        }
    }

    /**
     * Returns false when every item has an image, which is the case where refreshPhotos may append
     * a new slot.
     */
    private boolean selectEmptySlot() {
        boolean isSuccess = false;
        for (int i = 0; i < photoItems.size(); i++) {
            if (TextUtils.isEmpty(photoItems.get(i).image)) {
                clearCurrentFlags();
                photoItems.get(i).isCurrent = true;
                isSuccess = true;
                break;
            }
        }
        return isSuccess;
    }

    /**
     * @param code 0：退出此页面的提示 1：切换后视镜的提示
     */
    private void showConfirmDialog(final int code) {
        final Dialog dialog = new Dialog(ViolationCameraActivity.this, R.style.Base_CustomLoadingDialog);
        dialog.setContentView(R.layout.violation_logout_confirm_dialog);
        dialog.setCancelable(false);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        if (code == 0) {
            title.setText(getResources().getString(R.string.violation_exit_camera_tips));
        } else {
            title.setText("切换后视镜将不会保留当前拍摄照片\n是否继续");
        }
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                clearViolationData();
                if (code == 1) {
                    ARouter.getInstance().build("/live/MirrorRemoteConnectActivity").withInt("remoteType",2).navigation(ViolationCameraActivity.this);
                }
                finish();
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //有没有任何一张拍摄图片
    private boolean hasAnyPhoto() {
        // Scans every item, not only the first three, and stops at the first one with an image.
        for (int i = 0; i < photoItems.size(); i++) {
            if (!TextUtils.isEmpty(photoItems.get(i).image)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike findFirstEmptySlot, this walks the whole list, so it returns false for an empty list.
     */
    private boolean hasEmptySlot() {
        for (int i = 0; i < photoItems.size(); i++) {
            if (TextUtils.isEmpty(photoItems.get(i).image)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLocation(BDLocation bdLocation) {
        bdLocation.getCity();
        address = bdLocation.getAddrStr();
    }

    @Override
    public void onFailure() {

    }


    /**
     * 根据拍照时的设备方向计算照片需要旋转的角度
     *
     * @return
     */
    private int getPictureRotation() {
        int orientation = orientationListener.getRotation();

        Camera.CameraInfo info = new Camera.CameraInfo();

        Camera.getCameraInfo(cameraId, info);

        int rotation;

        int frontRotation;

        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            frontRotation = (info.orientation - orientation + 360) % 360;
        } else { // back-facing camera
            frontRotation = (info.orientation + orientation) % 360;
        }
        rotation = frontRotation;

        return rotation;
    }

    private void takePhoto() {
        // Clears previewReady before takePicture, so further taps do nothing until onPictureTaken
        // restarts the preview. Only the JPEG callback is requested.
        if (previewReady) {
            setPreviewReady(false);
            orientationListener.updateRotation();
            camera.takePicture(null, null, null, this);
        }
    }

    // 选取合适的预览尺寸
    private Camera.Size choosePreviewSize(Camera.Parameters parameters) {
        return findBestSize(parameters.getSupportedPreviewSizes(), 640);
    }

    // 选取合适的照片尺寸
    private Camera.Size choosePictureSize(Camera.Parameters parameters) {
        return findBestSize(parameters.getSupportedPictureSizes(), 1280);
    }

    // 找到合适的尺寸
    private Camera.Size findBestSize(List<Camera.Size> list, int expectWidth) {
        // Keeps the widest size whose width/4 equals height/3 under integer division. For example,
        // 1280x960 matches (320 and 320) but 1920x1080 does not (480 and 360). Integer division
        // also lets near-4:3 sizes pass. With no match it takes the last listed size, so the list
        // must not be empty.
        final int size = list.size();
        Camera.Size best = null;
        for (int i = 0; i < size; i++) {
            Camera.Size current = list.get(i);

            boolean isRatioEqual = current.width / 4 == current.height / 3; // 长宽比要匹配
            boolean isWider = null == best || current.width > best.width; // 全局最佳
            if (isRatioEqual  && isWider ) {
                best = current;
            }
        }
        if (null == best) {
            best = list.get(list.size() - 1); // 找不到，就最差
        }
        return best;
    }

    // 应用相机参数
    private void applyCameraParameters() {
        // Runs on every startPreview and every flash toggle, so camera must be open; the preview
        // and picture sizes are chosen again each time along with focus and flash.
        Camera.Parameters parameters = camera.getParameters();

        Camera.Size previewSize = choosePreviewSize(parameters);
        Camera.Size pictureSize = choosePictureSize(parameters);

        parameters.setPreviewSize(previewSize.width, previewSize.height);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);

        // 自动对焦
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        // 闪光灯
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (null != flashModes && flashModes.contains(flashMode)) {
            parameters.setFlashMode(flashMode);
        }
        camera.setParameters(parameters);
    }

    /**
     * Maps the display rotation to degrees and offsets it by the sensor mounting. For a back
     * sensor at 90 and display rotation 0 the result is 90. For a front sensor at 270 the sum is
     * 270, then mirrored to (360 - 270) % 360 = 90. Both values are stored in imageParameters for
     * the preview and cover code.
     */
    private void setCameraDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);

        int displayRotation = getWindowManager().getDefaultDisplay().getRotation();

        int displayRotationDegrees;

        switch (displayRotation) {
            case Surface.ROTATION_0: {
                displayRotationDegrees = 0;
                break;
            }
            case Surface.ROTATION_90: {
                displayRotationDegrees = 90;
                break;
            }
            case Surface.ROTATION_180: {
                displayRotationDegrees = 180;
                break;
            }
            case Surface.ROTATION_270: {
                displayRotationDegrees = 270;
                break;
            }
            default: {
                displayRotationDegrees = 0;
            }
        }

        int orientation;

        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            int realOrientation = (info.orientation + displayRotationDegrees) % 360;
            orientation = (360 - realOrientation) % 360; // compensate the mirror
        } else { // back-facing
            orientation = (info.orientation - displayRotationDegrees + 360) % 360;
        }

        imageParameters.mDisplayOrientation = orientation;
        imageParameters.mLayoutOrientation = displayRotationDegrees;

        try {
            // An exception here is only logged, so the preview can start in a wrong orientation
            // instead of aborting.
            camera.setDisplayOrientation(imageParameters.mDisplayOrientation);
        } catch (Exception e) {
            Logger.t("ViolationCameraActivity").e("e --->" + e.toString());
        }

    }

    /**
     * Both covers animate for 800 ms toward the sizes stored in imageParameters, so they need to
     * be computed first.
     */
    private void animateCoverViews(View topView, View bottomView) {
        final ResizeAnimation coverAnimationTop = new ResizeAnimation(topView, imageParameters);
        coverAnimationTop.setDuration(800);
        coverAnimationTop.setInterpolator(new AccelerateDecelerateInterpolator());
        topView.startAnimation(coverAnimationTop);

        final ResizeAnimation coverAnimationBottom = new ResizeAnimation(bottomView, imageParameters);
        coverAnimationBottom.setDuration(800);
        coverAnimationBottom.setInterpolator(new AccelerateDecelerateInterpolator());
        bottomView.startAnimation(coverAnimationBottom);
    }

    /**
     * Any exception from Camera.open is dropped, which leaves camera as it was; surfaceCreated
     * detects the failure through its null check.
     */
    private void openCamera(int cameraId){
        try {
            camera = Camera.open(cameraId);

            cameraPreview.setCamera(camera);
        }catch (Exception e){

        }
    }

    /**
     * Releases any open camera before opening it again. If the open fails, camera stays null and
     * applyCameraParameters throws inside startPreview, which lands in this catch: the no-camera
     * toast is shown and the activity closes.
     */
    private void reopenCamera(){
        try {
            if (null != camera) {
                stopCameraPreview();
                camera.release();
                camera = null;
            }
            Logger.d((Object) (" getCamera mCameraId :" + cameraId));
            openCamera(cameraId);
            startPreview();
        }catch (Exception e){
            Logger.t("mush").i(getResources().getString(R.string.violation_limits_camera_no_text));
            ToastUtils.show(activity, getResources().getString(R.string.violation_limits_camera_no_text));
            finish();
        }
    }

    /**
     * Order matters: orientation and parameters must be set before the preview begins. On an
     * IOException only the stack trace prints, and the ready flags are left as they were.
     */
    private void startPreview(){
        setCameraDisplayOrientation();

        applyCameraParameters();

        try{
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            setPreviewReady(true);
            setFocusReady(true);
        }catch (IOException io){
            io.printStackTrace();
        }
    }

    /**
     * Clears both ready flags before stopping, so no capture or focus starts against a stopping
     * camera, then detaches the camera from the preview view.
     */
    private void stopCameraPreview(){
        setPreviewReady(false);
        setFocusReady(false);
        camera.stopPreview();
        cameraPreview.setCamera(null);
    }

    private void setPreviewReady(boolean isReady){
        previewReady = isReady;
    }

    private void setFocusReady(boolean isReady){
        if (null != cameraPreview){
            cameraPreview.setIsFocusReady(isReady);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        openCamera(cameraId);
        if (null == camera) {
            ToastUtils.show(activity, getResources().getString(R.string.violation_limits_camera_no_text));
            finish();
            return;
        }
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (null != camera) {
            stopCameraPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera c) {

        int rotation = getPictureRotation();

        // decode the byte array
        final Bitmap bitmap = ImageUtility.decodeSampledBitmapFromByte(this, data);
        Matrix matrix = new Matrix();

        matrix.postRotate(rotation);

        final Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

        // createBitmap hands back the source itself when there is nothing to rotate
        if (rotatedBitmap != bitmap) {
            bitmap.recycle();
        }

        setPreviewReady(true);

        startPreview();

        Message message = uiHandler.obtainMessage();
        message.obj = rotatedBitmap;
        message.what = 1;
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                onPhotoCaptured(rotatedBitmap);
            }
        });

    }

    @Override
    public void onResume() {

        super.onResume();

        orientationListener.enable();

        if (null == camera) {
            reopenCamera();
        }

        photoItems = violationDataManager.getPhotoItems();
        photoPaths = violationDataManager.getPhotoPaths();
        refreshPhotos();
    }

    @Override
    public void onStop() {

        orientationListener.disable();

        if (camera != null) {
            camera.setPreviewCallbackWithBuffer(null);
            stopCameraPreview();
            camera.release();
            camera = null;
        }
        CameraSettingPreferences.saveCameraFlashMode(this, flashMode);
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putInt("camera_id", cameraId);
        savedInstanceState.putString("flash_mode", flashMode);
        savedInstanceState.putParcelable("image_info", imageParameters);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Keeps the latest device orientation rounded to 0, 90, 180 or 270; rotation is a snapshot of
     * it taken at capture time.
     */
    private static class OrientationListener extends OrientationEventListener {

        private int orientation;
        private int rotation;

        public OrientationListener(Context context) {
            super(context, SensorManager.SENSOR_DELAY_NORMAL);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Unknown readings, such as a device lying flat, keep the last known orientation.
            if (orientation != ORIENTATION_UNKNOWN) {
                this.orientation = orientationToRotation(orientation);
            }
        }

        /**
         * Rounds to the nearest quarter turn: 30 and 350 give 0, 100 gives 90, 200 gives 180, 300
         * gives 270. For readings from 0 to 359 the throw at the end is never reached.
         */
        private int orientationToRotation(int orientation) {
            if (orientation > 315 || orientation <= 45) {
                return 0;
            } else if (orientation > 45 && orientation <= 135) {
                return 90;
            } else if (orientation > 135 && orientation <= 225) {
                return 180;
            } else if (orientation > 225 && orientation <= 315) {
                return 270;
            }
            throw new RuntimeException("The physics as we know them are no more. Watch out for anomalies.");
        }


        public void updateRotation() {
            this.rotation = orientation;
        }


        /**
         * Copies the latest orientation before returning it, so the value reflects the device at
         * the moment of capture.
         */
        public int getRotation(){
            // 拍照时才更新方向
            updateRotation();
            return rotation;
        }
    }

    /**
     * Uses the back-facing constant directly as the camera id.
     */
    private int getDefaultCameraId() {
        return Camera.CameraInfo.CAMERA_FACING_BACK;
    }

}
