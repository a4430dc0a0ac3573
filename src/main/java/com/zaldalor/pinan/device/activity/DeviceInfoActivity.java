/*
 * Shows the status of the device bound to the current car and lets the user activate, extend or
 * unbind it. On start, initData asks the presenter for the device status. The presenter answers
 * through onGetDeviceStatusSuccess or onGetDeviceStatusFail, which fill the views or show a toast.
 * Unbinding runs from the button to an action sheet, a confirm dialog and the presenter's
 * unBindDevice, then calls updateCar, and the screen closes only in onUpdateCarSuccess. The tag on
 * the delay/activate text view records which mode the screen is in, and its click handler reads
 * that tag.
 */
package com.zaldalor.pinan.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.dialog.NormalDialog;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.device.BindDeviceTakePhotoActivity;
import com.zaldalor.pinan.device.bean.DeviceStatusBean;
import com.zaldalor.pinan.device.contract.DeviceInfoContract;
import com.zaldalor.pinan.device.presenter.DeviceInfoPresenterImpl;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.view.dialog.ActionSheetDialog;
import com.zaldalor.pinan.view.dialog.DialogMenuItem;
import com.umeng.analytics.MobclickAgent;

/**
 * 即时判设备信息
 */
@Route(path = "/main/DeviceInfoActivity",name = "设备状态")
public class DeviceInfoActivity extends BaseMvpActivity<DeviceInfoPresenterImpl> implements
        DeviceInfoContract.IDeviceInfoView {

    @BindView(R.id.iv_device_image)
    ImageView mIvDeviceImage;
    @BindView(R.id.tv_device_status)
    TextView mTvDeviceStatus;
    @BindView(R.id.tv_device_id)
    TextView mTvDeviceId;
    @BindView(R.id.tv_device_version)
    TextView mTvDeviceVersion;
    @BindView(R.id.tv_device_delay)
    TextView mTvDeviceDelay;
    @BindView(R.id.tv_due_date)
    TextView mTvDueDate;
    @BindView(R.id.rl_validity)
    RelativeLayout mRlValidity;
    private NormalDialog mNormalDialog;
    /**
     * Message shown by the confirm dialog that showConfirmDialog builds before unbinding.
     */
    private String mNoticeInfo = "确定解绑该即时判设备吗？";
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_box_info;
    }

    @Override
    protected DeviceInfoPresenterImpl newPresenter() {
        return new DeviceInfoPresenterImpl();
    }

    @Override
    protected void initView() {
        mTvTitle.setText("即时判设备");
    }

    @Override
    protected void initData() {
        getP().getDeviceStatus(mContext);
    }


    /**
     * Sets the delay/activate text from the activation flags and records the mode in the view's
     * tag for onClickActivatedState to read. activated == 1 gives tag 1, and any other value gives
     * tag 0. It is called only when requireActivate == 1.
     */
    private void getDeviceActivatedState(DeviceStatusBean deviceBean) {
        //已激活
        if (deviceBean.activated == 1) {
            // For an activated device, the text stays clickable only when forcePolicyRemind is 1.
            // Otherwise it is made unclickable and turned grey.
            if (deviceBean.forcePolicyRemind == 1) {//可点击延期
                mTvDeviceDelay.setClickable(true);
            } else {//不可点击延期
                mTvDeviceDelay.setClickable(false);
                mTvDeviceDelay.setTextColor(getResources().getColor(R.color.base_text_color_999999));
            }
            mTvDeviceDelay.setText("设备延期");
            // The due date is written only when a policy is present. Without one, the text keeps
            // whatever it showed before.
            if (deviceBean.forcePolicy != null) {
                mTvDueDate.setText(String.format("%s", deviceBean.forcePolicy.endDate));
            }
            mTvDeviceDelay.setTag(1);
        }
        //未激活
        else {
            mTvDeviceDelay.setText("激活设备");
            mTvDeviceDelay.setTag(0);
        }
    }

    @OnClick(R.id.rl_device_status)
    public void toDeviceStatus() {
        ARouter.getInstance().build("/main/DeviceStatusHintActivity").navigation();
    }

    @OnClick(R.id.tv_device_delay)
    public void onClickActivatedState() {
        // The tag is written only by getDeviceActivatedState. Tags 0 and 1 open the same
        // photo-binding screen and differ only in the analytics event sent. Any other value does
        // nothing.
        int state = (Integer) mTvDeviceDelay.getTag();
        switch (state) {
            case 0:
                MobclickAgent.onEvent(mContext, "4_4_5");
                startActivity(new Intent(this, BindDeviceTakePhotoActivity.class));
                break;
            case 1:
                MobclickAgent.onEvent(mContext, "4_4_4");
                startActivity(new Intent(this, BindDeviceTakePhotoActivity.class));
                break;
        }
    }

    @OnClick(R.id.btn_unbind)
    public void unBindDevice() {
        actionSheetDialogNoTitle();
    }

    /**
     * 确认框
     */
    private void showConfirmDialog() {
        // The car is read once, when the dialog is built, and captured for the confirm click. So
        // the cId and deviceCode sent to the presenter come from that single read.
        final Car mCar = ApiCarDb.getCar(this);
        mNormalDialog = new NormalDialog(mContext);
        mNormalDialog.setMessage(mNoticeInfo)
                .setSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getP().unBindDevice(mContext, mCar.cId, mCar.deviceCode);
                    }
                })
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mNormalDialog.dismiss();
                    }
                }).show();
    }

    /**
     * Shows an action sheet with no title and a single unbind item. Choosing position 0 opens the
     * confirm dialog, and the sheet is dismissed after any item is tapped.
     */
    public void actionSheetDialogNoTitle() {
        String[] stringItems = {getString(R.string.confirm_unbind_instant_judgment_mirror)};
        final Button btnShowDialog = findViewById(R.id.btn_show_dialog);
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, btnShowDialog);
        dialog.isTitleShow(false).show();

        dialog.setOnOperItemClickL(new DialogMenuItem.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        showConfirmDialog();
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void close() {
        finish();
    }

    /**
     * Example: requireActivate 1 with activated 0 shows the validity row, sets the text to
     * activation mode and sets tag 0. requireActivate 0 hides the row and leaves the tag as it
     * was.
     */
    @Override
    public void onGetDeviceStatusSuccess(DeviceStatusBean deviceStatus) {
        if (deviceStatus.requireActivate == 1) {
            mRlValidity.setVisibility(View.VISIBLE);
            getDeviceActivatedState(deviceStatus);
        } else {
            mRlValidity.setVisibility(View.GONE);
        }
        DeviceStatusBean.DeviceBean bean = deviceStatus.device;
        if (bean != null) {
            // connected 0 shows offline, and 1 and 2 both show online. Any other value leaves the
            // status text unchanged.
            switch (bean.connected) {
                case 0:
                    mTvDeviceStatus.setText(getResources().getString(R.string.obd_status_offline));
                    mTvDeviceStatus.setTextColor(getResources().getColor(R.color.obd_status_offline));
                    break;
                case 1:
                case 2:
                    mTvDeviceStatus.setText(getResources().getString(R.string.obd_status_success));
                    mTvDeviceStatus.setTextColor(getResources().getColor(R.color.obd_status_online));
                    break;
            }
            // The image, IMEI and firmware version are filled only for deviceType 1. Other types
            // keep what the layout shows.
            if (bean.deviceType == 1) {
                mIvDeviceImage.setImageResource(R.drawable.back_mirror);
                mTvDeviceId.setText("" + bean.imei);
                mTvDeviceVersion.setText(bean.firmwareVersion);
            }
        }
    }

    @Override
    public void onGetDeviceStatusFail() {
        showToast("暂无设备信息");
    }

    /**
     * Closing is deferred to onUpdateCarSuccess, so the screen finishes only after the follow-up
     * updateCar call reports success.
     */
    @Override
    public void onUnBindDeviceSuccess() {
        getP().updateCar(mContext);
    }

    @Override
    public void onUpdateCarSuccess(Car car) {
        finish();
    }
}
