/*
 * Drives a capture screen that fills an ordered list of photo slots one at a time, using the
 * legacy android.hardware.Camera API. initData takes the slot list and the saved-path list from
 * AccidentCache and shows the slots as a horizontal thumbnail strip. refreshPhotos leaves at most
 * one slot flagged current, normally the first one without an image. surfaceCreated opens the
 * camera and starts the preview, onResume reopens it after onStop released it, and cameraError
 * turns later preview calls into no-ops once opening has failed. A capture latches the device
 * orientation, then onPictureTaken rotates the JPEG, restarts the preview and passes the bitmap to
 * onPhotoCaptured on the main thread, which saves it into the current slot and moves the selection
 * on.
 */
package com.zaldalor.accident.morecar;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.OrientationEventListener;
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
import com.zaldalor.accident.support.AccidentResources;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.utils.DateUtils;
import com.zaldalor.commonlibrary.utils.PlateValidator;
import com.zaldalor.commonlibrary.utils.PreferenceUtils2;
import com.desmond.squarecamera.ImageParameters;
import com.desmond.squarecamera.SquareCameraPreview;
import com.desmond.squarecamera.CameraSettingPreferences;
import com.desmond.squarecamera.ImageUtility;
import com.desmond.squarecamera.ResizeAnimation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 拍照页面
 **/

