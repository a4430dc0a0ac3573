/*
 * Fills a driver-licence certification result screen: the title, plus the licence bonus multiplier
 * when the stored user's licenseCertified is 2. The user is read from ApiUserDb with the token
 * saved under pref_token. Both the back view and the system back key end in close(), which calls
 * clearAwardActivity on the application before finishing.
 */
package com.zaldalor.pinan.activity.award;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.model.User;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.utils.PinanApplication;
import com.zaldalor.pinan.utils.PreferenceUtils;

/**
 * 认证驾驶证完毕
 */
public class AuthDriverLicenseFinishActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTitle;// 标题
    @BindView(R.id.award_ratio)
    public TextView award_ratio;//当前赐奖励系数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_driver_license_finish);
        ButterKnife.bind(this);
        mTitle.setText("认证驾驶证");


        String userToken = PreferenceUtils.getString(this, "pref_token", "");
        User user = ApiUserDb.getUser(this, userToken);
        if (null != user) {
            // Other statuses, or no user, leave award_ratio as the layout sets it. 1 is added
            // numerically, so a factor of 1 shows a sum of 2.
            if (user.licenseCertified == 2) {//已认证标识
                award_ratio.setText("x" + (1 + user.licenseBonusFactor));
            }
        }
    }

    /**
     * 返回
     */
    @OnClick(R.id.iv_back)
    public void close() {
        ((PinanApplication) getApplication()).clearAwardActivity();
        finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() runs first; close() then also calls clearAwardActivity and
        // finish().
        super.onBackPressed();
        close();
    }
}
