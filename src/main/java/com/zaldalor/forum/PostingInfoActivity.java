/*
 * Builds a forum post from text, either one video with a cover (mediaType 1) or a list of image
 * paths, a location and an optional route id, then hands them to `PublishPostPresenter`. Input
 * comes from the launching intent, from a later `onNewIntent`, or from `PostDraft` when
 * "isFromError" is set. Images come either from the intent's "selectedImages" or from the cover
 * plus the images in the shared `SelectedImageHolder`. Screens started for a result, such as the
 * location picker, route list, image preview and video player, update the fields in
 * `onActivityResult`. The presenter reports back through `showLocation`, `showMediaCleared`,
 * `showMediaList` and `showCoverPath`; the last two close the screen and post a `PostStatus`
 * event.
 */
package com.zaldalor.forum;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.orhanobut.logger.Logger;
import com.baidu.location.BDLocation;
import com.zaldalor.basemodule.bean.NearAreaBean;
import com.zaldalor.basemodule.bean.bbs.PostMediaBean;
import com.zaldalor.commonlibrary.event.EventBusUtils;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.manager.AppManager;
import com.zaldalor.forum.bean.ImageBean;
import com.zaldalor.forum.callback.PublishContract;
import com.zaldalor.forum.engin.PostDraft;
import com.zaldalor.forum.engin.SelectedImageHolder;
import com.zaldalor.forum.event.PostStatus;
import com.zaldalor.forum.presenter.PublishPostPresenter;
import com.zaldalor.maplibrary.coordinate.CoordTransform;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 发帖信息页
 */
public class PostingInfoActivity extends BaseMvpActivity<PublishPostPresenter> implements View.OnClickListener, BGASortableNinePhotoLayout.Delegate, PublishContract.PublishView {
    private EditText contentEdit;
    private BGASortableNinePhotoLayout photoLayout;
    private TextView addressText, trackText;
    /**
     * Last known location, set by the presenter or the picker and passed back into the picker as
     * the current choice.
     */
    private NearAreaBean location;
    private RelativeLayout videoLayout;
    private ImageView videoCover;

    /**
     * Cover image; for a new image post it is also the first grid entry.
     */
    private String picturePath = "";//图片(封面)
    private String addressName = "";//详细地址
    /**
     * Also compared with the picker's chosen name to detect the "hide location" choice.
     */
    private final String defaultLocationLabel = "不显示位置";//详细地址 默认展示文案

    private String videoPath ="";//视频路径

    /**
     * Current intent; `onNewIntent` replaces it so `loadIntentData` reads the newest extras.
     */
    private Intent intent;

    /**
     * Coordinates sent with the post; both are zero when the location is hidden.
     */
    private double latitude;
    private double longitude;

    /**
     * 1 after a place is picked; 0 for the automatic location or when the location is hidden.
     */
    private int locationType;
    /**
     * 1 means a video post; any other value means an image post.
     */
    private int mediaType;

    /**
     * Distinct request codes let `onActivityResult` tell apart the screens started for a result.
     */
    private final int requestOverlay = 1000;//悬浮窗权限
    private final int requestLocation = 2000;
    private final int requestRoute = 3000;
    private final int requestPreview = 4000;
    private final int requestVideo = 5000;//视频播放预览

    /**
     * Request code for the location-permission prompt, checked in `onRequestPermissionsResult`.
     */
    private final int requestPermission = 2;//地址权限码
    /**
     * Kept parallel to `imagePaths`: same order, with the cover first.
     */
    private List<ImageBean> selectedImages = new ArrayList<>();//实际选择的图片
    /**
     * Paths shown in the grid and sent to the presenter on publish.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();//实际选择的图片，或者是缓存的图片
    /**
     * -1 until a route screen result arrives; passed to the route list and to `publishPost`.
     */
    private long routeId = -1;

