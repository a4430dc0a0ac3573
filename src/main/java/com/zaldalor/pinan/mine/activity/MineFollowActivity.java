/*
 * Shows either the users a given user follows or that user's fans, chosen by the "type" extra,
 * with pull-to-refresh and paged load-more. getLayoutView injects the extras into mIsFollowList
 * and mUid, which initView and initData then read. Refresh and load-more requests go to
 * FollowPresenter, which answers through this view's methods: showFollowList replaces the data,
 * appendFollowList adds a page, and the finish and empty methods report end states. Pages hold 20
 * items, and a shorter page is taken as the last one. Tapping an item opens that user's profile
 * page.
 */
package com.zaldalor.pinan.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.commonlibrary.util.PrefUtils;
import com.zaldalor.commonlibrary.widget.MultiStateFrameLayout;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.mine.FollowBean;
import com.zaldalor.pinan.mine.MyCenterActivity;
import com.zaldalor.pinan.mine.contract.FollowContract;
import com.zaldalor.pinan.mine.adapter.FollowAdapter;
import com.zaldalor.pinan.mine.presenter.FollowPresenter;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 关注和粉丝列表
 */
public class MineFollowActivity extends BaseMvpActivity implements FollowContract.FollowContractView, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    /**
     * True for the list of followed users, false for fans; filled from the "type" extra.
     */
    boolean mIsFollowList;
    @BindView(R.id.rv_fans)
    RecyclerView mRvFans;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    FollowAdapter mAdapter;
    /**
     * Whose list is shown; filled from the "uid" extra and sent with every request.
     */
    long mUid;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.msl_state_root)
    MultiStateFrameLayout mMslStateRoot;
    /**
     * Whether the last tapped user is the logged-in user; it is only recomputed when mCurrentUser
     * is set.
     */
    private boolean mByMy;

    private User mCurrentUser;
    private boolean mIsSelf;

    @Override
    protected BasePresenter newPresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        //获取传递参数
        ARouter.getInstance().inject(this);
        // The extras are injected in this method, so the fields hold the Intent values by the time
        // initView and initData read them.
        return R.layout.activity_mine_follow;
    }

    protected FollowPresenter createPresenter() {
        return new FollowPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (mIsFollowList) {
            mTvTitle.setText("关注的用户");
        } else {
            mTvTitle.setText("粉丝");
        }
    }

    @Override
    protected void initData() {
        // Looks up the logged-in user by the token saved under "pref_token".
        mCurrentUser = ApiUserDb.getUser(mContext, PrefUtils.getString("pref_token", ""));
        // True when the shown list belongs to the logged-in user; the adapter uses it to choose
        // follow icons and toggle rules.
        mIsSelf = mUid == mCurrentUser.uid;
        //控件配置
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter = new FollowAdapter();
        mAdapter.setUserContext(mIsFollowList, mCurrentUser.getUid(), mIsSelf);
        mRvFans.setLayoutManager(new LinearLayoutManager(mContext));
        mRvFans.setAdapter(mAdapter);
        // Load-more is tied to the RecyclerView, and onLoadMoreRequested answers it.
        mAdapter.setOnLoadMoreListener(this, mRvFans);
        mAdapter.setOnItemChildClickListener(this);
        //开始刷新
        mRefreshLayout.n();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }

    /**
     * A refresh requests from last id 0 with true, while load-more passes the adapter's last id
     * and false.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        ((FollowPresenter) getP()).loadFollowList(mContext, mUid, 0, true, mIsFollowList);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than 20 loaded items means the first page was already short, so loading ends.
        // Example: 14 items ends here, while 20 requests the page after the item whose id
        // getLastId returns.
        if (mAdapter.getData().size() < 20) {
            mAdapter.loadMoreEnd();
        } else {
            ((FollowPresenter) getP()).loadFollowList(mContext, mUid, mAdapter.getLastId(), false, mIsFollowList);
        }
    }

    @Override
    public void showFollowList(List<FollowBean> list) {
        if (!mMslStateRoot.isContentShown()) {
            mMslStateRoot.showContent();
        }
        mAdapter.setNewData(list);
        // A page under 20 items is the last one: 7 items ends load-more, and 20 turns it on.
        if (list.size() < 20) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void appendFollowList(List<FollowBean> list) {
        mAdapter.addData(list);
        // A full page of 20 keeps load-more open; any shorter page, including an empty one, ends
        // it.
        if (list.size() == 0 || list.size() < 20) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void finishLoadMore(boolean error) {
        if (error) {
            // An error shows the adapter's failed load-more state; otherwise loading is marked as
            // ended.
            mAdapter.loadMoreFail();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showEmptyState() {
        mMslStateRoot.showEmpty();
    }

    @Override
    public void finishRefresh(boolean notEmpty) {
        mRefreshLayout.f(notEmpty);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data list, so it picks the bean of the tapped row.
        FollowBean bean = (FollowBean) mAdapter.getData().get(position);
        Intent intent = new Intent(this, MyCenterActivity.class);
        intent.putExtra("uid", bean.uid);
        if (mCurrentUser != null) {
            // Without a current user, byMy keeps its value from the previous tap, which starts as
            // false.
            mByMy = mCurrentUser.getUid() == bean.getUid();
        }
        intent.putExtra("byMy", mByMy);
        startActivity(intent);
    }

}
