/*
 * Shows the verification state of the driver licence and the vehicle licence as two rows, and
 * routes a tap on each row to an ARouter page chosen by that state. On every resume the vehicle
 * state is read from the local car record, and the driver state is requested from the presenter,
 * which answers through onGetDriverLicenseInfoSuccess or onGetDriverLicenseInfoFail. Each row's
 * View tag holds one of three state constants, and onViewClicked reads only those tags. The driver
 * row starts unclickable and is enabled only by a presenter callback.
 */
package com.zaldalor.pinan.mine.authentication;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.mine.authentication.driverlicense.bean.DriverLicenseBean;
import com.zaldalor.pinan.mine.contract.AuthenticationContract;
import com.zaldalor.pinan.mine.presenter.AuthenticationPresenterImpl;
import com.zaldalor.pinan.provider.api.ApiCarDb;

@Route(path = "/main/AuthenticationActivity", name = "驾驶证行驶证认证")
public class AuthenticationActivity extends BaseMvpActivity<AuthenticationPresenterImpl> implements AuthenticationContract.IAuthenticationView {

    @BindView(R.id.rl_driving_root)
    RelativeLayout mRlDrivingRoot;


    @Override
    protected AuthenticationPresenterImpl newPresenter() {
        return new AuthenticationPresenterImpl();
    }

    public static final String TAG = "zsh AuthenticationActivity";
    @BindView(R.id.iv_driver_license)
    ImageView mIvDriverLicense;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_driving_license)
    ImageView mIvDrivingLicense;
    @BindView(R.id.iv_driving_license_state)
    ImageView mIvDrivingLicenseState;

    private DriverLicenseBean mDriverLicenseBean;
    private Car mCar;
    @BindView(R.id.iv_driver_license_state)
    ImageView mIvDriverLicenseState;
    @BindView(R.id.rl_driver_root)
    RelativeLayout mRlDriverRoot;
    /**
     * Same object as this, kept as a field and passed to the presenter and to ApiCarDb.
     */
    private AuthenticationActivity mContext = this;

    /**
     * These are the only values ever stored in the row tags. AUTH_FAIL_STATE covers both "in
     * progress" (certified 1) and "failed" (certified 3), which lead to the same info page.
     */
    public static final int UN_AUTH_STATE = 100;
    public static final int AUTH_FAIL_STATE = 200;
    public static final int AUTH_SUCCESS_STATE = 300;


    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_authentication;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("V认证");
        // Blocks taps until the presenter reports; before that the tag is null, which
        // onViewClicked treats the same as unverified.
        mRlDriverRoot.setClickable(false);

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so coming back from a sub-page refreshes the driver state as well
        // as the vehicle state below.
        getP().getDriverLicenseInfo(mContext);

        mCar = ApiCarDb.getCar(mContext);

        // certified 0 is unverified, 1 shows the in-progress icon with the fail tag, 2 is success
        // and 3 is failed. Any other value keeps the icon and tag from the previous resume.
        if (mCar != null) {
            if (mCar.certified == 0) {
                mIvDrivingLicenseState.setImageResource(R.drawable.ic_unauthorized_indicator);
                mRlDrivingRoot.setTag(UN_AUTH_STATE);
            } else if (mCar.certified == 1) {
                mIvDrivingLicenseState.setImageResource(R.drawable.ic_in_authentication_indicator);
                mRlDrivingRoot.setTag(AUTH_FAIL_STATE);
            } else if (mCar.certified == 2) {
                mIvDrivingLicenseState.setImageResource(R.drawable.ic_authentication_success_indicator);
                mRlDrivingRoot.setTag(AUTH_SUCCESS_STATE);
            } else if (mCar.certified == 3) {
                mIvDrivingLicenseState.setImageResource(R.drawable.ic_authentication_failed_indicator);
                mRlDrivingRoot.setTag(AUTH_FAIL_STATE);
            }
        } else {
            //行驶证
            mIvDrivingLicenseState.setImageResource(R.drawable.ic_unauthorized_indicator);
            mRlDrivingRoot.setTag(UN_AUTH_STATE);
        }

    }

    @OnClick({R.id.iv_back, R.id.rl_driver_root, R.id.rl_driving_root})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_driver_root:
                // A null tag means no state has been recorded yet, and the row opens the entry
                // form as if unverified.
                if (mRlDriverRoot.getTag() == null) {
                    ARouter.getInstance().build("/main/DriverLicenseAuthActivity").navigation();
                } else {
                    // Unboxes the Integer tag; this cast holds because tags are only ever set to
                    // the three int constants.
                    int driverTag = (int) mRlDriverRoot.getTag();
                    if (driverTag == AUTH_FAIL_STATE) {//认证中或认证失败
                        ARouter.getInstance().build("/main/DriverLicenseInfoActivity").navigation();
                    } else if (driverTag == AUTH_SUCCESS_STATE) {//驾驶证认证完全
                        // Passes the bean stored by the last successful presenter callback to the
                        // success page.
                        ARouter.getInstance().build("/main/DriverLicenseSuccessActivity").withObject("info", mDriverLicenseBean).navigation();

                    } else {//未认证
                        ARouter.getInstance().build("/main/DriverLicenseAuthActivity").navigation();
                    }

                }
                break;
            case R.id.rl_driving_root:
                if (mRlDrivingRoot.getTag() == null) {
                    ARouter.getInstance().build("/main/DrivingLicenseAuthActivity").navigation();
                } else {
                    int drivingTAG = (int) mRlDrivingRoot.getTag();
                    if (drivingTAG == AUTH_FAIL_STATE) {//认证中或认证失败
                        ARouter.getInstance().build("/main/DrivingLicenseInfoActivity").navigation();
                    } else if (drivingTAG == AUTH_SUCCESS_STATE) {//行驶认证完全
                        // Passes the car record read in the latest onResume to the success page.
                        ARouter.getInstance().build("/main/DrivingLicenseSuccessActivity").withObject("info", mCar).navigation();
                    } else {
                        ARouter.getInstance().build("/main/DrivingLicenseAuthActivity").navigation();
                    }
                }
                break;
        }
    }

    @Override
    public void onGetDriverLicenseInfoSuccess(DriverLicenseBean info) {
        mDriverLicenseBean = info;
        switch (info.certified) {
            case 0:
                mIvDriverLicenseState.setImageResource(R.drawable.ic_unauthorized_indicator);
                mRlDriverRoot.setTag(UN_AUTH_STATE);
                break;
            case 1:
                mIvDriverLicenseState.setImageResource(R.drawable.ic_in_authentication_indicator);
                mRlDriverRoot.setTag(AUTH_FAIL_STATE);
                break;
            case 2:
                mIvDriverLicenseState.setImageResource(R.drawable.ic_authentication_success_indicator);
                mRlDriverRoot.setTag(AUTH_SUCCESS_STATE);
                break;
            case 3:
                mIvDriverLicenseState.setImageResource(R.drawable.ic_authentication_failed_indicator);
                mRlDriverRoot.setTag(AUTH_FAIL_STATE);
                break;
        }
        mRlDriverRoot.setClickable(true);
    }

    @Override
    public void onGetDriverLicenseInfoFail() {
        mIvDriverLicenseState.setImageResource(R.drawable.ic_unauthorized_indicator);
        mRlDriverRoot.setTag(UN_AUTH_STATE);
        mRlDriverRoot.setClickable(true);
        mIvDrivingLicenseState.setImageResource(R.drawable.ic_unauthorized_indicator);
        mRlDrivingRoot.setTag(UN_AUTH_STATE);
        mRlDriverRoot.setClickable(true);
    }
}
