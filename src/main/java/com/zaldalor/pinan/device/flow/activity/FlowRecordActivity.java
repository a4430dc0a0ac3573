/*
 * Lists data-flow top-up records with pull-to-refresh and paged load-more, in pages of pageSize
 * records. Refresh asks the presenter for the first page with cursor 0; load-more passes the
 * adapter's cursor. The presenter answers through showFlowRecords, appendFlowRecords, showEmpty,
 * showLoadMoreResult, finishRefresh or showErrorTip, and a page shorter than pageSize ends paging.
 * The multi-state layout shows loading first, then content, empty or error.
 */
package com.zaldalor.pinan.device.flow.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.widget.MultiStateFrameLayout;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.device.flow.contract.FlowRecordContract;
import com.zaldalor.pinan.device.flow.adapter.FlowRecordAdapter;
import com.zaldalor.pinan.device.flow.bean.FlowDetailBean;
import com.zaldalor.pinan.device.flow.presenter.FlowRecordPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class FlowRecordActivity extends BaseMvpActivity<FlowRecordContract.FlowRecordView, FlowRecordPresenter>
        implements FlowRecordContract.FlowRecordView, BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_flow_record)
    RecyclerView mRvFlowRecord;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.msf_layout)
    MultiStateFrameLayout mMsfLayout;

    private FlowRecordAdapter adapter;
    private final int pageSize = 20;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_flow_record;
    }

    @Override
    protected FlowRecordPresenter newPresenter(){
        return createPresenter();
    }

    protected FlowRecordPresenter createPresenter(){
        return new FlowRecordPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText("流量充值历史");

        mRefreshLayout.setOnRefreshListener(this);
        mRvFlowRecord.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        adapter = new FlowRecordAdapter();
        mRvFlowRecord.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mRvFlowRecord);

        // The loading view covers the screen until the first page, an empty result or an error
        // arrives.
        mMsfLayout.showLoadingView();
        onRefresh(mRefreshLayout);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getP().loadRecords(mContext, pageSize, 0L);
    }

    @Override
    public void showFlowRecords(List<FlowDetailBean> detailBeans) {
        // Switches off the loading or error view once records arrive.
        if(!mMsfLayout.isContentView()){
            mMsfLayout.showContentView();
        }
        adapter.setNewData(detailBeans);
        // For example 13 records on the first page ends load-more at once, while exactly 20 leaves
        // it open for another request.
        if (detailBeans.size() < pageSize) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void appendFlowRecords(List<FlowDetailBean> detailBeans) {
        adapter.addData(detailBeans);
        // A full page of 20 completes this load-more and keeps paging open; anything shorter ends
        // it.
        if (detailBeans.size() < pageSize) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showEmpty() {
        mMsfLayout.showEmptyView();
    }

    @Override
    public void showLoadMoreResult(boolean failed) {
        if (failed) {
            adapter.loadMoreFail();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void finishRefresh(boolean success) {
        mRefreshLayout.f(success);
    }

    @Override
    public void showErrorTip(String message) {
        // With records on screen the error goes to the base activity's tip so the list stays
        // visible; with none, the full-screen error view offers a retry that reruns the first-page
        // refresh.
        if(adapter.getData().size()>0){
            super.showErrorTip(message);
        }else{
            mMsfLayout.showErrorView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh(mRefreshLayout);
                }
            });
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer records than one page means the first page was already the last, so no request is
        // made.
        if (adapter.getData().size() < pageSize) {
            adapter.loadMoreEnd();
        } else {
            // Paging continues from the cursor the adapter reports.
            getP().loadMoreRecords(mContext, pageSize, adapter.getLoadMoreCursor());
        }
    }
}
