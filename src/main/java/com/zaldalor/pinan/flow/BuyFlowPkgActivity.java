/*
 * Shows the data usage of the current car's device and a list of data packages, and pays for a
 * chosen package through WeChat. Usage is read from the car stored in ApiCarDb after a car list
 * refresh, and only device type 1 is queried by IMEI. The package adapter calls toPay through
 * PayListener. toPay stores the prepay id before WeChat pay opens, so onStart can query the order
 * status when the screen returns. That query clears the id and reloads the data.
 */
package com.zaldalor.pinan.flow;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.basemodule.wxapi.WXAPIManager;
import com.zaldalor.basemodule.wxapi.WechatModel;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.catchcar.BindDeviceDialog;
import com.zaldalor.pinan.adapter.buyFlowPkgAdapter.BuyFlowPkgAdapter;
import com.zaldalor.pinan.bean.FlowUsedInfo;
import com.zaldalor.pinan.bean.Line;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.ApiFlowUsedInfo;
import com.zaldalor.pinan.net.api.car.ApiCarList;
import com.zaldalor.pinan.net.api.flowmanage.ApiFlowOrderDetail;
import com.zaldalor.pinan.net.api.flowmanage.ApiFlowPkgList;
import com.zaldalor.pinan.net.api.flowmanage.ApiFlowWxPrePayOrder;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.sensor.interfaces.PayListener;
import com.zaldalor.pinan.utils.DataToLineMoudle;
import com.zaldalor.pinan.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 购买流量
 */
@Route(path = "/main/BuyFlowPkgActivity", name = "购买流量")
public class BuyFlowPkgActivity extends BaseActivity implements View.OnClickListener, PayListener {
    /**
     * The activity itself, kept for calls made from anonymous listeners.
     */
    private BuyFlowPkgActivity mContext = this;

