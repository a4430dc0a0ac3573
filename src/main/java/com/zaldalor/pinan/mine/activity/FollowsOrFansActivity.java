/*
 * Lists either the users that a given user follows or that user's fans, with the uid and the list
 * type read from the launching Intent. A presenter fetches pages and reports back through the view
 * callbacks. Each callback shows one of three panels: the list, the empty notice, or the
 * network-error notice. A pull-to-refresh reloads from cursor 0, and a load-more passes the
 * adapter's last id as the cursor. Tapping a row opens that user's center page with a flag telling
 * whether the tapped user is the logged-in one.
 */
package com.zaldalor.pinan.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.mine.FollowFansBean;
import com.zaldalor.pinan.mine.MyCenterActivity;
import com.zaldalor.pinan.mine.adapter.FollowsAdapter;
import com.zaldalor.pinan.mine.contract.UserInfoContract;
import com.zaldalor.pinan.mine.presenter.UserFollowOrFansListPresenterImpl;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.ToastUtils;
import com.zaldalor.pinan.view.fullrefresh.PullToRefreshLayout;
import com.zaldalor.pinan.view.fullrefresh.PullableListView;

import java.util.List;

/**
 *我的关注和我的粉丝
 */
public class FollowsOrFansActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener ,UserInfoContract.IUserFollowOrFansView {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.list_view)
    PullableListView mListView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout mRefreshView;
    @BindView(R.id.list_root)
    LinearLayout mListRoot;
    @BindView(R.id.ll_empty_root)
    LinearLayout mLlNoData;
    @BindView(R.id.ll_dismiss_network)
    LinearLayout mLlNoNetwork;

    /**
     * Held so inner calls can pass the activity itself as the Context.
     */
    private FollowsOrFansActivity mContext = this;
    private FollowsAdapter mAdapter;
    private UserFollowOrFansListPresenterImpl mPresenter;
    boolean mType;//true：关注列表;false:粉丝列表
    private long mUid;
    private User mUser;
    /**
     * Reused across item clicks. It is only reassigned while a logged-in user exists, so without
     * one it keeps its previous value, which starts as false.
     */
    private boolean mFlag;
    /**
     * True only when the list being shown belongs to the logged-in user. initData passes it to the
     * adapter.
     */
    private boolean mIsMine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follows_or_fans);
        ButterKnife.bind(this);
        // initView must run first because it sets mIsMine and mType, and initData hands both to
        // the adapter's constructor.
        initView();
        initData();
    }

    private void initView() {
        // Defaults to -1 when the Intent carries no uid. That value then goes to the presenter
        // unchanged.
        mUid = getIntent().getLongExtra("uid",-1);
        Log.d("FollowsOrFansActivity","mUid:"+mUid);
        mType = getIntent().getBooleanExtra("type",false);
        // Looks up the logged-in user by the stored token, using an empty string when no token is
        // saved.
        mUser = ApiUserDb.getUser(mContext, PreferenceUtils.getString(mContext, "pref_token", ""));
        Log.d("FollowsOrFansActivity","mType:"+mType);
        // With no user, or a user whose uid is 0, the list is treated as someone else's.
        if(mUser == null || mUser.uid == 0){
            mIsMine = false;
        } else {
            //判断列表所属的用户是不是我自己
            mIsMine = (mUid == mUser.uid);
            Log.d("FollowsOrFansActivity","是不是我自己的:mIsMine:"+mIsMine);
        }
        if (mType) {
            mTvTitle.setText("关注的用户");
        } else {
            mTvTitle.setText("粉丝");
        }
        mRefreshView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
    }

    private void initData() {
        mAdapter = new FollowsAdapter(mContext,mIsMine,mType);
        mListView.setAdapter(mAdapter);
        mPresenter = new UserFollowOrFansListPresenterImpl(this);
        // Starts the first load directly, using the same path as a pull-to-refresh.
        onRefresh(mRefreshView);
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.ll_dismiss_network)
    public void retryLoad() {
        // Tapping the network-error panel reloads from the start.
        onRefresh(mRefreshView);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Cursor 0 and true request the first page for a refresh. mType selects follows or fans.
        mPresenter.getUserFollowOrFansList(mContext,mUid,0,true,mType);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Passes the last loaded id as the cursor and false, so the next page is requested.
        mPresenter.getUserFollowOrFansList(mContext,mUid,mAdapter.getLastId(),false,mType);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FollowFansBean bean = (FollowFansBean) mAdapter.getItem(position);
        Intent intent = new Intent(this, MyCenterActivity.class);
        intent.putExtra("uid",bean.uid);
        Log.d("FollowsOrFansActivity","bean.uid:"+bean.uid);
        if (mUser != null) {
            // Tapping your own entry sets byMy to true, so MyCenterActivity can tell the profile
            // is the viewer's own.
            mFlag = mUser.uid == bean.uid;
        }
        intent.putExtra("byMy", mFlag);
        startActivity(intent);
    }

    @Override
    public void showLoading(String msg) {
        showCustomNoticeDialog(msg);
    }

    @Override
    public void hideLoading() {
        dismissCustomNoticeDialog();
    }

    @Override
    public void onNetError(String errorMsg) {
        ToastUtils.showToast(mContext,errorMsg);
        // Shows only the network-error panel, hiding the empty notice and the list.
        if (mLlNoData.getVisibility() == View.VISIBLE){
            mLlNoData.setVisibility(View.GONE);
        }
        if (mLlNoNetwork.getVisibility() == View.GONE){
            mLlNoNetwork.setVisibility(View.VISIBLE);
        }
        if (mListRoot.getVisibility() == View.VISIBLE) {
            mListRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String errorMsg) {
        // Only shows a toast and leaves the panels as they are.
        ToastUtils.showToast(mContext,errorMsg);
    }

    @Override
    public void onUserFollowOrFansListSuccess(List data) {
        // Shows only the list panel, then hands the new page to the adapter.
        if (mLlNoData.getVisibility() == View.VISIBLE){
            mLlNoData.setVisibility(View.GONE);
        }
        if (mLlNoNetwork.getVisibility() == View.VISIBLE){
            mLlNoNetwork.setVisibility(View.GONE);
        }
        if (mListRoot.getVisibility() == View.GONE) {
            mListRoot.setVisibility(View.VISIBLE);
        }
        mAdapter.setData(data);
    }

    @Override
    public void onUserFollowOrFansListEmpty() {
        // Shows only the empty notice, hiding the list and the error panel.
        if (mLlNoData.getVisibility() == View.GONE){
            mLlNoData.setVisibility(View.VISIBLE);
        }
        if (mLlNoNetwork.getVisibility() == View.VISIBLE){
            mLlNoNetwork.setVisibility(View.GONE);
        }
        if (mListRoot.getVisibility() == View.VISIBLE) {
            mListRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUserFollowOrFansListComplete (){
        ToastUtils.showToast(mContext,"数据加载完毕");
    }

    @Override
    public void onRefreshFinishSuccess() {
        if (mRefreshView != null){
            // 0 marks the refresh as successful. onRefreshFinishError passes 1 for a failure.
            mRefreshView.refreshFinish(0);
        }
    }

    @Override
    public void onRefreshFinishError() {
        if(mRefreshView != null){
            mRefreshView.refreshFinish(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the activity so that later presenter results are not delivered to a destroyed
        // view.
        mPresenter.detachView();
    }
}