    @Override
    protected PublishPostPresenter newPresenter() {
        return new PublishPostPresenter();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.forum_activity_posting_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        intent = getIntent();

        findViewById(R.id.tv_title).setVisibility(View.GONE);
        trackText = findViewById(R.id.tv_post_track);
        addressText = findViewById(R.id.tv_post_address);
        contentEdit = findViewById(R.id.et_post_input);

        videoLayout = findViewById(R.id.rl_post_video);
        videoCover = findViewById(R.id.iv_post_video_cover);
        photoLayout = findViewById(R.id.snpl_moment_add_photos);

        findViewById(R.id.ll_topic_info_address).setOnClickListener(this);
        findViewById(R.id.ll_topic_info_track).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_option).setOnClickListener(this);
        findViewById(R.id.rl_post_video).setOnClickListener(this);
        videoLayout.setOnClickListener(this);

        TextView optionText = findViewById(R.id.tv_option);
        optionText.setVisibility(View.VISIBLE);
        optionText.setText("发布");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the media fields are reloaded; the typed text, location and route stay as they
        // were.
        this.intent = intent;
        loadIntentData();
    }

    @Override
    protected void initData() {
        // Intent data is loaded first, so the views are filled before the location request and
        // text watcher start.
        loadIntentData();
        initLoad();
    }

    private void loadIntentData() {
        if (intent != null) {
            // A retry after an error restores the saved draft instead of reading media extras.
            if (intent.getBooleanExtra("isFromError", false)) {
                restoreDraft();
            } else {//正常逻辑
                Class target = (Class) intent.getSerializableExtra("target");
                if (target != null) {
                    Log.d("nanTag", "initData() called target.getName---->" + target.getName());
                    // When the caller's simple class name matches, the shared holder's index is
                    // set to 11.
                    if (TextUtils.equals(target.getSimpleName(), "DriverLicenseTakePhotoActivity")) {
                        SelectedImageHolder.getInstance().setIndex(11);
                    }
                }
                mediaType = intent.getIntExtra("mediaType", 0);
                picturePath = intent.getStringExtra("picture");
                // Null is normalised to "" so later empty checks and string uses see a non-null
                // value.
                if (TextUtils.isEmpty(picturePath)) {
                    picturePath = "";
                }
                if (mediaType == 1) {//视频
                    showVideo();
                } else {//图文
                    showSelectedImages();
                }
            }
        }
    }

    private void initLoad() {
        checkLocationPermission();
        addTextWatcher();
    }

    private void showSelectedImages() {
        setPreviewVisibility(View.GONE, View.VISIBLE);
        // A non-null "selectedImages" extra is used as is; otherwise the list is built from the
        // cover plus the holder's images.
        selectedImages = (List<ImageBean>) intent.getSerializableExtra("selectedImages");//默认选中
        imagePaths.clear();

        if (selectedImages != null) {//缓存的图片
            for (ImageBean imageBean : selectedImages) {
                imagePaths.add(imageBean.getPath());
            }
        } else {//新选的图片
            selectedImages = new ArrayList<>();
            //封面
            ImageBean imageBean = new ImageBean();
            imageBean.setPath(picturePath);
            // Position 1 marks the cover as the first entry.
            imageBean.setPosition(1);
            selectedImages.add(imageBean);//封面资源
            imagePaths.add(picturePath);
            List<ImageBean> imageList = SelectedImageHolder.getInstance().getImages();
            if (imageList != null && imageList.size() > 0) {
                for (ImageBean image : imageList) {
                    selectedImages.add(image);//其它资源
                    imagePaths.add(image.getPath());
                }
            }
        }
        // Replaces the grid contents with the rebuilt path list.
        photoLayout.setData(imagePaths);
    }

    private void showVideo() {
        setPreviewVisibility(View.VISIBLE, View.GONE);
        videoPath = intent.getStringExtra("videoPath");
        if (TextUtils.isEmpty(videoPath)) {
            videoPath = "";
        }
        if (!TextUtils.isEmpty(picturePath)) {
            // The cover is loaded as a bitmap only when a path exists; the same image serves as
            // placeholder and error image.
            Glide.with(mContext).load(picturePath).asBitmap().placeholder(R.mipmap.ic_default_global_square).error(R.mipmap.ic_default_global_square).into(videoCover);
        }
    }

    private void setPreviewVisibility(int videoVisibility, int photoVisibility) {
        videoLayout.setVisibility(videoVisibility);
        photoLayout.setVisibility(photoVisibility);
    }

    private void restoreDraft() {
        contentEdit.setText(PostDraft.getPicture());//内容
        picturePath = PostDraft.getContent();
        imagePaths = PostDraft.getImages();
        addressName = PostDraft.getTitle();
        addressText.setText(addressName);//区域名
        // Draft coordinates go through `CoordTransform.bd09ToWgs84`; index 0 of the result is
        // latitude and index 1 is longitude.
        double[] wgsLatLng = CoordTransform.bd09ToWgs84(PostDraft.getLatitude(), PostDraft.getLongitude());
        latitude = wgsLatLng[0];
        longitude = wgsLatLng[1];
        locationType = PostDraft.getType();
        videoPath = PostDraft.getTopic();
        mediaType = PostDraft.getStatus();//媒体类型
        if (mediaType == 1) {//视频
            setPreviewVisibility(View.VISIBLE, View.GONE);
            if (!TextUtils.isEmpty(picturePath)) {
                Glide.with(mContext).load(picturePath).asBitmap().placeholder(R.mipmap.ic_default_global_square).error(R.mipmap.ic_default_global_square).into(videoCover);
            }
        } else {//图文
            setPreviewVisibility(View.GONE, View.VISIBLE);
            photoLayout.setData(imagePaths);
        }
        // Called last, after every draft getter has been read.
        PostDraft.release();
    }

    //给帖子内容添加watcher
    protected void addTextWatcher() {
        // Registers this activity for the grid's add, delete, click and reorder callbacks.
        photoLayout.setDelegate(this);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only warns once the text reaches 140 characters; the text itself is not cut.
                if (charSequence.toString().length() >= 140) {
                    showToast("帖子内容不能超过140个字");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_post_video) {
            // Opens the player with the cover and video path; a RESULT_OK return is handled as
            // removing the video.
            Intent intent = new Intent(mContext, VideoPlayActivity.class);
            intent.putExtra("path", picturePath);
            intent.putExtra("videoPath", videoPath);
            intent.putExtra("type", 1);
            startActivityForResult(intent, requestVideo);
        } else if (id == R.id.ll_topic_info_address) {//添加地址
            Intent addressIntent = new Intent(this, ChooseLocationActivity.class);
            addressIntent.putExtra("mLocationBean", location);
            startActivityForResult(addressIntent, requestLocation);
        } else if (id == R.id.ll_topic_info_track) {//添加行车记录
            // Opens the route list through an ARouter path, passing the current route id; the
            // result arrives under `requestRoute`.
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/device/DrivingRouteListActivity").withInt("type", 1).withLong("routeId", routeId).navigation(this, requestRoute);
        } else if (id == R.id.iv_back) {
            confirmExit();
        } else if (id == R.id.tv_option) {
            MobclickAgent.onEvent(mContext, "3_3");
            publish();
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    //点击发布按钮
    private void publish() {
        // Needs at least one image path or a non-empty video path; `&&` binds before `||`, so the
        // null check guards only the size test.
        if (imagePaths != null && imagePaths.size() > 0 || !TextUtils.isEmpty(videoPath)) {
            String content = contentEdit.getText().toString().trim();
            // The default "hide location" label is never sent as an address; an empty string goes
            // instead.
            if (TextUtils.isEmpty(addressName) || addressName.equals(defaultLocationLabel)) {
                addressName = "";
            }
            getPresenter().publishPost(this, imagePaths, content, addressName, locationType, latitude, longitude, routeId, mediaType, videoPath, picturePath);
        } else {
            showToast("请添加照片或视频");
        }
    }

    private void openPreview(int position) {
        // The preview gets fresh beans that hold only paths, so positions stored in
        // `selectedImages` are not carried along.
        ArrayList<ImageBean> imageList = new ArrayList<>();
        for (String imagePath : imagePaths) {
            ImageBean imageBean = new ImageBean();
            imageBean.setPath(imagePath);
            imageList.add(imageBean);
        }
        Intent intent = new Intent(this, PostImagePreviewActivity.class);
        intent.putExtra("imageList", imageList);
        intent.putExtra("position", position);
        startActivityForResult(intent, requestPreview);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves all state untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == requestOverlay) {//覆盖层权限回调
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On Android M and later, if overlay permission is still missing after
                    // returning from settings, a toast is shown and publishing runs anyway.
                    if (!Settings.canDrawOverlays(this)) {//判断是否授感了悬浮框权限
                        showToast("权限授予失败,无法开启悬浮窗");
                        publish();
                    } else {
                        showToast("悬浮窗授予成功");
                    }
                }
            }
            if (requestCode == requestLocation) {
                location = (NearAreaBean) data.getSerializableExtra("mLocationBean");
                // Choosing the default label hides the location: coordinates zeroed, type 0 and an
                // empty address.
                if (location.getNameTop().equals(defaultLocationLabel)) {//不显示位置
                    location.latitude = 0;
                    latitude = 0;
                    location.longitude = 0;
                    longitude = 0;
                    locationType = 0;
                    addressName = "";
                } else {
                    Log.d("PostingInfoActivity", "mCurrentLocation:" + location.toString());
                    locationType = 1;
                    // The address is the city alone when the place name equals it, otherwise
                    // "city·name", e.g. city "A" with place "B" gives "A·B".
                    if (location.city.equals(location.getNameTop())) {
                        addressName = location.city;
                    } else {
                        addressName = location.city + "·" + location.getNameTop();
                    }
                    latitude = location.latitude;
                    longitude = location.longitude;
                }
                addressText.setText(addressName);
            }
            if (requestCode == requestRoute) {
                // Missing extra gives 0; only a positive id shows the route as linked.
                routeId = data.getLongExtra("routeId", 0);
                Logger.i("nanTag:: mRouteId----->" + routeId);
                if (routeId > 0) {
                    trackText.setText("已关联");
                } else {
                    trackText.setText("不关联");
                }
            }
            if (requestCode == requestPreview) {
                // Both lists are rebuilt from the preview's result, which is shorter when images
                // were deleted there.
                List<ImageBean> imageList = (List<ImageBean>) data.getSerializableExtra("imageList");
                selectedImages = new ArrayList<>();
                imagePaths = new ArrayList<>();
                for (ImageBean imageBean : imageList) {
                    selectedImages.add(imageBean);
                    imagePaths.add(imageBean.getPath());
                }
                photoLayout.setData(imagePaths);
            }
            if (requestCode == requestVideo) {//视频删除
                // Clears both video and cover and switches to an empty image grid.
                videoPath = "";
                picturePath = "";
                setPreviewVisibility(View.GONE, View.VISIBLE);
                photoLayout.setData(new ArrayList<String>());
            }
        }
    }

    //检测定位权限
    private void checkLocationPermission() {
        // Before Android M, permissions are granted at install time, so the location is requested
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (hasLocationPermission == PackageManager.PERMISSION_GRANTED) {
                getPresenter().requestLocation(mContext);
            } else if (hasLocationPermission == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestPermission);
            }
        } else {
            getPresenter().requestLocation(mContext);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == requestPermission) {
            // Only the first result is checked; a denial leaves the location unset.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPresenter().requestLocation(mContext);
            }
        }
    }

    @Override
    public void showLocation(@NonNull BDLocation location) {
        // Builds a `NearAreaBean` from the located address, using the city as the place name, and
        // keeps type 0 for an automatic location.
        this.location = new NearAreaBean();
        this.location.nameTop = location.getAddress().city;
        this.location.city = location.getCity();
        this.location.latitude = location.getLatitude();
        this.location.longitude = location.getLongitude();

        latitude = location.getLatitude();
        longitude = location.getLongitude();
        addressName = location.getCity();
        locationType = 0;
        addressText.setText(this.location.getCity());
    }

    @Override
    public void showMediaCleared() {
        // Called when locating fails; the address line falls back to the "hide location" label.
        showToast("定位失败");
        addressText.setText("不显示位置");
    }

    @Override
    public void showMediaList(@NonNull ArrayList<PostMediaBean> mediaList, int status) {
        // The screen closes before the event is posted; the event carries the first media item and
        // the status.
        finishWithResult();
        postMediaEvent(mediaList, status);
    }

    private void postMediaEvent(List<PostMediaBean> mediaList, int status) {
        String picPath = "";
        // Takes the cover for a first item of type 1 (video), otherwise its URL; an empty or null
        // list gives "".
        if (mediaList != null && mediaList.size() > 0) {//首个媒体资源的
            if (mediaList.get(0).getType() == 1) {//视频，返回封面
                picPath = mediaList.get(0).getCover();
            } else {//图片
                picPath = mediaList.get(0).getUrl();
            }
        }
        EventBusUtils.post(new PostStatus(true, picPath, status));
    }

    @Override
    public void showCoverPath(@NonNull String coverPath) {
        finishWithResult();
        postPathEvent(coverPath);
    }

    private void postPathEvent(String path) {
        // The false flag and status 0 mark a result that carries only a cover path, not a media
        // list.
        EventBusUtils.post(new PostStatus(false, path, 0));
    }

    private void finishWithResult() {
        // Flags the shared selection as changed and closes the photo chooser by name before
        // finishing this screen.
        SelectedImageHolder.getInstance().setSelectionChanged(true);
        AppManager.getInstance().finishActivity("ChoosePhotosActivity");
        finish();
    }

    //发帖信息页退出,点击返回按钮时,走此程序
    private void confirmExit() {
        Dialog dialog = new Dialog(this, R.style.Base_CustomLoadingDialog);
        dialog.setContentView(R.layout.base_logout_confirm_dialog);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.title)).setText(getResources().getString(R.string.base_exit_edit));
        // Confirming leaves without publishing; the dialog cannot be dismissed by back or an
        // outside tap.
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(view -> {
            dialog.dismiss();
            finishWithResult();
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        Logger.e("nanTag : 添加图片");
        // Sets the holder index to 10 and hands over the current selection before opening the
        // chooser with SINGLE_TOP.
        SelectedImageHolder.getInstance().setIndex(10);
        SelectedImageHolder.getInstance().setImages(selectedImages);//图片已选参数
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/forum/ChoosePhotosActivity")
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation(this);
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        Logger.e("nanTag : 删除图片");
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        Logger.e("nanTag : 预览图片");
        openPreview(position);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
        Logger.i("nanTag::图片排序发生变化 onNinePhotoItemExchanged() called with: sortableNinePhotoLayout = [" + sortableNinePhotoLayout + "], fromPosition = [" + fromPosition + "], toPosition = [" + toPosition + "], models = [" + models + "]");
        // Takes the grid's reordered paths. The beans are re-pathed and renumbered 1..n only when
        // both lists have the same size; otherwise `selectedImages` becomes empty. For example,
        // swapping paths p1 and p2 gives beans with positions 1 and 2 in the new order, so the
        // first one is still the cover.
        imagePaths = models;
        List<ImageBean> imageBeans = new ArrayList<>();
        if (selectedImages.size() == models.size()) {
            for (int i = 0; i < models.size(); i++) {
                ImageBean imageBean = selectedImages.get(i);
                imageBean.setPath(models.get(i));
                imageBean.setPosition(i + 1);//首位是封面
                imageBeans.add(imageBean);
            }
        }
        selectedImages = imageBeans;
        // Holder index 12 is set, and the reordered list is shared with the holder.
        SelectedImageHolder.getInstance().setIndex(12);
        SelectedImageHolder.getInstance().setImages(selectedImages);
    }
}
