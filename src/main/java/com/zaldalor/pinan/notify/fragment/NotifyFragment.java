/*
 * Shows system notifications (Notification) in a RecyclerView that pages and supports
 * pull-to-refresh. It uses business type 0 and follows the same flow as the car-status list.
 * initData wires the adapter and listeners, then autoRefresh calls onRefresh for the first page.
 * Results come back through onGetNewNotifySuccess or onDataEmpty, then onStopRefresh, and
 * load-more ends through onGetMoreNotifySuccess or onNoMoreData. SIZE is shared by every request
 * and by the end-of-list checks.
 */
package com.zaldalor.pinan.notify.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.zaldalor.commonlibrary.base.BaseMvpFragment;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.notify.adapter.NotifyMsgAdapter;
import com.zaldalor.pinan.notify.bean.Notification;
import com.zaldalor.pinan.notify.contract.NotifyContract;
import com.zaldalor.pinan.notify.presenter.NotifyPresenterImpl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 系统通知列表
 */
public class NotifyFragment extends BaseMvpFragment<NotifyPresenterImpl> implements
        BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener, NotifyContract.INotifyView {
    private final String TAG = "NotifyFragment";
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_notify_list)
    RecyclerView mRvNotifyList;
    private NotifyMsgAdapter mNotifyMsgAdapter;
    /**
     * Sent as the page size with every request and also used as the threshold that decides whether
     * another page can exist.
     */
    private final int SIZE = 20;    //从后台请求数据的条数

    public static NotifyFragment getInstance() {
        NotifyFragment fragment = new NotifyFragment();
        return fragment;
    }

    @Override
    protected NotifyPresenterImpl newPresenter() {
        return new NotifyPresenterImpl();
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mRvNotifyList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected int getLayoutView() {
        return R.layout.message_notify;
    }

    @Override
    protected void initData() {
        // Registration happens before autoRefresh, so the refresh it triggers already has a
        // listener and an adapter to fill.
        mNotifyMsgAdapter = new NotifyMsgAdapter();
        mRvNotifyList.setAdapter(mNotifyMsgAdapter);
        mRefreshLayout.setOnRefreshListener(this);
        mNotifyMsgAdapter.setOnLoadMoreListener(this, mRvNotifyList);
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // A first page shorter than SIZE cannot be followed by more, so the list ends without a
        // request. With 20 or more items, the next page is requested after the adapter's last id.
        if (mNotifyMsgAdapter.getData().size() < SIZE) {
            mNotifyMsgAdapter.loadMoreEnd();
        } else {
            getP().getMoreNotification(mContext, SIZE, 0, mNotifyMsgAdapter.getLastId());
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Each refresh starts again from the first page; the fourth argument is 0 on refresh,
        // where load-more passes the last id.
        getP().getNewNotification(mContext, SIZE, 0, 0);
    }

    @Override
    public void onGetNewNotifySuccess(List<Notification> notificationList) {
        //刷新列表，设置数据源
        mNotifyMsgAdapter.setNewData(notificationList);
        // Empty results reach onDataEmpty instead, so index 0 is expected to exist. Only the
        // newest, topmost notification is marked read, by id alone.
        Notification notification = notificationList.get(0);
        //设置最新的一条通知为已读状态
        if (notification.getReaded() == 0) { //未读状态
            getP().setNotifyRead(mContext, notification.getId());
        }
    }

    @Override
    public void onDataEmpty() {
        // The empty view is inflated against the list's parent for layout params only, then handed
        // to the adapter. Refresh stays disabled from then on in this fragment.
        View view = LayoutInflater.from(mContext).inflate(R.layout.base_empty_layout,
                (ViewGroup) mRvNotifyList.getParent(), false);
        view.setVisibility(View.VISIBLE);
        mNotifyMsgAdapter.setEmptyView(view);
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void onStopRefresh(boolean isSuccess) {
        mRefreshLayout.finishRefresh(isSuccess);
    }

    @Override
    public void onGetMoreNotifySuccess(List<Notification> notificationList) {
        mNotifyMsgAdapter.addData(notificationList);
        // Load-more stays open only after a full page; e.g. 20 items allow another request, while
        // 5 end the list.
        if (notificationList.size() != 0 && notificationList.size() >= SIZE) {
            mNotifyMsgAdapter.loadMoreComplete();
        } else {
            mNotifyMsgAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onNoMoreData(boolean isError) {
        // An error leaves the load marked as failed; a plain end of data closes load-more.
        if (isError) {
            mNotifyMsgAdapter.loadMoreFail();
        } else {
            mNotifyMsgAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onSetNotifyReadSuccess(String info) {
        Log.d(TAG, info);
    }
}