@Route(path = "/accid/AccidentMoreCameraActivity")
public class AccidentMoreCameraActivity extends BaseMvpActivity implements Camera.PictureCallback, SurfaceHolder.Callback {
    private static final String TAG = "AccidentMoreCameraActivity";
    @BindView(R.id.accid_iv_take_photo_top_light)
    ImageView mIvFlashCamera;
    @BindView(R.id.accid_iv_take_photo_top_car)
    ImageView mIvTipImgLeftUp;
    @BindView(R.id.accid_iv_accident_tip_center_img)
    ImageView mIvTipImg;
    @BindView(R.id.accid_tv_accident_tip_top)
    TextView mTvTipTop;
    @BindView(R.id.accid_rl_accident_tips)
    RelativeLayout mRlAccidentTips;
    @BindView(R.id.accid_v7_photo_no)
    RecyclerView mRecyclerView;
    /**
     * Its angle is latched when the shutter is pressed, so the saved photo's rotation reflects how
     * the device was held then, not when the picture callback arrives.
     */
    private OrientationTracker orientationTracker;
    private ImageParameters imageParameters;
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private int cameraId;
    /**
     * Set true only after the preview has started, and cleared while a picture is in flight;
     * takePhoto ignores presses while it is false.
     */
    private boolean captureReady = false;
    private SquareCameraPreview previewView;
    /**
     * One of the Camera.Parameters flash strings "off", "on" or "auto"; it reaches the camera only
     * if the device lists it as supported.
     */
    private String flashMode = "off";
    /**
     * Slot in photoList that the next captured bitmap is saved into; this class only reads it, in
     * onPhotoCaptured.
     */
    public int currentPhotoIndex;
    private List<PhotoItemBean> photoList;
    /**
     * Upper bound on the length of photoList; refreshPhotos and onPhotoCaptured stop appending
     * slots once this size is reached.
     */
    private int maxPhotoCount = 16;
    private CameraPhotoAdapter photoAdapter;
    /**
     * Receives the absolute local path of each saved photo, appended in savePhotoFile.
     */
    private List<String> savedPaths;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.accid_activity_camera;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The tracker is re-enabled because onStop disables it, and the camera is reopened only
        // when onStop has released it; refreshPhotos then re-selects the first empty slot and
        // redraws the strip.
        orientationTracker.enable();
        if (camera == null) openCurrentCamera();
        refreshPhotos();
    }

    /**
     * Re-derives the selection: every current flag is cleared, then the first slot without an
     * image is flagged. When all slots are filled and fewer than maxPhotoCount exist, a fresh
     * current slot is appended instead. Example: 8 filled slots give a ninth, empty, current slot;
     * 16 filled slots leave nothing flagged, so findCurrentIndex returns -1 and scrollToPhoto
     * ignores it.
     */
    private void refreshPhotos() {
        //清除当前选中状态，并选中第一个空位
        clearCurrentFlags();
        if (!selectEmptySlot()) {
            if (photoList.size() < maxPhotoCount) {
                photoList.add(photoList.size(), createCurrentItem());
            }
        }
        scrollToPhoto(findCurrentIndex());
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        orientationTracker = new OrientationTracker(this);

        if (savedInstanceState == null) {
            cameraId = getBackCameraId();
            flashMode = CameraSettingPreferences.getCameraFlashMode(this);
            imageParameters = new ImageParameters();
        } else {
            cameraId = savedInstanceState.getInt("camera_id");
            flashMode = savedInstanceState.getString("flash_mode");
            imageParameters = (ImageParameters) savedInstanceState.getParcelable("image_info");
        }

        orientationTracker.enable();
        // This runs after the flash mode was read above, so the screen always starts with flash
        // off and with the icon that matches.
        resetFlashMode();
        previewView = (SquareCameraPreview) findViewById(R.id.accid_camera_preview_view);
        previewView.getHolder().addCallback(this);

        // isPortrait reads this flag when cover sizes are restored below.
        imageParameters.mIsPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        final View coverTopView = findViewById(R.id.accid_cover_top_view);
        final View coverBottomView = findViewById(R.id.accid_cover_bottom_view);

        if (savedInstanceState == null) {
            // The preview has no size until its first layout, so the covers are measured and
            // animated in a one-shot global-layout listener that removes itself after the first
            // pass.
            previewView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    imageParameters.mPreviewWidth = previewView.getWidth();
                    imageParameters.mPreviewHeight = previewView.getHeight();
                    imageParameters.mCoverWidth = imageParameters.mCoverHeight = imageParameters.calculateCoverWidthHeight();
                    animateCoverViews(coverTopView, coverBottomView);
                    // removeOnGlobalLayoutListener exists only from API 16; older releases need
                    // removeGlobalOnLayoutListener.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        previewView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        previewView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        } else {
            // On recreation the saved cover size is applied directly, without animating: heights
            // in portrait, widths in landscape.
            if (imageParameters.isPortrait()) {
                coverTopView.getLayoutParams().height = imageParameters.mCoverHeight;
                coverBottomView.getLayoutParams().height = imageParameters.mCoverHeight;
            } else {
                coverTopView.getLayoutParams().width = imageParameters.mCoverWidth;
                coverBottomView.getLayoutParams().width = imageParameters.mCoverWidth;
            }
        }
    }

    /**
     * Points this screen at the cache's lists before the strip is built and marks the cache as
     * submitted. It also resets the tip toggle to false, so the first tap on the car button hides
     * the tip panel.
     */
    @Override
    protected void initData() {
        AccidentCache cache = AccidentCache.getInstance();
        photoList = cache.getPhotos();
        savedPaths = cache.getPhotoPaths();
        cache.setSubmitted(true);
        initRecyclerView();
        PreferenceUtils2.putBoolean("camera_tip", false);
    }

    /**
     * 初始化缩略图列表
     */
    private void initRecyclerView() {

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        //首次进图片列表为空的情况
        if (photoList == null) {
            photoList = new ArrayList<>();
        }
        // An empty list is seeded from the description table. The loop runs up to maxPhotoCount,
        // but only indexes below 8 add a slot, so the list starts with 8 items.
        if (photoList.size() == 0) {
            for (int i = 0; i < maxPhotoCount; i++) {
                PhotoItemBean photoItemBean = new PhotoItemBean();
                if (i < 8) {
                    photoItemBean.photoDescribe = AccidentResources.moreCarPhotoDescriptions[i];
                    photoList.add(photoItemBean);
                }
            }
        }
        photoAdapter = new CameraPhotoAdapter(this, photoList, 1);

        mRecyclerView.setAdapter(photoAdapter);
    }

    /**
     * Single dispatcher for the six bound buttons, keyed on the view id.
     */
    @OnClick({R.id.accid_iv_take_photo_top_light, R.id.accid_iv_take_photo_bottom_camera, R.id.accid_rl_take_photo_top_car, R.id.accid_rl_take_photo_bottom_submit, R.id.accid_rl_take_photo_bottom_reset, R.id.accid_rl_take_photo_top_camera})
    public void onClickView(View view) {
        int id = view.getId();
        // A capture needs an empty slot to land in; when every slot already holds an image, a
        // max-count toast is shown instead of taking a picture.
        if (id == R.id.accid_iv_take_photo_bottom_camera) {
            //拍照按钮
            if (!hasEmptySlot()) {
                showToast(getResources().getString(R.string.accid_report_takephone_more_max_value));
                return;
            }
            takePhoto();
        } else if (id == R.id.accid_rl_take_photo_top_car) {
            //显示或隐藏拍照提示
            if (PreferenceUtils2.getBoolean("camera_tip", false)) {
                // A "camera_tip" value of true means the panel is hidden. Pressing then shows it
                // with the tip for the current slot, or the default tip when the index is 7 or
                // above or no slot is current, and clears the flag. Pressing while the flag is
                // false hides the panel and sets the flag.
                mIvTipImgLeftUp.setImageResource(R.drawable.ic_accid_line_car_1);
                mRlAccidentTips.setVisibility(View.VISIBLE);
                int index = findCurrentIndex();
                if (index < 7 && index >= 0) {
                    showPhotoTip(photoList.get(index), index);
                } else {
                    showDefaultTip();
                }
                PreferenceUtils2.putBoolean("camera_tip", false);
            } else {
                mRlAccidentTips.setVisibility(View.GONE);
                mIvTipImgLeftUp.setImageResource(R.drawable.ic_accid_line_car);
                PreferenceUtils2.putBoolean("camera_tip", true);
            }
        } else if (id == R.id.accid_rl_take_photo_bottom_submit) {
            //提交
            if (PlateValidator.isFastClick()) {
                return;
            }
            // Submit keeps the cached photos and returns RESULT_OK, whereas exitWithResult clears
            // the cache first.
            setResult(RESULT_OK);
            finish();
        } else if (id == R.id.accid_rl_take_photo_bottom_reset) {
            //退回
            if (PlateValidator.isFastClick()) {
                return;
            }
            // Confirmation is asked only when at least one slot already holds an image, because
            // leaving this way resets the cache.
            if (hasAnyPhoto()) {
                showExitDialog();
            } else {
                exitWithResult();
            }
        } else if (id == R.id.accid_rl_take_photo_top_camera) {
            //切换摄像头
            if (PlateValidator.isFastClick()) {
                return;
            }
            // Id 1 equals CAMERA_FACING_FRONT, so this switches from front to back; from the back
            // camera it moves to the front only when the device reports one.
            if (cameraId == 1) {
                cameraId = getBackCameraId();
            } else {
                cameraId = getPreferredCameraId();
            }
            openCurrentCamera();
        } else if (id == R.id.accid_iv_take_photo_top_light) {
            //切换闪光灯模式
            Message m = uiHandler.obtainMessage();
            // Sent through uiHandler, so cycling the mode and reapplying the camera parameters
            // both run on the main looper.
            m.what = 2;
            uiHandler.sendMessage(m);
        }
    }

    /**
     * Advances auto → on → off → auto and swaps the icon; any other stored value is left
     * unchanged. The new mode reaches the camera only when configureCameraParameters runs
     * afterwards.
     */
    private void cycleFlashMode() {
        if (flashMode.equalsIgnoreCase("auto")) {
            flashMode = "on";
            mIvFlashCamera.setImageResource(R.drawable.ic_take_flash_1);
        } else if (flashMode.equalsIgnoreCase("on")) {
            flashMode = "off";
            mIvFlashCamera.setImageResource(R.drawable.ic_take_flash_3);
        } else if (flashMode.equalsIgnoreCase("off")) {
            flashMode = "auto";
            mIvFlashCamera.setImageResource(R.drawable.ic_take_flash_2);
        }
    }

    private void resetFlashMode() {
        flashMode = "off";
        mIvFlashCamera.setImageResource(R.drawable.ic_take_flash_3);
    }

    /**
     * Same behaviour as the bottom back button: confirm when any photo exists, otherwise clear the
     * cache and leave.
     */
    @Override
    public void onBackPressed() {
        if (hasAnyPhoto()) {
            showExitDialog();
        } else {
            exitWithResult();
        }
    }

    /**
     * The facing constant CAMERA_FACING_BACK (0) is used directly as the camera id passed to
     * Camera.open.
     */
    private int getBackCameraId() {
        return Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    /**
     * 保存图片到存储卡 /jishipan/image/moreCar/ 目录
     */

    private void savePhotoFile(Bitmap image, int index) {
        // 文件名序号按拍照位置映射
        int fileIndex = index >= 7 ? 6 : index == 6 ? 10 : index == 5 ? 7 : index;
        // The file-name prefix is derived from the slot index. Slots 0–4 keep their index, slot 5
        // maps to 7, slot 6 maps to 10, and every slot from 7 upward maps to 6. Example: saving
        // slot 6 gives a name of the form 10_yyyyMMddHHmmss.jpg.
        String fileName = fileIndex + "_" + DateUtils.format(new Date(), "yyyyMMddHHmmss") + ".jpg";
        String storageState = Environment.getExternalStorageDirectory().getPath();
        // Built from the same directory and name that are passed to savePicturePath, and stored as
        // the slot's local path.
        String locationPath = storageState + "/jishipan/image/moreCar/" + fileName;
        Uri uri = ImageUtility.savePicturePath(this, storageState, "jishipan/image/moreCar/", fileName, image);
        // When saving returns null, nothing in the list changes, so the slot stays empty and can
        // still be selected.
        if (uri != null) {
            if (index > photoList.size()) {
                return;
            }
            PhotoItemBean photoItemBean = photoList.get(index);
            photoItemBean.image = uri.toString();
            photoItemBean.locationImage = locationPath;
            savedPaths.add(locationPath);
        }

    }

    /**
     * Saves the bitmap into currentPhotoIndex and then moves the selection. Below maxPhotoCount, a
     * slot flagged isClickLast grows the list with a new described slot. At the limit, the last
     * slot is instead replaced by a new item that inherits its image. Example: with 8 slots and
     * slot 7 flagged isClickLast, a ninth slot is appended, and refreshPhotos selects it when all
     * earlier slots are filled.
     */
    private void onPhotoCaptured(Bitmap image) {
        savePhotoFile(image, currentPhotoIndex);
        scrollToPhoto(currentPhotoIndex);
        //add item
        if (photoList.get(currentPhotoIndex).isClickLast) {
            PhotoItemBean photoItemBean = new PhotoItemBean();
            photoItemBean.photoDescribe = AccidentResources.moreCarPhotoDescriptions[7];
            if (photoList.size() < maxPhotoCount) {
                photoList.add(photoItemBean);
                // With currentPhotoIndex at the old last position, these two sets leave the
                // captured slot second to last and the new item last.
                photoList.set(photoList.size() - 2, photoList.get(currentPhotoIndex));
                photoList.set(photoList.size() - 1, photoItemBean);
                refreshPhotos();
            } else if (photoList.size() == maxPhotoCount) {
                photoItemBean.image = photoList.get(photoList.size() - 1).image;
                photoList.get(photoList.size() - 1).isCurrent = true;
                photoList.set(photoList.size() - 1, photoItemBean);
                refreshPhotos();
            }
        } else {
            refreshPhotos();
        }
    }

    /**
     * Ignores out-of-range indexes such as -1 from findCurrentIndex. A new horizontal layout
     * manager is created, given the target position and installed, and then the tip for that slot
     * is shown.
     */
    private void scrollToPhoto(final int index) {
        if (index < 0 || index >= photoList.size()) return;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        int indexItem = photoList.indexOf(photoList.get(index));
        linearLayoutManager.scrollToPosition(indexItem);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        showPhotoTip(photoList.get(index), index);
    }

    /**
     * Returns the first slot flagged isCurrent, or -1 when none is flagged.
     */
    private int findCurrentIndex() {
        for (int i = 0; i < photoList.size(); i++) {
            if (photoList.get(i).isCurrent) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shows the slot's description and the icon at the same index in moreCarTipIcons. Indexes 4
     * and 5 get fixed texts instead, and the last slot in the list shows no icon.
     */
    public void showPhotoTip(PhotoItemBean photoItemBean, int index) {
        mIvTipImg.setVisibility(View.VISIBLE);
        mTvTipTop.setText(photoItemBean.photoDescribe);
        // The icon lookup is skipped for the last slot, whose icon view is hidden just below.
        if (index != photoList.size() - 1) {
            mIvTipImg.setImageResource(AccidentResources.moreCarTipIcons[index]);
        }

        if (index == 5) {
            mTvTipTop.setText("车架号一般位于挡风玻璃左下方");
        } else if (index == 4) {
            mTvTipTop.setText("对方车辆全景");
        }
        if (index == photoList.size() - 1) {
            mIvTipImg.setVisibility(View.GONE);
        }
    }


    /**
     * Used for slots from index 7 on: the generic description at index 7, with no icon.
     */
    public void showDefaultTip() {
        mTvTipTop.setText(AccidentResources.moreCarPhotoDescriptions[7]);
        mIvTipImg.setVisibility(View.GONE);
    }

    /**
     * 退出前清除暂存图片数据
     */
    private void exitWithResult() {
        AccidentCache.getInstance().reset();
        // RESULT_OK is returned on this discard path as well, the same as on submit.
        setResult(RESULT_OK);
        finish();
    }

    private void clearCurrentFlags() {
        for (int i = 0; i < photoList.size(); i++) {
            if (photoList.get(i).isCurrent) {
                photoList.get(i).isCurrent = false;
            }
        }
    }

    /**
     * Flags the first slot whose image is null or empty, shows its tip (the default tip from index
     * 7 on) and returns true. It returns false, leaving nothing flagged, when every slot has an
     * image.
     */
    private boolean selectEmptySlot() {
        for (int i = 0; i < photoList.size(); i++) {
            if (TextUtils.isEmpty(photoList.get(i).image)) {
                photoList.get(i).isCurrent = true;
                if (i < 7) {
                    showPhotoTip(photoList.get(i), i);
                } else {
                    showDefaultTip();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * True as soon as one slot has a non-empty image; it decides whether leaving needs
     * confirmation.
     */
    private boolean hasAnyPhoto() {
        for (int i = 0; i < photoList.size(); i++) {
            if (!TextUtils.isEmpty(photoList.get(i).image)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Non-cancelable confirmation dialog: confirm closes it and resets the cache through
     * exitWithResult, while cancel only closes it and stays on the camera.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.Base_CustomLoadingDialog);
        dialog.setContentView(R.layout.base_logout_confirm_dialog);
        dialog.setCancelable(false);
        TextView titleText = (TextView) dialog.findViewById(R.id.title);
        titleText.setText(getResources().getString(R.string.accid_exit_camera_tips));

        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                exitWithResult();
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

    /**
     * A new empty slot that is already flagged current and labelled with the generic description
     * at index 7; refreshPhotos appends it when every slot is full.
     */
    private PhotoItemBean createCurrentItem() {
        PhotoItemBean photoItemBean = new PhotoItemBean();
        photoItemBean.photoDescribe = AccidentResources.moreCarPhotoDescriptions[7];
        photoItemBean.isCurrent = true;
        return photoItemBean;
    }

    /**
     * Uses the same empty test as selectEmptySlot but leaves the selection untouched.
     */
    private boolean hasEmptySlot() {
        for (int i = 0; i < photoList.size(); i++) {
            if (TextUtils.isEmpty(photoList.get(i).image)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Falls back to the back camera when the device reports no front camera, so the switch button
     * then keeps the back camera.
     */
    private int getPreferredCameraId() {
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            return Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else {
            return getBackCameraId();
        }
    }

    /**
     * Left empty: the camera is opened and previewed in surfaceCreated, and size changes are not
     * acted on.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int i, int i1, int i2) {
    }

    /**
     * Combines the sensor mounting angle with the orientation latched at shutter press. For the
     * back camera the result is (sensor + device) % 360, e.g. sensor 90 and device 90 give 180.
     * For the front camera the device angle is subtracted, since that sensor faces the other way:
     * sensor 270 and device 90 give (270 − 90 + 360) % 360 = 180.
     */
    private int computePhotoRotation() {
        int rotation = orientationTracker.snapshotOrientation();

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);

        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotation = (cameraInfo.orientation - rotation + 360) % 360;
        } else {
            rotation = (cameraInfo.orientation + rotation) % 360;
        }
        return rotation;
    }

    /**
     * captureReady is cleared before takePicture, so further presses are ignored until
     * onPictureTaken sets it again, and the orientation is latched at this moment. Only the
     * fourth, JPEG callback is given, so this activity receives onPictureTaken.
     */
    private void takePhoto() {
        if (captureReady) {
            setCaptureReady(false);
            orientationTracker.latchOrientation();
            camera.takePicture(null, null, null, AccidentMoreCameraActivity.this);
        }
    }

    private Camera.Size pickPreviewSize(Camera.Parameters parameters) {
        return findBestSize(parameters.getSupportedPreviewSizes(), 640);
    }

    private Camera.Size pickPictureSize(Camera.Parameters parameters) {
        return findBestSize(parameters.getSupportedPictureSizes(), 1280);
    }

    /**
     * Picks the widest size whose integer quarter-width equals its integer third-height, roughly
     * 4:3. Example: 1280×960 gives 320 and 320 and qualifies, while 1280×720 gives 320 and 240 and
     * does not. When no size qualifies, the last entry of the list is returned.
     */
    private Camera.Size findBestSize(List<Camera.Size> sizes, int target) {
        Camera.Size best = null;
        boolean is43;
        boolean isBetter;

        for (Camera.Size next : sizes) {
            is43 = next.width / 4 == next.height / 3;
            isBetter = best == null || next.width > best.width;
            if (is43 && isBetter) {
                best = next;
            }
        }

        if (best == null) {
            best = sizes.get(sizes.size() - 1);
        }

        return best;
    }

    /**
     * Reads the current parameters, sets the preview and picture sizes, continuous-picture focus
     * when supported and the flash mode when supported, then writes everything back in a single
     * setParameters call.
     */
    private void configureCameraParameters() {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size previewSize = pickPreviewSize(parameters);
        Camera.Size pictureSize = pickPictureSize(parameters);

        parameters.setPreviewSize(previewSize.width, previewSize.height);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);

        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        // getSupportedFlashModes returns null on devices without a flash, hence the null check
        // before contains.
        List<String> supportedFlashModes = parameters.getSupportedFlashModes();
        if (supportedFlashModes != null && supportedFlashModes.contains(flashMode)) {
            parameters.setFlashMode(flashMode);
        }

        camera.setParameters(parameters);
    }

    /**
     * Converts the display rotation to degrees and computes the preview rotation. For the back
     * camera it is (sensor − degrees + 360) % 360, e.g. sensor 90 at ROTATION_0 gives 90. For the
     * front camera the angles are added and then negated to match the mirrored preview: sensor 270
     * at ROTATION_90 gives (270 + 90) % 360 = 0, and (360 − 0) % 360 = 0. The values are stored in
     * imageParameters even when no camera is open.
     */
    private void updateDisplayOrientation() {
        Camera.CameraInfo camInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, camInfo);

        int degrees = 0;
        int rotation = getWindowManager().getDefaultDisplay().getRotation();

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

        int displayOrientation = 0;

        if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            displayOrientation = (camInfo.orientation + degrees) % 360;
            displayOrientation = (360 - displayOrientation) % 360;
        } else {
            displayOrientation = (camInfo.orientation - degrees + 360) % 360;
        }

        imageParameters.mDisplayOrientation = displayOrientation;
        imageParameters.mLayoutOrientation = degrees;

        if (camera != null) {
            camera.setDisplayOrientation(imageParameters.mDisplayOrientation);
        }
    }

    /**
     * Each ResizeAnimation is tied to the view passed to its constructor, so a separate 800 ms
     * animation is built for each cover.
     */
    private void animateCoverViews(final View coverTopView, final View coverBottomView) {
        ResizeAnimation coverAnimation = new ResizeAnimation(coverTopView, imageParameters);
        coverAnimation.setDuration(800L);
        coverAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        coverTopView.startAnimation(coverAnimation);

        coverAnimation = new ResizeAnimation(coverBottomView, imageParameters);
        coverAnimation.setDuration(800L);
        coverAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        coverBottomView.startAnimation(coverAnimation);
    }

    /**
     * Releases any camera still held before opening the requested id. Any failure marks
     * cameraError, shows the no-camera toast and finishes the activity, after which the preview
     * helpers do nothing.
     */
    private void reopenCamera(int id) {
        try {
            if (camera != null) {
                stopCameraPreview();
                camera.release();
                camera = null;
            }

            camera = Camera.open(id);
            previewView.setCamera(camera);
        } catch (Exception e) {
            cameraError = true;
            showToast(getResources().getString(R.string.accid_limits_camera_no_text));
            finish();
        }
    }

    /**
     * Skipped entirely once cameraError is set. Otherwise it opens cameraId through reopenCamera
     * and starts the preview on the stored surface holder; other failures are logged and toasted,
     * and the activity finishes.
     */
    private void openCurrentCamera() {
        if (!cameraError) {
            try {
                if (camera != null) {
                    stopCameraPreview();
                    camera.release();
                    camera = null;
                }
                reopenCamera(cameraId);
                startCameraPreview();
            } catch (Exception e) {
                com.orhanobut.logger.Logger.t("mush").e(getResources().getString(R.string.accid_limits_camera_no_text));
                showToast(getResources().getString(R.string.accid_limits_camera_no_text));
                finish();
            }
        }
    }

    /**
     * Orientation and parameters are applied before startPreview. On success both capture and
     * tap-to-focus readiness are enabled; an IOException from setPreviewDisplay only prints the
     * trace and leaves both flags as they were.
     */
    private void startCameraPreview() {
        //相机不可用时不启动预览
        if (!cameraError) {
            updateDisplayOrientation();
            configureCameraParameters();

            try {
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
                setCaptureReady(true);
                setFocusReady(true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Disables capture and focus before stopping the preview and detaches the camera from the
     * preview view; callers release the camera afterwards.
     */
    private void stopCameraPreview() {
        if (!cameraError) {
            setCaptureReady(false);
            setFocusReady(false);
            camera.stopPreview();
            previewView.setCamera(null);
        }
    }

    private void setCaptureReady(boolean isReady) {
        this.captureReady = isReady;
    }

    private void setFocusReady(boolean isReady) {
        if (previewView != null) {
            previewView.setIsFocusReady(isReady);
        }
    }

    /**
     * Set only when opening fails and never cleared in this class; openCurrentCamera, both preview
     * helpers and surfaceDestroyed all check it.
     */
    private boolean cameraError;

    /**
     * The holder is stored first because startCameraPreview attaches it to the camera.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.surfaceHolder = holder;
        reopenCamera(cameraId);
        startCameraPreview();
    }

    /**
     * Releases the camera when the surface goes away; the next surfaceCreated or onResume opens it
     * again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (!cameraError && camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Handles the JPEG callback, using the rotation from the orientation latched in takePhoto.
     * createBitmap can return the source itself when no transform is needed, so the source is
     * recycled only when a new bitmap was made. The preview is restarted because the camera stops
     * previewing after a capture, and the save and list update are posted to the main looper.
     */
    @Override
    public void onPictureTaken(byte[] bytes, Camera camera) {
        int rotation = computePhotoRotation();

        Bitmap unrotatedBitmap = ImageUtility.decodeSampledBitmapFromByte(this, bytes);

        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);

        final Bitmap rotatedBitmap = Bitmap.createBitmap(unrotatedBitmap, 0, 0, unrotatedBitmap.getWidth(), unrotatedBitmap.getHeight(), matrix, false);
        if (rotatedBitmap != unrotatedBitmap) {
            unrotatedBitmap.recycle();
        }
        setCaptureReady(true);
        startCameraPreview();
        final Message m = uiHandler.obtainMessage();
        m.obj = rotatedBitmap;
        m.what = 1;

        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                onPhotoCaptured(rotatedBitmap);
            }
        });
    }

    /**
     * Releases the camera and disables the tracker while the screen is stopped, and persists the
     * flash mode; onResume reopens the camera.
     */
    @Override
    public void onStop() {
        orientationTracker.disable();
        if (camera != null) {
            stopCameraPreview();
            camera.release();
            camera = null;
        }

        CameraSettingPreferences.saveCameraFlashMode(this, flashMode);
        super.onStop();
    }

    /**
     * These keys match the ones initView reads when the activity is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putInt("camera_id", cameraId);
        savedInstanceState.putString("flash_mode", flashMode);
        savedInstanceState.putParcelable("image_info", imageParameters);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Listens to the orientation sensor and keeps the latest reading snapped to 0, 90, 180 or 270.
     * latchOrientation copies that reading when the shutter is pressed, and snapshotOrientation
     * returns the copy, so the angle used for rotation stays fixed while the picture is being
     * taken.
     */
    private static class OrientationTracker extends OrientationEventListener {
        private int currentOrientation;
        private int lastOrientation;

        OrientationTracker(Context context) {
            super(context, SensorManager.SENSOR_DELAY_NORMAL);
        }

        @Override
        public void onOrientationChanged(int i) {
            // ORIENTATION_UNKNOWN, reported when the device lies flat, is skipped so the last
            // known angle is kept.
            if (i != OrientationEventListener.ORIENTATION_UNKNOWN) {
                currentOrientation = toRightAngle(i);
            }
        }

        /**
         * Rounds to the nearest right angle: 46–135 gives 90, 136–225 gives 180, 226–315 gives
         * 270, and anything else (0–45 or 316–359) gives 0. Example: 300 gives 270, and 20 gives
         * 0.
         */
        private int toRightAngle(int angle) {
            if (angle <= 315 && angle > 45) {
                if (angle > 45 && angle <= 135) {
                    return 90;
                } else if (angle > 135 && angle <= 225) {
                    return 180;
                } else if (angle > 225 && angle <= 315) {
                    return 270;
                } else {
                    throw new RuntimeException("The physics as we know them are no more. Watch out for anomalies.");
                }
            }
            return 0;
        }

        void latchOrientation() {
            lastOrientation = currentOrientation;
        }

        int snapshotOrientation() {
            return lastOrientation;
        }
    }


    /**
     * Bound to the main looper. Message 1 saves a delivered bitmap through onPhotoCaptured;
     * message 2 cycles the flash mode and immediately reapplies the camera parameters.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    onPhotoCaptured(bitmap);
                    break;
                case 2:
                    cycleFlashMode();
                    configureCameraParameters();
                    break;
            }
        }

    };

}
