/*
 * Shows the list of activation records that a presenter loads. onCreate binds the views, sets this
 * activity as the item-click listener, creates the adapter over an empty list, and creates the
 * presenter with this activity as its listener before requesting the records. Results come back
 * through the listener callbacks. A non-empty list goes to the adapter, an empty list or a failure
 * replaces the list with the empty view, and an error replaces it with the network-error view.
 */
package com.zaldalor.pinan.activitys.device;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.device.adapter.DeviceActivateRecordAdapter;
import com.zaldalor.pinan.activitys.device.bean.PolicyBill;
import com.zaldalor.pinan.activitys.device.listener.DeviceActivationRecordListener;
import com.zaldalor.pinan.activitys.device.presenter.DeviceActivationRecordPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 激活记录
 */
public class DeviceActivateRecordActivity extends BaseActivity implements DeviceActivationRecordListener, AdapterView.OnItemClickListener {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_dismiss_network)
    LinearLayout mLlDismissNetwork;
    @BindView(R.id.ll_empty_root)
    LinearLayout mLlEmptyRoot;
    @BindView(R.id.lv_device_activate_record)
    ListView mLvDeviceActivateRecord;
    /**
     * Starts empty, so the list shows nothing until the presenter calls back with data.
     */
    private List<PolicyBill> mPolicyBills = new ArrayList<>();
    private DeviceActivateRecordAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_activation_record);
        ButterKnife.bind(this);

        initListener();
        initData();
    }

    private void initListener() {
        mLvDeviceActivateRecord.setOnItemClickListener(this);
    }

    private void initData() {
        mTvTitle.setText("激活记录");
        // The presenter is kept only in this local variable and reaches the screen through the
        // listener interface this activity implements.
        DeviceActivationRecordPresenter presenter = new DeviceActivationRecordPresenter(this);
        mAdapter = new DeviceActivateRecordAdapter(this, mPolicyBills);
        mLvDeviceActivateRecord.setAdapter(mAdapter);
        presenter.getActivationRecord();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onGetActivationRecordSuccess(List<PolicyBill> policyBills) {
        // Only a list with at least one record reaches the adapter. A list of size 0 is treated
        // the same way as a failure.
        if (policyBills.size() > 0) {
            mAdapter.setData(policyBills);
        } else {
            mLlEmptyRoot.setVisibility(View.VISIBLE);
            mLvDeviceActivateRecord.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetActivationRecordFail() {
        mLlEmptyRoot.setVisibility(View.VISIBLE);
        mLvDeviceActivateRecord.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        // The error text is not displayed; only the network-error layout is shown and the list is
        // hidden.
        mLlDismissNetwork.setVisibility(View.VISIBLE);
        mLvDeviceActivateRecord.setVisibility(View.GONE);
    }

    /**
     * Tapping a record does nothing, because this method has no body.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
