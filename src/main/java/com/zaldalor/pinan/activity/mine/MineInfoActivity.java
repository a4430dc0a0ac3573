/*
 * Shows the signed-in user's profile screen: avatar, nickname, industry, WX binding and
 * driver-licence status. It lets the user change the avatar, nickname and industry. Every onResume
 * calls reLoadData, which first runs the WX chain getWXUserInfo → bindWx → getUserInfo when the
 * launching intent carries a "code" extra, and then calls getUserInfo directly. getUserInfo reads
 * the stored User, fills the views through setUserInfo, then calls getDriverLicenseInfo, which
 * closes the loading dialog. A new avatar goes from the picker result through onActivityResult,
 * uploadFiles and updateHeaderImg, and ends in reLoadData, so the screen is refreshed from the
 * server.
 */
package com.zaldalor.pinan.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jerry.android.jeepcamera.base.BasePhotoActivity;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.activity.award.AwardDriverLicenseInfoActivity;
import com.zaldalor.pinan.manager.UploadDialog;
import com.zaldalor.pinan.model.DriverLicense;
import com.zaldalor.pinan.model.ImgUploadResult;
import com.zaldalor.pinan.model.User;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiBindWX;
import com.zaldalor.pinan.net.api.ApiGetDriverLicense;
import com.zaldalor.pinan.net.api.ApiGetUserInfo;
import com.zaldalor.pinan.net.api.ApiGetWXUserInfo;
import com.zaldalor.pinan.net.api.ApiUpdateUser;
import com.zaldalor.pinan.net.api.ApiUploadImg;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.utils.ImageTools;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.dialog.ActionSheetDialog;
import com.zaldalor.pinan.view.dialog.DialogMenuItem;
import com.zaldalor.pinan.wxapi.WXAPIManager;
import com.desmond.squarecamera.ImageUtility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息
 */