    private TextView mMTvRemain1, mMTvUsed;
    private LinearLayout mNormal, mError;
    private RecyclerView mRl;
    private ArrayList<Line> mLines;
    private TextView mComboDate;
    private TextView mComboTitle;
    private final int SHOW_DIALOG_BIND = 1;
    private final int SHOW_DIALOG_PROGRESS = 2;
    private Dialog dialog;
    /**
     * Set just before WeChat pay starts and reset to "" once the order status answer arrives;
     * onStart uses it to choose between a status query and a usage refresh.
     */
    private String mPrepayId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bayflowpkg);
        initView();
        // onStart runs after this, so on first launch usage is requested both here and from
        // onStart.
        initData();
    }

    private void initData() {
        getFlowUsedInfo();
        getFlowPackageInfo();
    }

    /**
     * The car list response is only checked for code 0; the car itself is then read from the local
     * ApiCarDb.
     */
    private void getFlowUsedInfo() {
        HttpRequestController.carList(this, new HttpResponseListener<ApiCarList.ApiCarListResponse>() {
            // isDestroyed, used in the inner callback, requires API level 17.
            @TargetApi(17)
            @Override
            public void onResult(ApiCarList.ApiCarListResponse response) {
                if (response.getRetCode() == 0) {
                    Car car = ApiCarDb.getCar(mContext);
                    if (car == null) {
                        ToastUtils.showToast(mContext, "没有车辆信息");
                    } else {
                        int deviceType = car.deviceType;
                        // Device types other than 1 show zero remaining and "已用0M" without a
                        // network query.
                        if (deviceType != 1) {
                            mMTvRemain1.setText("0");
                            mMTvUsed.setText(String.format("已用%sM", "0"));
                        } else {
                            String imei = car.imei;
                            // An empty IMEI leaves the usage views as they were, and a finishing
                            // activity starts no request or dialog.
                            if (!TextUtils.isEmpty(imei) && !isFinishing()) {
                                showCustomDialog("");
                                HttpRequestController.getFlowUsedInfo(BuyFlowPkgActivity.this, imei.trim(),
                                        new HttpResponseListener<ApiFlowUsedInfo.ApiFlowUsedInfoResponse>() {
                                            @Override
                                            public void onResult(ApiFlowUsedInfo.ApiFlowUsedInfoResponse response) {
                                                // The dialog is dismissed only while the activity is
                                                // alive, since the response can arrive after it is
                                                // destroyed.
                                                if (!isDestroyed()) {
                                                    dismissCustomDialog();
                                                }
                                                if (response.getRetCode() == 0) {
                                                    mNormal.setVisibility(View.VISIBLE);
                                                    mError.setVisibility(View.INVISIBLE);
                                                    setFlowInfoData(response.flowUsedInfo);
                                                } else {
                                                    // Shows the error panel, which retries initData when
                                                    // clicked.
                                                    mError.setVisibility(View.VISIBLE);
                                                    mNormal.setVisibility(View.INVISIBLE);
                                                    ToastUtils.showToast(BuyFlowPkgActivity.this, response.getRetInfo());
                                                }
                                            }
                                        });
                            }
                        }
                    }
                }
            }
        });
    }

    private void getFlowPackageInfo() {
        HttpRequestController.getFlowPkgList(this,
                new HttpResponseListener<ApiFlowPkgList.ApiFlowPkgListResponse>() {
                    @Override
                    public void onResult(ApiFlowPkgList.ApiFlowPkgListResponse response) {
                        if (response.getRetCode() == 0) {
                            // Turns the package response into the list rows the adapter shows.
                            mLines = DataToLineMoudle.dataToList(response);
                            setFlowPkgData();
                        } else {
                            ToastUtils.showToast(BuyFlowPkgActivity.this, response.getRetInfo());
                        }
                    }
                });
    }

    /**
     * Dashes in the start and end times become dots and the two are joined with "-", e.g. "1-2"
     * and "3-4" become "1.2-3.4". flowPackage and both times are dereferenced without checks.
     */
    private void setFlowInfoData(FlowUsedInfo flowUsedInfo) {
        mMTvRemain1.setText(String.valueOf(flowUsedInfo.remain));
        // Usage 12 is shown as "已用12M".
        mMTvUsed.setText(String.format("已用%sM", String.valueOf(flowUsedInfo.usage)));
        String date = String.format("%s-%s", flowUsedInfo.flowPackage.startTime.replace("-", "."),
                flowUsedInfo.flowPackage.endTime.replace("-", "."));
        mComboDate.setText(date);
        mComboTitle.setText(flowUsedInfo.flowPackage.title);
    }

    /**
     * A new layout manager and adapter are created on every load, and the activity is passed as
     * the PayListener for the rows.
     */
    private void setFlowPkgData() {
        mRl.setLayoutManager(new LinearLayoutManager(this));
        BuyFlowPkgAdapter buyFlowPkgAdapter = new BuyFlowPkgAdapter(this, mLines, this);
        mRl.setAdapter(buyFlowPkgAdapter);
    }

    private void initView() {
        mError = (LinearLayout) findViewById(R.id.ll_content_error);
        mNormal = (LinearLayout) findViewById(R.id.ll_content_normal);
        mMTvRemain1 = (TextView) findViewById(R.id.tv_flow_remain);
        mMTvUsed = (TextView) findViewById(R.id.tv_flow_used);
        mComboDate = (TextView) findViewById(R.id.tv_combo_date);
        mComboTitle = (TextView) findViewById(R.id.tv_combo_title);
        mRl = (RecyclerView) findViewById(R.id.rl);
        ImageView mIvBack = (ImageView) findViewById(R.id.iv_back);
        ImageView mIvOrder = (ImageView) findViewById(R.id.iv_order_detail);
        mIvBack.setOnClickListener(this);
        mIvOrder.setOnClickListener(this);
        mError.setOnClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_order_detail:
                intent = new Intent(this, FlowRechargeHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_content_error:
                // Reloads both the usage and the package list.
                initData();
                break;
        }
    }

    @Override
    public void toPay(final int id) {
        HttpRequestController.carList(this, new HttpResponseListener<ApiCarList.ApiCarListResponse>() {
            @Override
            public void onResult(ApiCarList.ApiCarListResponse response) {
                Car car = ApiCarDb.getCar(mContext);
                // With no stored car the type defaults to 1, so payment goes ahead; any other type
                // opens the bind device dialog instead.
                int deviceType = car != null ? car.deviceType : 1;
                if (deviceType == 1) {
                    showCustomNoticeDialog("正在支付......");
                    HttpRequestController.getWxPrePayOrder(BuyFlowPkgActivity.this, id,
                            new HttpResponseListener<ApiFlowWxPrePayOrder.ApiFlowWxPrePayOrderResponse>() {
                                @Override
                                public void onResult(ApiFlowWxPrePayOrder.ApiFlowWxPrePayOrderResponse response) {
                                    dismissCustomNoticeDialog();
                                    if (response.getRetCode() == 0) {
                                        WechatModel wxPrePayOrder = response.wxPrePayOrder;
                                        Log.d("BuyFlowPkgActivity", "wxPrePayOrder:" + wxPrePayOrder);
                                        if (wxPrePayOrder != null) {
                                            // If WeChat is unavailable nothing happens and
                                            // mPrepayId stays unchanged, so onStart will not query
                                            // a status.
                                            if (WXAPIManager.getInstance().checkAvaliable()) {
                                                // Stored before wxPay so the status is queried in
                                                // onStart after WeChat returns to this activity.
                                                mPrepayId = wxPrePayOrder.prepayId;
                                                WXAPIManager.getInstance().wxPay(wxPrePayOrder);
                                            }
                                        }
                                    } else {
                                        ToastUtils.showToast(BuyFlowPkgActivity.this, response.getRetInfo());
                                    }
                                }
                            });
                } else {
                    showbindDeviceDialog();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A pending prepay id takes priority; the usage refresh then happens inside payStatusquery
        // via initData.
        if (!TextUtils.isEmpty(mPrepayId)) {
            payStatusquery();
        } else {
            getFlowUsedInfo();
        }
    }

    private void payStatusquery() {
        // Looks up the order by prepay id only; the 0L and null arguments are passed as they
        // stand.
        HttpRequestController.getFlowOrderDetail(this, mPrepayId, 0l, null,
                new HttpResponseListener<ApiFlowOrderDetail.ApiFlowOrderDetailResponse>() {
                    @Override
                    public void onResult(ApiFlowOrderDetail.ApiFlowOrderDetailResponse response) {
                        // Cleared before the result is checked, so each payment is queried only
                        // once, whether or not the query succeeds.
                        mPrepayId = "";
                        if (response.getRetCode() == 0) {
                            int payStatus = response.flowOrderDetails.payStatus;
                            Log.d("BuyFlowPkgActivity", "payStatus:" + payStatus);
                            showStatus(payStatus);
                        } else {
                            ToastUtils.showToast(BuyFlowPkgActivity.this, response.getRetInfo());
                        }
                        // Reloads usage and packages whatever the query outcome.
                        initData();
                    }
                });
    }

    private void showStatus(int payStatus) {
        String hint = "";
        // Status 1 shows success and 2 shows failure; any other value leaves hint empty and shows
        // no toast.
        switch (payStatus) {
            case 2:
                hint = "支付失败";
                break;
            case 1:
                hint = "支付成功";
                break;
        }
        if (!TextUtils.isEmpty(hint)) {
            Toast.makeText(this, hint, Toast.LENGTH_LONG).show();
        }
    }

    private void showbindDeviceDialog() {
        BindDeviceDialog bindDeviceDialog = new BindDeviceDialog();
        // The returned dialog is kept in the field before it is shown.
        dialog = bindDeviceDialog.showConfirmDialog(this);
        dialog.show();
    }
}
