/*
 * Shows details of the device bound to the locally stored car and lets the user unbind it.
 * initData reads the car, and when its deviceCode is non-zero getBoxInfo fills the SIM number,
 * firmware version, plug status and device-type text. The device type also sets stringItems and
 * noticeInfo, which the menu and confirm dialog read later. Unbinding goes from the iv_more tap
 * through actionSheetDialogNoTitle, showConfirmDialog and unbindOBD to updateCarList, which
 * finishes the activity once the car list reloads.
 */
package com.zaldalor.pinan.activity.device;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.zaldalor.pinan.activity.ButterKnife;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.activity.home.FootmarkFragment;
import com.zaldalor.pinan.activity.route.ObdUnusualActivity;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiOBDUnbind;
import com.zaldalor.pinan.net.api.ApiObdBoxInfo;
import com.zaldalor.pinan.net.api.car.ApiCarList;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.dialog.ActionSheetDialog;
import com.zaldalor.pinan.view.dialog.ActionSheetItemListener;

public class BoxInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTitle;
    private TextView mSimNum;
    private TextView mBoxId;
    private TextView mRomVersion;
    private TextView mObdStatus;
    private ImageView mBack;
    private RelativeLayout mRlObdInfo;
    private BoxInfoActivity mContext = this;
    private Car mCar;
    /**
     * Assigned by BoxInfoActivity$$ViewBinder during ButterKnife.bind and nulled on unbind; it is
     * package-private so the binder can set it.
     */
    @BindView(R.id.iv_img)
    ImageView mIvImg;

    /**
     * The single action-sheet entry; it stays null until getBoxInfo receives a device type of 0 or
     * 1.
     */
    private String[] stringItems = new String[1];
    /**
     * Confirm-dialog text. It starts with generic device wording, and getBoxInfo replaces it with
     * box wording for type 0 or rear-view mirror wording for type 1.
     */
    private String noticeInfo = "确定解绑该频安设备吗？";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_box_info);
        // Binding must come before initData, because getBoxInfo's callback sets the image on
        // mIvImg.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mTitle = (TextView) super.findViewById(R.id.tv_title);
        mTitle.setText("频安设备");
        mBoxId = (TextView) super.findViewById(R.id.tv_box_id);
        mSimNum = (TextView) super.findViewById(R.id.tv_sim_num);
        mRomVersion = (TextView) super.findViewById(R.id.tv_rom_version);
        mObdStatus = (TextView) super.findViewById(R.id.tv_box_status);
        mBack = (ImageView) findViewById(R.id.iv_back);
        mBack.setOnClickListener(this);
        mRlObdInfo = (RelativeLayout) findViewById(R.id.rl_obd_status);
        findViewById(R.id.iv_more).setOnClickListener(this);

    }

    private void initData() {
        // When deviceCode is 0 no request is made, and the info fields keep their layout defaults.
        mCar = ApiCarDb.getCar(getBaseContext());
        long deviceCode = mCar.deviceCode;
        if (deviceCode != 0) {
            getBoxInfo(deviceCode);
        }
    }

    private void getBoxInfo(long deviceCode) {
        showCustomDialog(R.string.loading);

        HttpRequestController.getObdBoxInfo(mContext, deviceCode, new HttpResponseListener<ApiObdBoxInfo.ApiObdBoxInfoResponse>() {
            @Override
            public void onResult(ApiObdBoxInfo.ApiObdBoxInfoResponse response) {
                if (response.getRetCode() == 0) {
                    mSimNum.setText("" + response.obdBoxInfo.simNo);
                    mRomVersion.setText(response.obdBoxInfo.firmwareVersion);
                    // A pullout of 0 shows the normal status. Any other value shows the failure
                    // text in the exception colour and makes the status row open
                    // ObdUnusualActivity.
                    int status = response.obdBoxInfo.pullout;
                    if (status == 0) {
                        mObdStatus.setText(getResources().getString(R.string.obd_status_success));
                    } else {
                        mObdStatus.setText(getResources().getString(R.string.obd_status_faild));
                        mObdStatus.setTextColor(getResources().getColor(R.color.exception_text));
                        mRlObdInfo.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getBaseContext(), ObdUnusualActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                    // Type 0 shows the box image with deviceCode as the ID, and type 1 shows the
                    // mirror image with the imei. Any other type leaves the ID, title and menu
                    // text unchanged.
                    if (response.obdBoxInfo.deviceType==0){
                        mIvImg.setImageResource(R.drawable.box);
                        mBoxId.setText("" + response.obdBoxInfo.deviceCode);
                        mTitle.setText("频安盒子");
                        stringItems[0] = "解绑频安盒子";
                        noticeInfo = "确定解绑该频安盒子吗？";
                    } else if (response.obdBoxInfo.deviceType==1){
                        mIvImg.setImageResource(R.drawable.back_mirror);
                        mBoxId.setText("" + response.obdBoxInfo.imei);
                        mTitle.setText("频安后视镜");
                        stringItems[0] = "解绑频安后视镜";
                        noticeInfo = "确定解绑该频安后视镜吗？";
                    }

                } else {
                    Utils.toast(mContext, "" + response.getRetInfo());
                }
                // Runs on both the success and error branches, so the loading dialog always closes
                // after the reply.
                dismissCustomDialog();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                actionSheetDialogNoTitle();
                break;
        }
    }

    private void showConfirmDialog() {
        // Not cancelable, so only confirm or cancel closes it. Confirm reads mCar's id and
        // deviceCode at the moment it is pressed.
        final Dialog dialog = new Dialog(this, R.style.CustomLoadingDialog);
        dialog.setContentView(R.layout.title_info_confirm_cancel_dialog);
        dialog.setCancelable(false);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
        tvTitle.setText(noticeInfo);
        dialog.findViewById(R.id.confirm)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        unbindOBD(mCar.id, mCar.deviceCode);
                    }
                });
        dialog.findViewById(R.id.cancel)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    private void unbindOBD(long cid, long deviceCode) {
        // On success the loading dialog stays up until updateCarList finishes; on failure it is
        // dismissed and the server message is shown.
        showCustomDialog(R.string.loading);

        HttpRequestController.unbindOBD(this, cid, deviceCode, new HttpResponseListener<ApiOBDUnbind.ApiOBDUnbindResponse>() {
            @Override
            public void onResult(ApiOBDUnbind.ApiOBDUnbindResponse response) {
                if (response.getRetCode() == 0) {
                    Utils.toast(getBaseContext(), "解绑成功");
                    FootmarkFragment.isUnBindBox = true;
                    updateCarList();
                } else {
                    dismissCustomDialog();
                    Utils.toast(getBaseContext(), response.getRetInfo());
                }
            }
        });
    }

    /**
     * 更新车辆列表
     */
    private void updateCarList() {
        // Runs only after a successful unbind. The activity finishes only if the list reload also
        // succeeds; otherwise it shows a toast and stays open.
        HttpRequestController.carList(getBaseContext(), new HttpResponseListener<ApiCarList.ApiCarListResponse>() {
            @Override
            public void onResult(ApiCarList.ApiCarListResponse response) {
                dismissCustomDialog();
                if (response.getRetCode() == 0) {
                    finish();
                } else {
                    Utils.toast(getBaseContext(), response.getRetInfo());
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);//避免内存泄漏
    }




    public void actionSheetDialogNoTitle() {
        // The sheet is built from stringItems. Position 0 opens the confirm dialog, and the sheet
        // is dismissed after any item click.
        final Button button = (Button) findViewById(R.id.btn_show_dialog);
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems,
                button);
        dialog.isTitleShow(false).show();
        dialog.setOnItemClickListener(new ActionSheetItemListener.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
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
}
