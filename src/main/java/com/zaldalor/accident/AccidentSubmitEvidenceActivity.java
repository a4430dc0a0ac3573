/*
 * Runs the screen for submitting accident evidence: photos, an optional video, and a location
 * shown on a static map. With a nonzero accidentId the presenter loads the accident detail, and
 * showDetail fills in the map and the recommended videos; with zero, device location starts and
 * the add-video entry is shown. A local video arrives through onNewIntent, which shows its
 * thumbnail, asks the presenter for the device location at the video's creation time and records
 * the path in the AccidentCache singleton. Photos come back from the camera screens through
 * onActivityResult with request code 1000 and are read from that same cache. Submitting hands the
 * collected values to the presenter, and onAccidentCreated moves on to the info screen.
 */
package com.zaldalor.accident;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.zaldalor.accident.adapter.EvidencePhotoAdapter;
import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.accident.bean.AlarmFileBean;
import com.zaldalor.accident.bean.EventAccident;
import com.zaldalor.accident.bean.PhotoItemBean;
import com.zaldalor.accident.cache.AccidentCache;
import com.zaldalor.accident.contract.AccidentView;
import com.zaldalor.accident.dialog.CancelDialogHelper;
import com.zaldalor.accident.presenter.AccidentReportPresenter2;
import com.zaldalor.accident.wiget.MapRelativeLayout;
import com.zaldalor.accident.wiget.MyGridView;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.bean.device.DeviceLocation;
import com.zaldalor.basemodule.dao.CarStore;
import com.zaldalor.basemodule.dialog.PermissionDialogs;
import com.zaldalor.basemodule.service.VideoThumbnails;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.event.EventBusUtils;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.utils.DateUtils;
import com.zaldalor.maplibrary.location.LocationInfo2;
import com.zaldalor.maplibrary.location.LocationManagerImpl;
import com.zaldalor.maplibrary.coordinate.CoordTransform;
import com.zaldalor.maplibrary.coordinate.MapUtils;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提交现场证据界面。
 */