public class MineInfoActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MineInfoActivity";
    private RelativeLayout rlHeader;
    private RelativeLayout rlNickName;
    private RelativeLayout rlIndustry;
    private RelativeLayout rlWeixin;
    private RelativeLayout rlDriver;
    private ImageView ivHeaderImg;
    /**
     * Kept so the anonymous listeners below can pass the activity where a plain this would mean
     * the listener object.
     */
    private MineInfoActivity mContent = this;
    /**
     * Null until the first successful getUserInfo callback; it is replaced on every reload from
     * the local user store.
     */
    private User mUser;
    private TextView mTvNickName;
    private TextView mTvIndustry;
    private TextView mTvWeixin;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    private ImageView mIvDriverStatus;
    private TextView mTvDriverLicenseUserName;
    /**
     * Handles taps on the WX row. It starts WX authorisation with the argument "3" only when
     * WXAPIManager reports it is available, and closes this screen in either case.
     */
    private View.OnClickListener mAuthLis = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            showCustomDialog(R.string.wx_auth_loading);
            if (WXAPIManager.getInstance().checkAvaliable()) {
                WXAPIManager.getInstance().wxAuth("3");
            }
            dismissCustomDialog();
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_info);
        initView();
    }

    private void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        rlHeader = (RelativeLayout) findViewById(R.id.rl_header);
        ivHeaderImg = (ImageView) findViewById(R.id.iv_header_img);

        rlNickName = (RelativeLayout) findViewById(R.id.rl_nickname);
        mTvNickName = (TextView) findViewById(R.id.tv_nickname_value);

        rlIndustry = (RelativeLayout) findViewById(R.id.rl_industry);
        mTvIndustry = (TextView) findViewById(R.id.tv_industry_value);

        rlWeixin = (RelativeLayout) findViewById(R.id.rl_weixin);
        mTvWeixin = (TextView) findViewById(R.id.tv_weixin_value);

        rlDriver = (RelativeLayout) findViewById(R.id.rl_driver);
        mIvDriverStatus = (ImageView) findViewById(R.id.iv_driver_status_img);
        mTvDriverLicenseUserName = (TextView) findViewById(R.id.tv_mine_driver_license_username);

        rlHeader.setOnClickListener(this);
        rlNickName.setOnClickListener(this);
        rlIndustry.setOnClickListener(this);
        rlWeixin.setOnClickListener(mAuthLis);
        rlDriver.setOnClickListener(this);

        mImageLoader = ImageLoader.getInstance();
        // Avatar display settings: the default header drawable is used while loading, for an empty
        // URI and on failure. The image is cached in memory and on disc and scaled EXACTLY.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.iv_default_user_header)
                .showImageForEmptyUri(R.drawable.iv_default_user_header)
                .showImageOnFail(R.drawable.iv_default_user_header).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true).cacheOnDisc(true)
                .preProcessor(new BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bitmap) {
                        // Corners are rounded in the pre-processing step, so SimpleBitmapDisplayer
                        // only has to show the already-rounded bitmap.
                        return RoundedBitmapDisplayer.roundCorners(bitmap, ivHeaderImg, -1, 12,
                                Color.parseColor("#ffffff"));
                    }
                })
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    private void reLoadData() {
        // The "code" extra stays on the intent, so any later reLoadData call, including those from
        // onResume and updateHeaderImg, requests the WX user info again with the same code.
        String code = getIntent().getStringExtra("code");
        if (!TextUtils.isEmpty(code)) {
            getWXUserInfo(code);
        }
        getUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        reLoadData();
    }

    /**
     * 底部弹出列表提示框(无标题)
     */
    public void actionSheetDialogNoTitle() {
        // Position 0 (take a photo) calls tackPhoto with false, and position 1 (choose from the
        // album) calls it with true; the dialog is dismissed after any tap.
        String[] stringItems = {"拍照", "从手机相册选择"};
        final Button btn_show_dialog = (Button) findViewById(R.id.btn_show_dialog);
        final ActionSheetDialog mDialog = new ActionSheetDialog(this, stringItems, btn_show_dialog);
        mDialog.isTitleShow(false).show();

        //设置监听器
        mDialog.setOnOperItemClickL(new DialogMenuItem.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        BasePhotoActivity.tackPhoto(mContent, false);
                        break;
                    case 1:
                        BasePhotoActivity.tackPhoto(mContent, true);
                        break;
                    default:
                        break;
                }

                mDialog.dismiss();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_header:
                actionSheetDialogNoTitle();
                break;
            case R.id.rl_nickname:
                Intent intentNicnName = new Intent(mContent, MineNickNameActivity.class);
                // mUser is read here, so these rows assume a profile has already been loaded by
                // getUserInfo.
                intentNicnName.putExtra("nickname", mUser.name);
                startActivity(intentNicnName);
                break;
            case R.id.rl_industry:
                Intent intentIndustry = new Intent(mContent, MineIndustryActivity.class);
                intentIndustry.putExtra("industryId", mUser.industryId);
                startActivity(intentIndustry);
                break;
            case R.id.rl_driver:
                Intent intentDriverLicense = new Intent(mContent, AwardDriverLicenseInfoActivity.class);
                startActivity(intentDriverLicense);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Any result that carries data is treated as a picked image. Request codes 11 and 13
            // only add a log line, and every request code goes on to the same resize-and-upload
            // steps.
            if (data != null) {
                Uri uri = data.getData();
                String initPaht = Environment.getExternalStorageDirectory().getPath() + "/";
                String path = "obd/image/userHeader/";
                String fileName = "header.jpg";
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                switch (requestCode) {
                    case 11:
                        Log.e("URL", uri.toString());
                        break;
                    case 13:
                        Log.e("URL", uri.toString());
                        break;
                    default:
                        break;
                }
                // Halves both sides before saving, e.g. a 2000×1500 photo becomes 1000×750. The
                // original is recycled right after and must not be used again.
                Bitmap newBitmap = ImageTools.zoomBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                bitmap.recycle();
                ImageUtility.savePicturePath(this, Environment.getExternalStorageDirectory().getPath(), path, fileName,
                        newBitmap);
                // Uploads the file at external storage root + "/" + path + fileName. An
                // IOException from reading the bitmap skips the save and the upload and is only
                // printed.
                uploadFiles(initPaht + path + fileName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void uploadFiles(String filePath) {
        // Always a one-element list, so the server response normally holds one result.
        List<String> fileUrls = new ArrayList<String>();
        fileUrls.add(filePath);
        UploadDialog uploadDialog = new UploadDialog(mContent, fileUrls);
        uploadDialog.uploadFiles(new UploadDialog.UploadListener() {

            @Override
            public void onResult(ApiUploadImg.ApiUploadImgResponse response) {
                if (response.getRetCode() == 0) {
                    List<ImgUploadResult> resultList = response.list;
                    // Each result with status 0 closes the dialog and sends its path to
                    // updateHeaderImg. The first non-zero status shows a toast and returns, so
                    // later results are not handled.
                    for (ImgUploadResult imgList : resultList) {
                        if (imgList.status == 0) {
                            dismissCustomDialog();
                            updateHeaderImg(imgList.filePath);
                        } else {
                            Utils.toast(mContent, "头像修改失败,请重试");
                            return;
                        }
                    }
                } else {
                    dismissCustomDialog();
                    Utils.toast(mContent, response.getRetInfo());
                }
            }
        });
        uploadDialog.show();
    }

    public void updateHeaderImg(String headerImg) {
        // Sends only the new image path. The nickname slot gets an empty string here, which is the
        // reverse of MineNickNameActivity.updateNickName.
        HttpRequestController.updateUserInfo(mContent, "", headerImg, 0,
                new HttpResponseListener<ApiUpdateUser.ApiUpdateUserResponse>() {

                    @Override
                    public void onResult(ApiUpdateUser.ApiUpdateUserResponse response) {
                        if (response.getRetCode() == 0) {
                            // On success the whole screen is reloaded, so the new avatar is shown
                            // from the server's data and not from the local file.
                            reLoadData();
                        } else {
                            Utils.toast(mContent, "" + response.getRetInfo());
                        }
                    }
                });
    }

    private void getUserInfo() {
        // Closing any open dialog first keeps a single loading dialog on screen when this is
        // called again from bindWx.
        dismissCustomDialog();
        showCustomDialog(R.string.loading);
        HttpRequestController.getUserInfo(getBaseContext(),
                new HttpResponseListener<ApiGetUserInfo.ApiGetUserInfoResponse>() {

                    @Override
                    public void onResult(ApiGetUserInfo.ApiGetUserInfoResponse response) {
                        if (response.getRetCode() == 0) {
                            // The response body is not read; the user is looked up in the local
                            // store by the saved "pref_token", so the request is expected to have
                            // stored the user there.
                            mUser = ApiUserDb.getUser(mContent, PreferenceUtils.getString(mContent, "pref_token", ""));
                            if (mUser != null) {
                                setUserInfo();
                                //获取是否绑定了驾驶证
                                getDriverLicenseInfo();
                            }
                        } else {
                            dismissCustomDialog();
                        }
                    }

                });
    }

    private void getDriverLicenseInfo() {
        HttpRequestController.getDriverLicense(this, new HttpResponseListener<ApiGetDriverLicense.ApiGetDriverLicenseResponse>() {
            @Override
            public void onResult(ApiGetDriverLicense.ApiGetDriverLicenseResponse response) {
                // The status icon is made visible before the return code is checked, so it stays
                // visible even when the request fails.
                mIvDriverStatus.setVisibility(View.VISIBLE);
                if (response.getRetCode() == 0) {
                    DriverLicense driverLicense = response.driverLicense;
                    // Name and icon are only set when certified equals 2. sex 0 selects the women
                    // icon, and every other value selects the man icon.
                    if (driverLicense != null && driverLicense.certified == 2) {
                        //已经绑定了驾驶证
                        mTvDriverLicenseUserName.setText(driverLicense.name);
                        if (driverLicense.sex == 0) {
                            mIvDriverStatus.setImageResource(R.drawable.ic_women_ico);
                        } else {
                            mIvDriverStatus.setImageResource(R.drawable.ic_man_ico);
                        }
                    }
                } else {
                    Utils.toast(mContent, "" + response.getRetInfo());
                }
                // Ends the loading dialog opened by getUserInfo, for both success and error.
                dismissCustomDialog();
            }
        });
    }

    private void setUserInfo() {
        // Avatar source order: with no WX image, the fixed host prefix is added to headImgUrl.
        // With no headImgUrl, the WX image URL is used. With both set, a headImgUrl containing
        // "http" is used as it is, e.g. "u/1.jpg" becomes prefix + "u/1.jpg".
        if (TextUtils.isEmpty(mUser.wxHeadImgUrl)) {
            mImageLoader.displayImage("http://res.imagehost.example/" + mUser.headImgUrl, ivHeaderImg, mOptions);
        } else if (TextUtils.isEmpty(mUser.headImgUrl)) {
            mImageLoader.displayImage(mUser.wxHeadImgUrl, ivHeaderImg, mOptions);
        } else {
            if (mUser.headImgUrl.contains("http")) {
                mImageLoader.displayImage(mUser.headImgUrl, ivHeaderImg, mOptions);
            } else {
                mImageLoader.displayImage("http://res.imagehost.example/" + mUser.headImgUrl, ivHeaderImg, mOptions);
            }

        }
        mTvNickName.setText(mUser.name);
        mTvIndustry.setText(mUser.industry);
        // Once a WX name is known, the row is disabled and its arrow hidden so authorisation
        // cannot start again. Without a name the row stays tappable.
        if (!TextUtils.isEmpty(mUser.wxName)) {
            rlWeixin.setEnabled(false);
            mTvWeixin.setText(mUser.wxName);
            ((ImageView) findViewById(R.id.iv_weixin_right_img)).setVisibility(View.INVISIBLE);
        } else {
            rlWeixin.setEnabled(true);
        }
    }

    private void getWXUserInfo(String code) {
        HttpRequestController.getWXUserInfo(this, code,
                new HttpResponseListener<ApiGetWXUserInfo.ApiGetWXUserInfoResponse>() {

                    @Override
                    public void onResult(ApiGetWXUserInfo.ApiGetWXUserInfoResponse response) {
                        dismissCustomNoticeDialog();
                        if (response.getRetCode() == 0) {
                            // Passes the returned flag to bindWx, whose success handler calls
                            // getUserInfo to refresh the screen.
                            bindWx(response.wxUser.flag);
                        } else {
                            Utils.toast(getBaseContext(), response.getRetInfo());
                        }
                    }
                });
    }

    private void bindWx(String wxflag) {
        HttpRequestController.bindWX(this, wxflag, new HttpResponseListener<ApiBindWX.ApiBindWXResponse>() {

            @Override
            public void onResult(ApiBindWX.ApiBindWXResponse response) {
                dismissCustomNoticeDialog();
                if (response.getRetCode() == 0) {
                    getUserInfo();
                } else {
                    Utils.toast(getBaseContext(), response.getRetInfo());
                }
            }
        });
    }
}
