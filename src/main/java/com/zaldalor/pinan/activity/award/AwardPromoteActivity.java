/*
 * Reward-promotion screen with two entries, one for vehicle certification and one for
 * driver-license certification. A saved token is read at creation, and the screen closes if the
 * token is empty. On every resume the user is reloaded from the local database by that token, and
 * the car entry uses that record's vehicleCertified to choose between the auth and finished
 * screens. The license entry queries the server on each tap and opens the finished screen only for
 * a returned license whose certified value is 2.
 */
package com.zaldalor.pinan.activity.award;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.mine.authentication.driverlicense.bean.DriverLicenseBean;
import com.zaldalor.pinan.model.User;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiGetDriverLicense;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.Utils;

public class AwardPromoteActivity extends Activity {
    private final String TAG = "AwardPromoteActivity";
    private AwardPromoteActivity context = this;

    @BindView(R.id.tv_title)
    public TextView mTitle;
    @BindView(R.id.auth_car_root)
    public RelativeLayout auth_car_root;
    @BindView(R.id.auth_driver_license_root)
    public RelativeLayout auth_driver_license_root;
    public String token;
    public User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_award_promote);
        ButterKnife.bind(this);
        mTitle.setText("奖励提升");
        // The token keys the local user lookup in onResume, so an empty string here means no user
        // can be found.
        token = PreferenceUtils.getString(this, "pref_token", "");
        if (TextUtils.isEmpty(token)) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each resume, so a certification finished on another screen is reflected when
        // the user comes back.
        mUser = ApiUserDb.getUser(context, token);
    }

    @OnClick(R.id.auth_car_root)
    public void authCar() {
        Intent intent = new Intent(context, AwardAuthCarActivity.class);
        // A missing local user opens the car auth screen; only a certified user sees the finished screen.
        if (mUser != null && mUser.vehicleCertified == 2) {
            intent = new Intent(context, AuthCarFinishActivity.class);
        }
        startActivity(intent);
    }

    @OnClick(R.id.auth_driver_license_root)
    public void authDriverLicense() {
        // Unlike the car entry, this relies on no cached state; each tap makes a fresh request,
        // and navigation happens in its callback.
        getDriverLicense();
    }

    @OnClick(R.id.iv_back)
    public void close() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public void getDriverLicense() {
        HttpRequestController.getDriverLicense(this, new HttpResponseListener<ApiGetDriverLicense.ApiGetDriverLicenseResponse>() {
            @Override
            public void onResult(ApiGetDriverLicense.ApiGetDriverLicenseResponse response) {
                if (response.getRetCode() == 0) {
                    DriverLicenseBean driverLicense = response.mDriverLicenseBean;
                    Intent intent = new Intent(context, AwardAuthDriverLicenseActivity.class);
                    // The finished screen opens only for a non-null bean with certified 2; a null
                    // bean or any other status opens the auth screen.
                    if (driverLicense != null && (driverLicense == null || driverLicense.certified == 2)) {
                        intent = new Intent(context, AuthDriverLicenseFinishActivity.class);
                    }
                    startActivity(intent);
                } else {
                    // On a non-zero code the server message is shown and no screen is opened.
                    Utils.toast(getBaseContext(), "" + response.getRetInfo());
                }
            }
        });
    }

}