@Route(path = "/accid/AccidentSubmitEvidenceActivity")
public class AccidentSubmitEvidenceActivity extends BaseMvpActivity implements AccidentView.Callback,
        LocationManagerImpl.LocationResultListener {
    public static final String TAG = AccidentSubmitEvidenceActivity.class.getSimpleName();

    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.rv_picture)
    MyGridView mRvPicture;
    @BindView(R2.id.iv_video_front)
    ImageView mIvVideoFront;
    @BindView(R2.id.iv_video_back)
    ImageView mIvVideoBack;
    @BindView(R2.id.rl_accid_choose_video_bigger)
    RelativeLayout mRlAccidChooseVideo;
    @BindView(R2.id.ll_add_video_root)
    LinearLayout mLlAddVideoRoot;
    @BindView(R2.id.tv_front_date)
    TextView mTvFrontDate;
    @BindView(R2.id.tv_back_date)
    TextView mTvBackDate;
    @BindView(R2.id.ll_mirror_video)
    LinearLayout mLlMirrorVideo;
    @BindView(R2.id.iv_video_back_bigger)
    ImageView mIvVideoBackBigger;
    @BindView(R2.id.iv_play_bigger)
    ImageView mIvPlayBigger;
    @BindView(R2.id.tv_back_date_bigger)
    TextView mTvBackDateBigger;
    @BindView(R2.id.ll_back_video)
    LinearLayout mLlBackVideo;
    @BindView(R2.id.ll_reselect_video)
    LinearLayout mLlReselectVideo;
    @BindView(R2.id.ll_front_video)
    LinearLayout mLlFrontVideo;
    @BindView(R2.id.ll_add_picture_root)
    LinearLayout mLlAddPictureRoot;
    @BindView(R2.id.ll_picture_root)
    LinearLayout mLlPictureRoot;
    @BindView(R2.id.tv_accid_video)
    TextView mTvAccidVideo;
    @BindView(R2.id.ll_video_root)
    LinearLayout mLlVideoRoot;
    @BindView(R2.id.rl_map)
    MapRelativeLayout mRlMap;

    /**
     * Routing extra: 0 selects the one-car camera and info screens, any other value the multi-car
     * ones; it is also passed to the photo adapter.
     */
    @Autowired
    int type;
    /**
     * 0 means there is no existing accident, so initData starts location instead of loading a
     * detail.
     */
    @Autowired
    long accidentId;
    /**
     * Only forwarded to submitEvidenceReport.
     */
    @Autowired
    int policeAssistance;
    /** 设备定位 **/
    private LocationManagerImpl mapLocationHelper;
    /** 照片列表的适配器 **/
    private EvidencePhotoAdapter pictureAdapter;
    /** 照片列表 **/
    private List<PhotoItemBean> photoItems = new ArrayList<>();
    /** 视频附件列表 **/
    private List<AlarmFileBean> alarmFiles;
    /** 前置摄像头录像路径 **/
    private String frontVideoUrl;
    /** 后视镜摄像头录像路径 **/
    private String backVideoUrl;
    /** 本地视频的文件路径 **/
    private String localFilePath;
    /** 前置摄像视频或后视镜视频录制时间 **/
    private String createTime;
    /** 案件缓存**/
    private AccidentCache accidentCache;
    /** 纬度**/
    private double latitude;
    /** 经度**/
    private double longitude;
    /** 缩略图加载的订阅 **/
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Delegates to createPresenter, a protected hook that can be overridden to supply another
     * AccidentReportPresenter2; the casts to that type elsewhere depend on it.
     */
    @Override
    protected BasePresenter2 newPresenter() {
        return createPresenter();
    }

    protected AccidentReportPresenter2 createPresenter() {
        return new AccidentReportPresenter2();
    }

    @Override
    protected int getLayoutView(Bundle bundle) {
        // Fills the @Autowired fields from the intent through the generated syringe, so type,
        // accidentId and policeAssistance hold the extras before the layout is used.
        ARouter.getInstance().inject(this);
        return R.layout.accid_activity_submit_evidence;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText("上传现场证据");
    }

    /**
     * getIntent() is not replaced here, so the new path and time exist only in localFilePath and
     * createTime; a null or empty path leaves the screen unchanged.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        localFilePath = intent.getStringExtra("localFilePath");
        createTime = intent.getStringExtra("createTime");
        Logger.t(TAG).i("onNewIntent mLocalFilePath value::" + localFilePath);
        Logger.t(TAG).i("onNewIntent mCreateTime value::" + createTime);
        showLocalVideo();
    }

    /**
     * 显示本地视频
     */
    private void showLocalVideo() {
        // Guards everything below, so an empty path neither changes views nor touches the cache.
        if (!TextUtils.isEmpty(localFilePath)) {
            // Switches to the single large video layout with a reselect option and hides the
            // two-video row and the add entry.
            mLlMirrorVideo.setVisibility(View.GONE);
            mLlAddVideoRoot.setVisibility(View.GONE);
            mLlVideoRoot.setVisibility(View.VISIBLE);
            mRlAccidChooseVideo.setVisibility(View.VISIBLE);
            mLlReselectVideo.setVisibility(View.VISIBLE);
            //显示图片
            createVideoThumbnail(localFilePath);
            /**
             * 需要根据createTime来拉取设备的位置信息
             */
            Car car = new CarStore().getFirstCar();
            // Without a stored car no device location is requested, so the coordinates stay
            // whatever location last supplied.
            if (car != null) {
                ((AccidentReportPresenter2) getPresenter()).loadDeviceLocation(mContext, car.deviceCode, createTime);
            }
            /**
             * 把案件证据的视频存入缓存
             */
            accidentCache = AccidentCache.getInstance();
            // The local path serves as both the report id and an entry in the cached photo paths.
            accidentCache.setReportId(localFilePath);
            accidentCache.getPhotoPaths().add(localFilePath);
        }
    }

    /**
     * Supplies the coordinates that submit sends; a null location or a zero latitude or longitude
     * keeps the previous values, which start at 0.0.
     */
    @Override
    public void onLocationReceived(DeviceLocation location) {
        if (location == null) {
            return;
        }
        if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }
    /**
     * 把获取到的view的bitmap数据转换成byte[]之后，再用glide设置进去
     */
    private void createVideoThumbnail(final String url) {
        // Decodes the thumbnail on an io thread and shows it on the main thread; the subscription
        // is added to mDisposables so onDestroy can drop a late result.
        Logger.t(TAG).i("createVideoThumbnail url ::" + url);
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                Bitmap bitmap = VideoThumbnails.createThumbnailFromContext(AccidentSubmitEvidenceActivity.this.mContext,
                        url);
                // A null bitmap ends the stream with an error that is only logged; RxJava ignores
                // the onComplete that follows a terminal event.
                if (bitmap == null) {
                    emitter.onError(new Throwable("bitmap is null"));
                } else {
                    emitter.onNext(bitmap);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Bitmap>() {
            // Keeps the Disposable so onDestroy can clear it.
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(Bitmap bitmap) {
                showThumbnail(bitmap);
            }

            /**
             * 根据byte 显示图片
             * @param bitmap
             */
            public void showThumbnail(Bitmap bitmap) {
                // Re-encodes the bitmap to bytes and lets Glide load them into the large video
                // image, with the same placeholder used for loading and for failure.
                if (bitmap == null) {
                    return;
                }
                //把bitmap转换成byte再设置
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 is ignored by the encoder.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                //转换成byte[]
                byte[] bytes = baos.toByteArray();
                try {
                    Glide.with(mContext).load(bytes).placeholder(R.mipmap.ic_default_global_rectangle)
                            .error(R.mipmap.ic_default_global_rectangle).into(mIvVideoBackBigger);
                } catch (Exception e) {
                    Logger.t(TAG).d("e --->" + e.toString());
                }
                // The input and output patterns are identical; an empty result from formatDate
                // shows as an empty label.
                if (!TextUtils.isEmpty(createTime)) {
                    String date = DateUtils.formatDate(createTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
                    mTvBackDateBigger.setText(TextUtils.isEmpty(date) ? "" : date);
                }
            }

            // Failure only logs, so the large image keeps whatever it showed before.
            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).i("createVideoThumbnail e --->" + e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Decides the source of the location: accidentId != 0 loads the detail (showDetail then sets
     * the map or starts location); otherwise location starts now and the add-video entry is shown.
     */
    @Override
    protected void initData() {
        if (accidentId != 0) {
            ((AccidentReportPresenter2) getPresenter()).loadAccidentDetail(mContext, accidentId);
        } else {
            /**
             * 开启locationHelper
             * 定位设备
             */
            mapLocationHelper = new LocationManagerImpl(mContext, this);
            mapLocationHelper.start();
            mLlAddVideoRoot.setVisibility(View.VISIBLE);
        }
        /**
         * 设置图片列表
         */
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        // Four columns, vertical; the adapter starts with the empty photoItems list and is
        // refilled from onActivityResult.
        mRvPicture.setLayoutManager(layoutManager);
        mRvPicture.setHasFixedSize(true);
        pictureAdapter = new EvidencePhotoAdapter(this, photoItems, type);
        mRvPicture.setAdapter(pictureAdapter);
    }

    /**
     * Add and reselect video both open the mirror remote-connect screen with remoteType 1; add
     * picture and continue both open the camera for the current type. Submit sends latitude and
     * longitude as they stand, which are 0.0 if no source has set them. Video taps open the player
     * with request code 1001, whose OK result resets the video section.
     */
    @OnClick({R2.id.iv_back, R2.id.ll_add_video_root, R2.id.ll_reselect_video, R2.id.ll_add_picture_root,
            R2.id.ll_continue, R2.id.btn_submit, R2.id.iv_video_back, R2.id.iv_video_front, R2.id.iv_play_bigger})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (view.getId() == R.id.ll_add_video_root || view.getId() == R.id.ll_reselect_video) {
            //跳转到后视镜远程连接选择
            ARouter.getInstance().build("/live/MirrorRemoteConnectActivity")
                    .withInt("remoteType", 1).navigation(this);
        } else if (view.getId() == R.id.ll_add_picture_root) {
            startCameraActivity(type);
        } else if (view.getId() == R.id.ll_continue) {
            // 继续拍摄
            startCameraActivity(type);
        } else if (view.getId() == R.id.btn_submit) {
            // 提交案件信息
            ((AccidentReportPresenter2) getPresenter()).submitEvidenceReport(this, type,
                    policeAssistance, accidentId,latitude,longitude,createTime);
        } else if (view.getId() == R.id.iv_video_back) {
            // Plays the back camera URL, which only showSingleAlarmFile or showAlarmFileList set
            // for a source 2 entry.
            ARouter.getInstance().build("/accid/AccidentVideoPlayActivity")
                    .withInt("intentType", 0).withString("fileUrl", backVideoUrl)
                    .navigation(this, 1001);
        } else if (view.getId() == R.id.iv_video_front || view.getId() == R.id.iv_play_bigger) {
            // 播放视频
            if (TextUtils.isEmpty(localFilePath)) {
                // A local video, if one was chosen, takes precedence over the front camera URL.
                ARouter.getInstance().build("/accid/AccidentVideoPlayActivity")
                        .withInt("intentType", 0).withString("fileUrl", frontVideoUrl)
                        .navigation(this, 1001);
            } else {
                ARouter.getInstance().build("/accid/AccidentVideoPlayActivity")
                        .withInt("intentType", 0).withString("fileUrl", localFilePath)
                        .navigation(this, 1001);
            }
        }
    }

    /**
     * 进入相机拍摄界面
     */
    private void startCameraActivity(int type) {
        String cameraUri;
        // Route by report type: 0 for one car, anything else for several.
        if (type == 0) {
            cameraUri = "/accid/AccidentOneCameraActivity";
        } else {
            cameraUri = "/accid/AccidentMoreCameraActivity";
        }
        // Below API 23, permissions are granted at install time, so navigation goes straight
        // ahead.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // When the camera permission is missing, only the permission request (code 1) is
                // made here and the camera screen is not opened.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            } else {
                ARouter.getInstance().build(cameraUri)
                        .navigation(this, 1000);
            }
        } else {
            ARouter.getInstance().build(cameraUri)
                    .navigation(this, 1000);
        }
    }

    /**
     * Resets the shared case cache and clears the location singleton before leaving, so the next
     * report starts empty.
     */
    @Override
    public void onBackPressed() {
        AccidentCache.getInstance().reset();
        LocationInfo2.Companion.getInstance().clear();
        super.onBackPressed();
    }
    /**
     * Results other than RESULT_OK are ignored for both request codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1000:
                accidentCache = AccidentCache.getInstance();
                // photoItems now points at the cache's list, while the adapter gets the filtered
                // copy built below.
                photoItems = accidentCache.getPhotos();
                List<PhotoItemBean> photos = new ArrayList<>();
                // Keeps only items with a non-empty image; for example, 3 cached items with one
                // empty image give the adapter 2 items and show the grid.
                for (PhotoItemBean itemBean : photoItems) {
                    if (!TextUtils.isEmpty(itemBean.image)) {
                        photos.add(itemBean);
                    }
                }
                if (photos.size() > 0) {
                    mLlAddPictureRoot.setVisibility(View.GONE);
                    mLlPictureRoot.setVisibility(View.VISIBLE);
                    pictureAdapter.setPhotos(photos);
                } else {
                    // With no usable photo, the add-picture entry returns and the adapter is
                    // emptied.
                    mLlAddPictureRoot.setVisibility(View.VISIBLE);
                    mLlPictureRoot.setVisibility(View.GONE);
                    pictureAdapter.setPhotos(new ArrayList<PhotoItemBean>());
                }
                break;
            case 1001:
                // Returns the section to the add-video state; frontVideoUrl, backVideoUrl and
                // localFilePath are not cleared.
                mLlReselectVideo.setVisibility(View.GONE);
                mLlAddVideoRoot.setVisibility(View.VISIBLE);
                mLlVideoRoot.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Only updates the map preview; setMapUrl's parameters shadow the fields, so the latitude and
     * longitude used for submit are not changed here.
     */
    @Override
    public void onLocation(BDLocation location) {
        setMapUrl(location.getLongitude(), location.getLatitude(), location.getAddrStr());
    }

    /**
     * 设置地图区域的url、地址信息
     *
     * @param longitude 经度
     * @param latitude  纬度
     * @param addrStr   详细地址
     */
    private void setMapUrl(double longitude, double latitude, String addrStr) {
        // 显示地图
        int imageWidth = (int) (mContext.getResources().getDisplayMetrics().widthPixels / 3.6f);
        // The width is the screen width divided by 3.6 and the height is the width divided by 1.8;
        // a 1080 px screen gives 300 × 166 at zoom level 15.
        String mapUrl = MapUtils.INSTANCE.buildStaticMapUrl(imageWidth, (int) (imageWidth / 1.8),
                longitude, latitude,
                15, "http://res.example/icon/location_32_trans.png");
        // Glide failures are logged, and the marker and address below are still shown.
        try {
            Glide.with(mContext).load(mapUrl).thumbnail(0.5f).into(mRlMap.getmIvMap());
        } catch (Exception e) {
            Logger.t(TAG).d("setMapUrl Exception e ::" + e.toString());
        }
        mRlMap.getmIvMapMarker().setVisibility(View.VISIBLE);
        Logger.t(TAG).d("map image address ::" + addrStr);
        // Strips a leading "中国", so "中国北京市…" is shown as "北京市…"; a null address is passed on as
        // null text.
        if (addrStr != null && addrStr.startsWith("中国")) {
            addrStr = addrStr.substring(2, addrStr.length());
        }
        mRlMap.getmTvMapLocation().setText(addrStr);
    }

    /**
     * Clearing disposes pending thumbnail work so no callback touches the views after destroy; the
     * location helper exists only if initData or showDetail created it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDisposables.clear();
        if (mapLocationHelper != null) {
            mapLocationHelper.release();
        }
    }

    /**
     * On a location failure, both dialog buttons finish the activity.
     */
    @Override
    public void onFailure() {
        showExitDialog();
    }

    private void showExitDialog() {
        PermissionDialogs.showLocationErrorDialog(mContext, new PermissionDialogs.OnPositiveClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }, new PermissionDialogs.OnNegativeClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).show();
    }

    /**
     * A detail with nonzero coordinates sets the submit coordinates and the map directly;
     * otherwise the device is located. The videos are shown in both cases.
     */
    @Override
    public void showDetail(AccidentDetailBean detailBean) {
        if (detailBean.getLatitude() != 0 && detailBean.getLongitude() != 0) {
            // Index 0 of the returned array is taken as latitude and index 1 as longitude.
            double[] wgs84 = CoordTransform.INSTANCE.wgs84tobd09(detailBean.getLatitude(), detailBean.getLongitude());
            latitude = wgs84[0];
            longitude = wgs84[1];
            // 设置地图
            setMapUrl(longitude, latitude, detailBean.getLocation());
        } else {
            /**
             * 开启locationHelper
             * 定位设备
             */
            if (mapLocationHelper == null) {
                // initData creates no helper when accidentId is nonzero, so it is usually created
                // here.
                mapLocationHelper = new LocationManagerImpl(mContext, this);
            }
            mapLocationHelper.start();
        }
        showAlarmFiles(detailBean);
    }

    /**
     * A non-empty alarm file list shows the recommended-video title and the video area; null or
     * empty shows the optional title and the add entry.
     */
    private void showAlarmFiles(AccidentDetailBean detailBean) {
        List<AlarmFileBean> tempFiles = detailBean.getAlarmFileList();
        if (tempFiles != null && tempFiles.size() > 0) {
            setVideoTitle(true);
            mLlAddVideoRoot.setVisibility(View.GONE);
            mLlVideoRoot.setVisibility(View.VISIBLE);
            alarmFiles = tempFiles;
            showAlarmVideos();
        } else {
            setVideoTitle(false);
            mLlAddVideoRoot.setVisibility(View.VISIBLE);
            mLlVideoRoot.setVisibility(View.GONE);
        }
    }

    private void setVideoTitle(boolean isRecommend) {
        if (isRecommend) {
            mTvAccidVideo.setText("后视镜推荐视频");
        } else {
            mTvAccidVideo.setText("选择事发视频（选填）");
        }
    }

    private void showAlarmVideos() {
        mLlReselectVideo.setVisibility(View.VISIBLE);
        // Only lists of 1 or 2 files fill the views; other sizes show just the reselect option.
        switch (alarmFiles.size()) {
            case 1:
                showSingleAlarmFile(alarmFiles.get(0));
                break;
            case 2:
                showAlarmFileList(alarmFiles);
                break;
        }
    }

    private void showSingleAlarmFile(AlarmFileBean alarmFileBean) {
        mLlMirrorVideo.setVisibility(View.GONE);
        mRlAccidChooseVideo.setVisibility(View.VISIBLE);
        // Only type 2 entries set a URL, source 1 as front and source 2 as back, yet the thumbnail
        // is loaded whatever the type.
        if (alarmFileBean.type == 2) {
            if (alarmFileBean.source == 1) {
                frontVideoUrl = alarmFileBean.url;
            } else if (alarmFileBean.source == 2) {
                backVideoUrl = alarmFileBean.url;
            }
            if (!TextUtils.isEmpty(alarmFileBean.alarmTime)) {
                mTvBackDateBigger.setText(alarmFileBean.alarmTime);
            }
        }
        loadThumbnail(alarmFileBean);
    }

    private void showAlarmFileList(List<AlarmFileBean> alarmFiles) {
        mRlAccidChooseVideo.setVisibility(View.GONE);
        mLlMirrorVideo.setVisibility(View.VISIBLE);
        // Same source mapping as the single case, but each date goes to its own label, front or
        // back.
        for (AlarmFileBean alarmFileBean : alarmFiles) {
            if (alarmFileBean.type == 2) {
                // 视频
                if (alarmFileBean.source == 1) {
                    frontVideoUrl = alarmFileBean.url;
                    if (!TextUtils.isEmpty(alarmFileBean.alarmTime)) {
                        mTvFrontDate.setText(alarmFileBean.alarmTime);
                    }
                } else if (alarmFileBean.source == 2) {
                    backVideoUrl = alarmFileBean.url;
                    if (!TextUtils.isEmpty(alarmFileBean.alarmTime)) {
                        mTvBackDate.setText(alarmFileBean.alarmTime);
                    }
                }
            }
        }
        loadThumbnails(alarmFiles);
    }

    /**
     * Wrapping the file in a one-item list makes loadThumbnails pick the large image view.
     */
    private void loadThumbnail(final AlarmFileBean alarmFileBean) {
        List<AlarmFileBean> files = new ArrayList<>();
        files.add(alarmFileBean);
        loadThumbnails(files);
    }

    private void loadThumbnails(final List<AlarmFileBean> alarmFiles) {
        // Builds 190 × 100 thumbnails on an io thread and applies them on the main thread; the
        // returned Disposable goes into mDisposables.
        mDisposables.add(Observable.create(new ObservableOnSubscribe<Map<Integer, Bitmap>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<Integer, Bitmap>> emitter) {
                for (AlarmFileBean alarmFileBean : alarmFiles) {
                    // A new map for each file, so each emission carries exactly one source key;
                    // files without a bitmap emit nothing.
                    Map<Integer, Bitmap> map = new HashMap<>();
                    Bitmap bitmap = VideoThumbnails.createThumbnail(alarmFileBean.url, 190, 100);
                    if (bitmap != null) {
                        map.put(alarmFileBean.source, bitmap);
                        emitter.onNext(map);
                    }
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Map<Integer, Bitmap>>() {
                    @Override
                    public void accept(Map<Integer, Bitmap> map) {
                        if (map == null) {
                            return;
                        }
                        ImageView imageView = null;
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // A single file always targets the large view; if its source is neither 1
                        // nor 2, empty bytes are loaded and Glide shows the error image.
                        if (alarmFiles.size() == 1) {
                            if (map.containsKey(1)) {
                                map.get(1).compress(Bitmap.CompressFormat.PNG, 100, baos);
                            } else if (map.containsKey(2)) {
                                map.get(2).compress(Bitmap.CompressFormat.PNG, 100, baos);
                            }
                            imageView = mIvVideoBackBigger;
                        } else {
                            // With two files, source 1 goes to the front view and source 2 to the
                            // back view; for example, sources 1 and 2 give two emissions filling
                            // both views in turn.
                            if (map.containsKey(1)) {
                                map.get(1).compress(Bitmap.CompressFormat.PNG, 100, baos);
                                imageView = mIvVideoFront;
                            } else if (map.containsKey(2)) {
                                map.get(2).compress(Bitmap.CompressFormat.PNG, 100, baos);
                                imageView = mIvVideoBack;
                            }
                        }
                        //转换成byte[]
                        byte[] bytes = baos.toByteArray();
                        // With two files and any other source key, no view is chosen and the
                        // emission is dropped.
                        if (imageView != null) {
                            try {
                                Glide.with(mContext).load(bytes).placeholder(R.mipmap.ic_default_global_rectangle)
                                        .error(R.mipmap.ic_default_global_rectangle).into(imageView);
                            } catch (Exception e) {
                                Logger.t(TAG).d("e --->" + e.toString());
                            }
                        }
                    }
                }));
    }

    /**
     * Called by the presenter once the report is created with its new id.
     */
    @Override
    public void onAccidentCreated(long accidentId) {
        navigateToPerfectInfo(accidentId);
    }

    /**
     * 进入完善信息界面
     */
    private void navigateToPerfectInfo(long accidentId) {
        // The follow-up screen is chosen by type, as the camera is, and opened with isFirst set to
        // true.
        if (type == 0) {
            ARouter.getInstance().build("/accid/OneCarPerfectInfoActivity")
                    .withLong("accidentId", accidentId)
                    .withBoolean("isFirst", true)
                    .navigation();
        } else {
            ARouter.getInstance().build("/accid/MoreCarPerfectInfoActivity")
                    .withLong("accidentId", accidentId)
                    .withBoolean("isFirst", true)
                    .navigation();
        }
        /**
         * 清除案件缓存
         */
        AccidentCache.getInstance().reset();
        // Navigation starts first; the cache reset, the EventAccident(0) post and finish follow,
        // so this screen leaves the back stack.
        EventBusUtils.post(new EventAccident(0));
        finish();
    }

    /**
     * Posts the same event as creation, but shows a cancel dialog instead of finishing.
     */
    @Override
    public void onAccidentCancelled() {
        EventBusUtils.post(new EventAccident(0));
        CancelDialogHelper.showCancelDialog(mContext, "案件已被取消", "确定");
    }


}
