/*
 * Lists rescue records in pages of 20 through RescueListPresenter. Pull-to-refresh reloads page 1,
 * and the adapter's load-more asks for the next page. Results come back through showRescueList for
 * a refresh, appendRescueList for a later page, and the showRefreshResult, showLoadMoreResult and
 * showEmpty status calls. pageIndex is the state they share: it is reset to 1 on refresh and
 * raised before each load-more request.
 */
package com.zaldalor.car.rescue.activitys;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.car.R;
import com.zaldalor.car.bean.RescueDetail;
import com.zaldalor.car.rescue.adapter.RescueRecordAdapter;
import com.zaldalor.car.rescue.contract.RescueListContract;
import com.zaldalor.car.rescue.presenter.RescueListPresenter;
import com.zaldalor.commonlibrary.base.AbsMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.commonlibrary.widget.MultiStateFrameLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Function:救援记录
 */
@Route(path = "/car/CarRescueRecordActivity")
public class RescueRecordActivity extends AbsMvpActivity implements RescueListContract.RescueListView, BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;// 刷新
    @BindView(R.id.msf_layout)
    MultiStateFrameLayout mStateRoot;// 状态布局

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.rv_record_list)
    RecyclerView mRvRecordList;// 救援记录列表

    private RescueRecordAdapter recordAdapter;
    private RescueRecordActivity activity = RescueRecordActivity.this;
    /**
     * The 1-based page last requested from the presenter.
     */
    private int pageIndex;


    @NonNull
    @Override
    protected BasePresenter newPresenter() {
        return createPresenter();
    }
    @NonNull
    protected RescueListPresenter createPresenter() {
        return new RescueListPresenter(this);
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.car_activity_rescue_record;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mTvTitle.setText("救援记录");
        mRvRecordList.setLayoutManager(new LinearLayoutManager(activity));

        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        recordAdapter = new RescueRecordAdapter();
        mRvRecordList.setAdapter(recordAdapter);
        recordAdapter.setOnLoadMoreListener(this, mRvRecordList);

        // Shows the loading state until showRescueList switches to content or showEmpty replaces
        // it, then loads page 1 the same way a pull would.
        mStateRoot.showLoading();
        // load the first page directly through the refresh callback
        onRefresh(mRefreshLayout);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }



    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Load-more is turned off while a refresh runs, and showRescueList turns it back on.
        recordAdapter.setEnableLoadMore(false);
        pageIndex = 1;
        ((RescueListPresenter) getPresenter()).requestRescueList(pageIndex, 20, true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Checks the total row count: 15 rows means the first page was short, so paging ends
        // without a request, while 40 rows asks for page 3.
        if (recordAdapter.getData().size() < 20) {
            recordAdapter.loadMoreEnd();
        } else {
            pageIndex++;
            ((RescueListPresenter) getPresenter()).requestRescueList(pageIndex, 20, false);
        }
    }

    @Override
    public void showRescueList(List<RescueDetail> list) {
        // Switches to content only when another state is showing.
        if (!mStateRoot.isContent())
            mStateRoot.showContent();

        recordAdapter.setNewData(list);
        // A first page of fewer than 10 rows ends paging. With 12 rows load-more is re-enabled,
        // and the next onLoadMoreRequested then ends it because 12 < 20.
        if (list.size() < 10) {
            recordAdapter.loadMoreEnd();
        } else {
            recordAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void appendRescueList(List<RescueDetail> list) {
        recordAdapter.addData(list);
        // Fewer than 10 new rows ends paging; otherwise the footer resets so the adapter can ask
        // again.
        if (list.size() == 0 || list.size() < 10) {
            recordAdapter.loadMoreEnd();
        } else {
            recordAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showLoadMoreResult(boolean isSuccess) {
        // true moves pageIndex back one, so the next request repeats the same page, and shows the
        // adapter's failure footer; false ends paging.
        if (isSuccess) {
            pageIndex--;
            recordAdapter.loadMoreFail();
        }else {
            recordAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showEmpty() {
        mStateRoot.showEmpty();
    }

    @Override
    public void showRefreshResult(boolean isSuccess) {
        // Stops the refresh header and shows success or failure according to the flag.
        mRefreshLayout.finishRefresh(isSuccess);
    }
}
