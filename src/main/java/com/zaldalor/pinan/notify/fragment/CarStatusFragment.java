/*
 * Shows car-status messages (NotifyBean) in a RecyclerView that pages and supports
 * pull-to-refresh. initData wires the adapter and listeners, then autoRefresh starts onRefresh,
 * which asks the presenter for the first page. Results return through the AlarmContract view
 * callbacks: onGetNewAlarmSuccess or onDataEmpty, then onStopRefresh. Load-more fetches items
 * after the adapter's last id and ends through onGetMoreAlarmSuccess or onNoMoreData; SIZE drives
 * both the requests and the end-of-list checks.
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
import com.zaldalor.pinan.notify.adapter.CarStatusMsgAdapter;
import com.zaldalor.pinan.notify.bean.NotifyBean;
import com.zaldalor.pinan.notify.contract.AlarmContract;
import com.zaldalor.pinan.notify.presenter.AlarmPresenterImpl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 车辆状态
 */
public class CarStatusFragment extends BaseMvpFragment<AlarmPresenterImpl> implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, AlarmContract.IAlarmView {
    private final String TAG = "NotifyFragment";
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_notify_list)
    RecyclerView mRvNotifyList;
    private CarStatusMsgAdapter mCarStatusMsgAdapter;
    /**
     * Sent as the page size with every request and also used as the end-of-list threshold: a page
     * shorter than 20 means there is no further page.
     */
    private final int SIZE = 20;    //从后台请求数据的条数

    public static CarStatusFragment getInstance() {
        CarStatusFragment fragment = new CarStatusFragment();
        return fragment;
    }

    @Override
    protected AlarmPresenterImpl newPresenter() {
        return new AlarmPresenterImpl();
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
        // The adapter and both listeners are set up before autoRefresh, so the refresh it starts
        // reaches onRefresh and later scrolling reaches onLoadMoreRequested.
        mCarStatusMsgAdapter = new CarStatusMsgAdapter();
        mRvNotifyList.setAdapter(mCarStatusMsgAdapter);
        mRefreshLayout.setOnRefreshListener(this);
        mCarStatusMsgAdapter.setOnLoadMoreListener(this, mRvNotifyList);
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        getP().getNewAlarm(mContext, SIZE, 1, 0);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than SIZE loaded items means the first page was already short, so loading ends
        // without a request. For example, 12 items stop here, while 20 send a request for items
        // after the adapter's last id.
        if (mCarStatusMsgAdapter.getData().size() < SIZE) {
            mCarStatusMsgAdapter.loadMoreEnd();
        } else {
            getP().getMoreAlarm(mContext, SIZE, 1, mCarStatusMsgAdapter.getLastId());
        }
    }

    @Override
    public void onGetNewAlarmSuccess(List<NotifyBean> notificationList) {
        //刷新列表，设置数据源
        mCarStatusMsgAdapter.setNewData(notificationList);
        // The list is expected to be non-empty, because AlarmModelImpl reports an empty result
        // through onDataEmpty instead. Only this first item is marked read, by its id.
        NotifyBean notifyBean = notificationList.get(0);
        //设置最新的一条通知为已读状态
        if (notifyBean.getReaded() == 0) { //未读状态
            getP().setAlarmRead(mContext, 1, notifyBean.getId());
        }
    }

    @Override
    public void onDataEmpty() {
        // The empty view takes layout params from the list's parent but is not attached here; the
        // adapter shows it. Refresh is then disabled, so an empty list cannot be pulled again in
        // this fragment.
        View view = LayoutInflater.from(mContext).inflate(R.layout.base_empty_layout,
                (ViewGroup) mRvNotifyList.getParent(), false);
        view.setVisibility(View.VISIBLE);
        mCarStatusMsgAdapter.setEmptyView(view);
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void onStopRefresh(boolean isSuccess) {
        mRefreshLayout.finishRefresh(isSuccess);
    }

    @Override
    public void onGetMoreAlarmSuccess(List<NotifyBean> notificationList) {
        mCarStatusMsgAdapter.addData(notificationList);
        // A full page, e.g. 20 items, keeps load-more open for another request; a shorter page,
        // e.g. 7, ends it.
        if (notificationList.size() != 0 && notificationList.size() >= SIZE) {
            mCarStatusMsgAdapter.loadMoreComplete();
        } else {
            mCarStatusMsgAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onNoMoreData(boolean isError) {
        // On error the adapter shows a failed load instead of the end of the list, so loading is
        // not closed off.
        if (isError) {
            mCarStatusMsgAdapter.loadMoreFail();
        } else {
            mCarStatusMsgAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onSetAlarmReadSuccess(String info) {
        Log.d("CarStatusFragment", info);
    }
}
