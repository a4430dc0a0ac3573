/*
 * Shows parking-monitor alarms in a pull-to-refresh, paged list whose data comes from
 * SecurityPresenterImpl. initView sets the layout manager and refresh listener before initData
 * attaches the adapter, shows loading and starts the first refresh. The presenter answers through
 * the success, empty, error and no-more callbacks. Paging requests PAGE_SIZE items after the
 * adapter's last id.
 */
package com.zaldalor.pinan.notify.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.widget.MultiStateFrameLayout;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.notify.adapter.SecurityAdapter;
import com.zaldalor.pinan.notify.bean.NotifyBean;
import com.zaldalor.pinan.notify.contract.SecurityContract;
import com.zaldalor.pinan.notify.presenter.SecurityPresenterImpl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

@Route(path = "/main/SecurityActivity", name = "停车监控")
public class SecurityActivity extends BaseMvpActivity<SecurityPresenterImpl> implements SecurityContract.ISecurityView,
        OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    public static final String TAG = "zsh SecurityActivity";
    /**
     * Page size sent with refresh and load-more requests; onLoadMoreRequested stops paging when
     * the list holds fewer items than this.
     */
    public       final int     PAGE_SIZE = 20;
    /**
     * Category value passed to the presenter both for fetching and for marking read.
     */
    public       final int     TYPE      = 2;
    @BindView(R.id.tv_title)
    TextView              mTvTitle;
    @BindView(R.id.rv_monitor_list)
    RecyclerView          mRvMonitorList;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout    mRefreshLayout;
    private SecurityAdapter       mSecurityAdapter;
    @BindView(R.id.msf_layout)
    MultiStateFrameLayout mStateLayout;
    /**
     * True until the first successful refresh; it decides whether errors show a full-screen retry
     * or the base class's handling.
     */
    private boolean isFirst = true;

    @Override
    protected SecurityPresenterImpl newPresenter() {
        return new SecurityPresenterImpl();
    }

    @Override
    protected int getLayoutView(Bundle bundle) {
        return R.layout.activity_secrity;
    }

    @Override
    protected void initData() {
        mSecurityAdapter = new SecurityAdapter();
        mRvMonitorList.setAdapter(mSecurityAdapter);
        mSecurityAdapter.setOnLoadMoreListener(this, mRvMonitorList);
        mStateLayout.showLoading();
        // The first load reuses the refresh path, and the loading view stays until a success,
        // empty or error callback replaces it.
        onRefresh(mRefreshLayout);
    }

    @Override
    protected void initView() {
        mTvTitle.setText("停车监控");
        mRvMonitorList.setLayoutManager(new LinearLayoutManager(mContext));
        mRefreshLayout.setOnRefreshListener(this);
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 刷新请求是否有新消息
     *
     * @param refreshlayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        getP().getNewAlarm(mContext, PAGE_SIZE, TYPE);
    }

    @Override
    public void onRefreshSuccess(List<NotifyBean> data) {
        isFirst = false;
        if (!mStateLayout.isContent()){
            mStateLayout.showContent();
        }
        mSecurityAdapter.setNewData(data);
        //已读第一条数据
        NotifyBean bean = data.get(0);
        if (bean.getReaded() == 0) {
            getP().setSecurityRead(mContext, TYPE, bean.getId());
        }
    }

    @Override
    public void onDataEmpty() {
        mStateLayout.showEmpty();
    }

    @Override
    public void showNetError(String retInfo) {
        if (isFirst) {
            // Retry shows the loading view again and repeats the full refresh.
            mStateLayout.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mStateLayout.showLoading();
                    onRefresh(mRefreshLayout);
                }
            });
        }else {
            super.showNetError(retInfo);
        }
    }

    @Override
    public void showErrorTip(String retInfo) {
        if (isFirst) {
            mStateLayout.showErrorRetry(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mStateLayout.showLoading();
                    onRefresh(mRefreshLayout);
                }
            });
        }else {
            super.showErrorTip(retInfo);
        }
    }

    @Override
    public void onStopRefresh(boolean b) {
        mRefreshLayout.finishRefresh(b);
    }

    @Override
    public void onLoadMoreSuccess(List<NotifyBean> data) {
        mSecurityAdapter.addData(data);
        // A page shorter than 20, including an empty one, ends paging; a full page lets the
        // adapter ask again.
        if (data.size() == 0 || data.size() < 20) {
            mSecurityAdapter.loadMoreEnd();
        } else {
            mSecurityAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onNoMoreData(boolean flag) {
        // A true flag marks the load as failed so the adapter can offer a retry; false ends
        // paging.
        if (flag){
            mSecurityAdapter.loadMoreFail();
        }else{
            mSecurityAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onSetSecurityReadSuccess(String retInfo) {
        Log.d(TAG, retInfo);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // With fewer than PAGE_SIZE items loaded, the first page was already short, so no request
        // is sent. For example, 12 items after a refresh ends paging at once, while 20 asks for
        // the next page after the last item's id.
        if (mSecurityAdapter.getData().size() < PAGE_SIZE) {
            mSecurityAdapter.loadMoreEnd();
        } else {
            // 有数据再请求
            int lastId = mSecurityAdapter.getLastId();
            getP().getMoreAlarm(mContext, PAGE_SIZE, TYPE, lastId);
        }
    }
}
