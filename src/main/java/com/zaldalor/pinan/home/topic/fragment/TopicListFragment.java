/*
 * Shows the current TopicHomeActivity topic's posts in a pull-to-refresh list that plays videos,
 * opens a post's details on tap, and offers a publish button gated on a complete profile. It must
 * be attached to a TopicHomeActivity, because onAttach casts the context to it and every request
 * and intent uses that activity. Posts are held in the static TopicHomeActivity.mTopicList.
 * TopicDataLoader fetches the pages and calls back into the TopicDataView methods, which switch
 * between the list, empty and network-error panels. The shared video manager is paused and resumed
 * with the fragment, and all videos are released when its view is destroyed.
 */
package com.zaldalor.pinan.home.topic.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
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
import com.zaldalor.pinan.home.topic.adapter.TopicListTypeAdapter;
import com.zaldalor.pinan.home.topic.activity.TopicDetailsActivity;
import com.zaldalor.pinan.home.topic.activity.TopicHomeActivity;
import com.zaldalor.pinan.home.topic.contract.TopicContract;
import com.zaldalor.pinan.home.topic.presenter.TopicDataLoader;
import com.zaldalor.pinan.home.topic.weight.NoticeDialog;
import com.zaldalor.pinan.mine.modify.MineInfoActivity;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.view.FloatingActionButton;
import com.zaldalor.basemodule.view.fullrefresh.PullToRefreshLayout;
import com.zaldalor.basemodule.view.fullrefresh.PullableListView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.List;

