/*
 * Lists the violation reports of the user stored under user_uid, one page at a time, with
 * pull-to-refresh, load-more, item details and video playback. onRefresh and onLoadMore set page
 * and the isRefreshing flag and ask ViolationListPresenter for data. The answer arrives through
 * showPosts, showEmpty or showError, which replace or append postList and switch between the list,
 * empty and network-error layouts. A post leaves the list when the details screen returns result
 * 2000 or when a delete succeeds. Sharing goes through WXAPIManager: share stores the post and its
 * position, and onSendAuthSuccess later bumps that post's share count and calls likePost for it.
 */
package com.zaldalor.violation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.orhanobut.logger.Logger;
import com.zaldalor.basemodule.bbs.BbsPresenter;
import com.zaldalor.basemodule.bbs.PostListener;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.bean.bbs.PostDetailBean;
import com.zaldalor.basemodule.bean.bbs.PostExtendBean;
import com.zaldalor.basemodule.bean.bbs.PostIllegalBean;
import com.zaldalor.basemodule.bean.bbs.PostMediaBean;
import com.zaldalor.basemodule.dao.UserStore;
import com.zaldalor.basemodule.view.fullrefresh.PullToRefreshLayout;
import com.zaldalor.basemodule.view.fullrefresh.PullableListView;
import com.zaldalor.basemodule.wxapi.WXAPIManager;
import com.zaldalor.basemodule.wxapi.WXEntryCallBack;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.utils.PreferenceUtils2;
import com.zaldalor.commonlibrary.utils.ToastUtils;
import com.zaldalor.imagelibrary.callback.StatusListener;
import com.zaldalor.imagelibrary.upload.ImageManager;
import com.zaldalor.violation.adapter.PostListAdapter;
import com.zaldalor.violation.contract.PostDetailContract;
import com.zaldalor.violation.presenter.ViolationListPresenter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：我的举报
 */
@Route(path = "/violation/ReportRecordActivity")
public class ReportRecordActivity extends BaseMvpActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshLayout.OnRefreshListener, WXEntryCallBack, PostListAdapter.PostItemListener, PostDetailContract.View2 {

    private PullToRefreshLayout refreshLayout;
    private PullableListView listView;
    private ImageView backButton;
    private TextView titleView;
    private LinearLayout emptyLayout;
    private LinearLayout networkErrorLayout;
    private PostListAdapter adapter;
    private User currentUser;
    /**
     * Posts shown so far across all loaded pages; the adapter is handed this list after every
     * change.
     */
    private List<PostDetailBean> postList = new ArrayList<>();
    /**
     * Service for share links and the per-post actions, separate from the MVP presenter that loads
     * pages.
     */
    private BbsPresenter postService;
    /**
     * Whether the request in flight is a refresh, which makes showPosts replace postList instead
     * of appending to it.
     */
    private boolean isRefreshing = false;
    /**
     * 1-based page number sent with each query; onRefresh resets it and onLoadMore advances it.
     */
    private int page = 1;
    private static final String TAG = "ReportRecordActivity";
    /**
     * Post id and list position of the last share, read later by onSendAuthSuccess.
     */
    private int sharedPostId = 0;
    private int sharedPosition = 0;
    /**
     * Starts true, so the onRestart check stays off until a share that is not to the timeline.
     */
    private boolean shareToTimeline = true;
    /**
     * Set once the share URL arrives, and cleared in onRestart and onResume.
     */
    private boolean awaitingShareResult = false;
    /**
     * True between onResume and onPause; the delayed check posted by onRestart reads it.
     */
    private boolean activityVisible = false;

    @Override
    protected BasePresenter2 newPresenter() {
        // The presenter comes from createPresenter so that loadPosts can cast it back to
        // ViolationListPresenter.
        return createPresenter();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.violation_activity_report_record;
    }

    protected ViolationListPresenter createPresenter() {
        return new ViolationListPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listView = (PullableListView) findViewById(R.id.content_view);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty_root);
        networkErrorLayout = (LinearLayout) findViewById(R.id.ll_dismiss_network);

        bindListeners();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        titleView.setText(R.string.violation_report_record);
        // The user is looked up by the id kept in preferences, and loadPosts sends that user's id
        // with every query.
        long uid = PreferenceUtils2.getLong("user_uid");
        currentUser = new UserStore().getUserById(uid);

        postService = new BbsPresenter();

        // The adapter must be set before the first onRefresh, because the results are written into
        // it.
        adapter = new PostListAdapter(this, null);
        adapter.setListener(this);
        listView.setAdapter(adapter);

