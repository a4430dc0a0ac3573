/*
 * Runs a full-screen camera screen that fills a horizontal strip of photo slots for a single-car
 * accident report, one capture at a time. Slot data comes from the AccidentCache singleton. Each
 * capture is rotated, written to external storage and stored in the current slot, and then
 * refreshPhotos marks the next empty slot as current and shows its tip. The camera is opened when
 * the preview surface is created or on resume, and released on stop or when the surface is
 * destroyed; startPreview must follow openCamera because it needs both the open camera and the
 * surface holder. Flash taps go through a Handler message, and the exit buttons either keep or
 * clear the cache.
 */
package com.zaldalor.accident.onecar;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.accident.R;
import com.zaldalor.accident.adapter.CameraPhotoAdapter;
import com.zaldalor.accident.bean.PhotoItemBean;
import com.zaldalor.accident.cache.AccidentCache;
import com.zaldalor.accident.callback.OrientationListener;
import com.zaldalor.accident.support.AccidentResources;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.util.DateUtils;
import com.zaldalor.commonlibrary.util.PlateValidator;
import com.zaldalor.commonlibrary.util.PreferenceUtils2;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.desmond.squarecamera.ImageParameters;
import com.desmond.squarecamera.SquareCameraPreview;
import com.desmond.squarecamera.CameraSettingPreferences;
import com.desmond.squarecamera.ImageUtility;
import com.desmond.squarecamera.ResizeAnimation;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own picture callback, so captures arrive in onPictureTaken, and as the preview
 * surface callback, so the camera's lifetime follows the surface.
 */
@Route(path = "/accid/AccidentOneCameraActivity")
public class AccidentOneCameraActivity extends BaseMvpActivity implements Camera.PictureCallback, SurfaceHolder.Callback {
    private static final String logTag = "AccidentOneCameraActivity";
    @BindView(R.id.accid_camera_preview_view)
    SquareCameraPreview mPreviewView;
    @BindView(R.id.accid_cover_top_view)
    View topCoverView;
    @BindView(R.id.accid_cover_bottom_view)
    View btnCoverView;
    @BindView(R.id.accid_iv_take_photo_bottom_camera)
    ImageView mIvCamera;
    @BindView(R.id.accid_iv_take_photo_top_light)
    ImageView mIvFlashCamera;
    @BindView(R.id.accid_rl_take_photo_bottom_submit)
    RelativeLayout mRlSubmit;
    @BindView(R.id.accid_rl_take_photo_bottom_reset)
    RelativeLayout mRlReset;
    @BindView(R.id.accid_rl_take_photo_top_camera)
    RelativeLayout mRlTakePhotoTopCamera;
    @BindView(R.id.accid_rl_take_photo_top_car)
    RelativeLayout mRlTakePhotoTopCar;
    @BindView(R.id.accid_tv_accident_tip_top)
    TextView mTvTipTop;
    @BindView(R.id.accid_tv_accident_tip_bottom)
    TextView mTvTipBottom;
    @BindView(R.id.accid_iv_take_photo_top_car)
    ImageView mIvTipImgLeftUp;
    @BindView(R.id.accid_iv_accident_tip_center_img)
    ImageView mIvTipImg;
    @BindView(R.id.accid_rl_accident_tips)
    RelativeLayout mRlAccidentTips;
    @BindView(R.id.accid_v7_photo_no)
    RecyclerView mRecyclerView;
    private CameraPhotoAdapter photoAdapter;
    /**
     * Slot that the next capture is saved into; handleCapturedBitmap reads it after each picture.
     */
    public int photoIndex;
    /**
     * Upper bound on slots: refreshPhotos and handleCapturedBitmap append new slots only while the
     * list is shorter than this.
     */
    private int maxPhotoCount = 12;
    private List<PhotoItemBean> photoList;
    private List<String> imagePaths;

