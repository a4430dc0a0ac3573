/*
 * Shows the posts of the current TopicHomeActivity topic in a pull-to-refresh grid, with a
 * floating button for publishing into that topic. Topic data lives in the static
 * TopicHomeActivity.mTopicList. initData reuses that list when it has entries; otherwise it asks a
 * TopicDataLoader for the first page. The loader reports back through the TopicDataView callbacks,
 * which switch between the list panel, the empty panel and a network-error panel that reloads when
 * tapped. initData uses the adapter that initView creates, so initView must run first.
 */
package com.zaldalor.pinan.home.topic.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.pinan.model.User;
import com.zaldalor.commonlibrary.base.BaseFragment;
import com.zaldalor.commonlibrary.utils.PrefUtils;
import com.zaldalor.commonlibrary.utils.ToastUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.forum.ChoosePhotosActivity;
import com.zaldalor.pinan.bean.topic.TopicDetailBean;
import com.zaldalor.pinan.home.topic.adapter.TopicGridTypeAdapter;
import com.zaldalor.pinan.home.topic.activity.TopicHomeActivity;
import com.zaldalor.pinan.home.topic.contract.TopicContract;
import com.zaldalor.pinan.home.topic.presenter.TopicDataLoader;
import com.zaldalor.pinan.home.topic.weight.NoticeDialog;
import com.zaldalor.pinan.mine.modify.MineInfoActivity;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.view.FloatingActionButton;
import com.zaldalor.basemodule.view.fullrefresh.PullToRefreshLayout;
import com.zaldalor.basemodule.view.fullrefresh.PullableGridView;

import java.util.List;

