/*
 * Lets the user fill in and submit a violation report built from either three captured photos or
 * one recorded video; the mode depends on whether localFilePath is empty. Tapping the submit
 * option checks the optional plate and then starts a location request. onLocation fills
 * violationItem and uploads the media through the presenter. The presenter's showImages callback
 * builds uploadMediaList and calls submitViolation, which sends type, text, coordinates, anonymity
 * and media through submitPeccancy, and showSelectedType closes the flow. Photo paths and
 * violationItem come from the shared PhotoAlbumDataManager, and in video mode a cover frame is
 * extracted off the main thread and saved so it can be uploaded with the video.
 */
package com.zaldalor.violation;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.bean.bbs.PostMediaBean;
import com.zaldalor.basemodule.dao.CarStore;
import com.zaldalor.basemodule.dialog.PermissionDialogs;
import com.zaldalor.basemodule.service.VideoThumbnails;
import com.zaldalor.basemodule.view.popupwindow.ChooseProvincePopupWindow;
import com.zaldalor.commonlibrary.manager.AppManager;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.event.EventBusUtils;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.util.BitmapUtils;
import com.zaldalor.commonlibrary.util.PlateValidator;
import com.zaldalor.commonlibrary.util.ToastUtils;
import com.zaldalor.imagelibrary.bean.ImageBean;
import com.zaldalor.imagelibrary.upload.ImageManager;
import com.zaldalor.maplibrary.coordinate.CoordTransform;
import com.zaldalor.maplibrary.location.LocationManagerImpl;
import com.zaldalor.violation.adapter.ViolationTypeAdapter;
import com.zaldalor.basemodule.bean.device.DeviceLocation;
import com.zaldalor.violation.bean.EventDetailId;
import com.zaldalor.violation.bean.EventPushSuccess;
import com.zaldalor.violation.bean.PeccancyItem;
import com.zaldalor.violation.bean.PeccancyType;
import com.zaldalor.violation.bean.ViolationItem;
import com.zaldalor.violation.contract.PeccancyContract;
import com.zaldalor.violation.manager.PhotoAlbumDataManager;
import com.zaldalor.violation.presenter.PeccancyPresenter;
import com.zaldalor.violation.view.SlideSwitch;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * 违章提交详情
 */
