/*
 * Fills a car-certification result screen with three things: the title, the vehicle bonus
 * multiplier when the stored user's vehicleCertified is 2, and the stored car's series image. The
 * user comes from ApiUserDb, keyed by the token saved under pref_token, and the car comes from
 * ApiCarDb. The image is loaded through the shared ImageLoader with the display options built in
 * onCreate. The back view calls clearCarActivity on the application object before finishing.
 */
package com.zaldalor.pinan.activity.award;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.pinan.model.User;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.utils.PinanApplication;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 认证车辆完毕
 */
public class AuthCarFinishActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTitle;// 标题
    @BindView(R.id.award_ratio)
    public TextView award_ratio;//当前赐奖励系数
    @BindView(R.id.ic_car_img)
    public ImageView car_img;//车辆头像
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_car_finish);
        // Binding has to follow setContentView so the views exist; mTitle and the other fields are
        // null before this call.
        ButterKnife.bind(this);
        mTitle.setText("认证车辆");
        mImageLoader = ImageLoader.getInstance();
        // The same add-car drawable is shown while loading, for an empty URI and on failure.
        // cacheInMemory and cacheOnDisc let repeat visits reuse the downloaded image.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_add_car) // resource or drawable
                .showImageForEmptyUri(R.drawable.ic_add_car) // resource or drawable
                .showImageOnFail(R.drawable.ic_add_car) // resource or drawable
                .cacheInMemory(true).cacheOnDisc(true).build();
        String userToken = PreferenceUtils.getString(this, "pref_token", "");
        User user = ApiUserDb.getUser(this, userToken);
        if (null != user) {
            // Other statuses, or a null user, leave award_ratio with its layout text. The
            // parentheses make 1 + factor a numeric sum before concatenation, so a factor of 1
            // gives a sum of 2 rather than the text 11.
            if (user.vehicleCertified == 2) {//已认证标识
                award_ratio.setText("x" + (1 + user.vehicleBonusFactor));
            }
        }
        // Without a stored car, the image view keeps what the layout gives it.
        final Car car = ApiCarDb.getCar(this);
        if (null != car) {
            // The series image path is appended to a fixed base URL and loaded asynchronously into
            // car_img with the options above.
            mImageLoader.displayImage("http://api.vendor.example/" + car.getSeriesImg(), car_img, mOptions);
        }
    }

    /**
     * 返回
     */
    @OnClick(R.id.iv_back)
    public void close() {
        ((PinanApplication) getApplication()).clearCarActivity();
        // Runs after clearCarActivity. The cast above requires the application object to be
        // PinanApplication, otherwise it throws ClassCastException.
        finish();
    }
}
