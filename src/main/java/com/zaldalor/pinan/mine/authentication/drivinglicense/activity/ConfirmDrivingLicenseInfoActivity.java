/*
 * Shows a photographed driving license, compresses it, has the presenter recognize its plate,
 * frame and engine numbers, and lets the user correct and submit them. initView reads the picture
 * path and intent type from the launching Intent and shows the picture. initData starts
 * compression; onCompressSuccess stores the compressed path and asks for recognition, and
 * onRecognizeSuccess fills the three edit fields. The submit click checks those fields and sends
 * them with the compressed path and the stored car's id. onSubmitSuccess then either posts an
 * event or builds a route to the license info screen.
 */
package com.zaldalor.pinan.mine.authentication.drivinglicense.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.view.ClearEditText;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.eventbus.EventBusUtils;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.imagelibrary.bean.ImageBean;
import com.zaldalor.imagelibrary.compress.ImageCompressor;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.EventPhotoMessage;
import com.zaldalor.pinan.mine.authentication.drivinglicense.bean.DrivingLicenseInfoBean;
import com.zaldalor.pinan.mine.authentication.drivinglicense.contract.ConfirmDrivingLicenseContract;
import com.zaldalor.pinan.mine.authentication.drivinglicense.presenter.ConfirmDrivingLicensePresenter;
import com.zaldalor.pinan.mine.authentication.manager.AuthActivityManager;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.utils.DensityUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 驾驶证信息
 *
 */
public class ConfirmDrivingLicenseInfoActivity extends BaseMvpActivity implements ImageCompressor.CompressListener,
        ConfirmDrivingLicenseContract.IDrivingLicenseInfoView {
    @BindView(R.id.iv_driving_license_img)
    ImageView mIvDrivingLicenseImg;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_car_frame_number_value)
    ClearEditText mTvCarFrameNumberValue;
    @BindView(R.id.tv_license_plate_values)
    ClearEditText mTvLicensePlateValues;
    @BindView(R.id.tv_engine_number_values)
    ClearEditText mTvEngineNumberValues;

    private String mPicturePath;//拍照上传后的图片路径，用于加载图片
    /**
     * Set only in onCompressSuccess, so both recognition and submission use the compressed file
     * rather than mPicturePath.
     */
    private String mImagePath;//compress后生成的图片路径，用于请求网络时

    /**
     * 用来判断是否是注册后的错误修改
     */
    private int mIntentType = 0;

    @Override
    protected BasePresenter newPresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_confirm_driving_license;
    }

    protected ConfirmDrivingLicensePresenter createPresenter() {
        return new ConfirmDrivingLicensePresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        AuthActivityManager.getInstance().addActivity(this);//加入Activity管理，这里可以都跟添加车辆一起清理
        // Launchers must put the picture path under this exact key.
        mPicturePath = getIntent().getStringExtra("pickture");
        mIntentType = getIntent().getIntExtra("intentType", 0);
        mTvTitle.setText(R.string.mine_drivering_info_text);
        // Any non-zero intentType changes this label and, in onSubmitSuccess, replaces the route
        // to the info screen with an event post.
        if (mIntentType != 0) {
            mBtnSubmit.setText("确认无误");
        }
        // Loads the uncompressed picture from mPicturePath, not the compressed copy.
        Glide.with(this).load(mPicturePath).h().a(R.drawable.ic_driver_license_no_auth).into(mIvDrivingLicenseImg);
    }

    @Override
    protected void initData() {
        // 构造函数
        ImageCompressor mCompression = new ImageCompressor(mContext);
        // 第一个参数 : 要处理的图像的路径
        // 第二个参数 : 是否保存到本地
        // 第三个参数 : 回调接口
        mCompression.compress(mPicturePath, true, this);
    }

    @OnClick({R.id.btn_submit, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                String carLicensePlate = mTvLicensePlateValues.getText().toString().trim();
                String carFrameNumber = mTvCarFrameNumberValue.getText().toString().trim();
                String carEngineNumber = mTvEngineNumberValues.getText().toString().trim();
                // The checks stop at the first failure, in the order plate, frame number, engine
                // number, plate format. For example, a valid plate with an empty frame number
                // shows only the frame-number toast.
                if (TextUtils.isEmpty(carLicensePlate)) {
                    showToast(getResources().getString(R.string.vehicle_intput_licenseplate));
                    return;
                } else if (TextUtils.isEmpty(carFrameNumber)) {
                    showToast(getResources().getString(R.string.vehicle_intput_ftamenumber));
                    return;
                } else if (TextUtils.isEmpty(carEngineNumber)) {
                    showToast(getResources().getString(R.string.vehicle_intput_registration));
                    return;
                } else if (!DensityUtils.isLicensePlate(carLicensePlate)) {
                    showToast("车牌号有误,请核对");
                    return;
                }
                MobclickAgent.a(this, "0_3_4_2_1");
                // The car id comes from the locally stored car. With no stored car nothing is
                // submitted, and the user is told to add a car first.
                Car car = ApiCarDb.getCar(mContext);
                if (car != null) {
                    ((ConfirmDrivingLicensePresenter) getP()).submitDrivingLicense(mContext, car.cId, mImagePath, carLicensePlate, carFrameNumber, carEngineNumber);
                } else {
                    showToast("请先添加车辆信息");
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSubmitSuccess() {
        // A non-zero intentType posts an EventPhotoMessage carrying that type and an empty string.
        // The first-time flow instead builds a route to /main/DrivingLicenseInfoActivity. Both
        // branches finish this screen.
        if (mIntentType != 0) {
            EventBusUtils.post(new EventPhotoMessage(mIntentType, ""));
        } else {
            ARouter.a().build("/main/DrivingLicenseInfoActivity").j();
        }
        finish();
    }

    @Override
    public void onRecognizeSuccess(DrivingLicenseInfoBean drivingLicenseInfoBean) {
        mTvLicensePlateValues.setText(drivingLicenseInfoBean.getPlateNum());
        mTvCarFrameNumberValue.setText(drivingLicenseInfoBean.getVin());
        mTvEngineNumberValues.setText(drivingLicenseInfoBean.getEngineNO());
    }

    @Override
    public void onCompressSuccess(List<ImageBean> list) {
        // Only the first compressed image is used. Its path is kept for the later submit and also
        // sent for recognition right away.
        mImagePath = list.get(0).getFilePath();
        ((ConfirmDrivingLicensePresenter) getP()).recognizeDrivingLicense(mContext, mImagePath);
    }

    @Override
    public void onError(String msg) {
        // Errors reported here are only shown as a toast, and the fields keep whatever they held.
        showToast(msg);
    }
}