@Route(path = "/violation/ViolationSubmitActivity")
public class ViolationSubmitActivity extends BaseMvpActivity implements View.OnClickListener
        , LocationManagerImpl.LocationResultListener, PeccancyContract.View2 {
    private static final String TAG = ViolationSubmitActivity.class.getSimpleName();
    /**
     * Local photo entries shown as thumbnails and passed to the preview screen; showPictures fills
     * it only in picture mode.
     */
    public List<PostMediaBean> mediaList = new ArrayList<>();
    /**
     * Rebuilt by showImages from the upload results on each callback and handed on to
     * submitPeccancy.
     */
    public List<PostMediaBean> uploadMediaList = new ArrayList<>();
    /**
     * Copies of the server's types; list order matches adapter positions, which spanForType
     * indexes directly.
     */
    public List<PeccancyType> violationTypes = new ArrayList<>();
    /**
     * Set from Intent extras by the Autowired class; a non-empty value switches the screen to
     * video mode, and createTime is sent with the device location request.
     */
    String localFilePath;
    String createTime;
    private ImageView backButton;
    private TextView titleView;
    private TextView optionView;
    private EditText contentInput;
    private LinearLayout submitInfoLayout;
    private LinearLayout rootLayout; //根布局
    private RecyclerView violationTypeList;
    private ViolationTypeAdapter violationTypeAdapter;
    /**
     * Id of the last checked type found by submitViolation; it keeps its previous value (0 at
     * first) when no type is checked.
     */
    private int selectedType;
    /**
     * Carries the plate and the chosen type into submitPeccancy.
     */
    private PeccancyItem submitItem;
    private ImageView violationPic1;
    private ImageView violationPic2;
    private ImageView violationPic3;
    private PhotoAlbumDataManager violationManager;
    /**
     * Shared item from PhotoAlbumDataManager; onLocation writes coordinates and description into
     * it before any upload starts.
     */
    private ViolationItem violationItem;
    private List<String> picUrls;
    /**
     * Starts as the Intent's address extra and is replaced by district, street and street number
     * once a location arrives.
     */
    private String address = "";
    private LinearLayout picturesLayout;
    private RelativeLayout videoLayout;
    private StandardGSYVideoPlayer videoPlayer;
    /**
     * Static, so it is shared by every instance of this screen: 1 after onLocation, 0 after
     * onFailure, and passed as-is to submitPeccancy.
     */
    private static int locationState;
    /**
     * Location requester with this activity as its listener; start() leads to onLocation or
     * onFailure.
     */
    private LocationManagerImpl presenter;
    private TextView provinceView;
    private EditText plateInput;
    private SlideSwitch anonymitySwitch;//匿名开关
    /**
     * 1 while the anonymity switch is on, which is its initial state, and 0 after it is turned
     * off.
     */
    private int anonymousFlag = 1;
    /**
     * Path of the saved video cover, set by saveBitmapToFile and uploaded ahead of the video in
     * video mode.
     */
    private String localImagePath;

    @Override
    protected BasePresenter2 newPresenter() {
        return createViolationPresenter();
    }

    protected PeccancyPresenter createViolationPresenter() {
        return new PeccancyPresenter();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        // Fills localFilePath and createTime from the Intent before the layout is returned.
        ARouter.getInstance().inject(this); // 主动注入
        return R.layout.violation_activity_violation_submit;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        violationTypeList = (RecyclerView) findViewById(R.id.rv_violation_type);
        anonymitySwitch = (SlideSwitch) findViewById(R.id.switch_anonymity);
        titleView = (TextView) findViewById(R.id.tv_title);
        submitInfoLayout = (LinearLayout) findViewById(R.id.ll_submit_info);
        picturesLayout = (LinearLayout) findViewById(R.id.ll_violation_pics);
        videoLayout = (RelativeLayout) findViewById(R.id.rl_violation_video);
        videoPlayer = (StandardGSYVideoPlayer) findViewById(R.id.vp_file_video);
        backButton = (ImageView) findViewById(R.id.iv_back);
        violationPic1 = (ImageView) findViewById(R.id.iv_violation_pic1);
        violationPic2 = (ImageView) findViewById(R.id.iv_violation_pic2);
        violationPic3 = (ImageView) findViewById(R.id.iv_violation_pic3);
        violationPic1.setOnClickListener(this);
        violationPic2.setOnClickListener(this);
        violationPic3.setOnClickListener(this);
        backButton.setOnClickListener(this);
        provinceView = (TextView) findViewById(R.id.tv_province);
        provinceView.setOnClickListener(this);
        contentInput = (EditText) findViewById(R.id.tv_violation_context);
        optionView = (TextView) findViewById(R.id.tv_option);
        optionView.setVisibility(View.VISIBLE);
        optionView.setText("提交");
        optionView.setOnClickListener(this);
        // Only warns: the toast appears on every change while the text has 140 or more characters,
        // and nothing is cut off here.
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() >= 140) {
                    ToastUtils.show(mContext, "违章详情不能多于140个字符");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        plateInput = (EditText) findViewById(R.id.et_license_plate);
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            address = getIntent().getStringExtra("address");
        }
        presenter = new LocationManagerImpl(mContext, this);
        submitItem = new PeccancyItem();
        titleView.setText("填写信息");
        loadViolationTypes();
        // Three-column grid; the lookup below lets a type with a long name span two of the
        // columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        violationTypeList.setHasFixedSize(true);
        violationTypeList.setLayoutManager(gridLayoutManager);
        violationTypeList.setNestedScrollingEnabled(false);
        violationTypeList.setHasFixedSize(true);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // 名称较长的类型占两列
            @Override
            public int getSpanSize(int position) {
                return spanForType(position, violationTypes);
            }
        });
        // Created with no data; showPeccancyTypes checks it for null because the type request is
        // sent before the adapter exists.
        violationTypeAdapter = new ViolationTypeAdapter(this, null);
        violationTypeList.setAdapter(violationTypeAdapter);
        violationManager = PhotoAlbumDataManager.getInstance();
        picUrls = violationManager.getPicUrls();
        violationItem = violationManager.getViolationItem();
        // Cleared before showPictures appends to it, so the photo entries are rebuilt rather than
        // duplicated.
        mediaList.clear();
        if (TextUtils.isEmpty(localFilePath)) {
            showPictures();
        } else {
            picturesLayout.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
            playVideo(localFilePath);
        }

        // The switch starts on to match anonymousFlag's initial 1; each callback sets the switch
        // state and the flag together.
        anonymitySwitch.setState(true);
        anonymitySwitch.setOnStateChangedListener(new SlideSwitch.OnStateChangedListener() {
            @Override
            public void onOpen(View switchButton) {
                anonymitySwitch.setState(true);
                anonymousFlag = 1;
            }

            @Override
            public void onClose(View switchButton) {
                MobclickAgent.onEvent(mContext, "1_4_3_6");
                anonymitySwitch.setState(false);
                anonymousFlag = 0;
            }
        });
    }

    /**
     * Builds one photo entry per stored path and sizes three square thumbnails. It reads entries 0
     * to 2, so picUrls must hold at least three paths. Example: a 1080 px screen with 30 px left
     * padding gives width 1020 and thumbnails of 255 by 255.
     */
    private void showPictures() {
        picturesLayout.setVisibility(View.VISIBLE);
        videoLayout.setVisibility(View.GONE);
        for (int i = 0; i < picUrls.size(); i++) {
            PostMediaBean media = new PostMediaBean();
            media.setType(0);
            media.setUrl(picUrls.get(i));
            mediaList.add(media);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels - submitInfoLayout.getPaddingLeft() * 2;
        // One LayoutParams object is shared by all three views, so they always get the same size.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) violationPic1.getLayoutParams();
        params.width = width / 4;
        params.height = width / 4;
        setupPicView(violationPic1, params);
        setupPicView(violationPic2, params);
        setupPicView(violationPic3, params);
        // Decoded on the calling thread, which here is the main thread during initData.
        Bitmap pic1 = BitmapUtils.decodeFile(mediaList.get(0).getUrl());
        Bitmap pic2 = BitmapUtils.decodeFile(mediaList.get(1).getUrl());
        Bitmap pic3 = BitmapUtils.decodeFile(mediaList.get(2).getUrl());
        violationPic1.setImageBitmap(pic1);
        violationPic2.setImageBitmap(pic2);
        violationPic3.setImageBitmap(pic3);
    }

    /**
     * Sets up the player for the local video, starts cover extraction and, when a car is stored,
     * asks the presenter for the device location at createTime.
     */
    private void playVideo(final String url) {
        // Empty thumbnail view; loadVideoCover later loads the extracted frame into it through
        // Glide.
        ImageView imageView =  new ImageView(mContext);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        videoPlayer.setUp(url, true, "");
        videoPlayer.setRotateViewAuto(true);
        videoPlayer.setLockLand(true);
        videoPlayer.setPlayTag(TAG);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setNeedLockFull(true);
        videoPlayer.setThumbImageView(imageView);
        // Replaces the player's default fullscreen handling with a call that opens fullscreen on
        // this activity.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.startWindowFullscreen(ViolationSubmitActivity.this, false, true);
            }
        });
        // The cover is only extracted for a non-empty path, so localImagePath stays unset
        // otherwise.
        if (!TextUtils.isEmpty(url)) {
            loadVideoCover(url);
        }
        Car car = new CarStore().getFirstCar();
        if (car!=null) {
                ((PeccancyPresenter)getPresenter()).loadDeviceLocation(car.deviceCode,createTime);
        }

    }

    @Override
    protected void onPause() {
        // Pauses the shared player so playback stops while the screen is hidden.
        GSYVideoManager.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases every player so no video keeps running after the screen closes.
        GSYVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    /**
     * Extracts a frame on an io thread, then on the main thread shows it as the player's thumbnail
     * and saves it as a JPEG named after the video file.
     */
    @SuppressLint("CheckResult")
    private void loadVideoCover(final String url) {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) {
                emitter.onNext(VideoThumbnails.createThumbnailFromContext(mContext, url));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {

            @Override
            public void accept(Bitmap bitmap) {
                // The bitmap is encoded to PNG bytes for Glide before saveBitmapToFile runs,
                // because that method recycles it after writing a new file; the reverse order
                // would hand Glide a recycled bitmap.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] bImage = baos.toByteArray();
                Glide.with(mContext).load(bImage).placeholder(R.mipmap.ic_default_global_rectangle).error(R.mipmap.ic_default_global_rectangle).into((ImageView) videoPlayer.getThumbImageView());
                String downLoadFileName = "";
                if (!TextUtils.isEmpty(url)) {
                    // Takes the last path segment and drops its last four characters:
                    // "/sdcard/v/clip.mp4" gives "clip.mp4" and then "clip".
                    String[] fileName = url.split("/");
                    downLoadFileName = fileName[fileName.length - 1];
                    downLoadFileName = downLoadFileName.substring(0, downLoadFileName.length() - 4);
                }
                Logger.t("MirrorFrontFragment").i("downLoadFileName --->" + downLoadFileName);
                Logger.t("MirrorFrontFragment").i("s --->" + bitmap);
                // Saving sets localImagePath, which submitVideo later uploads as the cover.
                saveBitmapToFile(downLoadFileName, bitmap);
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable throwable) {
                // Errors are only logged, and localImagePath stays unset.
                Logger.t("MirrorFrontFragment").e(throwable, "loadVideoCover error");
            }
        });

    }


    /**
     * Writes bmp as a JPEG under the public Pictures folder and records the path in
     * localImagePath. It returns without writing for a null bitmap or an empty name. If the file
     * already exists, nothing is written and localImagePath is set to it.
     */
    public void saveBitmapToFile(String fileName, Bitmap bmp) {
        if (bmp == null) {
            return;
        } else if (TextUtils.isEmpty(fileName)) {
            return;
        }
        FileOutputStream out = null;
        try {
            // Folder under the public Pictures directory; it is created on first use.
            String basePath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES) + "/北斗即时判/images/";
            File f = new File(basePath);
            if (!f.exists()) {
                f.mkdirs();
            }
            // The final path is the folder, the given name and a ".jpg" suffix.
            fileName = basePath + "/" + fileName + ".jpg";
            Logger.t("MirrorFrontFragment").i("fileName --->" + fileName);
            File file = new File(fileName);
            // An existing file is reused, so a video seen before keeps its first saved cover and
            // the bitmap is not recycled.
            if (!file.exists()) {
                out = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                // Recycled once it has been written; callers must not use bmp after this point.
                bmp.recycle();
                localImagePath = file.getAbsolutePath();
                // Registers the new file with the gallery so it shows up in photo apps.
                ImageManager.getInstance().addToGallery(mContext, file);
            } else {
                localImagePath = file.getAbsolutePath();
            }
        } catch (Exception e) {
            Logger.t("FileSave").e(e, "saveDrawableToFile: " + fileName + " , error");
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    Logger.t("FileSave").e(e, "saveDrawableToFile, close error");
                }
            }
        }
    }

    /**
     * Gives 2 of the 3 columns to a type whose name has 7 or more characters and 1 otherwise; a
     * 7-character name takes two columns and a 4-character name takes one.
     */
    private int spanForType(int position, List<PeccancyType> types) {
        return types.get(position).name.length() >= 7 ? 2 : 1;
    }

    private void setupPicView(ImageView pic, LinearLayout.LayoutParams params) {
        pic.setLayoutParams(params);
        pic.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onExitRequested();
        } else if (id == R.id.tv_option) {
            // The plate number is trimmed and upper-cased, then prefixed with the chosen province
            // text and normalised by PlateValidator.
            String simpleNum = plateInput.getText().toString().trim().toUpperCase();
            if (!TextUtils.isEmpty(simpleNum)) {
                String plate = provinceView.getText().toString().trim() + simpleNum;
                plate = PlateValidator.formatPlate(plate);
                // validatePlate returns true when the plate is rejected, so an invalid plate stops
                // the submission after its toast.
                if (validatePlate(plate)) {
                    return;
                } else {
                    submitItem.licensePlate = plate;
                }
            } else {
                // The plate is optional; an empty entry is sent as an empty string.
                submitItem.licensePlate = "";
            }
            // Submission carries on asynchronously in onLocation or onFailure, and nothing is
            // uploaded until a location arrives.
            presenter.start();
        } else if (id == R.id.tv_province) {
            ChooseProvincePopupWindow popupWindow = new ChooseProvincePopupWindow(mContext);
            popupWindow.setListener(new ChooseProvincePopupWindow.onChooseProvinceResultListener() {
                @Override
                public void onResult(String province) {
                    provinceView.setText(province);
                }
            });
            // The chosen province replaces the prefix text that the submit branch joins to the
            // plate number.
            popupWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.iv_violation_pic1) {
            // Opens the preview at the tapped thumbnail's index within mediaList.
            openImagePreview(mediaList, 0);
        } else if (id == R.id.iv_violation_pic2) {
            openImagePreview(mediaList, 1);
        } else if (id == R.id.iv_violation_pic3) {
            openImagePreview(mediaList, 2);
        }
    }

    @Override
    public void onBackPressed() {
        // A back press while the player is fullscreen only leaves fullscreen and does not offer to
        // exit.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        onExitRequested();
    }

    private void onExitRequested() {
        showExitDialog();
    }

    private void showExitDialog() {
        // The dialog cannot be cancelled, so the user must pick cancel, which keeps editing, or
        // confirm, which finishes the screen.
        final Dialog dialog = new Dialog(this
                , R.style.Base_CustomLoadingDialog);
        dialog.setContentView(R.layout.violation_logout_confirm_dialog);
        dialog.setCancelable(false);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button) dialog.findViewById(R.id.btn_confirm);
        btnCancel.setTextColor(getResources().getColor(R.color.base_color_4c81ca));
        btnConfirm.setTextColor(getResources().getColor(R.color.base_color_4c81ca));
        title.setText("退出此次编辑");
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 地址获取成功
     */
    @Override
    public void onLocation(@NonNull BDLocation location) {
        // Marks the location as obtained; submitPeccancy later receives this state.
        locationState = 1;
        Logger.t("nanTag").i("district::" + location.getAddress().district);
        // Replaces the Intent address with the located district, street and street number joined
        // without separators.
        address = location.getAddress().district + location.getAddress().street + location.getAddress().streetNumber;
        // Stored as returned by the location service; submitViolationReport converts them with
        // bd09ToWgs84 before sending.
        violationItem.lat = location.getLatitude();
        violationItem.lng = location.getLongitude();
        String description = contentInput.getText().toString().trim();
        if (!TextUtils.isEmpty(description)) {
            MobclickAgent.onEvent(mContext, "1_4_3_5");
            violationItem.content = description;
        } else {
            violationItem.content = "";
        }
        MobclickAgent.onEvent(mContext, "1_4_3_7");
        // Same mode test as initData: an empty localFilePath means photos, otherwise the video.
        if (TextUtils.isEmpty(localFilePath)) {
            submitPictures();
        } else {
            submitVideo();
        }
    }

    private void submitPictures() {
        AtomicReferenceArray<String> atomicArray = new AtomicReferenceArray<>(new String[3]);
        for (int i = 0; i < picUrls.size(); i++) {
            atomicArray.set(i, picUrls.get(i));
        }
        // Posts the first photo path before uploading; mediaType 2 sends the results down the
        // photo branch of showImages.
        EventBusUtils.post(new EventPushSuccess(picUrls.get(0)));
        ((PeccancyPresenter)getPresenter()).uploadImages(mContext, picUrls, 2);
    }

    private void submitVideo(){
        // Order is cover then video, but showImages tells them apart by the ".jpg" suffix and not
        // by position. localImagePath is only set after loadVideoCover has saved the cover, so
        // this step relies on that work having finished.
        List<String> files = new ArrayList<>();
        files.add(localImagePath);
        files.add(localFilePath);
        EventBusUtils.post(new EventPushSuccess(localImagePath));
        ((PeccancyPresenter)getPresenter()).uploadImages(mContext, files, 1);
    }

    @Override
    public void showImages(int mediaType, @NonNull List<ImageBean> images) {
        // Cleared first so each upload result replaces, rather than adds to, the media sent with
        // the report.
        uploadMediaList.clear();
        String address = this.address;
        if (mediaType == 1) {
            // 上传文件
            PostMediaBean mediaBean = new PostMediaBean();
            mediaBean.setType(1);
            for (ImageBean image : images) {
                if (!TextUtils.isEmpty(image.getFilePath())) {
                    if (image.getFilePath().endsWith(".jpg")) {
                        mediaBean.setCover(image.getFilePath());
                    } else {
                        mediaBean.setUrl(image.getFilePath());
                    }
                }
            }
            uploadMediaList.add(mediaBean);
        } else {
            // 上传图片
            for (ImageBean image : images) {
                // One bean per uploaded photo, in the order the results arrive.
                PostMediaBean mediaBean = new PostMediaBean();
                mediaBean.setType(0);
                mediaBean.setUrl(image.getFilePath());
                uploadMediaList.add(mediaBean);
            }
        }
        // The description comes from violationItem, which onLocation filled before the upload.
        submitViolation(violationItem.content, address);
    }

    /**
     * 定位失败
     */
    @Override
    public void onFailure() {
        // Marks the location as failed and shows the error dialog; both buttons do nothing, so the
        // submission stops until submit is tapped again.
        locationState = 0;
        PermissionDialogs.showLocationErrorDialog(mContext, new PermissionDialogs.OnPositiveClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int version) {

            }
        }, new PermissionDialogs.OnNegativeClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int version) {

            }
        }).show();
    }

    private void openImagePreview(List<PostMediaBean> mediaList, int position) {
        Bundle args = new Bundle();
        // The cast holds because mediaList is created as an ArrayList.
        args.putSerializable("imgs", (Serializable) mediaList);// 大图地址图片
        args.putInt("position", position);
        args.putInt("routeType", position);
        args.putString("address", address);
        ARouter.getInstance().build("/base/PreviewImageActivity").with(args).navigation();
    }

    /**
     * 提交到服务端
     *
     * @param des      证据详情
     * @param address  地址
     */
    private void submitViolation(String des, String address) {
        // If more than one type is checked, the last one in list order decides the id.
        for (PeccancyType type : violationTypes) {
            if (type.isChecked) {
                selectedType = type.id;
            }
        }
        submitItem.illegalType = selectedType;
        submitViolationReport(des, address, violationItem.lat, violationItem.lng, uploadMediaList, submitItem);
    }

    /**
     * 验证车牌
     */
    private boolean validatePlate(String simpleNum) {
        // Returns true on rejection after showing a toast and making the plate field focusable
        // again.
        if (!isPlateValid(simpleNum)) {
            showToast("车牌号有误,请核对");
            plateInput.setFocusable(true);
            return true;
        }
        return false;
    }

    private boolean isPlateValid(String plate) {
        return PlateValidator.isValidPlate(plate);
    }

    @Override
    protected void onResume() {
        GSYVideoManager.onResume();
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        // Only this request code with a non-null result updates the province prefix.
        if (requestCode == 512) {
            if (data != null) {
                provinceView.setText(data.getStringExtra("bundle_province"));
            }
        }
    }

    /**
     * 提交举报信息
     */
    public void submitViolationReport(String des, String address, double lat, double lng, List<PostMediaBean> violationUrl
    , PeccancyItem item) {
        // A null or empty address is sent as an empty string.
        address = TextUtils.isEmpty(address) ? "" : address;
        // Converts the stored BD-09 coordinates to WGS-84; the two results are passed in array
        // order after locationState.
        double[] latlng = CoordTransform.INSTANCE.bd09ToWgs84(lat, lng);
        ((PeccancyPresenter)getPresenter()).submitPeccancy(des, address, locationState,
                latlng[0], latlng[1], 1, anonymousFlag, violationUrl, item);
    }

    /**
     * 获取工单类型
     */
    public void loadViolationTypes() {
        ((PeccancyPresenter)getPresenter()).loadPeccancyTypes();
    }

    /**
     * 展示工单类型
     */
    @Override
    public void showPeccancyTypes(ArrayList<PeccancyType> types) {
        // Copies id and name into new objects and marks only the first as checked, so the first
        // type is the default choice; entries are appended without clearing the list, and null or
        // empty input changes nothing.
        if (types != null && types.size() > 0) {
            for (int i = 0; i < types.size(); i++) {
                PeccancyType typeLocal = new PeccancyType();
                if (i == 0) {
                    typeLocal.isChecked = true;
                }
                typeLocal.id = types.get(i).id;
                typeLocal.name = types.get(i).name;
                violationTypes.add(typeLocal);
            }
            if (violationTypeAdapter != null) {
                violationTypeAdapter.setData(violationTypes);
            }
        }
    }

    @Override
    public void showSelectedType(int type) {
        // Runs after a successful submit: it closes the loading dialog and posts the returned type
        // value in EventDetailId.
        dismissLoadingDialog();
        EventBusUtils.post(new EventDetailId(type));
        // 释放资源
        violationManager.release();
        // Clears the shared photo data and flags the publish as done for other screens that read
        // PhotoAlbumDataManager.
        PhotoAlbumDataManager.getInstance().setPublishSuccess(true);
        // Closes the camera screen by its class name so that finishing here does not return the
        // user to it.
        AppManager.getInstance().finishActivity(ViolationCameraActivity.class.getSimpleName());
        finish();
    }

    /**
     * 获取最近违章发生地信息
     */
    @Override
    public void showLocation(@NonNull DeviceLocation deviceLocation) {

    }

}
