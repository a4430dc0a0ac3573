/*
 * Screen that shows a follow list for a given user, plus a recommendation section, with
 * pull-to-refresh and load-more paging. The user id arrives in the "uid" intent extra and is
 * handed to both adapters, which compare it with the signed-in user to choose follow icons.
 * Refresh and load-more gestures call FollowPresenter, which reports back through the
 * FollowContract.FollowView methods here; page only advances in appendFollowList.
 */
package com.zaldalor.pinan.mine.follow;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.commonlibrary.base.AbsMvpActivity;
import com.zaldalor.commonlibrary.widget.MultiStateFrameLayout;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.mine.Fans;
import com.zaldalor.pinan.mine.follow.adapter.FollowAdapter;
import com.zaldalor.pinan.mine.follow.adapter.RecommendFollowAdapter;
import com.zaldalor.pinan.mine.follow.contract.FollowContract;
import com.zaldalor.pinan.mine.follow.presenter.FollowPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.List;

@Route(path = "/main/UserFollowActivity")
public class UserFollowActivity extends AbsMvpActivity implements FollowContract.FollowView, OnRefreshLoadmoreListener {

    private SmartRefreshLayout refreshLayout;
    private MultiStateFrameLayout stateLayout;
    private RecyclerView followRecycler;
    private RecyclerView recommendRecycler;
    private View recommendLayout;

    private FollowAdapter followAdapter;
    private RecommendFollowAdapter recommendAdapter;

    /**
     * Pages start at 1. a resets the page to 1 and b requests the next page, advancing it once that page arrives.
     */
    private int page = 1;
    private int pageSize = 20;

    /**
     * True until the first list is shown; while true a refresh switches the state layout to
     * loading. showEmpty leaves it true.
     */
    private boolean firstLoad = true;

    private long userId;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_user_follow;
    }

    @Override
    protected FollowPresenter newPresenter() {
        return new FollowPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without the extra the id is 0, and that 0 is then passed to both adapters and every
        // request.
        userId = getIntent().getLongExtra("uid",0);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("关注");
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        stateLayout = (MultiStateFrameLayout) findViewById(R.id.state_layout);
        followRecycler = (RecyclerView) findViewById(R.id.rv_follow);
        recommendRecycler = (RecyclerView) findViewById(R.id.rv_recommend);
        recommendLayout = findViewById(R.id.ll_recommend);

        refreshLayout.setOnRefreshLoadmoreListener(this);
        recommendAdapter = new RecommendFollowAdapter();
        followAdapter = new FollowAdapter();
        recommendAdapter.setTargetUid(userId);
        followAdapter.setTargetUid(userId);

        followRecycler.setNestedScrollingEnabled(false);
        recommendRecycler.setAdapter(recommendAdapter);
        followRecycler.setAdapter(followAdapter);
    }

    @Override
    protected void initData() {
        // The first load goes through the same path as a pull-to-refresh, so it shows the loading
        // state.
        onRefresh(refreshLayout);
    }

    @Override
    public void showRecommend(List<Fans> list) {
        // A null or empty recommendation list hides the whole section rather than showing an empty
        // strip.
        if(list != null && !list.isEmpty()){
            recommendLayout.setVisibility(View.VISIBLE);
            recommendAdapter.setNewData(list);
        }else{
            recommendLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFollowList(List<Fans> list) {
        if(!stateLayout.isContent()){
            stateLayout.showContent();
        }
        firstLoad = false;
        // Replaces the adapter data; the page counter was already reset to 1 in onRefresh.
        followAdapter.setNewData(list);
    }

    @Override
    public void appendFollowList(List<Fans> list) {
        // Example: with page 1, onLoadmore asks for page 2 and this sets page to 2; if that
        // request fails this is not called, so the next load-more asks for 2 again.
        page++;
        followAdapter.addData(list);
    }

    @Override
    public void showEmpty() {
        stateLayout.showEmpty();
    }

    @Override
    public void finishRefresh(boolean hasItems) {
        refreshLayout.finishRefresh(hasItems);
    }

    @Override
    public void finishLoadMore(boolean hasItems, boolean hasMore) {
        // When hasMore is false the layout goes into its no-more-data state and hasItems is not
        // used.
        if (hasMore) {
            refreshLayout.finishLoadMore(hasItems);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The page advances only when the requested page arrives. A refresh sets it
        // back to 1.
        ((FollowPresenter) getPresenter()).loadMoreFollows(page + 1,pageSize,userId);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if(firstLoad) {
            stateLayout.showLoading();
        }
        // Reset before the request so a load-more after this refresh asks for page 2.
        page = 1;
        ((FollowPresenter) getPresenter()).refreshFollows(page,pageSize,userId);
    }
}
