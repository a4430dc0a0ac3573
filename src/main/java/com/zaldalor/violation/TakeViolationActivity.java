/*
 * Shows a paged list of violation posts and lets the user open a post's detail, start the camera,
 * or share a post, keeping each row's counters in step with results from the detail screen. The
 * presenter loads pages and calls back into showPostPage, which appends to violationList and feeds
 * the adapter; pull-to-refresh clears the list and resets pageIndex to 1. Sharing starts either
 * from a list row through onShare and BbsPresenter, or from the publish-success popup through
 * requestPostDetail, showPost and showShareUrl, and both paths end in shareIllegalPost. The flags
 * waitingShareResult, resumed and publishResult are shared between onShare, onRestart, onResume
 * and onPause to decide when a share counts as done. EventBus events supply the postId and
 * successImageUrl that the popup uses.
 */
package com.zaldalor.violation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDLocation;
import com.zaldalor.basemodule.bbs.BbsPresenter;
import com.zaldalor.basemodule.bbs.PostListener;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.bean.bbs.PostDetailBean;
import com.zaldalor.basemodule.bean.bbs.PostExtendBean;
import com.zaldalor.basemodule.bean.bbs.PostIllegalBean;
import com.zaldalor.basemodule.bean.bbs.PostMediaBean;
import com.zaldalor.basemodule.view.popupwindow.PublishSuccessPopupWindow;
import com.zaldalor.basemodule.webview.WebViewActivity;
import com.zaldalor.basemodule.wxapi.WXAPIManager;
import com.zaldalor.basemodule.wxapi.WXEntryCallBack;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.event.EventBusUtils;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.utils.ToastUtils;
import com.zaldalor.commonlibrary.widget.MultiStateLinearLayout;
import com.zaldalor.imagelibrary.callback.StatusListener;
import com.zaldalor.imagelibrary.upload.ImageManager;
import com.zaldalor.maplibrary.location.LocationManagerImpl;
import com.zaldalor.violation.adapter.ViolationListAdapter;
import com.zaldalor.violation.bean.EventDetailId;
import com.zaldalor.violation.bean.EventPushSuccess;
import com.zaldalor.violation.contract.PostListContract;
import com.zaldalor.violation.manager.PhotoAlbumDataManager;
import com.zaldalor.violation.presenter.PostListPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.orhanobut.logger.Logger;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The router path lets other modules start this screen by path instead of by a direct class
 * reference.
 */