        // The first load is a refresh, which sets page to 1.
        onRefresh(refreshLayout);
        // Tapping the network-error layout retries with a full refresh.
        networkErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh(refreshLayout);
            }
        });
    }

    @Override
    public void showEmpty() {
        dismissLoadingDialog();
        // Ends the pull-to-refresh state and leaves the list and layouts as they are.
        refreshLayout.refreshFinish(0);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }


    @Override
    public void showPosts(@NonNull List<PostDetailBean> list) {
        // A refresh swaps postList for the new page, while a load-more appends to it. A load-more
        // page shorter than 20 posts also shows the violation_complete toast; for example, 7 posts
        // are appended and the toast appears.
        if (list.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            networkErrorLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            if (isRefreshing) {
                postList.clear();
                postList.addAll(list);
                adapter.setPosts(postList);
            } else {
                postList.addAll(list);
                adapter.setPosts(postList);
            }
            if (list.size() < 20 && !isRefreshing){
                ToastUtils.show(getApplicationContext(),getString(R.string.violation_complete));
            }
        } else {
            // An empty refresh shows the empty layout; an empty load-more only shows the toast and
            // keeps the list.
            if (isRefreshing) {
                refreshLayout.setVisibility(View.GONE);
                networkErrorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.show(getApplicationContext(),getString(R.string.violation_complete));
            }
        }
    }

    @Override
    public void showError(@NonNull String msg) {
        Logger.t(TAG).d(msg);
        // With posts already on screen, the error only ends the refresh state; with none, the
        // network-error layout replaces the list.
        if (postList != null && postList.size() > 0) {
            refreshLayout.refreshFinish(1);
        } else {
            refreshLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            networkErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Request code 1 and the list position are sent along with the post id, so
        // onActivityResult can remove the right row.
        PostDetailBean postDetailBean = adapter.getPost(position);
        Intent intent = new Intent(getApplicationContext(), ViolationDetailsActivity.class);
        intent.putExtra("postId", postDetailBean.getId());
        intent.putExtra("position", position);
        startActivityForResult(intent,1);


    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // isRefreshing is set inside loadPosts, so a refresh always restarts at page 1 and
        // replaces the list.
        page = 1;

        loadPosts(true);

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // page is advanced before the query, for example from 1 to 2 for the second load.
        isRefreshing = false;
        page++;
        loadPosts(false);
    }

    /**
     * Stores the mode for showPosts before the query is made, so the mode is in place before any
     * answer can reach showPosts.
     */
    private void loadPosts(Boolean isRefreshing) {
        this.isRefreshing = isRefreshing;
        ((ViolationListPresenter) getPresenter()).queryViolations(page, 3, 0, currentUser.getId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2000 from the details screen removes a post; a missing position extra
        // falls back to 0.
        if (requestCode==1&&resultCode==2000&&data!=null){
            int position = data.getIntExtra("position", 0);
            if (postList!=null&&postList.size()>0){
                removePost(position);
            }
        }
    }

    public void removePost(int position) {
        if (postList != null && postList.size() > 0) {
            // Positions at or past the end are ignored. Removing the last post triggers a refresh,
            // which brings either the empty layout or fresh data.
            if (position < postList.size()) {
                postList.remove(position);
                adapter.setPosts(postList);
                if (postList.size() == 0) {
                    onRefresh(refreshLayout);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // If a video is in full-window mode, back only leaves that mode and the screen stays open.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        Logger.e("ReportRecordActivity::onResume");
        // Returning here ends any pending share check. On a restart, onRestart has already run, so
        // its check saw the flag before this line clears it.
        awaitingShareResult = false;
        activityVisible = true;
        GSYVideoManager.onResume();
        super.onResume();
    }

    @Override
    protected void onRestart() {
        Logger.e("ReportRecordActivity::onStart");
        super.onRestart();

        // Only non-timeline shares take this path. If the activity is still not visible 200 ms
        // after the restart, onSendAuthSuccess runs. In the usual case onResume sets
        // activityVisible first, and nothing happens.
        if (awaitingShareResult && !shareToTimeline) {
            // The flag is cleared before posting, so one restart leads to at most one check.
            awaitingShareResult = false;
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // 延时后仍未回到前台，视为分享成功
                    if (!activityVisible) {
                        Logger.e("ReportRecordActivity 分享成功，留在微信");
                        // Exceptions from onSendAuthSuccess are logged and dropped.
                        try {
                            onSendAuthSuccess();
                        } catch (Exception e) {
                            Logger.e("onRestart onSendAuth null exception");
                        }
                    }
                }
            }, 200);
        }
    }

    @Override
    protected void onPause() {
        Logger.e("ReportRecordActivity::onPause");
        activityVisible = false;
        GSYVideoManager.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Frees every video player when the screen goes away.
        GSYVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void share(final int position, final PostDetailBean postDetail, final PostExtendBean postExtend, final boolean toTimeline) {
        // The loading dialog is closed on each failure path and after the cover download reports
        // back.
        showLoading("准备分享...");

        // This activity is registered as the share callback target before the availability check.
        WXAPIManager.getInstance().setWXEntryCallBack(this);
        // If the check fails, the dialog closes with no message.
        if (WXAPIManager.getInstance().checkAvaliable()) { // 微信安装了并且版本支持
            postService.getShareUrl(postDetail.getId(), new PostListener() {
                @Override
                public void onMessage(String v) {
                    // The share state is stored after shareWithCover returns, including when the
                    // post has no media and nothing was shared.
                    shareWithCover(postDetail, toTimeline, v);
                    sharedPostId = postDetail.getId();
                    sharedPosition = position;
                    shareToTimeline = toTimeline;
                    awaitingShareResult = true;
                }

                @Override
                public void onError(String msg) {
                    hideLoading();
                    showToast(msg);
                }
            });
        } else {
            hideLoading();
        }
    }

    /**
     * Uses the first media item as the cover: its cover field when its type is 1, its url
     * otherwise. The file name is the part after the last slash; for example, "a/b/c.jpg" gives
     * "c.jpg". No slash gives an empty name, and an empty url is passed on as an empty string.
     */
    private void shareWithCover(final PostDetailBean postDetail, final boolean toTimeline, final String shareUrl) {

        List<PostMediaBean> medias = postDetail.getMediaList();
        if (medias != null && medias.size() > 0) {
            String imageUrl;
            if (medias.get(0).getType() == 1) {
                imageUrl = medias.get(0).getCover();
            } else {
                imageUrl = medias.get(0).getUrl();
            }
            String file = "";
            if (!TextUtils.isEmpty(imageUrl)) {
                if (imageUrl.contains("/")) {
                    file = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
                }
            } else {
                imageUrl = "";
            }

            // The string the download listener reports is passed as the last argument of
            // shareWebPage.
            ImageManager.Companion.getInstance().downloadImage(mContext, imageUrl, file, new StatusListener() {
                @Override
                public void onStatus(@NonNull String s) {
                    hideLoading();
                    // An empty share URL skips sharing but still closes the dialog.
                    if (!TextUtils.isEmpty(shareUrl)) {
                        String title = "";
                        PostIllegalBean illegalBean = postDetail.getIllegal();
                        User user = postDetail.getUser();
                        // With no illegal info the title stays empty. A reward type of 1 with
                        // points above 0 picks the reward title, with the points cut to a whole
                        // number, so 12.8 becomes 12; otherwise a generic report title is used. A
                        // missing user is shown as an anonymous name.
                        if (illegalBean != null) {
                            String name;
                            if (user == null) {
                                name = "匿名用户";
                            } else {
                                name = user.getName();
                            }
                            title = illegalBean.getRewardType() == 1 && illegalBean.getPoints() > 0 ? "举报成功，" + name + "获得了" + ((int) illegalBean.getPoints()) + "元举报奖励，违章人将被罚款100元" : name + "刚刚举报了一个违章行车";
                        }
                        WXAPIManager.getInstance().shareWebPage(title, postDetail.getContent(), toTimeline, shareUrl, s);
                    }
                }

                @Override
                public void onError(@NonNull String s) {
                    hideLoading();
                    showToast(s);
                }
            });


        } else {
            // No media means nothing is shared; only the dialog is closed.
            hideLoading();
        }
    }

    @Override
    public void praisePost(int id) {
        // Calls unlikePost for the id. The dialog closes in onFinish, and errors are only shown as
        // a toast.
        showLoading("加载中...");
        postService.unlikePost(id, new PostListener() {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });

    }

    @Override
    public void reportPost(int id) {
        showLoading("加载中...");
        // The success toast comes from the listener's onRetry callback, and the dialog closes in
        // onFinish.
        postService.collectPost(id, new PostListener() {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }

            @Override
            public void onRetry() {
                showToast("举报成功");
            }
        });
    }

    @Override
    public void deletePost(int id, final int position) {
        showLoading("正在删除帖子...");
        // Calls uncollectPost. The row is dropped from the list in the onCancel callback, using
        // the position given.
        postService.uncollectPost(id, new PostListener() {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onCancel() {
                showToast("帖子已删除");
                removePost(position);
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void onSendAuthSuccess() {
        Logger.e(TAG + " onSendAuthSuccess");
        // Without an adapter, nothing is updated.
        if (adapter == null) {
            return;
        }
        // Bumps the count shown at the stored position, then calls likePost for the stored post
        // id; errors from that call are ignored.
        adapter.incrementShareCount(sharedPosition);
        postService.likePost(sharedPostId, new PostListener() {
            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Cancel and failure leave the stored share state as it is.
     */
    @Override
    public void onSendAuthCancel() {

    }

    @Override
    public void onSendAuthFail() {

    }
}
