/*
 * Shows general notifications in a list with pull-to-refresh and paging, using the same
 * message_notify layout and flow as the car status list. initData creates the adapter, registers
 * this fragment for refresh and load-more, and calls n() on the refresh layout. Refresh asks the
 * presenter for the first page and load-more asks for the page after the adapter's last id.
 * Results come back through the View2 methods, which replace or append rows, settle the paging
 * state and report refresh and load-more results.
 */
package com.zaldalor.pinan.mine.notify.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.zaldalor.commonlibrary.base.BaseFragment;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.mine.notify.contract.NotifyContract;
import com.zaldalor.pinan.mine.notify.adapter.NotifyMsgAdapter;
import com.zaldalor.pinan.mine.notify.bean.Notification;
import com.zaldalor.pinan.mine.notify.presenter.NotifyPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * description：通知
 */
public class NotifyFragment extends BaseFragment implements NotifyContract.View2, BaseQuickAdapter.RequestLoadMoreListener,
        OnRefreshListener {
    private final String tag = "NotifyFragment";
    /**
     * Both the page size requested and the cut-off: a page or list shorter than 20 ends paging.
     */
    private final int pageSize = 20;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_notify_list)
    RecyclerView mRvNotifyList;
    private NotifyMsgAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    public static NotifyFragment newInstance(){
           return new NotifyFragment();
    }

    /**
     * The callbacks cast getPresenter() to NotifyPresenter, which matches the object returned here
     * through createPresenter.
     */
    protected NotifyPresenter newPresenter() {
        return new NotifyPresenter();
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        mRvNotifyList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected int getLayoutView() {
        return R.layout.message_notify;
    }

    @Override
    protected void initData() {
        // Created here, so onLoadMoreRequested and the show methods can dereference the adapter
        // only once initData has run.
        adapter = new NotifyMsgAdapter();
        mRvNotifyList.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, mRvNotifyList);
        mRefreshLayout.n();
    }

    @Override
    public void onLoadMoreRequested() {
        // Counts all rows held: 15 rows end paging without a request, while 20 or more ask for the
        // page after getLastId().
        if (adapter.getData().size() < pageSize) {
            adapter.loadMoreEnd();
        } else {
            ((NotifyPresenter)getPresenter()).loadMoreNotifications(mContext, pageSize, 0, adapter.getLastId());
        }
    }

    /**
     * The 0 passed where load-more passes getLastId() makes every refresh start from the
     * beginning.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        ((NotifyPresenter)getPresenter()).getNotifications(mContext, pageSize, 0, 0);
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showNotifications(List<Notification> notifications) {
        adapter.setNewData(notifications);
        // Only the first row's read flag is checked, and a single markRead with its id is sent
        // when it is 0.
        Notification notification = notifications.get(0);
        if (notification.getReaded() == 0){
            ((NotifyPresenter)getPresenter()).markRead(mContext, notification.getId());
        }
    }

    @Override
    public void showEmpty() {
        // The parent supplies layout params only; the view is not attached, so the adapter can
        // show it as the empty view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.base_empty_layout, (ViewGroup) mRvNotifyList.getParent(), false);
        view.setVisibility(View.VISIBLE);
        adapter.setEmptyView(view);
        mRefreshLayout.b(false);
    }

    @Override
    public void finishRefresh(boolean success) {
        mRefreshLayout.f(success);
    }

    @Override
    public void appendNotifications(List<Notification> notifications) {
        adapter.addData(notifications);
        // Exactly 20 rows leave paging open with loadMoreComplete; anything shorter, including 0,
        // calls loadMoreEnd.
        if (notifications.size() == 0 || notifications.size() < pageSize) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void finishLoadMore(boolean success) {
        // On success appendNotifications has already set the load-more state, so only a failure is
        // reported here.
        if (!success) {
            adapter.loadMoreFail();
        }
    }
}