public class TopicGridFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, TopicContract.TopicDataView<TopicDetailBean>,
        PullToRefreshLayout.OnRefreshListener {

    @BindView(R.id.content_view)
    public PullableGridView mGridView;
    @BindView(R.id.refresh_view)
    public PullToRefreshLayout mRefreshView;
    @BindView(R.id.list_root)
    LinearLayout mListRoot;
    @BindView(R.id.ll_empty_root)
    LinearLayout mLlEmptyRoot;
    @BindView(R.id.fab_publish_topic)
    FloatingActionButton mFabPublishTopic;
    @BindView(R.id.ll_dismiss_network)
    LinearLayout mLlDismissNetwork;

    /**
     * Context captured in onAttach and used for the adapter, the loader requests, the dialog and
     * the toasts.
     */
    private Context mContext;
    private User mUser;
    private TopicGridTypeAdapter mAdapter;
    /**
     * Created in initData and detached in onDestroy; every load request goes through it, and
     * results come back through the callbacks below.
     */
    private TopicDataLoader mDataLoader;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // This fragment handles both the pull-down refresh and the pull-up load-more of the
        // layout.
        mRefreshView.setOnRefreshListener(this);
        mAdapter = new TopicGridTypeAdapter(mContext);
        mGridView.setAdapter(mAdapter);
        mFabPublishTopic.attachToListView(mGridView);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_topic_grid;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initData() {
        mDataLoader = new TopicDataLoader(this);
        // Topics already held in the shared static list are shown without a request; a null or
        // empty list triggers the first-page load instead.
        if (TopicHomeActivity.mTopicList != null && TopicHomeActivity.mTopicList.size() > 0) {
            mAdapter.setData(TopicHomeActivity.mTopicList);
        } else {
            onRefresh(mRefreshView);
        }
    }

    @OnClick({R.id.ll_dismiss_network, R.id.fab_publish_topic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_dismiss_network:
                onRefresh(mRefreshView);
                break;
            case R.id.fab_publish_topic:
                // The user is looked up by the token stored under pref_token, and a null result
                // skips the profile check. Because && binds tighter than ||, the avatar test fails
                // only when both headImgUrl and wxHeadImgUrl are empty. For example, a user whose
                // name differs from the phone, with a WeChat avatar but no headImgUrl, goes
                // straight to publishing.
                mUser = ApiUserDb.getUser(mContext, PrefUtils.getString("pref_token", ""));
                // An incomplete profile (no name, name equal to phone, or no avatar) must be filled in before publishing
                if (mUser != null && (TextUtils.isEmpty(mUser.name) ||
                        mUser.name.equals(mUser.phone)
                        || TextUtils.isEmpty(mUser.headImgUrl)
                        && TextUtils.isEmpty(mUser.wxHeadImgUrl))) {
                    // The dialog's button opens MineInfoActivity and then dismisses the dialog;
                    // the field is assigned before show so that the listener can reach it.
                    mNoticeDialog = new NoticeDialog(mContext, R.drawable.ic_dialog_user_info_reminder, R.string.add_user_info,
                            new NoticeDialog.CloseListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mContext, MineInfoActivity.class);
                                    startActivity(intent);
                                    mNoticeDialog.dismiss();
                                }
                            });
                    mNoticeDialog.show();
                } else {
                    // The current topic is handed to the photo picker under the extra key mTopic.
                    Intent ChoosePhoto = new Intent(getContext(), ChoosePhotosActivity.class);
                    ChoosePhoto.putExtra("mTopic", TopicHomeActivity.mTopic);
                    startActivity(ChoosePhoto);
                }
                break;
        }
    }

    private NoticeDialog mNoticeDialog;

    /**
     * Redraws from the shared static list and switches panels to match. The filled branch uses the
     * views directly, while the empty branch null-checks each one first.
     */
    public void refreshTopicList() {
        if (TopicHomeActivity.mTopicList != null && TopicHomeActivity.mTopicList.size() > 0) {
            if (mListRoot.getVisibility() == View.GONE) {
                mListRoot.setVisibility(View.VISIBLE);
            }
            mAdapter.setData(TopicHomeActivity.mTopicList);
            mAdapter.notifyDataSetChanged();
            if (mLlEmptyRoot.getVisibility() == View.VISIBLE) {
                mLlEmptyRoot.setVisibility(View.GONE);
            }
            if (mLlDismissNetwork.getVisibility() == View.VISIBLE) {
                mLlDismissNetwork.setVisibility(View.GONE);
            }
        } else {
            if (mListRoot != null && mListRoot.getVisibility() == View.VISIBLE) {
                mListRoot.setVisibility(View.GONE);
            }
            if (mLlEmptyRoot != null && mLlEmptyRoot.getVisibility() == View.GONE) {
                mLlEmptyRoot.setVisibility(View.VISIBLE);
            }
            if (mLlDismissNetwork != null && mLlDismissNetwork.getVisibility() == View.VISIBLE) {
                mLlDismissNetwork.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // First-page request: it passes 0 where onLoadMore passes the adapter's last id, and true
        // where onLoadMore passes false; the other arguments are the same.
        mDataLoader.loadTopics(mContext, 20, 0, TopicHomeActivity.mTopic.id, 1, 0, true);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Continues after mAdapter.getLastId(), so paging depends on the adapter holding the
        // latest page.
        mDataLoader.loadTopics(mContext, 20, mAdapter.getLastId(), TopicHomeActivity.mTopic.id, 1, 0, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows only the list panel and then binds the shared TopicHomeActivity.mTopicList to the
     * adapter, not the topicList argument.
     */
    @Override
    public void onTopicsLoaded(List<TopicDetailBean> topicList) {
        if (mListRoot.getVisibility() == View.GONE) {
            mListRoot.setVisibility(View.VISIBLE);
        }
        if (mLlEmptyRoot.getVisibility() == View.VISIBLE) {
            mLlEmptyRoot.setVisibility(View.GONE);
        }
        if (mLlDismissNetwork.getVisibility() == View.VISIBLE) {
            mLlDismissNetwork.setVisibility(View.GONE);
        }
        mAdapter.setData(TopicHomeActivity.mTopicList);
    }

    @Override
    public void onEmpty() {
        // When the loader finds no topics, the list panel and the network-error panel are hidden
        // and only the empty panel is shown.
        if (mListRoot.getVisibility() == View.VISIBLE) {
            mListRoot.setVisibility(View.GONE);
        }
        if (mLlEmptyRoot.getVisibility() == View.GONE) {
            mLlEmptyRoot.setVisibility(View.VISIBLE);
        }
        if (mLlDismissNetwork.getVisibility() == View.VISIBLE) {
            mLlDismissNetwork.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAllLoaded() {
        // Fixed message shown when the loader reports that no further pages remain.
        ToastUtils.show(mContext, "全部加载完成");
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {
        // Toasts the error and switches to the network-error panel, whose tap in onClick reruns
        // onRefresh.
        ToastUtils.show(mContext, errorMsg);
        if (mListRoot.getVisibility() == View.VISIBLE) {
            mListRoot.setVisibility(View.GONE);
        }
        if (mLlEmptyRoot.getVisibility() == View.VISIBLE) {
            mLlEmptyRoot.setVisibility(View.GONE);
        }
        if (mLlDismissNetwork.getVisibility() == View.GONE) {
            mLlDismissNetwork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void stopRefreshing() {
        // 0 here and 1 in stopLoading tell refreshFinish whether the pull-down refresh or the
        // load-more is ending.
        mRefreshView.refreshFinish(0);
    }

    @Override
    public void stopLoading() {
        mRefreshView.refreshFinish(1);
    }

    @Override
    public void showToast(String toast) {
        ToastUtils.show(mContext, toast);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // initData gave the loader this fragment as its view; this call ends that link when the
        // fragment is destroyed.
        mDataLoader.detachView();
    }
}
