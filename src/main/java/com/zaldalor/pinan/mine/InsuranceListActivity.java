/*
 * Lists the user's insurance policies and opens InsuranceBillActivity to view or add one. Every
 * onResume asks the presenter to reload, and it answers through showInsurances or showEmpty, which
 * decide which add buttons appear. The service time from the last load is kept and forwarded to
 * the bill screen.
 */
package com.zaldalor.pinan.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.mine.adapter.InsuranceListAdapter;
import com.zaldalor.pinan.mine.bean.InsuranceBean;
import com.zaldalor.pinan.mine.contract.InsuranceListContract;
import com.zaldalor.pinan.mine.presenter.InsuranceListPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 保单列表
 */

public class InsuranceListActivity extends BaseMvpActivity implements InsuranceListContract.IInsuranceListView, BaseQuickAdapter.OnItemClickListener, OnRefreshListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.srl_policy)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.rv_policy_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_insurance_type_strong)
    TextView mTvInsuranceTypeStrong;

    @BindView(R.id.tv_insurance_type_business)
    TextView mTvInsuranceTypeBusiness;

    private InsuranceListAdapter adapter;

    /**
     * Holds the last service time from the presenter; it starts empty and is forwarded only when
     * non-empty.
     */
    private String serviceTime = "";

    @Override
    protected BasePresenter newPresenter() {
        return createPresenter();
    }

    protected InsuranceListPresenter createPresenter() {
        return new InsuranceListPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText("保单信息");
    }

    @Override
    protected void initData() {
        // Builds the adapter and hooks the refresh listener and item clicks; loading starts from
        // onResume rather than here.
        Log.i("nanTag", "initData");
        showLoading("");
        adapter = new InsuranceListAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.b(false);
        mSmartRefreshLayout.a(false);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefresh(mSmartRefreshLayout);
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_insurance_list;
    }

    @OnClick({R.id.iv_back, R.id.tv_insurance_type_strong, R.id.tv_insurance_type_business, R.id.tv_complete})
    public void onClickView(View view) {
        // Strong and business open an empty bill with type 0 or 1; complete passes -1, so no type
        // extra is sent.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_insurance_type_strong:
                openBill(null, 0);
                break;
            case R.id.tv_insurance_type_business:
                openBill(null, 1);
                break;
            case R.id.tv_complete:
                openBill(null, -1);
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        ((InsuranceListPresenter) getP()).loadInsurances(mContext);
    }

    @Override
    public void showInsurances(List<InsuranceBean> insuranceBeen, String serviceTime) {
        this.serviceTime = serviceTime;
        mSmartRefreshLayout.m();
        // Only a two-item list is sorted, ascending by type, so types [1, 0] become [0, 1] and
        // type 0 is always first.
        if (insuranceBeen.size() == 2) {
            Collections.sort(insuranceBeen, new Comparator<InsuranceBean>() {
                @Override
                public int compare(InsuranceBean o1, InsuranceBean o2) {
                    if (o2.getType() > o1.getType()) {
                        return -1;
                    } else if (o2.getType() < o1.getType()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
        }
        adapter.setNewData(insuranceBeen);
        // With one policy, only the add button for the type already present is hidden and the
        // other is shown. Any other count, zero included, hides both. showEmpty makes both
        // visible.
        if (insuranceBeen.size() == 1) {
            mRecyclerView.setVisibility(View.VISIBLE);
            if (insuranceBeen.get(0).getType() == 0) {
                mTvInsuranceTypeStrong.setVisibility(View.GONE);
                mTvInsuranceTypeBusiness.setVisibility(View.VISIBLE);
            } else {
                mTvInsuranceTypeBusiness.setVisibility(View.GONE);
                mTvInsuranceTypeStrong.setVisibility(View.VISIBLE);
            }
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTvInsuranceTypeStrong.setVisibility(View.GONE);
            mTvInsuranceTypeBusiness.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty() {
        mSmartRefreshLayout.m();
        mRecyclerView.setVisibility(View.GONE);
        mTvInsuranceTypeStrong.setVisibility(View.VISIBLE);
        mTvInsuranceTypeBusiness.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opening an existing policy passes -1, leaving the bill screen to take the type from the
        // bean itself.
        InsuranceBean bean = (InsuranceBean) adapter.getData().get(position);
        openBill(bean, -1);
    }

    /**
     * Adds each extra only when it carries a value: the bean when non-null, serviceTime when
     * non-empty, and the type when not -1.
     */
    private void openBill(InsuranceBean bean, int type) {
        Intent intent = new Intent(mContext, InsuranceBillActivity.class);
        if (bean != null) {
            intent.putExtra("insuranceBean", bean);
        }

        if (!TextUtils.isEmpty(serviceTime)) {
            intent.putExtra("serviceTime", serviceTime);
        }

        if (type != -1) {
            intent.putExtra("insuranceType", type);
        }

        startActivity(intent);
    }
}
