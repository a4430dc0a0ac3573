/*
 * Builds a licence plate from a province prefix, chosen on a routed screen, plus a typed
 * remainder. It validates the plate and hands it to the presenter before completing the binding.
 * Both IView callbacks open BindDeviceCompleteActivity with an activation state and, when one was
 * entered, the plate.
 */
package com.zaldalor.pinan.activitys.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.event.BusEvent;
import com.zaldalor.commonlibrary.event.EventBusUtils;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.device.contract.BindLicensePlateContract;
import com.zaldalor.pinan.activitys.device.presenter.BindLicensePlatePresenter;
import com.zaldalor.commonlibrary.utils.PlateValidator;

/**
 * 绑定车牌号
 */
public class BindLicensePlateActivity extends BaseMvpActivity implements BindLicensePlateContract.IView {

    @BindView(R.id.tv_province)
    TextView mTvProvince;
    @BindView(R.id.et_license_plate)
    EditText mEtLicensePlate;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Set only when completing; startCompleteActivity reads the last combined text from it.
     */
    private String licensePlate = "";

    @Override
    protected BasePresenter2 newPresenter() {
        return newLicensePresenter();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_bind_license_plate;
    }

    protected BindLicensePlatePresenter newLicensePresenter() {
        return new BindLicensePlatePresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText("完善信息");
    }

    @Override
    protected void initData() {
        EventBusUtils.post(new BusEvent(1));
    }

    @OnClick
    public void onClickProvince(View v) {
        // Passes the current province so the chooser can start from it. Request code 1000 must
        // match the check in onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putString("bundle_province", mTvProvince.getText().toString());
        ARouter.getInstance().build("/main/ChooseProvinceActivity")
                .with(bundle)
                .navigation(this,1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or missing data keeps the previous province.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000 && data != null) {
            mTvProvince.setText(data.getStringExtra("bundle_province"));
        }
    }

    @OnClick
    public void onClickCompleteBinding(View v) {
        // The province text is always prepended, with the typed part trimmed. The result is empty
        // only when both parts are empty.
        licensePlate = mTvProvince.getText().toString() + mEtLicensePlate.getText().toString().trim();
        // An empty plate skips validation and binding and goes straight to completeBinding. A
        // valid plate is sent with bindLicensePlate and then completeBinding also runs. An invalid
        // plate stops here with a toast.
        if (!TextUtils.isEmpty(licensePlate)) {
            if (PlateValidator.isValidPlate(licensePlate)) {
                //车牌号格式正确时提交车牌号
                ((BindLicensePlatePresenter)getPresenter()).bindLicensePlate(mContext, licensePlate);
            } else {
                showToast("车牌号有误,请核对");
                return;
            }
        }
        ((BindLicensePlatePresenter)getPresenter()).completeBinding(mContext);
    }

    @OnClick
    public void onClickBack(View v) {
        finish();
    }

    /**
     * 绑定相关操作
     */
    @Override
    public void onBindComplete() {
        // With no status given, state 1 is passed on.
        startCompleteActivity(1);
    }

    @Override
    public void onBindCompleteWithStatus(int state) {
        startCompleteActivity(state);
    }

    private void startCompleteActivity(int state){
        Intent intent = new Intent(this, BindDeviceCompleteActivity.class);
        intent.putExtra("activated", state);
        // The extra is left out for an empty plate, so the next screen finds it absent rather than
        // empty.
        if (!TextUtils.isEmpty(licensePlate))
            intent.putExtra("licensePlate", licensePlate);
        startActivity(intent);
    }
}
