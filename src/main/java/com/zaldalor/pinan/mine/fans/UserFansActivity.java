/*
 * Shows a paged list of one user's fans, whose id comes from the "uid" intent extra. Refresh and
 * load-more events go to FansPresenter, which answers through the View2 callbacks that replace or
 * append adapter data and end the refresh layout's animations. pageIndex and firstLoad are shared
 * across these callbacks and decide which page is requested and whether the full-screen loading
 * view is used.
 */
package com.zaldalor.pinan.mine.fans;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.commonlibrary.base.AbsMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.commonlibrary.widget.MultiStateFrameLayout;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.mine.Fans;
import com.zaldalor.pinan.mine.fans.adapter.FansAdapter;
import com.zaldalor.pinan.mine.fans.contract.UserFansContract;
import com.zaldalor.pinan.mine.fans.presenter.FansPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.List;

@Route(path = "/main/UserFansActivity")
public class UserFansActivity extends AbsMvpActivity implements UserFansContract.View2, OnRefreshLoadmoreListener {

    private ImageView backButton;
    private TextView titleView;
    private MultiStateFrameLayout stateLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private FansAdapter adapter;
    /**
     * pageIndex is the last page shown and restarts at 1 on each refresh; pageSize 20 is sent with
     * every request.
     */
    private int pageIndex, pageSize = 20;
    private long userId;
    /**
     * Stays true until showFans first switches the state layout to content; while it is true, a
     * refresh shows the full-screen loading view.
     */
    private boolean firstLoad = true;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_user_fans;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing extra gives userId 0.
        userId = getIntent().getLongExtra("uid", 0);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView)findViewById(R.id.tv_title);
        stateLayout = (MultiStateFrameLayout) findViewById(R.id.fl_state_container);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_fans);

        backButton.setOnClickListener(v -> finish());
        titleView.setText("粉丝");
        adapter = new FansAdapter();
        // The adapter compares this id with the logged-in user to choose follow icons and tap
        // behaviour.
        adapter.setProfileUserId(userId);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    protected void initData() {
        // The first page loads through the same path as a pull-to-refresh.
        onRefresh(refreshLayout);
    }

    @Override
    protected BasePresenter newPresenter() {
        return buildPresenter();
    }

    protected FansPresenter buildPresenter() {
        return new FansPresenter(this);
    }

    @Override
    public void showFans(List<Fans> list) {
        // firstLoad is cleared only here, so after an empty result or a failure the next refresh
        // shows the loading view again.
        if(!stateLayout.isContent()) {
            stateLayout.showContent();
            firstLoad = false;
        }
        adapter.setNewData(list);
    }

    @Override
    public void appendFans(List<Fans> list) {
        // After a refresh pageIndex is 1; load-more asks for page 2 and this line moves pageIndex
        // to 2, so the next load-more asks for page 3.
        pageIndex += 1;
        adapter.addData(list);
    }

    @Override
    public void showEmpty() {
        stateLayout.showEmpty();
    }

    @Override
    public void finishRefresh(boolean success) {
        // A failed first load would leave the loading view up, so content is shown to replace it.
        if(!success && firstLoad) stateLayout.showContent();
        refreshLayout.finishRefresh(success);//结束刷新
    }

    @Override
    public void finishLoadMore(boolean success, boolean hasMore) {
        // Without more data the footer switches to its no-more-data state, and the success flag is
        // not used.
        if(hasMore) {
            refreshLayout.finishLoadMore(success);//结束加载
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();//内容全部加载完毕
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Requests the next page; pageIndex advances only when that page is appended.
        ((FansPresenter) getPresenter()).loadFans(pageIndex + 1, pageSize, userId, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if(firstLoad) stateLayout.showLoading();
        // Refresh always restarts at page 1, which discards any load-more progress.
        pageIndex = 1;
        ((FansPresenter) getPresenter()).loadFans(pageIndex, pageSize, userId, true);
    }
}
