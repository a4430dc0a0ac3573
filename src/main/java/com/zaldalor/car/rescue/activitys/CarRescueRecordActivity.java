/*
 * Shows the user's rescue records in a list, with pull-to-refresh and paging in pages of 10. A
 * refresh resets pageIndex to 0 and asks the presenter for the first page. onRecordsLoaded
 * replaces the list, and onMoreRecordsLoaded appends to it. A page with fewer than 10 items ends
 * load-more. isRefreshing and pageIndex are set before each presenter call. onNoRecords,
 * onLoadMoreFailed and finishRefresh are the remaining view callbacks.
 */
package com.zaldalor.car.rescue.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.car.R;
import com.zaldalor.car.bean.RescueOrderBean;
import com.zaldalor.car.rescue.adapter.RescueRecordAdapter;
import com.zaldalor.car.rescue.contract.CarRescueRecordContract;
import com.zaldalor.car.rescue.presenter.CarRescueRecordPresenter;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.commonlibrary.widget.MultiStateFrameLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.c.c;

import java.util.List;

/**
 * 救援记录页面
 */
public class CarRescueRecordActivity extends BaseMvpActivity implements CarRescueRecordContract.RescueRecordView
        , BaseQuickAdapter.RequestLoadMoreListener, c {
    private CarRescueRecordActivity activity = this;
    private RescueRecordAdapter recordAdapter;
    //下拉刷新中
    private boolean isRefreshing = true;
    private int pageIndex = 0;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_record_list)
    RecyclerView mRvRecordList;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.msfl_state_root)
    MultiStateFrameLayout mStateRoot;

    @Override
    protected BasePresenter newPresenter() {
        return createPresenter();
    }

    protected CarRescueRecordPresenter createPresenter() {
        return new CarRescueRecordPresenter();
    }

    @Override
    protected int getLayoutView(Bundle savedInstance) {
        return R.layout.car_activity_car_rescue_record;
    }

    @Override
    protected void initView(Bundle savedInstance) {
        mTvTitle.setText("救援记录");
        mRvRecordList.setLayoutManager(new LinearLayoutManager(activity));
        mRefreshLayout.a(this);
    }

    @Override
    protected void initData() {
        recordAdapter = new RescueRecordAdapter(R.layout.car_rescue_record_item_view);
        mRvRecordList.setAdapter(recordAdapter);
        recordAdapter.setOnLoadMoreListener(this, mRvRecordList);
        mStateRoot.showLoading();
        // Calls the refresh handler directly so the first page loads without a pull gesture.
        a(mRefreshLayout);
    }

    @OnClick
    public void onViewClicked() {
        finish();
    }

    @Override
    public void a(h refreshLayout) {
        // Load-more is turned off while a refresh runs so the two requests do not overlap.
        // onRecordsLoaded turns it back on when a full page of 10 arrives.
        recordAdapter.setEnableLoadMore(false);
        isRefreshing = true;
        pageIndex = 0;
        ((CarRescueRecordPresenter) getP()).loadRecords(activity, pageIndex, true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than 10 items means the first page was not full, so there is no next page.
        // Otherwise the adapter supplies the next page index.
        if (recordAdapter.getData().size() < 10) {
            recordAdapter.loadMoreEnd();
        } else {
            isRefreshing = false;
            pageIndex = recordAdapter.getNextPageIndex();
            ((CarRescueRecordPresenter) getP()).loadRecords(activity, pageIndex, false);
        }
    }

    @Override
    public void onRecordsLoaded(List<RescueOrderBean> list) {
        if (!mStateRoot.isContentShowing()) {
            mStateRoot.showContent();
        }
        recordAdapter.setNewData(list);
        // Pages are taken as 10 items: 7 items end paging, while exactly 10 allow another request.
        if (list.size() < 10) {
            recordAdapter.loadMoreEnd();
        } else {
            recordAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void onMoreRecordsLoaded(List<RescueOrderBean> list) {
        recordAdapter.addData(list);
        // An empty or short page ends paging. A full page of 10 marks this load complete so
        // another can follow.
        if (list.size() == 0 || list.size() < 10) {
            recordAdapter.loadMoreEnd();
        } else {
            recordAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadMoreFailed(boolean isNet) {
        // A network failure shows the load-more retry state, and any other failure stops paging.
        if (isNet) {
            recordAdapter.loadMoreFail();
        } else {
            recordAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onNoRecords() {
        mStateRoot.showEmpty();
    }

    @Override
    public void finishRefresh(boolean enabled) {
        mRefreshLayout.f(enabled);
    }
}