@Route(path = "/violation/TakeViolationActivity")
public class TakeViolationActivity extends BaseMvpActivity implements View.OnClickListener, WXEntryCallBack
        , LocationManagerImpl.LocationResultListener, ViolationListAdapter.ActionListener
        , PostListContract.View2, BaseQuickAdapter.OnItemClickListener, OnRefreshLoadMoreListener {

    private ImageView backButton;
    private ImageView optionButton;
    private MultiStateLinearLayout stateLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ViolationListAdapter adapter;
    /**
     * Collects every page loaded since the last refresh. It is created in onRefresh, so it stays
     * null until the first refresh, and showPostPage depends on it existing.
     */
    private List<PostDetailBean> violationList;
    /**
     * Holds the id of the most recently published post, taken from EventDetailId. The popup uses
     * it for its detail link and its share, and onSendAuthSuccess falls back to it.
     */
    private int postId = 0;
    /**
     * Starts at 1, is reset to 1 on every refresh and is raised before each load-more request;
     * after a refresh and two load-mores it is 3.
     */
    private int pageIndex = 1;
    /**
     * The image shown in the publish-success popup, taken from EventPushSuccess; it stays an empty
     * string until that event arrives.
     */
    private String successImageUrl = "";
    //用户点击分享按钮获取到的实体
    private PostDetailBean currentPost;
    /**
     * Holds the timeline flag of the latest share. onRestart also reads it and runs its delayed
     * success check only when it is false.
     */
    private boolean publishResult;
    /**
     * A second presenter, created in initData, that serves the share-url, like and collect calls
     * through PostListener callbacks.
     */
    private BbsPresenter violationApi;
    private int sharePostId = 0;// 用于分享成功与否时设置
    /**
     * The adapter position of the row being shared from the list; it matters only while
     * sharePostId is nonzero.
     */
    private int sharePosition = 0;

    @Override
    protected BasePresenter2 newPresenter() {
        // The casts to PostListPresenter elsewhere in this class rely on the presenter coming from
        // createPresenter.
        return createPresenter();
    }

    protected PostListPresenter createPresenter() {
        return new PostListPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        backButton = findViewById(R.id.iv_back);
        TextView titleText = findViewById(R.id.tv_title);
        optionButton = findViewById(R.id.iv_option);
        titleText.setText(getString(R.string.violation_violation_take_photo));
        optionButton.setBackgroundResource(R.drawable.take_pic);
        optionButton.setVisibility(View.VISIBLE);

        recyclerView = findViewById(R.id.violation_recycler_view);
        refreshLayout = findViewById(R.id.smart_refresh_layout);
        stateLayout = findViewById(R.id.ll_multi_state);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ViolationListAdapter(this);
        // The adapter reports row actions back here through onShare, onPraise, onDelete and
        // onReport.
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        optionButton.setOnClickListener(this);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // Registering first lets EventDetailId and EventPushSuccess from other screens reach this
        // activity; onDestroy unregisters it.
        EventBusUtils.register(this);
        violationApi = new BbsPresenter();
        bindListeners();
        new LocationManagerImpl(mContext, this).start();
        // The first page is loaded through onRefresh, which also creates violationList before
        // showPostPage adds to it.
        onRefresh(refreshLayout);
        // Tapping the state layout, for example while it shows the empty view, loads the first
        // page again.
        stateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh(refreshLayout);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        // All video players are released, so no playback outlives the screen.
        GSYVideoPlayer.releaseAllVideos();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.violation_activity_take_peccancy_new;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles results from ViolationDetailsActivity, which onItemClick starts with request
        // code 1. Result code 1000 carries updated counters, and any missing extra reads as 0.
        if (requestCode == 1 && resultCode == 1000 && data != null) {
            int position = data.getIntExtra("position", 0);
            int commentNum = data.getIntExtra("replyNumber", 0);
            int praiseNum = data.getIntExtra("praiseNumber", 0);
            int sharedNum = data.getIntExtra("sharedNumber", 0);
            int trafficStatus = data.getIntExtra("trafficStatus", 0);
            int praise = data.getIntExtra("isPraised", 0);
            // The position is bounds-checked against violationList before it is used. If extend is
            // null, a new bean is created and set on the post before it receives the counters.
            if (violationList != null && violationList.size() > 0 && position <= violationList.size() - 1) {
                PostDetailBean postDetailBean = violationList.get(position);
                PostExtendBean extend = postDetailBean.getExtend();
                if (extend == null) {
                    extend = new PostExtendBean();
                    postDetailBean.setExtend(extend);
                }
                extend.setPraiseNum(praiseNum);
                extend.setReplyNum(commentNum);
                extend.setSharedNum(sharedNum);
                postDetailBean.setTrafficStatus(trafficStatus);
                postDetailBean.setPraise(praise);
                // The whole list is redrawn, not only the changed row.
                adapter.notifyDataSetChanged();
            }
        }
        // Result code 2000 means the post should leave the list; removeItem repeats the bounds
        // check on the position.
        if (requestCode == 1 && resultCode == 2000 && data != null) {
            int position = data.getIntExtra("position", 0);
            if (violationList != null && violationList.size() > 0) {
                removeItem(position);
            }
        }
    }

    public void removeItem(int position) {
        // An out-of-range position is ignored, but updateListState still runs. Removing the only
        // post therefore hides the refresh layout and shows the empty view.
        if (violationList != null && violationList.size() > 0 && position < violationList.size()) {
            violationList.remove(position);
        }
        updateListState();
    }

    private void refreshAndScrollToTop() {
        onRefresh(refreshLayout);
        // After the refresh request is sent, the list jumps to the top so the newest post is in
        // view.
        recyclerView.scrollToPosition(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventDetailId event) {
        // Keeps the published post's id for the popup's detail link and share.
        postId = event.detailId;
    }

    //发布成功弹窗
    private void showPublishSuccess() {
        // The popup is anchored at the bottom of the refresh layout and shows the image received
        // from EventPushSuccess.
        PublishSuccessPopupWindow publishSuccessPopupWindow = new PublishSuccessPopupWindow(mContext);
        publishSuccessPopupWindow.setImageResouse(mContext, successImageUrl);
        publishSuccessPopupWindow.showAtLocation(refreshLayout, Gravity.BOTTOM, 0, 0);

        publishSuccessPopupWindow
                .setClickListener(new PublishSuccessPopupWindow.OnSharedHeadClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(),
                                ViolationDetailsActivity.class);
                        // Opens the detail of the post just published, identified by the id from
                        // EventDetailId.
                        intent.putExtra("postId", postId);
                        startActivity(intent);
                    }
                });
        publishSuccessPopupWindow
                .setListener(new PublishSuccessPopupWindow.OnSharedListener() {
                    @Override
                    public void onResult(boolean timeline) {
                        // Stores the timeline choice, then fetches the post. The chain continues
                        // in showPost and showShareUrl, which need this flag.
                        publishResult = timeline;
                        requestPostDetail(postId);
                    }
                });
    }

    //请求帖子的详细信息
    private void requestPostDetail(int postId) {
        ((PostListPresenter) getPresenter()).sharePost(postId);
    }

    @Override
    public void showPost(@NonNull PostDetailBean post) {
        // Keeps the post so that showShareUrl can hand it to shareIllegalPost once the share URL
        // arrives for this id.
        currentPost = post;
        ((PostListPresenter) getPresenter()).loadShareUrl(currentPost.getId());
    }

    @Override
    public void showShareUrl(@NonNull String shareUrl) {
        // Set before sharing so that onRestart treats the return from the share app as a pending
        // result. sharePostId stays 0 on this path, so onSendAuthSuccess uses postId.
        waitingShareResult = true;
        shareIllegalPost(shareUrl, currentPost, publishResult);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventPhotoMessage(EventPushSuccess eventPushSuccess) {
        successImageUrl = eventPushSuccess.imgUrl;
    }

    public void updateListState() {
        // A null or empty list hides the refresh layout and shows the empty view. Otherwise the
        // layout is shown again and the adapter is rebound to violationList itself.
        if (violationList == null || violationList.size() <= 0) {
            if (refreshLayout.getVisibility() == View.VISIBLE) {
                refreshLayout.setVisibility(View.GONE);
            }
            stateLayout.showEmpty();
        } else {
            if (refreshLayout.getVisibility() == View.GONE) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            stateLayout.showContent();
            adapter.setNewData(violationList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing the list means the next showPostPage starts again from nothing; on the first
        // call the list is created here instead.
        if (violationList != null) {
            violationList.clear();
        } else {
            violationList = new ArrayList<>();
        }
        pageIndex = 1;
        ((PostListPresenter) getPresenter()).loadPosts(3, 0, pageIndex, true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number is raised before the request, so the presenter receives the page to
        // fetch.
        pageIndex++;
        ((PostListPresenter) getPresenter()).loadPosts(3, 0, pageIndex, false);
    }

    @Override
    public void showPostPage(@NonNull List<PostDetailBean> posts, boolean isRefresh) {
        // Each page is appended to violationList, and the adapter is then updated in one of three
        // ways. On refresh it takes the page list itself. If it is already bound to violationList,
        // after updateListState, the addAll above has added the rows and only a redraw is needed.
        // Otherwise the page is appended to the adapter's own list, so a 10-post refresh followed
        // by a 10-post load-more shows 20 rows.
        violationList.addAll(posts);
        if (!stateLayout.isContent()) {
            stateLayout.showContent();
        }
        if (isRefresh) {
            adapter.setNewData(posts);
        } else if (adapter.getData() == violationList) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.addData(posts);
        }
    }

    @Override
    public void showRefreshing() {
        stateLayout.showEmpty();
    }

    @Override
    public void hideRefreshing() {
        ToastUtils.show(getApplicationContext(), "数据加载完毕");
    }

    @Override
    public void showLoadingMore() {
        // Both the refresh and load-more indicators are stopped, whichever gesture started the
        // request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void hideLoadingMore() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Row 0 opens a tips web page and records an analytics event instead of opening a post's
        // detail.
        if (position == 0) {
            MobclickAgent.onEvent(mContext, "1_4_1");
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("title", "提高举报成功率");
            intent.putExtra("webViewUrl", "http://admin.violation.example/app/illegal_tip/index.html");
            mContext.startActivity(intent);
        } else {
            // Reads from the activity's adapter field, not the adapter parameter.
            PostDetailBean postDetailBean = (PostDetailBean) TakeViolationActivity.this.adapter.getItem(position);
            Intent intent = new Intent(getApplicationContext(),
                    ViolationDetailsActivity.class);
            // If no item exists at that position, the detail screen starts without a postId extra.
            if (postDetailBean != null) {
                intent.putExtra("postId", postDetailBean.getId());
            }
            intent.putExtra("position", position);
            // Request code 1 and the position extra are what onActivityResult matches when the
            // detail screen returns.
            startActivityForResult(intent, 1);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            if (violationList != null) {
                violationList.clear();
            }
            finish();
        } else if (id == R.id.iv_option) {
            MobclickAgent.onEvent(mContext, "1_4_3");
            //开启权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    startActivity(new Intent(mContext, ViolationCameraActivity.class));
                }
            } else {
                startActivity(new Intent(mContext, ViolationCameraActivity.class));
            }
        }
    }

    /**
     * True while a share has been handed to the share API and no result has been taken. onResume,
     * onRestart and the no-media branch of shareIllegalPost clear it.
     */
    private boolean waitingShareResult = false;

    @Override
    protected void onRestart() {
        Logger.e("TakeViolationActivity::onStart");
        super.onRestart();
        // On returning from the share app with a share pending and publishResult false, the flag
        // is consumed and a check runs after 200 ms. It calls onSendAuthSuccess only if onResume
        // has not set resumed by then. Any exception from that call is logged and dropped.
        if (waitingShareResult && !publishResult) {
            waitingShareResult = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!resumed) {
                        Logger.e("TakeViolationActivity 分享成功，留在微信");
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

    /**
     * True between onResume and onPause; the delayed check in onRestart reads it.
     */
    private boolean resumed = false;

    @Override
    protected void onResume() {
        Logger.e("TakeViolationActivity::onResume");
        // Each resume clears a pending share, so a later restart cannot trigger a second success.
        waitingShareResult = false;
        resumed = true;
        super.onResume();
        GSYVideoManager.onResume();
        //刷新功能
        if (PhotoAlbumDataManager.getInstance().isPublishSuccess()) {
            refreshAndScrollToTop();
            showPublishSuccess();
            PhotoAlbumDataManager.getInstance().setPublishSuccess(false);
        }
        if (PhotoAlbumDataManager.getInstance().isNeedRefresh()) {
            refreshAndScrollToTop();
            PhotoAlbumDataManager.getInstance().setNeedRefresh(false);
        }
    }

    @Override
    protected void onPause() {
        Logger.e("TakeViolationActivity::onPause");
        resumed = false;
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        //退出
        if (violationList != null) {
            violationList.clear();
        }
        super.onBackPressed();
    }

    @Override
    public void onShare(int position, final PostDetailBean post, final boolean timeline) {
        showLoading("加载中...");
        // This activity is registered for the onSendAuth callbacks before the share starts.
        WXAPIManager.getInstance().setWXEntryCallBack(this);
        // When the share API is unavailable, only the loading dialog is closed.
        if (WXAPIManager.getInstance().checkAvaliable()) {
            violationApi.getShareUrl(post.getId(), new PostListener() {
                @Override
                public void onMessage(String shareUrl) {
                    // The share state is recorded only once the URL arrives, so a failed lookup
                    // leaves the previous values in place.
                    publishResult = timeline;
                    sharePostId = post.getId();
                    sharePosition = position;
                    waitingShareResult = true;
                    shareIllegalPost(shareUrl, post, timeline);
                }

                @Override
                public void onError(String error) {
                    hideLoading();
                    showToast(error);
                }
            });
        } else {
            hideLoading();
        }
    }

    private void shareIllegalPost(final String shareUrl, final PostDetailBean post, boolean timeline) {
        final List<PostMediaBean> mediaBeans = post.getMediaList();
        if (mediaBeans != null && mediaBeans.size() > 0) {
            String url;
            // The first media item supplies the thumbnail: its cover when its type is 1, otherwise
            // its url.
            if (mediaBeans.get(0).getType() == 1) {
                url = mediaBeans.get(0).getCover();
            } else {
                url = mediaBeans.get(0).getUrl();
            }
            String fileName = "";
            if (TextUtils.isEmpty(url)) {
                url = "";
            } else {
                // The file name is the text after the last slash, so "x/y/pic.jpg" gives
                // "pic.jpg"; a url with no slash gives an empty name.
                fileName = url.contains("/") ? url.substring(url.lastIndexOf("/") + 1) : "";
            }
            // The thumbnail is downloaded first, and the status string it returns becomes the last
            // argument of shareWebPage.
            ImageManager.Companion.getInstance().downloadImage(mContext, url, fileName, new StatusListener() {
                @Override
                public void onStatus(@NonNull String status) {
                    hideLoading();
                    // With an empty share URL nothing is shared; only the loading dialog is
                    // closed.
                    if (!TextUtils.isEmpty(shareUrl)) {
                        String title = "";
                        PostIllegalBean postIllegalBean = post.getIllegal();
                        User user = post.getUser();
                        // The title stays empty when the post has no illegal bean, and the name
                        // falls back to a fixed anonymous label when the post has no user.
                        if (postIllegalBean != null) {
                            String name = user == null ? "匿名用户" : user.getName();
                            // Reward type 1 with more than 0 points gives the reward title, with
                            // the points cast to int; every other case gives the plain report
                            // title.
                            if (postIllegalBean.getRewardType() == 1 && postIllegalBean.getPoints() > 0) {
                                title = "举报成功，" + name + "获得了" + (int) postIllegalBean.getPoints() + "元举报奖励，违章人将被罚款100元";
                            } else {
                                title = name + "刚刚举报了一个违章行车";
                            }
                        }
                        String description = "#违章举报#" + post.getContent();
                        WXAPIManager.getInstance().shareWebPage(title, description, timeline, shareUrl, status);
                    }
                }

                @Override
                public void onError(@NonNull String error) {
                    hideLoading();
                    showToast(error);
                }
            });
        } else {
            // Without media nothing is shared, and the pending-share state is cleared so no later
            // restart counts a success.
            hideLoading();
            waitingShareResult = false;
            sharePostId = 0;
        }
    }

    @Override
    public void onPraise(final int postId) {
        showLoading("加载中...");
        // This callback only closes the loading dialog on finish; the row is not updated locally.
        violationApi.unlikePost(postId, new PostListener() {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onError(String error) {
                showToast(error);
            }
        });
    }

    @Override
    public void onDelete(final int postId) {
        showLoading("加载中...");
        violationApi.collectPost(postId, new PostListener() {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onRetry() {
                showToast("举报成功");
            }

            @Override
            public void onError(String error) {
                showToast(error);
            }
        });
    }

    @Override
    public void onReport(final int postId, final int position) {
        // The loading dialog closes in onFinish, and errors are shown as toasts.
        showLoading("正在删除帖子...");
        violationApi.uncollectPost(postId, new PostListener() {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onCancel() {
                showToast("帖子已删除");
                removeItem(position);
            }

            @Override
            public void onError(String error) {
                showToast(error);
            }
        });
    }

    @Override
    public void onLocation(@NonNull BDLocation location) {

    }

    /**
     * The shared count is raised locally at sharePosition only for a share started from the list,
     * and only when the item and its extend bean exist. sharePostId falls back to postId from
     * EventDetailId when it is 0, which is the
     * case for a share started from the publish-success popup. It is then reset to 0 so that the
     * next share from the popup does not reuse a list post's id. Errors from the call are ignored.
     */
    @Override
    public void onSendAuthSuccess() {
        // 微信【分享按钮】数据自增
        if (adapter != null && sharePostId != 0) {
            // getItem can return null for a position no longer in the adapter; the null checks
            // then skip the local count.
            PostDetailBean postDetailBean = (PostDetailBean) adapter.getItem(sharePosition);
            if (postDetailBean != null && postDetailBean.getExtend() != null) {
                int sharedNum = postDetailBean.getExtend().getSharedNum() + 1;
                postDetailBean.getExtend().setSharedNum(sharedNum);
                adapter.notifyItemChanged(sharePosition);
            }
        }
        //调接口
        int tempId = (sharePostId == 0) ?  postId: sharePostId;
        sharePostId = 0;
        violationApi.likePost(tempId, new PostListener() {
            @Override
            public void onError(String error) {
            }
        });
    }

    @Override
    public void onSendAuthFail() {

    }

    @Override
    public void onSendAuthCancel() {

    }

    @Override
    public void onFailure() {

    }
}
