/*
 * Runs a camera screen that fills an ordered list of photo slots for a multi-vehicle accident
 * report, then uploads the photos and files an evidence report. The slot list, the list of saved
 * file paths and the server URL map all come from the InsuranceManager singleton, and the list is
 * the same object the RecyclerView adapter draws. A shutter tap goes through takePicture, the JPEG
 * callback onPictureTaken (which rotates the bitmap and restarts the preview), then savePhoto on
 * the main handler, which writes the file into the current slot and moves selection to the next
 * empty slot. Submit checks the first seven slots, uploads every saved path, maps the server paths
 * by file-name prefix, and posts a TakeEvidenceReport before opening the follow-up screen. The
 * camera is opened from surfaceCreated or onResume and released in onStop or surfaceDestroyed.
 */
package com.zaldalor.pinan.activitys.insurance;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Camera.Size;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.adapter.PhotoItemAdapter;
import com.zaldalor.pinan.bean.ImgUploadResult;
import com.zaldalor.pinan.bean.PhotoItem;
import com.zaldalor.pinan.bean.TakeEvidenceReport;
import com.zaldalor.pinan.bean.TakeEvidenceReport.Accident;
import com.zaldalor.pinan.bean.TakeEvidenceReport.Scenes;
import com.zaldalor.pinan.manager.InsuranceManager;
import com.zaldalor.pinan.manager.UploadDialog;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.ApiTakePictureEvidence;
import com.zaldalor.pinan.net.api.ApiUploadImg;
import com.zaldalor.accident.support.AccidentResources;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.Utils;
import com.desmond.squarecamera.CameraSettingPreferences;
import com.desmond.squarecamera.ImageParameters;
import com.desmond.squarecamera.ImageUtility;
import com.desmond.squarecamera.ResizeAnimation;
import com.desmond.squarecamera.SquareCameraPreview;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own surface callback, JPEG picture callback and click listener, so the
 * camera, the preview surface and the buttons all report back to this one instance.
 */
public class InsuranceMoreCameraActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PictureCallback, View.OnClickListener {
    private final String TAG = "CameraActivity";
    /**
     * Points at the activity itself so the anonymous listeners and runnables below can pass it as
     * a Context.
     */
    private InsuranceMoreCameraActivity context = this;

    private static final int PREVIEW_SIZE_MAX_WIDTH = 640;
    private static final int PICTURE_SIZE_MAX_WIDTH = 1280;
    /**
     * Bundle key for mImageParameters; initView reads it back when the activity is recreated.
     */
    public static final String IMAGE_INFO = "image_info";
    /**
     * Passed to PhotoItemAdapter as its type argument.
     */
    private int mTypeMore = 1;
    //最大拍了张数
    private int mMaxPicNum = 16;
    private ImageView mIvBePoCamera, mIvFlashCamera, mIvTipImg, mIvCamera, mIvReset, mIvSubmit;
    private SquareCameraPreview mPreviewView;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Holds the preview size, the cover bar sizes and the display and layout orientations. It is
     * saved in onSaveInstanceState so a recreated activity can size the covers without waiting for
     * layout.
     */
    private ImageParameters mImageParameters;
    /**
     * Tracks device tilt in 90-degree steps so getPhotoRotation can turn the saved JPEG upright.
     */
    private CameraOrientationListener mOrientationListener;

    /**
     * Bundle key for mCameraID, written in onSaveInstanceState and read in initView.
     */
    public static final String CAMERA_ID_KEY = "camera_id";
    /**
     * Bundle key for mFlashMode, written in onSaveInstanceState and read in initView.
     */
    public static final String CAMERA_FLASH_KEY = "flash_mode";
    private RecyclerView mRecyclerView;

    private RelativeLayout mRlReset, mRlSubmit, mRlAccidentTips, mRlTakePhotoTopCar, mRlTakePhotoTopCamera;
    private ImageView mIvTipImgLeftUp;
    private TextView mTvTipTop, mTvTipBottom;
    private InsuranceManager mIm;
    /**
     * Slot list owned by InsuranceManager and shared with the adapter, so every change made here
     * must be followed by notifyDataSetChanged, which reInitData does.
     */
    private List<PhotoItem> list;
    /**
     * Absolute paths of saved photos, appended once per successful save; uploadFiles sends this
     * whole list and later matches server results back to it by file-name suffix.
     */
    private List<String> fileUrls;
    /**
     * Maps a slot key to {server path, local file name}; uploadFiles fills it from the upload
     * response.
     */
    private Map<String, String[]> mServerPhotoUrls;
    private NoticeDialog mNoticeDialog;

