/*
 * Shows the bound device's connection state, id, firmware version and validity, and lets the user
 * open a status help page, activate or extend the device, unbind it, or leave. getLayoutView
 * injects the routed goHome flag, and initData asks the DeviceInfoPresenter to load device info.
 * The presenter reports back through the DeviceInfoView callbacks. The tag set on mTvDeviceDelay
 * in updateValidityView holds the activation state that the click handler later switches on. Both
 * the back icon and the system back key go through exitPage, which may open the home screen before
 * finishing.
 */
package com.zaldalor.pinan.activitys.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.commonlibrary.dialog.ConfirmDialog;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.device.contract.DeviceInfoContract;
import com.zaldalor.pinan.device.bean.DeviceStatusBean;
import com.zaldalor.pinan.activitys.device.presenter.DeviceInfoPresenter;
import com.zaldalor.pinan.home.activity.HomeActivity;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.analytics.MobclickAgent;

@Route(path = "/device/DeviceInfoActivity")
public class DeviceInfoActivity extends BaseMvpActivity implements DeviceInfoContract.DeviceInfoView {

    @Override
    protected BasePresenter2 newPresenter() {
        // The base class gets its presenter from here, so the DeviceInfoPresenter casts in this
        // class hold only while createPresenter returns that type.
        return createPresenter();
    }

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_device_status)
    TextView mTvDeviceStatus;
    @BindView(R.id.tv_device_id)
    TextView mTvDeviceId;
    @BindView(R.id.tv_device_version)
    TextView mTvDeviceVersion;
    @BindView(R.id.tv_device_delay)
    TextView mTvDeviceDelay;//设备延期
    @BindView(R.id.tv_due_date)
    TextView mTvDueDate;//有效期
    @BindView(R.id.rl_validity)
    RelativeLayout mRlValidity;
    /**
     * Filled by the ARouter injector from the "isGoHome" intent extra; it stays false when the
     * extra is absent.
     */
    @Autowired(name = "isGoHome")
    boolean goHome;//退出时是否跳转到首页

    private ConfirmDialog confirmDialog;
    private String unbindMessage = "确定解绑该即时判设备吗？";

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        // Fills goHome from the launching intent's extras before the layout id is handed back.
        ARouter.getInstance().inject(this);
        return R.layout.activity_box_info;
    }

    protected DeviceInfoPresenter createPresenter() {
        return new DeviceInfoPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText("我的设备");

    }

    @Override
    protected void initData() {
        ((DeviceInfoPresenter) getPresenter()).loadDeviceInfo(mContext);
    }

    /**
     * Called only when the device supports activation. An activated device (activated == 1) gets
     * the delay label and tag 1; any other value gets the activation label and tag 0, which
     * onClickActivatedState later reads.
     */
    private void updateValidityView(DeviceStatusBean statusBean) {
        if (statusBean.activated == 1) {//1-已经激活
            // With forcePolicyRemind off, the label is made non-clickable and greyed, which
            // overrides the clickable state it got when its click handler was attached.
            if (statusBean.forcePolicyRemind == 1) {//当开关开启时才能点击延期
                mTvDeviceDelay.setClickable(true);
            } else {
                mTvDeviceDelay.setClickable(false);
                mTvDeviceDelay.setTextColor(getResources().getColor(R.color.base_text_color_999999));
            }
            mTvDeviceDelay.setText("设备延期");
            // forcePolicy may be null, in which case mTvDueDate keeps whatever it showed before.
            if (statusBean.forcePolicy != null) {//截止日期
                mTvDueDate.setText(String.format("%s", statusBean.forcePolicy.endDate));
            }
            mTvDeviceDelay.setTag(1);
        } else {
            mTvDeviceDelay.setText("激活设备");
            mTvDeviceDelay.setTag(0);
        }
    }

    /**
     * 设备状态说明
     */
    @OnClick(R.id.rl_device_status)
    public void toDeviceStatus() {
        ARouter.getInstance().build("/main/DeviceStatusHintActivity").navigation();
    }

    /**
     * 激活设备状态点击事件
     */
    @OnClick(R.id.tv_device_delay)
    public void onClickActivatedState() {
        // The tag is the Integer set in updateValidityView and is unboxed here, so it must be set
        // before the label can be clicked. Tags 0 and 1 log different analytics events but open
        // the same photo screen; any other value does nothing.
        switch ((int) mTvDeviceDelay.getTag()) {
            case 0:
                MobclickAgent.onEvent(mContext, "4_4_5");//激活设备
                startActivity(new Intent(this, BindDeviceTakePhotoActivity.class));
                break;
            case 1:
                MobclickAgent.onEvent(mContext, "4_4_4");//延期设备
                startActivity(new Intent(this, BindDeviceTakePhotoActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 解绑设备
     */
    @OnClick(R.id.btn_unbind)
    public void unBindDevice() {
        showUnbindDialog();
    }

    /**
     * 解绑设备提示
     */
    private void showUnbindDialog() {
        // The car is read when the dialog is built, so a confirm uses the car stored at that
        // moment, not at confirm time.
        final Car car = ApiCarDb.getCar(this);
        confirmDialog = new ConfirmDialog(mContext);
        confirmDialog.setMessage(unbindMessage)
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((DeviceInfoPresenter) getPresenter()).unbindDevice(mContext, car.id, car.deviceCode);
                        // The dialog closes once the unbind request is sent; the page itself
                        // closes only when onUnbindSuccess is called back.
                        confirmDialog.dismiss();

                    }
                })
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * 关闭按钮
     */
    @OnClick(R.id.iv_back)
    public void close() {
        exitPage();
    }

    @Override
    public void onBackPressed() {
        // Overrides the default back behaviour so the system back key follows the same goHome rule
        // as the back icon.
        exitPage();
    }

    /**
     * 关闭页面
     */
    private void exitPage() {

        // When goHome is true the home screen is started first; the page finishes in either case.
        if (goHome) {//判断是否需要跳转到首页
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void showDeviceStatus(DeviceStatusBean statusBean) {

        //有效期信息顯示
        if (statusBean.requireActivate == 1) {//1-支持激活
            // The validity row is shown only when requireActivate is 1; otherwise it is hidden and
            // the delay label's tag is left unchanged.
            mRlValidity.setVisibility(View.VISIBLE);
            updateValidityView(statusBean);
        } else {
            mRlValidity.setVisibility(View.GONE);
        }

        //设备信息
        DeviceStatusBean.DeviceBean device = statusBean.device;

        if (null != device) {
            // connected 0 shows offline, 1 and 2 both show online, and any other value leaves the
            // previous text and colour.
            switch (device.connected) {
                case 0:
                    mTvDeviceStatus.setText(getResources().getString(R.string.obd_status_offline));
                    mTvDeviceStatus.setTextColor(getResources().getColor(R.color.obd_status_offline));
                    break;
                case 1:
                case 2:
                    mTvDeviceStatus.setText(getResources().getString(R.string.obd_status_success));
                    mTvDeviceStatus.setTextColor(getResources().getColor(R.color.obd_status_online));
                    break;

                default:
                    break;
            }

            // Id and firmware version are filled only for deviceType 1; other types leave these
            // views as they were.
            if (device.deviceType == 1) {
                mTvDeviceId.setText(device.imei);
                mTvDeviceVersion.setText(device.firmwareVersion);
            }
        }
    }

    @Override
    public void showNoDeviceInfo() {
        showToast("暂无设备信息");
    }

    @Override
    public void requestDeviceStatus() {
        ((DeviceInfoPresenter) getPresenter()).getDeviceStatus(mContext);
    }

    @Override
    public void onUnbindSuccess(Car car) {
        // Finishes directly instead of through exitPage, so goHome is not checked after an unbind.
        finish();
    }

}