public class TopicListFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, TopicContract.TopicDataView<TopicDetailBean>,
        PullToRefreshLayout.OnRefreshListener {

    @BindView(R.id.content_view)
    public PullableListView mListView;
    @BindView(R.id.refresh_view)
    public PullToRefreshLayout mRefreshView;
    @BindView(R.id.list_root)
    LinearLayout mListRoot;
    @BindView(R.id.ll_empty_root)
    LinearLayout mLlEmptyRoot;
    @BindView(R.id.video_full_container)
    FrameLayout videoFullContainer;
    @BindView(R.id.fab_publish_topic)
    FloatingActionButton mFabPublishTopic;
    @BindView(R.id.ll_dismiss_network)
    LinearLayout mLlDismissNetwork;

    /**
     * Host activity from onAttach; the cast throws ClassCastException if the fragment is attached
     * to any other activity.
     */
    private TopicHomeActivity mActivity;
    private TopicListTypeAdapter mAdapter;
    private User mUser;
    private TopicDataLoader mDataLoader;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (TopicHomeActivity) context;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mAdapter = new TopicListTypeAdapter(mActivity);
        mListView.setAdapter(mAdapter);
        mRefreshView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        mFabPublishTopic.attachToListView(mListView);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_topic_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the shared video manager in step with this fragment: playback resumes here and
        // pauses in onPause.
        GSYVideoManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void initData() {
        mDataLoader = new TopicDataLoader(this);
        // Reuses posts already in the shared list; a null or empty list starts the first-page load
        // instead.
        if (TopicHomeActivity.mTopicList != null && TopicHomeActivity.mTopicList.size() > 0) {
            mAdapter.setData(TopicHomeActivity.mTopicList);
        } else {
            onRefresh(mRefreshView);
        }
    }

    /**
     * Redraws from the shared list and switches panels to match; both branches use the bound views
     * directly, so it should only run while the view exists.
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
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // First page: 0 where onLoadMore passes the adapter's last id, and true where it passes
        // false.
        mDataLoader.loadTopics(mActivity, 20, 0,
                TopicHomeActivity.mTopic.id, 1, 0, true);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Pages on from mAdapter.getLastId(), so the adapter must already hold the previously
        // loaded posts.
        mDataLoader.loadTopics(mActivity, 20, mAdapter.getLastId(),
                TopicHomeActivity.mTopic.id, 1, 0, false);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the end of the shared list are ignored; with 5 posts, any position of 5
        // or more returns here.
        if (position > TopicHomeActivity.mTopicList.size() - 1) {
            return;
        }
        TopicDetailBean detailBean = TopicHomeActivity.mTopicList.get(position);
        Intent detailsIntent = new Intent(mActivity, TopicDetailsActivity.class);
        // The type extra is set only when the post has media, taken from its first item; posts
        // without media send only topicId and position.
        if (detailBean.medias != null && detailBean.medias.size() > 0) {
            detailsIntent.putExtra("type", detailBean.medias.get(0).type);
        }
        detailsIntent.putExtra("topicId", detailBean.id);
        detailsIntent.putExtra("position", position);
        // Started through the activity rather than the fragment, so the result for request code
        // 1111 arrives in TopicHomeActivity's onActivityResult.
        mActivity.startActivityForResult(detailsIntent, 1111);
    }

    @OnClick({R.id.ll_dismiss_network, R.id.fab_publish_topic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_dismiss_network:
                onRefresh(mRefreshView);
                break;
            case R.id.fab_publish_topic:
                // The user is found by the token under pref_token, and a null user publishes
                // directly. && binds tighter than ||, so a missing avatar means both headImgUrl
                // and wxHeadImgUrl are empty. For example, a name of 'Li' with phone '138...' and
                // only a WeChat avatar passes the check.
                mUser = ApiUserDb.getUser(mActivity, PrefUtils.getString("pref_token", ""));
                // An incomplete profile (no name, name equal to phone, or no avatar) must be filled in before publishing
                if (mUser != null && (TextUtils.isEmpty(mUser.name) ||
                        mUser.name.equals(mUser.phone)
                        || TextUtils.isEmpty(mUser.headImgUrl)
                        && TextUtils.isEmpty(mUser.wxHeadImgUrl))) {
                    // The dialog's button opens MineInfoActivity and dismisses the dialog, which
                    // works because the field is set before show.
                    mNoticeDialog = new NoticeDialog(mActivity, R.drawable.ic_dialog_user_info_reminder, R.string.add_user_info,
                            new NoticeDialog.CloseListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mActivity, MineInfoActivity.class);
                                    startActivity(intent);
                                    mNoticeDialog.dismiss();
                                }
                            });
                    mNoticeDialog.show();
                } else {
                    // Passes the current topic to the photo picker under the key mTopic.
                    Intent ChoosePhoto = new Intent(getContext(), ChoosePhotosActivity.class);
                    ChoosePhoto.putExtra("mTopic", TopicHomeActivity.mTopic);
                    startActivity(ChoosePhoto);
                }
                break;
        }
    }

    private NoticeDialog mNoticeDialog;

    @Override
    public void onTopicsLoaded(List<TopicDetailBean> topicList) {
        // Shows only the list panel, then binds the shared TopicHomeActivity.mTopicList instead of
        // the topicList argument.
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
        // With no posts, the list and network-error panels are hidden and only the empty panel is
        // shown.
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
        ToastUtils.show(mActivity, "全部加载完成");
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {
        // Toasts the error and switches to the network-error panel, whose tap reruns onRefresh.
        ToastUtils.show(mActivity, errorMsg);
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
        // 0 ends the pull-down refresh and 1 in stopLoading ends the load-more; both calls are
        // skipped while mRefreshView is null.
        if (mRefreshView != null) {
            mRefreshView.refreshFinish(0);
        }
    }

    @Override
    public void stopLoading() {
        if (mRefreshView != null) {
            mRefreshView.refreshFinish(1);
        }
    }

    @Override
    public void showToast(String toast) {
        ToastUtils.show(mActivity, toast);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the loader link and all video players when the view goes, instead of waiting
        // for onDestroy.
        mDataLoader.detachView();
        GSYVideoPlayer.releaseAllVideos();
    }
}
