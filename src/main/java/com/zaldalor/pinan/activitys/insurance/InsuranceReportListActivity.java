/*
 * Shows the user's accident report history in a pull-to-refresh list. The presenter comes from
 * newPresenter and the layout from getLayoutView. Both the first load in initData and every
 * pull-down call the presenter's getInsuranceReportList. The presenter answers through the view
 * callbacks: a list replaces the adapter data, an empty result shows the empty layout, and other
 * callbacks end the refresh or load-more animation or turn those gestures on or off.
 */
package com.zaldalor.pinan.activitys.insurance;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.basemodule.BaseSuperActivity;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.insurance.adapter.InsuranceReportListAdapter;
import com.zaldalor.pinan.activitys.insurance.contract.InsuranceReportListContract;
import com.zaldalor.pinan.activitys.insurance.presenter.InsruanceReportListPresenterImpl;
import com.zaldalor.pinan.bean.AccidentRecord;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

@Route(name = "报案记录",path = "/main/InsuranceReportListActivity")
public class InsuranceReportListActivity extends BaseSuperActivity<InsruanceReportListPresenterImpl>
        implements InsuranceReportListContract.IInsuranceReportListView<AccidentRecord>, OnRefreshListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_insurance_list)
    RecyclerView mRvInsuranceList;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_empty_root)
    LinearLayout mLlEmptyRoot;
    private InsuranceReportListAdapter mAdapter;

    @Override
    protected InsruanceReportListPresenterImpl newPresenter() {
        return new InsruanceReportListPresenterImpl();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_insurance_report_list;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("报案记录");
        mRefreshLayout.setOnRefreshListener(this);
        mRvInsuranceList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        mAdapter = new InsuranceReportListAdapter(R.layout.insurance_report_list_item);
        mRvInsuranceList.setAdapter(mAdapter);
        // The first load calls onRefresh directly, so the adapter must be set just before it,
        // ready for the success callback.
        onRefresh(mRefreshLayout);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onGetInsuranceReportListSuccess(List<AccidentRecord> list) {
        // setNewData replaces the whole list rather than appending to it.
        mAdapter.setNewData(list);
    }

    @Override
    public void onNoData() {
        // Shows the empty layout; this class never hides it again.
        mLlEmptyRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopRefresh() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onStopLoadmore() {
        mRefreshLayout.finishLoadmore();
    }

    /**
     * The presenter decides whether pull-down refresh and load-more are allowed, for example after
     * it reaches the last page.
     */
    @Override
    public void onEnableRefreshOrLoadmore(boolean refresh, boolean loadmore) {
        mRefreshLayout.setEnableRefresh(refresh);
        mRefreshLayout.setEnableLoadmore(loadmore);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // _P() returns the presenter made by newPresenter; this view is passed so that its result
        // callbacks come back here.
        _P().getInsuranceReportList(this, true);
    }
}
