/*
 * Shows a device's data-flow balance and current package, lists packages to buy in a grid, and
 * pays for a chosen package through WeChat. The presenter loads data and calls back into the show
 * methods; tapping a package asks the presenter to create an order, which returns through
 * startWechatPay. The prepayId field links the two halves of a payment: it is set before leaving
 * for WeChat and read in onStart on return, where the order query ends in onPayResult, which
 * clears it and reloads balance and packages.
 */
package com.zaldalor.pinan.device.flow.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.util.DialogHelper;
import com.zaldalor.basemodule.view.headergrid.StickyGridHeadersGridView;
import com.zaldalor.basemodule.wxapi.WXAPIManager;
import com.zaldalor.basemodule.wxapi.WechatModel;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.flowmanage.FlowPkgBean;
import com.zaldalor.pinan.device.flow.contract.FlowInfoContract;
import com.zaldalor.pinan.device.flow.adapter.FlowPackageAdapter;
import com.zaldalor.pinan.device.flow.bean.FlowInfoBean;
import com.zaldalor.pinan.device.flow.bean.FlowOrderDetailBean;
import com.zaldalor.pinan.device.flow.bean.FlowPackageInfoBean;
import com.zaldalor.pinan.device.flow.bean.FlowPkgCategoryBean;
import com.zaldalor.pinan.device.flow.presenter.FlowInfoPresenter;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

public class FlowInfoActivity extends BaseMvpActivity<FlowInfoContract.FlowInfoView, FlowInfoPresenter> implements FlowInfoContract.FlowInfoView
        , AdapterView.OnItemClickListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_option)
    ImageView mIvOption;
    @BindView(R.id.tv_remain_flow)
    TextView mTvRemainFlow;
    @BindView(R.id.tv_used_flow)
    TextView mTvUsedFlow;
    @BindView(R.id.tv_current_package)
    TextView mTvCurrentPackage;
    @BindView(R.id.tv_service_life)
    TextView mTvServiceLife;
    @BindView(R.id.ll_flow_package_info)
    LinearLayout mLlFlowPackageInfo;
    @BindView(R.id.gv_flow_pkg)
    StickyGridHeadersGridView mGvFlowPackage;

    /**
     * Set in onStart only when no payment is pending; onPayResult and onItemClick read its IMEI
     * and device type.
     */
    private Car car;
    private FlowPackageAdapter flowPackageAdapter;
    /**
     * Empty means no payment in flight; holds WeChat's prepay id from startWechatPay until
     * onPayResult clears it.
     */
    private String prepayId = "";

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_flow_info;
    }

    @Override
    protected FlowInfoPresenter newPresenter(){
        return createPresenter();
    }

    protected FlowInfoPresenter createPresenter(){
        return new FlowInfoPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mIvOption.setImageResource(R.drawable.ic_flow_list);
        mIvOption.setVisibility(View.VISIBLE);
        mTvTitle.setText("后视镜流量充值");
    }

    @Override
    protected void initData() {
        flowPackageAdapter = new FlowPackageAdapter(mContext);
        mGvFlowPackage.setAdapter(flowPackageAdapter);
        mGvFlowPackage.setOnItemClickListener(this);
        // The package list is loaded once here, while the balance is loaded in onStart so it
        // refreshes each time the screen comes back to the foreground.
        getP().loadFlowPackages(mContext);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A pending prepay id means we came back from a WeChat payment: query its result
        if (TextUtils.isEmpty(prepayId)) {
            car = ApiCarDb.getCar(mContext);
            // An empty IMEI skips the balance request, leaving the balance views as they were.
            if (!TextUtils.isEmpty(car.getImei())) {
                getP().loadFlowInfo(mContext, car.getImei());
            }
        } else {
            getP().queryOrderDetail(mContext, prepayId);
        }
    }

    @Override
    public void showFlowInfo(FlowInfoBean bean) {
        mTvRemainFlow.setText(String.valueOf(bean.getRemain()));
        mTvUsedFlow.setText(getString(R.string.flow_used, bean.getUsage()));
        FlowPackageInfoBean flowPackageInfo = bean.getFlowPackage();
        // Without a current package the whole package block is hidden, and it is shown again the
        // next time a package is reported.
        if (flowPackageInfo != null) {
            if (mLlFlowPackageInfo.getVisibility() == View.GONE) {
                mLlFlowPackageInfo.setVisibility(View.VISIBLE);
            }
            mTvCurrentPackage.setText(flowPackageInfo.getTitle());
            mTvServiceLife.setText(getString(R.string.flow_service_life, flowPackageInfo.getStartTime(), flowPackageInfo.getEndTime()));
        } else {
            mLlFlowPackageInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFlowPackages(List<FlowPkgCategoryBean> categoryBeans) {
        // Flattens the categories into one list for the adapter, stamping each package with its
        // category's name and id; for example categories with 2 and 3 packets give 5 items, the
        // first 2 carrying the first category's name.
        List<FlowPkgBean> pkgBeans = new ArrayList<>();
        for (FlowPkgCategoryBean categoryBean : categoryBeans) {
            for (FlowPkgBean pkgBean : categoryBean.getPackets()) {
                pkgBean.setName(categoryBean.getName());
                pkgBean.setGroupId(categoryBean.getId());
            }
            pkgBeans.addAll(categoryBean.getPackets());
        }
        flowPackageAdapter.setPackages(pkgBeans);
    }

    @Override
    public void startWechatPay(WechatModel model) {
        // If WeChat is not available the prepay id is not stored and nothing further happens, so
        // onStart will not query an order on return.
        if (WXAPIManager.getInstance().checkAvaliable()) {
            prepayId = model.getPrepayId();
            WXAPIManager.getInstance().wxPay(model);
        }
    }

    @Override
    public void onPayResult(FlowOrderDetailBean orderDetailBean) {
        // Cleared first so the next onStart loads the balance instead of querying this order
        // again.
        prepayId = "";
        // Status values other than 1 and 2 show no toast, but balance and packages are still
        // reloaded below.
        switch (orderDetailBean.getPayStatus()){
            case 1://支付成功
                showToast("支付成功");
                break;
            case 2://支付失败
                showToast("支付失败");
                break;
        }
        getP().loadFlowInfo(mContext, car.getImei());
        getP().loadFlowPackages(mContext);
    }

    @OnClick({R.id.iv_back, R.id.iv_option})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_option:
                ARouter.getInstance().build("/main/FlowRecordActivity").navigation();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FlowPkgBean flowPkgBean = flowPackageAdapter.getPackage(position);
        // A null package from the adapter is ignored.
        if (flowPkgBean != null) {
            // Only devices of type 1 can order a package here
            if (car.getDeviceType() != 1) {
                DialogHelper.showUnsupportedDeviceDialog(mContext);
            } else {
                getP().createOrder(mContext, flowPkgBean.getId());
            }
        }
    }
}
