/*
 * Shows the car-certification offer screen with the stored user's vehicle bonus multiplier, the
 * stored car's series image and an icon for its certification status. It reads the token from
 * preferences first and finishes at once if none is saved, before any user or car lookup. The
 * promote button opens CarDetailActivity, and back simply finishes.
 */
package com.zaldalor.pinan.activity.award;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.car.detail.CarDetailActivity;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.pinan.model.User;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 认证车辆
 */
public class AwardAuthCarActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTitle;// 标题
    @BindView(R.id.award_ratio)
    public TextView award_ratio;//当前赐奖励系数
    @BindView(R.id.ic_car_auth_img)
    public ImageView car_img;//车辆头像
    @BindView(R.id.iv_car_auth_status)
    public ImageView car_auth_status;//认证状态
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.award_auth_car);
        ButterKnife.bind(this);
        mTitle.setText("认证车辆");
        mImageLoader = ImageLoader.getInstance();
        // One add-car drawable is used for loading, an empty URI and failure, with memory and disk
        // caching on.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_add_car) // resource or drawable
                .showImageForEmptyUri(R.drawable.ic_add_car) // resource or drawable
                .showImageOnFail(R.drawable.ic_add_car) // resource or drawable
                .cacheInMemory(true).cacheOnDisc(true).build();
        String userToken = PreferenceUtils.getString(this, "pref_token", "");
        // The return after finish() keeps the rest of onCreate from running without a token;
        // finish() alone does not stop this method.
        if (TextUtils.isEmpty(userToken)) {
            this.finish();
            return;
        }
        User user = ApiUserDb.getUser(this, userToken);
        if (null != user) {
            // The multiplier is shown here whatever vehicleCertified is. The sum is numeric, so a
            // factor of 1 yields 2 after the x.
            award_ratio.setText("x" + (1 + user.vehicleBonusFactor));
        }
        Car car = ApiCarDb.getCar(this);
        if (null != car) {
            mImageLoader.displayImage("http://api.vendor.example/" + car.getSeriesImg(), car_img, mOptions);
            // There is no case for 2, so a status of 2, or any other unlisted value, keeps the
            // layout's status image; for example, certified 1 shows the in-progress icon.
            switch (car.certified) {
                case 0://未认证
                    car_auth_status.setImageResource(R.drawable.ic_car_no_auth);
                    break;
                case 1://认证中
                    car_auth_status.setImageResource(R.drawable.ic_car_in_auth);
                    break;
                case 3://认证失败
                    car_auth_status.setImageResource(R.drawable.ic_car_faild_auth);
                    break;

            }
        }
    }

    /**
     * 获取认证车辆奖励
     */
    @OnClick(R.id.btn_promote)
    public void btn_promote() {
        // Opens the car detail screen with no extras; this activity is not finished, so back
        // returns here.
        Intent intent = new Intent(this, CarDetailActivity.class);
        startActivity(intent);
    }

    /**
     * 返回
     */
    @OnClick(R.id.iv_back)
    public void close() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