    /********************* 拍照相关  *********************/
    private String mFlashMode = Camera.Parameters.FLASH_MODE_OFF;
    /**
     * Cleared in takePicture before the capture starts and set again once the preview restarts, so
     * a second tap during a capture does not call Camera.takePicture again.
     */
    private boolean mIsSafeToTakePhoto = false;
    /**
     * Set once Camera.open fails; after that restartPreview, startCameraPreview, stopCameraPreview
     * and surfaceDestroyed skip all camera work while the activity finishes.
     */
    private boolean mNoUseCamera;
    /**
     * Holds a CameraInfo facing constant that is passed straight to Camera.open, so 0 stands for
     * the back camera and 1 for the front one.
     */
    private int mCameraID;
    private Camera mCamera;
    // 1：保存拍摄的照片，2：切换闪光灯模式
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    savePhoto((Bitmap) msg.obj);
                    break;
                case 2:
                    setFlashMode();
                    // Reapplies the whole parameter set so the flash mode just chosen takes effect
                    // on the open camera; it needs mCamera to be open at this point.
                    setupCamera();
                    break;
                default:
                    break;
            }
        }
    };
    private PhotoItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // The manager is read before initView and initData because setmRecyclerView seeds and
        // adapts the list taken here.
        mIm = InsuranceManager.getInstance();
        list = mIm.getPhotos();
        fileUrls = mIm.getPhotoUrls();
        mServerPhotoUrls = mIm.getServerPhotoUrls();

        mIm.setShowTips(true);
        initView(savedInstanceState);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turned back on here because onStop disables it.
        mOrientationListener.enable();
        // onStop releases the camera and nulls the field, so a camera is reopened here only when
        // none is held.
        if (mCamera == null) {
            restartPreview();
        }
        reInitData();
    }

    /**
     * Clears every current mark, then marks the first empty slot. If every slot is filled and
     * there are fewer than 16, it appends a new slot that is already current. Example: 8 slots all
     * holding images gives a 9th slot at index 8, and scrollToIndex(8) then shows it.
     */
    private void reInitData() {
        clearCurrentChecked();
        if (!checkedBeforestItem()) {
            if (list.size() < mMaxPicNum) {
                PhotoItem pe = newPhotoItem();
                list.add(list.size(), pe);
            }
        }
        scrollToIndex(findCurrentChoose());
        adapter.notifyDataSetChanged();
    }

    /********************* View, Data start *********************/

    private void initView(Bundle savedInstanceState) {
        mIvSubmit = (ImageView) findViewById(R.id.iv_take_photo_bottom_submit);
        mIvReset = (ImageView) findViewById(R.id.iv_take_photo_bottom_reset);
        mIvCamera = (ImageView) findViewById(R.id.iv_take_photo_bottom_camera);
        mIvBePoCamera = (ImageView) findViewById(R.id.iv_take_photo_top_camera);
        mIvFlashCamera = (ImageView) findViewById(R.id.iv_take_photo_top_light);

        mRlAccidentTips = (RelativeLayout) findViewById(R.id.rl_accident_tips);
        mRlTakePhotoTopCar = (RelativeLayout) findViewById(R.id.rl_take_photo_top_car);
        mRlTakePhotoTopCamera = (RelativeLayout) findViewById(R.id.rl_take_photo_top_camera);
        mIvTipImg = (ImageView) findViewById(R.id.iv_accident_tip_center_img);
        mTvTipTop = (TextView) findViewById(R.id.tv_accident_tip_top);
        mTvTipBottom = (TextView) findViewById(R.id.tv_accident_tip_bottom);
        mRlReset = (RelativeLayout) findViewById(R.id.rl_take_photo_bottom_reset);
        mRlSubmit = (RelativeLayout) findViewById(R.id.rl_take_photo_bottom_submit);
        mIvTipImgLeftUp = (ImageView) findViewById(R.id.iv_take_photo_top_car);

        mIvCamera.setOnClickListener(this);
        mIvFlashCamera.setOnClickListener(this);
        mRlTakePhotoTopCar.setOnClickListener(this);
        mRlTakePhotoTopCamera.setOnClickListener(this);
        mRlReset.setOnClickListener(this);
        mRlSubmit.setOnClickListener(this);

        mOrientationListener = new CameraOrientationListener(this);

        // A fresh start uses the back camera and the stored flash mode; a recreated activity
        // reuses the camera id, flash mode and image parameters saved in onSaveInstanceState.
        if (savedInstanceState == null) {
            mCameraID = getBackCameraID();
            mFlashMode = CameraSettingPreferences.getCameraFlashMode(this);
            mImageParameters = new ImageParameters();
        } else {
            mCameraID = savedInstanceState.getInt(CAMERA_ID_KEY);
            mFlashMode = savedInstanceState.getString(CAMERA_FLASH_KEY);
            mImageParameters = savedInstanceState.getParcelable(IMAGE_INFO);
        }

        mOrientationListener.enable();

        // Forces the flash mode to off and shows the off icon, replacing whichever value was read
        // above.
        initFlashMode();

        mPreviewView = (SquareCameraPreview) findViewById(R.id.camera_preview_view);
        // Registering the callback is what makes surfaceCreated open the camera and start the
        // preview once the surface exists.
        mPreviewView.getHolder().addCallback(this);

        mImageParameters.mIsPortrait = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);

        final View topCoverView = findViewById(R.id.cover_top_view);
        final View btnCoverView = findViewById(R.id.cover_bottom_view);

        // On a fresh start the preview has no size until its first layout, so cover sizes are
        // computed in a global-layout listener that removes itself after one run. On restore, the
        // saved sizes are applied at once: heights in portrait, widths in landscape.
        if (savedInstanceState == null) {
            ViewTreeObserver observer = mPreviewView.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    mImageParameters.mPreviewWidth = mPreviewView.getWidth();
                    mImageParameters.mPreviewHeight = mPreviewView.getHeight();
                    mImageParameters.mCoverWidth = mImageParameters.mCoverHeight
                            = mImageParameters.calculateCoverWidthHeight();

                    resizeTopAndBtmCover(topCoverView, btnCoverView);

                    // API 16 renamed the listener-removal method; older devices need the
                    // deprecated name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mPreviewView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        mPreviewView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        } else {
            if (mImageParameters.isPortrait()) {
                topCoverView.getLayoutParams().height = mImageParameters.mCoverHeight;
                btnCoverView.getLayoutParams().height = mImageParameters.mCoverHeight;
            } else {
                topCoverView.getLayoutParams().width = mImageParameters.mCoverWidth;
                btnCoverView.getLayoutParams().width = mImageParameters.mCoverWidth;
            }
        }
    }

    private void initData() {
        mNoticeDialog = new NoticeDialog(this, R.drawable.ic_dialog_insurance_take_photo, R.string.insurance_report_i_know);
        // Shows the notice dialog directly through onCreateDialog rather than showDialog.
        onCreateDialog(1);
        setmRecyclerView();
        // Resets the tip flag to false each time the screen is built; tapping the car icon in
        // onClick toggles it.
        PreferenceUtils.putBoolean(this, "camera_tip", false);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Id 1 shows the notice dialog and returns it; any other id shows nothing and returns
        // null.
        Dialog dialog = null;
        switch (id) {
            case 1:
                mNoticeDialog.show();
                dialog = mNoticeDialog;
                break;
            default:
                break;
        }
        return dialog;
    }

    /**
     * 设置图片列表的控件
     */
    private void setmRecyclerView() {
        mRecyclerView = (RecyclerView) super.findViewById(R.id.v7_photo_no);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(lm);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(lm);

        // The loop runs 16 times but only indices 0 to 7 add a slot, so an empty list becomes 8
        // slots carrying descriptions 0 to 7. Slots beyond those are added later by reInitData and
        // savePhoto.
        if (list == null || list.size() == 0) {
            for (int i = 0; i < mMaxPicNum; i++) {
                PhotoItem pe = new PhotoItem();
                if (i < 8) {
                    pe.photoDescribe = AccidentResources.moreCarPhotoDescriptions[i];
                    list.add(pe);
                }
            }
        }

        // The adapter keeps this same list, so later changes to list reach the screen once
        // notifyDataSetChanged is called.
        adapter = new PhotoItemAdapter(this, list, mTypeMore);
        mRecyclerView.setAdapter(adapter);
    }

    /******************** View, Data  end  ********************/

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_take_photo_top_car:
                // When the flag is true, the tip panel is shown, filled for the current slot if it
                // is one of the first seven (index 0 to 6) or with the generic text otherwise, and
                // the flag is set to false. When the flag is false, the panel is hidden and the
                // flag is set to true. Because initData stores false, the first tap hides the
                // panel.
                boolean tipStatus = PreferenceUtils.getBoolean(this, "camera_tip", false);
                if (tipStatus) {
                    mIvTipImgLeftUp.setImageResource(R.drawable.ic_accident_line_car_1);
                    mRlAccidentTips.setVisibility(View.VISIBLE);
                    int index = findCurrentChoose();
                    if (index < 7 && index >= 0) {
                        updateTipUI(list.get(index), index);
                    } else {
                        hideTipUI();
                    }
                    PreferenceUtils.putBoolean(this, "camera_tip", false);
                } else {
                    mRlAccidentTips.setVisibility(View.GONE);
                    mIvTipImgLeftUp.setImageResource(R.drawable.ic_accident_line_car);
                    PreferenceUtils.putBoolean(this, "camera_tip", true);
                }
                break;
            case R.id.iv_take_photo_top_light:
                // Flash cycling runs through handler message 2, which changes the mode and then
                // reapplies the camera parameters.
                Message msg = handler.obtainMessage();
                msg.what = 2;
                handler.sendMessage(msg);
                break;
            case R.id.rl_take_photo_top_camera:
                if (!Utils.isFastClickCamera()) {
                    // Id 1 is the front camera, so this flips between front and back.
                    // getFrontCameraID falls back to the back id on devices without a front
                    // camera, and restartPreview then reopens whichever id results.
                    if (mCameraID == 1) {
                        mCameraID = getBackCameraID();
                    } else {
                        mCameraID = getFrontCameraID();
                    }
                    restartPreview();
                }
                break;
            case R.id.rl_take_photo_bottom_reset:
                if (!Utils.isFastClickCamera()) {
                    // If any slot holds a photo the user must confirm first; otherwise the shared
                    // data is cleared and the screen closes at once.
                    if (isHasTakePhotoOne()) {
                        showConfirmDialog();
                    } else {
                        deleteData();
                        finish();
                    }
                }
                break;
            case R.id.iv_take_photo_bottom_camera:
                // isTakePhotoMax returns true while at least one slot has no image, so capture
                // proceeds only when an empty slot exists.
                if (!isTakePhotoMax()) {//照了16张就不能让它再照了
                    Utils.toast(this, getResources().getString(R.string.insurance_report_takephone_more_max_value));
                    return;
                }
                takePicture();
                break;
            case R.id.rl_take_photo_bottom_submit:
                if (!Utils.isFastClickCamera()) {
                    Log.d("InsuranceMoreCameraActi", "fileUrls:" + fileUrls.toString());
                    // isHasPic returns the index (0 to 6) of the first required slot without a
                    // photo, and that index picks the matching tip; 15 means all seven are present
                    // and the upload starts. Example: slots 0 to 2 filled and slot 3 empty returns
                    // 3, so tip 3 is shown.
                    switch (isHasPic()) {
                        case 0:
                            Utils.toast(this, AccidentResources.moreCarUploadTips[0]);
                            break;
                        case 1:
                            Utils.toast(this, AccidentResources.moreCarUploadTips[1]);
                            break;
                        case 2:
                            Utils.toast(this, AccidentResources.moreCarUploadTips[2]);
                            break;
                        case 3:
                            Utils.toast(this, AccidentResources.moreCarUploadTips[3]);
                            break;
                        case 4:
                            Utils.toast(this, AccidentResources.moreCarUploadTips[4]);
                            break;
                        case 5:
                            Utils.toast(this, AccidentResources.moreCarUploadTips[5]);
                            break;
                        case 6:
                            Utils.toast(this, AccidentResources.moreCarUploadTips[6]);
                            break;
                        default:
                            uploadFiles();
                            break;
                    }
                    Log.d("InsuranceMoreCameraActi", "提交:fileUrls:" + fileUrls.toString());
                }
                break;
        }
    }

    private void setFlashMode() {
        // Cycles auto, then on, then off, then back to auto, changing the icon each time; a mode
        // that is none of the three is left as it is.
        if (mFlashMode.equalsIgnoreCase(Camera.Parameters.FLASH_MODE_AUTO)) {
            mFlashMode = Camera.Parameters.FLASH_MODE_ON;
            mIvFlashCamera.setImageResource(R.drawable.ic_take_flash_1);
        } else if (mFlashMode.equalsIgnoreCase(Camera.Parameters.FLASH_MODE_ON)) {
            mFlashMode = Camera.Parameters.FLASH_MODE_OFF;
            mIvFlashCamera.setImageResource(R.drawable.ic_take_flash_3);
        } else if (mFlashMode.equalsIgnoreCase(Camera.Parameters.FLASH_MODE_OFF)) {
            mFlashMode = Camera.Parameters.FLASH_MODE_AUTO;
            mIvFlashCamera.setImageResource(R.drawable.ic_take_flash_2);
        }
    }

    private void initFlashMode() {
        // Always starts from off, whatever CameraSettingPreferences stored.
        mFlashMode = Camera.Parameters.FLASH_MODE_OFF;
        mIvFlashCamera.setImageResource(R.drawable.ic_take_flash_3);
    }

    @Override
    public void onBackPressed() {
        // Same rule as the reset button: confirm if any photo exists, otherwise clear the shared
        // data and finish.
        if (isHasTakePhotoOne()) {
            showConfirmDialog();
        } else {
            deleteData();
            finish();
        }
    }

    /**
     * 校验是否有图片照片没拍
     *
     * @return 没有拍摄的item的索引index
     */
    private int isHasPic() {
        // Only slots 0 to 6 are required, so the list must hold at least seven items here or
        // list.get throws.
        for (int i = 0; i < 7; i++) {
            String filePath = list.get(i).image;
            if (!TextUtils.isEmpty(filePath)) {
            } else {
                return i;
            }
        }
        // 15 lies outside 0 to 6, so the submit switch falls to its default branch and uploads.
        return 15;
    }

    /**
     * Slot index that savePhoto writes the next captured bitmap into; it starts at 0.
     */
    public int indexCurrent;

    private void SaveTakePhoto(Bitmap bitM, int index) {
        Log.d("InsuranceMoreCameraActi", "index:" + index);
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String path = "jishipan/image/moreCar/";
        // The slot index is remapped to the file-name prefix that uploadFiles later uses as the
        // picture type: slots 7 and above become 6, slot 6 becomes 10, slot 5 becomes 7, and slots
        // 0 to 4 keep their index. Example: slot 9 saves as "6_<timestamp>.jpg" and slot 6 as
        // "10_<timestamp>.jpg".
        int tempIndex = index;

        if (tempIndex >= 7) {
            index = 6;
        } else {
            if (tempIndex == 6) {//防撞梁变异项
                index = 10;
            } else if (tempIndex == 5) {//车辆证件包含补充两张照片变异
                index = 7;
            }
        }
        // The name always contains "_", which uploadFiles relies on when it cuts the prefix from
        // the returned local file name.
        fileName = index + "_" + timeStamp + ".jpg";
        String basePath = Environment.getExternalStorageDirectory()
                .getPath();
        String fullPath = basePath + "/" + path + fileName;
        Uri url = ImageUtility.savePicturePath(this, basePath, path, fileName, bitM);

        // A null Uri from savePicturePath leaves the slot and fileUrls unchanged, so the slot
        // stays empty and is offered again by reInitData.
        if (url != null) {
            if (tempIndex <= list.size()) {
                PhotoItem pt = list.get(tempIndex);
                // The slot keeps the content Uri for display and the absolute path, and that path
                // also goes to fileUrls for upload.
                pt.image = url.toString();
                pt.locationImage = fullPath;
                fileUrls.add(fullPath);
            }
        }
    }


    private void savePhoto(final Bitmap bitM) {
        SaveTakePhoto(bitM, indexCurrent);
        scrollToIndex(indexCurrent);

        // A slot flagged isClickLast adds a new empty slot after the photo is saved.
        if (list.get(indexCurrent).isClickLast) {//是加号解锁了
            PhotoItem photoItem = new PhotoItem();
            photoItem.photoDescribe = AccidentResources.moreCarPhotoDescriptions[7];
            // Below 16 slots, a new item is appended, the captured item is placed second to last
            // and the new item last. Example: 9 slots with indexCurrent 8 become 10 slots, with
            // the photo at 8 and an empty slot at 9.
            if (list.size() < mMaxPicNum) {
                list.add(photoItem);
                list.set(list.size() - 2, list.get(indexCurrent));
                list.set(list.size() - 1, photoItem);
                reInitData();
            } else if (list.size() == mMaxPicNum) {//满了自动复制最后一张
                photoItem.image = list.get(list.size() - 1).image;
                list.get(list.size() - 1).isCurrent = true;
                list.set(list.size() - 1, photoItem);
                reInitData();
            }
        } else {
            reInitData();
        }
    }


    private void scrollToIndex(int i) {
        // Out-of-range indexes, such as -1 from findCurrentChoose when nothing is current, leave
        // the list and the tip untouched.
        if (i >= 0 && i < list.size()) {
            // A new horizontal layout manager is built each time, given the scroll position before
            // it is attached, and then swapped in.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            layoutManager.scrollToPosition(list.indexOf(list.get(i)));
            mRecyclerView.setLayoutManager(layoutManager);
        /*
         * 根据点击的索引改变提示改变提示项 刚刚拍摄，没有点击，需要改变提示项。
         */
            updateTipUI(list.get(i), i);
        }
    }

    private int findSwitchNoChoose() {
        // Returns the first slot without an image, or 0 when every slot is filled, so a result of
        // 0 does not by itself show that slot 0 is empty.
        int noChoose = 0;
        for (int i = 0; i < list.size(); i++) {//切换状态下，寻找第一个没有拍的item
            String path = list.get(i).image;
            if (TextUtils.isEmpty(path)) {
                noChoose = i;
                break;
            }
        }
        return noChoose;
    }

    private int findBeforeSwitchNoChoose(int currentIndex) {
        int noChoose = -1;
        // Scans from 0 through currentIndex inclusive and returns the first empty slot or -1;
        // currentIndex must be below list.size().
        for (int i = 0; i < currentIndex + 1; i++) {//切换状态下，寻找之前有没有空的item，如果有，当前拍摄的应该前移选到为空的上面
            String path = list.get(i).image;
            if (TextUtils.isEmpty(path)) {
                noChoose = i;
                break;
            }
        }
        return noChoose;
    }

    private int findCurrentChoose() {
        // Returns the first slot marked current, or -1; reInitData keeps at most one mark by
        // clearing all marks first.
        int noChoose = -1;
        for (int i = 0; i < list.size(); i++) {//寻找当前选中的item
            boolean isCurrent = list.get(i).isCurrent;
            if (isCurrent) {
                noChoose = i;
                break;
            }
        }
        return noChoose;
    }

    public void updateTipUI(PhotoItem photoItem, int currentIndex) {
        mIvTipImg.setVisibility(View.VISIBLE);
        mTvTipTop.setText(photoItem.photoDescribe);
        // The icon array is indexed by slot position for every slot except the last one in the
        // list.
        if (currentIndex != list.size() - 1)
            mIvTipImg.setImageResource(AccidentResources.moreCarTipIcons[currentIndex]);
        // Slots 4 and 5 get fixed text in place of their description.
        if (currentIndex == 5) {
            mTvTipTop.setText("车架号一般位于挡风玻璃左下方");
        } else if (currentIndex == 4) {
            mTvTipTop.setText("对方车辆全景");
        }
        // The last slot gets no icon, so a list of 8 showing index 7 hides the image.
        if (currentIndex == list.size() - 1) {
            mIvTipImg.setVisibility(View.GONE);
        }
    }

    public void hideTipUI() {
        // Description 7 is the generic text also given to slots that are added later.
        mTvTipTop.setText(AccidentResources.moreCarPhotoDescriptions[7]);
        mIvTipImg.setVisibility(View.GONE);
    }

    private void toPerfectInfoMore(int accidentId) {
        // The new accident id goes to the next screen; the shared data is then cleared and the
        // preview stopped before this screen finishes.
        Intent intentNext = new Intent(this, InsurancePerfectInfoMoreActivity.class);
        intentNext.putExtra("accidentId", accidentId);
        intentNext.putExtra("show", true);
        startActivity(intentNext);
        deleteData();
        stopCameraPreview();
        finish();
    }

    private void deleteData() {
        // Calls clearAll on the shared InsuranceManager, from which onCreate took the slot list,
        // the paths and the URL map.
        InsuranceManager.getInstance().clearAll();
    }

    private void clearCurrentChecked() {
        // Leaves no slot marked current, so checkedBeforestItem or newPhotoItem can mark exactly
        // one afterwards.
        for (int i = 0; i < list.size(); i++) {
            boolean isCurrent = list.get(i).isCurrent;
            if (isCurrent)
                list.get(i).isCurrent = false;
        }
    }

    /**
     * 判断之前的photo是否有照的，有可能点中间某一个item进行拍摄，当前item设置为light
     */
    private boolean checkedBeforestItem() {
        // Marks the first empty slot current and shows its tip (a specific tip for 0 to 6, generic
        // text otherwise). It returns true if such a slot exists and false if every slot holds an
        // image.
        for (int i = 0; i < list.size(); i++) {
            String path = list.get(i).image;
            if (!TextUtils.isEmpty(path)) {

            } else {
                list.get(i).isCurrent = true;
                if (i < 7) {
                    updateTipUI(list.get(i), i);
                } else {
                    hideTipUI();
                }
                return true;
            }
        }
        return false;
    }

    private boolean isHasTakePhotoOne() {
        // True as soon as any slot has an image; the back and reset paths use this to decide
        // whether to ask before discarding.
        for (int i = 0; i < list.size(); i++) {
            String path = list.get(i).image;
            if (!TextUtils.isEmpty(path)) {
                return true;
            }
        }
        return false;
    }

    private void showConfirmDialog() {
        // The dialog cannot be cancelled, so the user must pick a button: confirm clears the
        // shared data and finishes, cancel only closes the dialog.
        final Dialog dialog = new Dialog(this, R.style.CustomLoadingDialog);
        dialog.setContentView(R.layout.logout_confirm_dialog);
        dialog.setCancelable(false);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        title.setText(getResources().getString(R.string.exit_camera_tips));
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                deleteData();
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

    private PhotoItem newPhotoItem() {
        PhotoItem photoItem = new PhotoItem();
        photoItem.photoDescribe = AccidentResources.moreCarPhotoDescriptions[7];
        // Created already current because reInitData appends it as the next capture target.
        photoItem.isCurrent = true;
        return photoItem;
    }

    private boolean isTakePhotoMax() {
        // True when any slot lacks an image, which is the condition the shutter button needs
        // before it captures.
        for (int i = 0; i < list.size(); i++) {
            String path = list.get(i).image;
            if (TextUtils.isEmpty(path)) {
                return true;
            }
        }
        return false;
    }
    /********************* 拍照 Start *********************/

    private static class CameraOrientationListener extends OrientationEventListener {

        /**
         * Latest tilt snapped to 0, 90, 180 or 270.
         */
        private int mCurrentNormalizedOrientation;
        /**
         * Snapshot taken by rememberOrientation and read by getPhotoRotation.
         */
        private int mRememberedNormalOrientation;

        public CameraOrientationListener(Context context) {
            super(context, SensorManager.SENSOR_DELAY_NORMAL);
        }

        @Override
        public void onOrientationChanged(int orientation) {

            // ORIENTATION_UNKNOWN (-1, flat device) is ignored, so the last known value stays in
            // place.
            if (orientation != ORIENTATION_UNKNOWN) {
                mCurrentNormalizedOrientation = normalize(orientation);
            }
        }

        /**
         * @param degrees Amount of clockwise rotation from the frame reference to
         *                natural orientation, in degrees. 0 means frame is in natural
         *                orientation. If orientation is unknown, then -1 is returned.
         * @return Normalized degrees to just 0, 90, 180, 270
         */
        private int normalize(int degrees) {
            // Each quadrant is centred on its right angle: 350 and 45 give 0, 100 gives 90, 200
            // gives 180, 300 gives 270.
            if (degrees > 315 || degrees <= 45) {
                return 0;
            }

            if (degrees > 45 && degrees <= 135) {
                return 90;
            }

            if (degrees > 135 && degrees <= 225) {
                return 180;
            }

            if (degrees > 225 && degrees <= 315) {
                return 270;
            }

            throw new RuntimeException("The physics as we know them are no more. Watch out for anomalies.");
        }

        public void rememberOrientation() {

            mRememberedNormalOrientation = mCurrentNormalizedOrientation;
        }

        /**
         * Takes a fresh snapshot first, so the value returned is the tilt at the moment of this
         * call.
         */
        public int getRememberedNormalOrientation() {
            rememberOrientation();
            return mRememberedNormalOrientation;
        }
    }


    private int getPhotoRotation() {
        int rotation;
        // Back camera: sensor orientation plus tilt; front camera: sensor orientation minus tilt,
        // kept in 0 to 359. Example: back sensor 90 with tilt 270 gives 0; front sensor 270 with
        // tilt 90 gives 180.
        int orientation = mOrientationListener.getRememberedNormalOrientation();
        CameraInfo info = new CameraInfo();
        Camera.getCameraInfo(mCameraID, info);
        if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
            rotation = (info.orientation - orientation + 360) % 360;
        } else {
            rotation = (info.orientation + orientation) % 360;
        }

        return rotation;
    }

    private int getBackCameraID() {
        // The facing constant doubles as the camera id, which holds when the back camera is id 0.
        return CameraInfo.CAMERA_FACING_BACK;
    }

    private void takePicture() {
        // The flag is cleared before the capture starts, and only onPictureTaken sets it back
        // after the preview restarts.
        if (mIsSafeToTakePhoto) {
            setSafeToTakePhoto(false);
            // Snapshots the tilt at the moment the shutter is pressed.
            mOrientationListener.rememberOrientation();

            // Shutter callback occurs after the image is captured. This can
            // be used to trigger a sound to let the user know that image has been taken.
            ShutterCallback shutterCallback = null;

            // Raw callback occurs when the raw image data is available
            PictureCallback raw = null;

            // postView callback occurs when a scaled, fully processed
            // postView image is available.
            PictureCallback postView = null;

            /**
             *  the jpeg callback decode bitMap data
             */
            mCamera.takePicture(shutterCallback, raw, postView, this);
        }
    }

    private Camera.Size determineBestPreviewSize(Camera.Parameters parameters) {
        return determineBestSize(parameters.getSupportedPreviewSizes(), PREVIEW_SIZE_MAX_WIDTH);
    }

    private Camera.Size determineBestPictureSize(Camera.Parameters parameters) {
        return determineBestSize(parameters.getSupportedPictureSizes(), PICTURE_SIZE_MAX_WIDTH);
    }

    private Camera.Size determineBestSize(List<Size> sizes, int widthThreshold) {
        Size bestSize = null;
        Size size;
        int numOfSizes = sizes.size();
        for (int i = 0; i < numOfSizes; i++) {
            size = sizes.get(i);
            // Integer division treats a size as 4:3 when width/4 equals height/3. Example: 640x480
            // gives 160 and 160 and matches; 1280x720 gives 320 and 240 and does not.
            boolean isDesireRatio = (size.width / 4) == (size.height / 3);
            // Among matching sizes the widest one wins.
            boolean isBetterSize = (bestSize == null) || size.width > bestSize.width;

            if (isDesireRatio && isBetterSize) {
                bestSize = size;
            }
        }

        if (bestSize == null) {
            Log.d(TAG, "cannot find the best camera size");
            // Without a 4:3 match the last size in the list is used; an empty list would throw
            // here.
            return sizes.get(sizes.size() - 1);
        }

        return bestSize;
    }

    private int getFrontCameraID() {
        PackageManager pm = this.getPackageManager();
        // Without the front-camera feature the back id is returned, so a camera switch reopens the
        // back camera.
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            return CameraInfo.CAMERA_FACING_FRONT;
        }

        return getBackCameraID();
    }

    private void setupCamera() {
        // Needs an open camera: sizes, continuous autofocus when supported, and the current flash
        // mode are applied together in one setParameters call.
        Camera.Parameters parameters = mCamera.getParameters();

        Camera.Size bestPreviewSize = determineBestPreviewSize(parameters);
        Camera.Size bestPictureSize = determineBestPictureSize(parameters);

        parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
        parameters.setPictureSize(bestPictureSize.width, bestPictureSize.height);

        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        List<String> flashModes = parameters.getSupportedFlashModes();
        // getSupportedFlashModes returns null on cameras without a flash, and an unsupported mode
        // is skipped, so the camera keeps its default.
        if (flashModes != null) {
            if (flashModes.contains(mFlashMode)) {
                parameters.setFlashMode(mFlashMode);
            }
        }

        mCamera.setParameters(parameters);
    }

    private void determineDisplayOrientation() {
        CameraInfo cameraInfo = new CameraInfo();
        Camera.getCameraInfo(mCameraID, cameraInfo);

        // Clockwise rotation needed to align the window display to the natural position
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;

        // Turns the Surface rotation constant into degrees.
        switch (rotation) {
            case Surface.ROTATION_0: {
                degrees = 0;
                break;
            }
            case Surface.ROTATION_90: {
                degrees = 90;
                break;
            }
            case Surface.ROTATION_180: {
                degrees = 180;
                break;
            }
            case Surface.ROTATION_270: {
                degrees = 270;
                break;
            }
        }

        int displayOrientation;

        // CameraInfo.Orientation is the angle relative to the natural position of the device
        // in clockwise rotation (angle that is rotated clockwise from the natural position)
        if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {

            // Orientation is angle of rotation when facing the camera for
            // the camera image to match the natural orientation of the device
            displayOrientation = (cameraInfo.orientation + degrees) % 360;
            // The front camera is mirrored, so its angle is added and then reversed. Example:
            // front sensor 270 with display at 0 gives 270, then 90; back sensor 90 with display
            // at 0 gives 90.
            displayOrientation = (360 - displayOrientation) % 360;
        } else {
            displayOrientation = (cameraInfo.orientation - degrees + 360) % 360;
        }

        // Both values are stored so they survive in the saved ImageParameters even when no camera
        // is open.
        mImageParameters.mDisplayOrientation = displayOrientation;
        mImageParameters.mLayoutOrientation = degrees;

        // The orientation is applied only when a camera is held.
        if (mCamera != null) {
            mCamera.setDisplayOrientation(mImageParameters.mDisplayOrientation);
        }
    }

    private void resizeTopAndBtmCover(View topCover, View bottomCover) {
        // Both cover bars animate to the sizes in mImageParameters over 800 ms, easing in and out.
        ResizeAnimation resizeTopAnimation = new ResizeAnimation(topCover, mImageParameters);
        resizeTopAnimation.setDuration(800);
        resizeTopAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        topCover.startAnimation(resizeTopAnimation);

        ResizeAnimation resizeBtmAnimation = new ResizeAnimation(bottomCover, mImageParameters);
        resizeBtmAnimation.setDuration(800);
        resizeBtmAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        bottomCover.startAnimation(resizeBtmAnimation);
    }

    private void getCamera(int cameraID) {
        try {
            // Any camera already held is stopped and released first, since Camera.open fails while
            // this app still holds the device.
            if (mCamera != null) {
                stopCameraPreview();
                mCamera.release();
                mCamera = null;
            }
            mCamera = Camera.open(cameraID);
            mPreviewView.setCamera(mCamera);
        } catch (Exception e) {
            // On failure the flag stops all later preview calls, the user sees the
            // camera-permission message, and the activity finishes.
            mNoUseCamera = true;
            Utils.toast(context, getResources().getString(R.string.limits_camera_no_text));
            finish();
            e.printStackTrace();
            Log.d(TAG, "Can't open camera with id " + cameraID);
        }

    }


    private void restartPreview() {
        // Reopens the camera under the current mCameraID and starts the preview; this is the path
        // used after switching cameras and on resume.
        if (!mNoUseCamera) {
            try {
                if (mCamera != null) {
                    stopCameraPreview();
                    mCamera.release();
                    mCamera = null;
                }

                getCamera(mCameraID);
                startCameraPreview();
            } catch (Exception e) {
                Log.i("mush", getResources().getString(R.string.limits_camera_no_text));
                Utils.toast(context, getResources().getString(R.string.limits_camera_no_text));
                e.printStackTrace();
                finish();
            }
        }
    }

    private void startCameraPreview() {
        if (!mNoUseCamera) {
            // Display orientation and parameters are set before startPreview so the first frames
            // are already rotated and sized.
            determineDisplayOrientation();
            setupCamera();
            try {
                mCamera.setPreviewDisplay(mSurfaceHolder);
                mCamera.startPreview();
                // Capture and tap-to-focus are enabled only after startPreview returns without
                // throwing.
                setSafeToTakePhoto(true);
                setCameraFocusReady(true);
            } catch (IOException e) {
                Log.d(TAG, "Can't startLocation camera preview due to IOException " + e);
                e.printStackTrace();
            }
        }
    }

    private void stopCameraPreview() {
        if (!mNoUseCamera) {
            // Capture and focus are disabled before the preview stops so no tap reaches a stopped
            // camera; mCamera must be non-null here.
            setSafeToTakePhoto(false);
            setCameraFocusReady(false);
            mCamera.stopPreview();
            mPreviewView.setCamera(null);
        }
    }

    private void setSafeToTakePhoto(final boolean isSafeToTakePhoto) {
        this.mIsSafeToTakePhoto = isSafeToTakePhoto;
    }

    private void setCameraFocusReady(final boolean isFocusReady) {
        if (this.mPreviewView != null) {
            this.mPreviewView.setIsFocusReady(isFocusReady);
        }
    }
    /********************* 拍照 	END  *********************/

    /********************* SurfaceHolder.Callback START *********************/
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is kept for later startCameraPreview calls after a camera switch or a
        // capture.
        mSurfaceHolder = holder;
        getCamera(mCameraID);
        startCameraPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is released when the surface goes away, and the field is nulled so onResume
        // knows to reopen it.
        if (!mNoUseCamera && mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
    /********************* SurfaceHolder.Callback END *********************/

    /********************* PictureCallback start *********************/
    @Override
    public void onPictureTaken(final byte[] data, final Camera camera) {
        // Uses the tilt as it is when the JPEG arrives.
        int rotation = getPhotoRotation();

        Bitmap bitmap = null;
        bitmap = ImageUtility.decodeSampledBitmapFromByte(this, data);

        // Create and configure a matrix for the image manipulations
        Matrix matrix = new Matrix();

        // Rotate image to the desired orientation
        matrix.postRotate(rotation);

        // Create a new bitmap resembling the position, orientation, and
        // scale of the View at the instance in time the data was loaded
        Bitmap oldBitmap = bitmap;
        // Rotating usually copies the pixels into a new bitmap; when it does, the decoded one is
        // recycled at once to free its memory.
        bitmap = Bitmap.createBitmap(oldBitmap, 0, 0, oldBitmap.getWidth(), oldBitmap.getHeight(), matrix, false);
        if (bitmap != oldBitmap) {
            oldBitmap.recycle();
        }

        // Camera.takePicture stops the preview, so it is restarted here and capture enabled again
        // before the photo is saved.
        setSafeToTakePhoto(true);
        startCameraPreview();
        Message msg = handler.obtainMessage();
        msg.obj = bitmap;
        msg.what = 1;
        final Bitmap finalBitmap = bitmap;
        // The save is posted to the main looper, so the slot list is changed on the UI thread
        // after this callback returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                savePhoto(finalBitmap);
            }
        });
    }
    /********************* PictureCallback END *********************/

    @Override
    public void onStop() {
        // The camera is released on stop so other apps can use it; onResume reopens it because
        // mCamera is then null.
        mOrientationListener.disable();
        if (mCamera != null) {
            stopCameraPreview();
            mCamera.release();
            mCamera = null;
        }

        // Stores the flash mode in CameraSettingPreferences, where initView reads it on a fresh
        // start.
        CameraSettingPreferences.saveCameraFlashMode(this, mFlashMode);
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Camera id, flash mode and image parameters go into the bundle that initView reads back
        // on recreation.
        outState.putInt(CAMERA_ID_KEY, mCameraID);
        outState.putString(CAMERA_FLASH_KEY, mFlashMode);
        outState.putParcelable(IMAGE_INFO, mImageParameters);
        super.onSaveInstanceState(outState);
    }

    /**
     * 主动修改本地保存和服务器保存图片名称
     */
    private String fileName;


    public void uploadFiles() {
        // Reset at the start of each upload so a failure from an earlier attempt does not carry
        // over.
        isSuccess = true;
        final UploadDialog uploadDialog = new UploadDialog(context, fileUrls);
        uploadDialog.uploadFiles(new UploadDialog.UploadListener() {
            @Override
            public void onResult(ApiUploadImg.ApiUploadImgResponse response) {
                if (response.getRetCode() == 0) {
                    List<ImgUploadResult> resultList = response.list;
                    int i = 0;
                    for (ImgUploadResult imgList : resultList) {
                        // Each successful result is counted in i, and its key is the file-name
                        // prefix before "_". Prefix 6 is used by every slot from 7 upward, so
                        // those results are stored under 100+i to keep them apart. Example: the
                        // third successful result with prefix 6 is stored under "103". Other
                        // prefixes that repeat replace the earlier entry.
                        if (imgList.status == 0) {
                            i++;
                            String key = imgList.localFileName.substring(0, imgList.localFileName.indexOf("_"));
                            if (key.equals("6")) {
                                mServerPhotoUrls.put(i + 100 + "", new String[]{imgList.filePath, imgList.localFileName});
                            } else {
                                mServerPhotoUrls.put(key, new String[]{imgList.filePath, imgList.localFileName});
                            }
                        } else {
                            // One failed item marks the whole upload as failed, and no report is
                            // sent.
                            isSuccess = false;
                            dismissCustomDialog();
                            Log.i("mush", response.getRetInfo());
                        }
                    }
                    if (isSuccess) {
                        dismissCustomDialog();
                        TakeEvidenceReport report = new TakeEvidenceReport();
                        Accident accident = new Accident();
                        accident.type = 1;
                        accident.latitude = mIm.getmLatitude();
                        accident.longitude = mIm.getmLongitude();
                        report.accident = accident;
                        List<Scenes> scenes = new ArrayList<Scenes>();
                        // Keys are parsed back to numbers; any key of 100 or more becomes picture
                        // type 6, so "103" is sent as 6 and "10" as 10.
                        Map<String, String[]> imgList = InsuranceManager.getInstance().getServerPhotoUrls();
                        for (Object imgIndex : imgList.keySet()) {
                            String pic = imgList.get(imgIndex)[0];
                            String localPic = imgList.get(imgIndex)[1];
                            int picType = Integer.valueOf((String) imgIndex);
                            System.out.println("key=" + imgIndex + " value=" + imgList.get(imgIndex));
                            Scenes scene = new Scenes();
                            scene.pic = pic;
                            if (picType >= 100) {
                                scene.picType = 6;
                            } else {
                                scene.picType = picType;
                            }

                            String realLocalPic = "";
                            // Finds the full local path whose end matches the uploaded file name;
                            // the shoot time is read from that file, or from an empty path if none
                            // matches.
                            for (int j = 0; j < fileUrls.size(); j++) {
                                if (fileUrls.get(j).endsWith(localPic)) {
                                    realLocalPic = fileUrls.get(j);
                                    break;
                                }
                            }
                            scene.shootTime = Utils.getPictureCreateTime(realLocalPic);
                            scene.deviceModel = Utils.getDeviceModel();
                            scenes.add(scene);
                        }
                        report.scenes = scenes;
                        // The report is sent only after every uploaded item succeeded.
                        takePictureEvidence(report);
                    } else {
                        dismissCustomDialog();
                        Utils.toast(context, "上传成功的图片,有未成功的,请重试");
                    }
                } else {
                    dismissCustomDialog();
                    // A non-zero return code shows the server's message.
                    Utils.toast(context, response.getRetInfo());
                }
            }
        });
        uploadDialog.show();
    }

    /**
     * Shared between uploadFiles and its callback so that one failed item can block the report for
     * the whole batch.
     */
    private boolean isSuccess = true;

    public void takePictureEvidence(TakeEvidenceReport report) {
        HttpRequestController.takePictureEvidence(this, report, new HttpResponseListener<ApiTakePictureEvidence.ApiTakePictureEvidenceResponse>() {
            @Override
            public void onResult(ApiTakePictureEvidence.ApiTakePictureEvidenceResponse response) {
                // Success hands the new accident id to the next screen, which also clears the
                // shared data; failure leaves the photos in place so the user can submit again.
                if (response.getRetCode() == 0) {
                    int accidentId = response.result.id;
                    toPerfectInfoMore(accidentId);
                } else {
                    Utils.toast(context, "拍照取证失败");
                }
            }
        });
    }
}