    //camrea params
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private int cameraId;
    private ImageParameters cameraParams;
    /**
     * Set once opening fails; after that, restartCamera, startPreview and stopPreview all do
     * nothing.
     */
    private boolean cameraUnavailable;
    /**
     * True only while a preview is running and no capture is pending, so a second tap cannot start
     * another takePicture before the first callback arrives.
     */
    private boolean takeEnabled = false;
    private OrientationListener orientationListener;

    //Flash modes
    private String flashMode = "off";
    /**
     * Handler on the main thread; it receives flash toggle messages and runs the post-capture slot
     * update.
     */
    private FlashHandler handler = new FlashHandler(this);


    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.accid_activity_camera;
    }

    private void loadPhotoData() {
        // The slot list and path list are taken from the cache, and the cache is marked as
        // submitted as soon as the screen opens.
        AccidentCache cache = AccidentCache.getInstance();
        this.photoList = cache.getPhotos();
        this.imagePaths = cache.getPhotoPaths();
        cache.setSubmitted(true);
    }

    @Override
    protected void initView(Bundle saveInstanceState) {
        // restoreState must run first, because setupPreview writes into cameraParams, which
        // restoreState creates or restores.
        restoreState(saveInstanceState);
        loadPhotoData();
        // Runs after restoreState, so the screen always starts with flash off, whatever mode was
        // saved or restored.
        resetFlash();
        setupPreview(saveInstanceState);
    }

    private void restoreState(Bundle savedInstanceState) {
        // On a fresh start the back camera and the stored flash mode are used; after recreation
        // the values saved by onSaveInstanceState are read back under the same keys.
        if (savedInstanceState == null) {
            cameraId = getBackCameraId();
            flashMode = CameraSettingPreferences.getCameraFlashMode(this);
            cameraParams = new ImageParameters();
        } else {
            cameraId = savedInstanceState.getInt("camera_id");
            flashMode = savedInstanceState.getString("flash_mode");
            cameraParams = savedInstanceState.getParcelable("image_info");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("camera_id", cameraId);
        outState.putString("flash_mode", flashMode);
        outState.putParcelable("image_info", cameraParams);
        super.onSaveInstanceState(outState);
    }

    private void setupPreview(Bundle savedInstanceState) {
        mPreviewView.getHolder().addCallback(this);

        //portrait or landscape?
        cameraParams.mIsPortrait = (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT);

        // On first launch the view has no size yet, so the covers are sized in a global layout
        // callback that runs after layout.
        if (savedInstanceState == null) {
            mPreviewView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {

                            //layout the camera preview the way we want
                            cameraParams.mPreviewWidth = mPreviewView.getWidth();
                            cameraParams.mPreviewHeight = mPreviewView.getHeight();
                            // The cover width and height are both set to a single value computed
                            // from the measured preview size.
                            cameraParams.mCoverWidth = cameraParams.mCoverHeight = cameraParams.calculateCoverWidthHeight();

                            animateCoverViews(topCoverView, btnCoverView);
                            // The listener removes itself after its first call, so the covers are
                            // animated only once; the removal method was renamed in Jelly Bean, so
                            // older releases use the old name.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                mPreviewView.getViewTreeObserver().
                                        removeOnGlobalLayoutListener(this);
                            } else {
                                mPreviewView.getViewTreeObserver().
                                        removeGlobalOnLayoutListener(this);
                            }
                        }
                    });
        } else {
            //use the same params as previous session
            if (cameraParams.isPortrait()) {   //portrait
                // In portrait the covers shrink the preview from top and bottom, so only their
                // heights are restored; in landscape only their widths are.
                topCoverView.getLayoutParams().height = cameraParams.mCoverHeight;
                btnCoverView.getLayoutParams().height = cameraParams.mCoverHeight;
            } else {    //landscape
                topCoverView.getLayoutParams().width = cameraParams.mCoverWidth;
                btnCoverView.getLayoutParams().width = cameraParams.mCoverWidth;
            }
        }
    }

    private void resetFlash() {
        flashMode = "off";
        mIvFlashCamera.setImageResource(R.drawable.ic_take_flash_3);
    }

    @Override
    protected BasePresenter2 newPresenter() {
        // No presenter is used; all logic stays in the activity.
        return null;
    }

    @Override
    protected void initData() {
        // The orientation listener is created here, and onResume enables it again and onStop
        // disables it; takePhoto relies on it to record the device angle.
        orientationListener = new OrientationListener(this);
        orientationListener.enable();
        initPhotoList();
    }

    private void refreshPhotos() {
        // Exactly one slot should be current: flags are cleared, then the first empty slot is
        // marked current. If every slot is full and there is room, a new empty current slot is
        // appended; with all 12 slots full, none stays current and findCurrentIndex returns -1.
        clearCurrentFlags();
        if (!selectFirstEmpty()) {
            if (photoList.size() < maxPhotoCount) {
                photoList.add(photoList.size(), newEmptyPhotoItem());
            }
        }
        scrollToItem(findCurrentIndex());
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化list集合
     */
    private void initPhotoList() {
        // A one-row horizontal grid; scrollToItem later replaces it with a LinearLayoutManager.
        GridLayoutManager manager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);

        if (photoList == null) {
            photoList = new ArrayList<>();
        }

        // Only the first five loop passes add a slot, so a fresh list starts with five slots whose
        // descriptions are entries 0 to 4 of oneCarPhotoDescriptions; a list already filled from
        // the cache is left as it is.
        if (photoList.size() == 0) {
            for (int i = 0; i < maxPhotoCount; i++) {
                PhotoItemBean photoItemBean = new PhotoItemBean();
                if (i < 5) {
                    photoItemBean.photoDescribe = AccidentResources.oneCarPhotoDescriptions[i];
                    photoList.add(photoItemBean);
                }
            }
        }
        photoAdapter = new CameraPhotoAdapter(this, photoList, 0);
        mRecyclerView.setAdapter(photoAdapter);
    }

    private static class FlashHandler extends Handler {

        /**
         * Holds the activity only weakly, so queued messages do not keep a closed activity in
         * memory; messages that arrive after it is collected are dropped.
         */
        WeakReference<Activity> activityRef;

        FlashHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            Activity activity = activityRef.get();

            if (activity != null) {
                switch (msg.what) {
                    // Message code 2 is the one that onClickView sends for the flash button.
                    case 2:
                        ((AccidentOneCameraActivity) activity).toggleFlash();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * True as soon as one slot has an image; it decides whether leaving needs a confirm dialog.
     */
    private boolean hasAnyImage() {
        for (int i = 0; i < photoList.size(); i++) {
            if (!TextUtils.isEmpty(photoList.get(i).image)) {
                return true;
            }
        }
        return false;
    }

    private int findCurrentIndex() {
        for (int i = 0; i < photoList.size(); i++) {
            if (photoList.get(i).isCurrent) {
                return i;
            }
        }
        // Returns -1 when no slot is current; scrollToItem ignores negative values and the tips
        // button then shows the final tip.
        return -1;
    }

    public void showTipForItem(PhotoItemBean item, int position) {
        mIvTipImg.setVisibility(View.VISIBLE);
        mTvTipTop.setText(item.photoDescribe);
        // The last slot gets no tip icon and its image view is hidden; every other position
        // indexes oneCarTipIcons directly, so that array must have an entry for each non-last
        // position shown here.
        if (position != photoList.size() - 1) {
            mIvTipImg.setImageResource(AccidentResources.oneCarTipIcons[position]);
        }
        // Position 3 replaces its description with a fixed tip text.
        if (position == 3) {
            mTvTipTop.setText("车架号一般位于挡风玻璃左下方");
        }
        if (position == photoList.size() - 1) {
            mIvTipImg.setVisibility(View.GONE);
        }
        mTvTipBottom.setText("请您在保证安全下拍摄");
    }

    public void showFinalTip() {
        // Used for slots past position 5, which all share description entry 4 and show no icon.
        mTvTipTop.setText(AccidentResources.oneCarPhotoDescriptions[4]);
        mIvTipImg.setVisibility(View.GONE);
    }

    private void exitWithResult() {
        // Clears the cached slots and paths before closing, so the next session starts empty, but
        // still reports RESULT_OK.
        AccidentCache.getInstance().reset();
        setResult(Activity.RESULT_OK);
        this.finish();
    }

    private void clearCurrentFlags() {
        // Resets the current flag on every slot so refreshPhotos can pick a new current one.
        for (int i = 0; i < photoList.size(); i++) {
            if (photoList.get(i).isCurrent) {
                photoList.get(i).isCurrent = false;
            }
        }
    }

    private boolean selectFirstEmpty() {
        for (int i = 0; i < photoList.size(); i++) {
            if (TextUtils.isEmpty(photoList.get(i).image)) {
                photoList.get(i).isCurrent = true;
                // Slots 0 to 5 get their own tip; later slots get the shared final tip.
                if (i < 6) {
                    showTipForItem(photoList.get(i), i);
                } else {
                    showFinalTip();
                }
                return true;
            }
        }
        return false;
    }


    private void showExitDialog() {
        final Dialog dialog = new Dialog(AccidentOneCameraActivity.this, R.style.Base_CustomLoadingDialog);
        dialog.setContentView(R.layout.base_logout_confirm_dialog);
        // Not cancelable, so only the two buttons can close it; confirm clears the cache and
        // exits, cancel just closes the dialog.
        dialog.setCancelable(false);
        TextView title = dialog.findViewById(R.id.title);
        title.setText(getResources().getString(R.string.accid_exit_camera_tips));
        View btnConfirm = dialog.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                exitWithResult();
            }
        });
        View btnCancel = dialog.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @OnClick({R.id.accid_rl_take_photo_top_car, R.id.accid_rl_take_photo_top_camera, R.id.accid_iv_take_photo_bottom_camera, R.id.accid_iv_take_photo_top_light, R.id.accid_rl_take_photo_bottom_reset, R.id.accid_rl_take_photo_bottom_submit})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.accid_iv_take_photo_bottom_camera:  //take
                // Capture is refused with a toast when every slot already has an image.
                if (!hasEmptySlot()) {
                    showToast(getResources().getString(R.string.accid_report_takephone_one_max_value));
                } else {
                    takePhoto();
                }
                break;
            case R.id.accid_rl_take_photo_top_car:  //car switch
                // The camera_tip preference flips the tips panel on each tap: when true, the panel
                // is shown with the tip for the current slot and the flag is stored as false; when
                // false, the panel is hidden and the flag is stored as true.
                boolean isFirst = PreferenceUtils2.getBoolean("camera_tip", false);
                if (isFirst) {
                    mIvTipImgLeftUp.setImageResource(R.drawable.ic_accid_line_car_1);
                    mRlAccidentTips.setVisibility(View.VISIBLE);
                    int position = findCurrentIndex();
                    // Positions 0 to 5 get their own tip; -1 (no current slot) and positions from
                    // 6 up show the final tip.
                    if (position < 6 && position >= 0) {
                        showTipForItem(photoList.get(position), position);
                    } else {
                        showFinalTip();
                    }
                    PreferenceUtils2.putBoolean("camera_tip", false);
                } else {
                    mIvTipImgLeftUp.setImageResource(R.drawable.ic_accid_line_car);
                    mRlAccidentTips.setVisibility(View.GONE);
                    PreferenceUtils2.putBoolean("camera_tip", true);
                }
                break;
            case R.id.accid_rl_take_photo_bottom_submit:
                // Submit leaves the cache filled, unlike reset and back, which may clear it.
                if (PlateValidator.isFastClick()) return;
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.accid_rl_take_photo_bottom_reset:
                if (PlateValidator.isFastClick()) return;
                if (hasAnyImage()) {
                    showExitDialog();
                } else {
                    exitWithResult();
                }
                break;
            case R.id.accid_rl_take_photo_top_camera:   //camera switch
                if (PlateValidator.isFastClick()) return;
                // The value 1 is Camera.CameraInfo.CAMERA_FACING_FRONT, so a front-facing id
                // switches to back and any other id switches to front; restartCamera then reopens
                // the camera with the new id.
                if (cameraId == 1) {
                    cameraId = getBackCameraId();
                } else {
                    cameraId = getFrontCameraId();
                }
                restartCamera();
                break;
            case R.id.accid_iv_take_photo_top_light:    //flash
                Message message = handler.obtainMessage();
                // The flash toggle is sent as message code 2 and handled by FlashHandler, which
                // calls toggleFlash.
                message.what = 2;
                handler.sendMessage(message);
                break;
            default:
                break;
        }
    }

    private PhotoItemBean newEmptyPhotoItem() {
        PhotoItemBean photoItemBean = new PhotoItemBean();
        // Appended slots share description entry 4 and start as the current slot.
        photoItemBean.photoDescribe = AccidentResources.oneCarPhotoDescriptions[4];
        photoItemBean.isCurrent = true;
        return photoItemBean;
    }

    private void scrollToItem(int index) {
        if (index >= 0) {
            // A fresh horizontal LinearLayoutManager is installed on each call, scrolled to the
            // given slot, and it replaces the manager that initPhotoList set.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            if (photoList != null && photoList.size() > 0) {
                // indexOf on the item just read at index returns the first matching position; for
                // an item that occurs once, that is index itself.
                linearLayoutManager.scrollToPosition(photoList.indexOf(photoList.get(index)));
            } else {
                linearLayoutManager.scrollToPosition(0);
            }
            mRecyclerView.setLayoutManager(linearLayoutManager);
            // Every scroll also refreshes the tip text and icon for the target slot.
            showTipForItem(photoList.get(index), index);
        }
    }

    /**
     * Checked before capture; a slot counts as empty when its image string is null or empty.
     */
    private boolean hasEmptySlot() {
        for (int i = 0; i < photoList.size(); i++) {
            if (TextUtils.isEmpty(photoList.get(i).image)) {
                return true;
            }
        }
        return false;
    }

    private int getBackCameraId() {
        // Facing constants double as camera ids here, so the back camera is opened as id 0.
        return Camera.CameraInfo.CAMERA_FACING_BACK;
    }


    private void takePhoto() {
        if (takeEnabled) {
            // Capture is disabled before takePicture and enabled again in onPictureTaken and
            // startPreview, which blocks double captures.
            setTakeEnabled(false);
            // The device angle is stored at the moment of capture, because getImageRotation runs
            // later in the callback, when the device may have moved.
            orientationListener.rememberOrientation();
            camera.takePicture(null, null, null, this);
        }
    }

    private void setTakeEnabled(boolean enabled) {
        takeEnabled = enabled;
    }

    private Camera.Size getPreviewSize(Camera.Parameters params) {
        return chooseSize(params.getSupportedPreviewSizes(), 640);
    }

    private Camera.Size getPictureSize(Camera.Parameters params) {
        return chooseSize(params.getSupportedPictureSizes(), 1280);
    }

    private Camera.Size chooseSize(List<Camera.Size> sizes, int desiredWidth) {
        Camera.Size result = null;

        for (Camera.Size size : sizes) {
            // Uses integer division, so near-4:3 sizes also match: 1280x960 gives 320 and 320 and
            // matches, while 1280x720 gives 320 and 240 and does not.
            boolean isDesiredRatio = (size.width / 4) == (size.height / 3);
            // Among matching sizes, the widest one wins.
            boolean isBetterSize = (result == null || size.width > result.width);

            if (isDesiredRatio && isBetterSize) {
                result = size;
            }
        }

        // With no 4:3 match, the last entry of the supported list is used.
        if (result == null) {
            return sizes.get(sizes.size() - 1);
        }

        return result;
    }

    private int getFrontCameraId() {
        PackageManager pm = getPackageManager();
        // On devices without a front camera, the switch button keeps the back camera.
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            return Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else {
            return getBackCameraId();
        }
    }

    private void applyCameraParameters() {
        Camera.Parameters params = camera.getParameters();

        Camera.Size previewSize = getPreviewSize(params);
        Camera.Size pictureSize = getPictureSize(params);
        // Preview and picture sizes are chosen separately, each as the widest 4:3 size the camera
        // supports.
        params.setPreviewSize(previewSize.width, previewSize.height);
        params.setPictureSize(pictureSize.width, pictureSize.height);

        // Continuous-picture focus is set only when the camera lists it, since setting an
        // unsupported mode can make setParameters fail.
        if (params.getSupportedFocusModes().contains
                (Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        List<String> flashModes = params.getSupportedFlashModes();
        // The flash mode is applied only if the camera reports flash modes and supports the chosen
        // one; otherwise the camera keeps its current flash setting.
        if (flashModes != null) {
            if (flashModes.contains(flashMode)) {
                params.setFlashMode(flashMode);
            }
        }

        camera.setParameters(params);
    }

    private void updateDisplayOrientation() {
        Camera.CameraInfo camInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, camInfo);
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        int result = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        // Example: a front camera mounted at 270 with the screen at 0 gives (270+0)%360 = 270,
        // mirrored to (360-270)%360 = 90; a back camera mounted at 90 with the screen at 0 gives
        // (90-0+360)%360 = 90.
        if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (camInfo.orientation + degrees) % 360;
            result = (360 - result) % 360; // compensate the mirror
        } else { // back-facing
            result = (camInfo.orientation - degrees + 360) % 360;
        }
        // Both values are stored in cameraParams, which is saved across recreation with the other
        // preview data.
        cameraParams.mDisplayOrientation = result;
        cameraParams.mLayoutOrientation = degrees;

        // A failure to rotate the preview is only logged; the preview still starts.
        try {
            this.camera.setDisplayOrientation(cameraParams.mDisplayOrientation);
        } catch (Exception e) {
            com.orhanobut.logger.Logger.t(logTag).e("e --->" + e.toString());
        }
    }

    private void animateCoverViews(View coverView, View btnView) {
        // Both covers animate for 800 ms from the cover size stored in cameraParams.
        ResizeAnimation coverAnimation1 = new ResizeAnimation(coverView, cameraParams);
        coverAnimation1.setDuration(800);
        coverAnimation1.setInterpolator(new AccelerateDecelerateInterpolator());
        coverView.startAnimation(coverAnimation1);
        ResizeAnimation coverAnimation2 = new ResizeAnimation(btnView, cameraParams);
        coverAnimation2.setDuration(800);
        coverAnimation2.setInterpolator(new AccelerateDecelerateInterpolator());
        btnView.startAnimation(coverAnimation2);
    }


    private void openCamera(int id) {
        try {
            // Any camera already held is stopped and released first, since the old Camera API
            // allows only one open handle per camera.
            if (null != this.camera) {
                stopPreview();
                this.camera.release();
                this.camera = null;
            }
            this.camera = Camera.open(id);
            mPreviewView.setCamera(this.camera);
        } catch (Exception e) {
            // Failing to open the camera closes the screen with a toast, and the flag stops later
            // restarts from trying again.
            cameraUnavailable = true;
            showToast(getResources().getString(R.string.accid_limits_camera_no_text));
            finish();
        }
    }


    private void restartCamera() {
        // Releasing before reopening lets the camera switch button swap between cameras; when the
        // camera is unavailable nothing happens.
        if (!cameraUnavailable) {
            try {
                if (camera != null) {
                    stopPreview();
                    camera.release();
                    camera = null;
                }
                openCamera(cameraId);
                startPreview();
            } catch (Exception e) {
                com.orhanobut.logger.Logger.t("devlog").e(getResources().getString(R.string.accid_limits_camera_no_text));
                showToast(getResources().getString(R.string.accid_limits_camera_no_text));
                this.finish();
                return;
            }
        }
    }

    private void startPreview() {
        if (!cameraUnavailable) {
            // Orientation and parameters are applied before the preview starts; capture and
            // tap-to-focus are enabled only once startPreview succeeds, so an IOException leaves
            // both disabled.
            updateDisplayOrientation();
            applyCameraParameters();
            try {
                camera.setPreviewDisplay(this.surfaceHolder);
                camera.startPreview();
                setTakeEnabled(true);
                setFocusReady(true);
            } catch (IOException e) {
                // Handle exception
                e.printStackTrace();
            }
        }
    }

    private void stopPreview() {
        if (!cameraUnavailable) {
            // Capture and focus are disabled before the preview stops, and the preview view's
            // camera is cleared so it no longer uses a camera that is about to be released.
            setTakeEnabled(false);
            setFocusReady(false);
            camera.stopPreview();
            mPreviewView.setCamera(null);
        }
    }

    private void setFocusReady(boolean isFocusReady) {
        // The view may not be bound yet at some lifecycle points, so the call is guarded.
        if (mPreviewView != null) {
            this.mPreviewView.setIsFocusReady(isFocusReady);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is stored first, because startPreview attaches it as the preview display.
        this.surfaceHolder = holder;
        openCamera(cameraId);
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is released when the surface goes away; surfaceCreated opens it again when a
        // new surface arrives.
        if (null != camera) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPictureTaken(final byte[] data, final Camera camera) {

        // The rotation is computed from the angle recorded in takePhoto, not the angle at callback
        // time.
        final int imgOrientation = getImageRotation();

        final Bitmap bitmap = ImageUtility.decodeSampledBitmapFromByte(this, data);

        Matrix matrix = new Matrix();
        matrix.postRotate(imgOrientation);
        final Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap
                .getHeight(), matrix, false);

        // createBitmap can return the same bitmap when no change is needed, so the source is
        // recycled only when a new bitmap was made.
        if (rotatedBitmap != bitmap) {
            bitmap.recycle();
        }

        setTakeEnabled(true);
        // The preview stops after takePicture, so it is restarted here before the slot update
        // runs.
        startPreview();

        // The slot update is queued on the handler, so it runs after this callback returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                handleCapturedBitmap(rotatedBitmap);
            }
        });
    }

    private void handleCapturedBitmap(Bitmap bitmap) {
        saveBitmap(bitmap, photoIndex);
        scrollToItem(photoIndex);
        // When the captured slot is marked isClickLast and there is room, an empty slot is
        // appended, the captured item is copied into the old last position, and refreshPhotos then
        // picks the current slot. With the list at 12, the new item takes the last slot's image
        // and replaces it.
        if (photoList.get(photoIndex).isClickLast) {
            PhotoItemBean photoItemBean = new PhotoItemBean();
            photoItemBean.photoDescribe = AccidentResources.oneCarPhotoDescriptions[4];
            if (photoList.size() < maxPhotoCount) {
                photoList.add(photoItemBean);
                photoList.set(photoList.size() - 2, photoList.get(photoIndex));
                photoList.set(photoList.size() - 1, photoItemBean);
                refreshPhotos();
            } else if (photoList.size() == maxPhotoCount) {
                com.orhanobut.logger.Logger.t("devlog").e("不能超过" + maxPhotoCount);
                photoItemBean.image = photoList.get(photoList.size() - 1).image;
                photoList.get(photoList.size() - 1).isCurrent = true;
                photoList.set((photoList.size() - 1), photoItemBean);
                refreshPhotos();
            }
        } else {
            refreshPhotos();
        }
    }

    private void saveBitmap(Bitmap bitmap, int photoIndex) {
        // the file name prefix differs from the list position for the later photos
        int fileIndex = photoIndex;
        if (photoIndex > 3) {
            fileIndex = 6;
        } else if (photoIndex == 3) {
            fileIndex = 7;
        }
        String fileName = fileIndex + "_" + DateUtils.format(new Date(), "yyyyMMddHHmmss") + ".jpg";
        String rootDir = Environment.getExternalStorageDirectory().getPath();
        // The same path is built here for the slot's local image path and the paths list, so it
        // must match the folder and name passed to savePicturePath.
        String filePath = rootDir + "/jishipan/image/oneCar/" + fileName;
        Uri uri = ImageUtility.savePicturePath(this, rootDir, "jishipan/image/oneCar/",
                fileName, bitmap);
        // The slot and paths list change only when the save returned a URI and the index is still
        // inside the list.
        if (uri != null) {
            if (photoIndex >= photoList.size()) return;
            PhotoItemBean photoItemBean = photoList.get(photoIndex);
            photoItemBean.image = uri.toString();
            photoItemBean.locationImage = filePath;
            imagePaths.add(filePath);
        }
    }


    private int getImageRotation() {

        int orientation = orientationListener.getRememberedOrientation();

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example: a back camera mounted at 90 held at a remembered 90 gives (90+90)%360 =
            // 180; a front camera mounted at 270 held at 0 gives (270-0+360)%360 = 270.
            orientation = (cameraInfo.orientation - orientation + 360) % 360;
        } else {  // back-facing
            orientation = (cameraInfo.orientation + orientation) % 360;
        }
        return orientation;
    }

    private void toggleFlash() {
        cycleFlashMode();
        // The new mode is pushed to the open camera at once, so the next capture uses it.
        applyCameraParameters();
    }

    private void cycleFlashMode() {
        // Cycles auto to on, on to off, and off to auto, updating the icon each time; any other
        // value is left unchanged.
        if (this.flashMode.equalsIgnoreCase(Camera.Parameters.FLASH_MODE_AUTO)) {
            this.flashMode = Camera.Parameters.FLASH_MODE_ON;
            mIvFlashCamera.setImageResource(R.drawable.ic_take_flash_1);
        } else if (this.flashMode.equalsIgnoreCase(Camera.Parameters.FLASH_MODE_ON)) {
            this.flashMode = Camera.Parameters.FLASH_MODE_OFF;
            mIvFlashCamera.setImageResource(R.drawable.ic_take_flash_3);
        } else if (this.flashMode.equalsIgnoreCase(Camera.Parameters.FLASH_MODE_OFF)) {
            this.flashMode = Camera.Parameters.FLASH_MODE_AUTO;
            mIvFlashCamera.setImageResource(R.drawable.ic_take_flash_2);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        orientationListener.enable();
        // onStop releases the camera, so it is reopened here; when the surface still exists this
        // brings the preview back without waiting for surfaceCreated.
        if (camera == null) {
            restartCamera();
        }
        // Runs on every resume, so the current slot and its tip match the list after returning
        // from elsewhere.
        refreshPhotos();
    }

    @Override
    public void onStop() {
        orientationListener.disable();

        if (null != camera) {
            stopPreview();
            camera.release();
            camera = null;
        }

        //Store latest flash mode
        CameraSettingPreferences.saveCameraFlashMode(this, flashMode);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the reset button: confirm first if any photo exists, otherwise clear
        // the cache and exit at once.
        if (hasAnyImage()) {
            showExitDialog();
        } else {
            exitWithResult();
        }
    }

}
