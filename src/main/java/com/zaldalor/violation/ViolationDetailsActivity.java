/*
 * Shows one traffic-violation post with its media, violation details and comment list, and lets
 * the user praise, comment or reply, share, report or delete it. initView inflates a header view
 * and adds it to the XListView above the comment adapter. initData reads postId and position from
 * the intent and calls loadPostDetail, whose callback stores postDetail and postExtend and passes
 * them to the bind methods. User actions go through onClick and onItemClick to the
 * PostDetailPresenter, which answers through the PostReplyContract.View2 callbacks; these patch
 * the shared postExtend counters and the views in place. The share flow keeps sharedResult and
 * pendingShare across leaving and returning to the activity so onRestart can act on return, and on
 * leaving the counters go back to the caller as an activity result.
 */
package com.zaldalor.violation;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bbs.BbsPresenter;
import com.zaldalor.basemodule.bbs.PostListener;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.bean.bbs.PostDetailBean;
import com.zaldalor.basemodule.bean.bbs.PostExtendBean;
import com.zaldalor.basemodule.bean.bbs.PostIllegalBean;
import com.zaldalor.basemodule.bean.bbs.PostMediaBean;
import com.zaldalor.basemodule.bean.bbs.PostReplyBean;
import com.zaldalor.basemodule.dao.UserStore;
import com.zaldalor.basemodule.view.popupwindow.MoreThanPopupWindow;
import com.zaldalor.basemodule.view.popupwindow.SharedPopupWindow;
import com.zaldalor.basemodule.view.xlistview.XListView;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.util.DateUtils;
import com.zaldalor.commonlibrary.util.PreferenceUtils2;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.violation.adapter.CommentAdapter;
import com.zaldalor.violation.adapter.ImageAdapter;
import com.zaldalor.violation.contract.PostReplyContract;
import com.zaldalor.violation.util.IllegalTypeUtil;
import com.zaldalor.violation.presenter.PostDetailPresenter;
import com.zaldalor.violation.view.FlowLayout;
import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Registered with ARouter under this path so other modules can open it by route; the caller is
 * expected to pass postId and position as int extras.
 */
@Route(path = "/violation/ViolationDetailsActivity")
public class ViolationDetailsActivity extends BaseMvpActivity implements View
        .OnClickListener, View.OnLayoutChangeListener,
        AdapterView.OnItemClickListener, XListView.IXListViewListener, PostReplyContract.View2 {

    /**
     * Click targets inside the inflated list header; onClick tells them apart by view id.
     */
    public RelativeLayout moreThanLayout;
    public LinearLayout praiseLayout;
    public LinearLayout commentLayout;
    public LinearLayout shareLayout;
    public ImageView moreThanIcon;
    private TextView titleView;
    private GridView imageGrid;
    private LinearLayout rootLayout;
    private ImageView detailIcon;
    private ImageView noDataIcon;
    private TextView noCommentView;
    private RelativeLayout footerRoot;
    private XListView detailList;
    private EditText commentInput;
    private TextView commentButton;
    /**
     * Screen height in pixels, read once in initView; a third of it is kept in halfScreenHeight as
     * the soft-keyboard threshold for onLayoutChange.
     */
    private int screenHeight = 0;
    private int halfScreenHeight = 0;
    private ImageAdapter gridAdapter;
    private CommentAdapter replyAdapter;
    /**
     * Null until the first successful detail load; after that, loadPostDetail always sets
     * postExtend as well, so the counter updates in the callbacks can use it.
     */
    private PostDetailBean postDetail;
    private PostExtendBean postExtend;
    private ImageView headerImage;
    private TextView nicknameView;
    private TextView addressView;
    private TextView sendTimeView;
    private ViolationDetailsActivity self = this;
    private TextView topicView;
    private TextView praiseCountView;
    private TextView commentCountView;
    private TextView forwardCountView;
    private ImageView praiseStatusIcon;
    private FlowLayout flowLayout;
    private TextView illegalTypeView;
    private TextView licensePlateView;
    private TextView cityView;
    private TextView rewardView;
    private RelativeLayout illegalLayout;
    private TextView illegalInfoView;
    private LinearLayout headerRoot;
    /**
     * Post id from the intent, or -1 when the extra is missing; every presenter request and the
     * delete result carry it.
     */
    private int postId;
    /**
     * Caller's list position from the intent, or -1 when missing; it is only echoed back in both
     * activity results so the caller can find its row.
     */
    private int position = -1;
    private boolean isInitialLoad = false;
    /**
     * Whether the last share target picked was a friend-circle share; showRewardReceived shares
     * with it and onRestart reads it on return.
     */
    private boolean sharedResult = false;
    /**
     * Comment page number for load-more. onRefresh resets it to 1 because a full detail reload
     * brings back the first page.
     */
    private int pageIndex = 1;
    /**
     * Violation address from the last bound detail; both image preview paths pass it to the
     * preview screen.
     */
    private String address;
    private TextView statusView;
    private RelativeLayout userHeaderLayout;
    private RelativeLayout videoLayout;
    private LinearLayout pictureLayout;
    private StandardGSYVideoPlayer videoPlayer;
    private ImageView singlePictureView;
    private User currentUser;
    /**
     * Separate loader used only for the full detail request in loadPostDetail; every other request
     * goes through the MVP presenter.
     */
    private BbsPresenter detailLoader;
    /**
     * Set when a share target is picked and cleared by onRestart once it has acted on it.
     */
    private boolean pendingShare = false;
    /**
     * True between onResume and onPause; the delayed check in onRestart reads it to learn whether
     * the activity has come back to the foreground.
     */
    private boolean isResumed = false;

    @Override
    protected BasePresenter2 newPresenter() {
        // Delegates to buildPresenter. Every getPresenter() call in this class is cast to
        // PostDetailPresenter, so buildPresenter must return that type or a subclass of it.
        return buildPresenter();
    }

    /**
     * 初始化presenter
     *
     * @return PostDetailPresenter
     */
    protected PostDetailPresenter buildPresenter() {
        return new PostDetailPresenter();
    }


    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.violation_activity_bbs_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.tv_title);
        detailIcon = (ImageView) findViewById(R.id.iv_details);
        rootLayout = (LinearLayout) findViewById(R.id.root);
        noDataIcon = (ImageView) findViewById(R.id.iv_temp_no_data);
        footerRoot = (RelativeLayout) findViewById(R.id.footer_root);
        commentButton = (TextView) findViewById(R.id.tv_comment);
        commentInput = (EditText) findViewById(R.id.et_comment_content);
        detailList = (XListView) findViewById(R.id.lv_details);

        // The list stays invisible and the no-data image hidden until the detail listener reports
        // success or failure.
        detailList.setVisibility(View.INVISIBLE);
        noDataIcon.setVisibility(View.GONE);
        screenHeight = getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        // Example: a 1920-pixel screen gives a threshold of 640, so only a layout change larger
        // than 640 pixels counts as the keyboard opening or closing.
        halfScreenHeight = screenHeight / 3; //阀值设置为屏幕高度的1/3

        // Inflated without a parent because it becomes the list's header view, so the post body
        // scrolls together with the comments below it.
        View headerView = LayoutInflater.from(this).inflate(R.layout.violation_details_header_back, null);
        statusView = (TextView) headerView.findViewById(R.id.tv_illegal_status);
        userHeaderLayout = (RelativeLayout) headerView.findViewById(R.id.ll_public_header_root);
        imageGrid = (GridView) headerView.findViewById(R.id.gv_bbs_image);
        videoLayout = (RelativeLayout) headerView.findViewById(R.id.rl_violation_video);
        pictureLayout = (LinearLayout) headerView.findViewById(R.id.ll_picture_root);
        videoPlayer = (StandardGSYVideoPlayer) headerView.findViewById(R.id.vp_file_video);
        singlePictureView = (ImageView) headerView.findViewById(R.id.iv_violation_pic4_item);
        flowLayout = (FlowLayout) headerView.findViewById(R.id.fl_layout);
        illegalTypeView = (TextView) headerView.findViewById(R.id.tv_fl_item_1);
        licensePlateView = (TextView) headerView.findViewById(R.id.tv_fl_item_2);
        cityView = (TextView) headerView.findViewById(R.id.tv_fl_item_3);
        rewardView = (TextView) headerView.findViewById(R.id.tv_fl_item_4);

        imageGrid.setVisibility(View.VISIBLE);
        imageGrid.setOnItemClickListener(this);

        noCommentView = (TextView) headerView.findViewById(R.id.tv_temp_no_comment);
        noCommentView.setVisibility(View.GONE);
        int width = self.getWindowManager().getDefaultDisplay().getWidth();
        int leftPadding = imageGrid.getPaddingLeft();
        int rightPadding = imageGrid.getPaddingRight();
        int columnsNum = imageGrid.getNumColumns();
        // Starts with an empty list; bindMedia later gives it the post's media and sets the cell
        // size.
        gridAdapter = new ImageAdapter(self, new ArrayList<PostMediaBean>(), 113);
        imageGrid.setAdapter(gridAdapter);

        headerImage = (ImageView) headerView.findViewById(R.id.iv_header_img);
        nicknameView = (TextView) headerView.findViewById(R.id.tv_nickname);
        addressView = (TextView) headerView.findViewById(R.id.tv_top_address);
        sendTimeView = (TextView) headerView.findViewById(R.id.tv_send_time);

        praiseLayout = (LinearLayout) headerView.findViewById(R.id.ll_praise);
        praiseLayout.setOnClickListener(this);

        commentLayout = (LinearLayout) headerView.findViewById(R.id.ll_comment);
        commentLayout.setOnClickListener(this);

        shareLayout = (LinearLayout) headerView.findViewById(R.id.ll_share);
        shareLayout.setOnClickListener(this);

        moreThanLayout = (RelativeLayout) headerView.findViewById(R.id.rl_more_than);
        moreThanLayout.setOnClickListener(this);

        moreThanIcon = (ImageView) headerView.findViewById(R.id.iv_more_than);
        praiseStatusIcon = (ImageView) headerView.findViewById(R.id.iv_praise_status);

        illegalLayout = (RelativeLayout) headerView.findViewById(R.id.rl_illegal);
        illegalInfoView = (TextView) headerView.findViewById(R.id.tv_illegal);
        topicView = (TextView) headerView.findViewById(R.id.tv_topic);
        praiseCountView = (TextView) headerView.findViewById(R.id.tv_praise_count);
        commentCountView = (TextView) headerView.findViewById(R.id.tv_comment_count);
        forwardCountView = (TextView) headerView.findViewById(R.id.tv_forward_count);
        headerRoot = (LinearLayout) headerView.findViewById(R.id.header_root);
        headerRoot.setOnClickListener(this);

        // Watching the root layout's bounds is how onLayoutChange notices the soft keyboard
        // resizing the window.
        rootLayout.addOnLayoutChangeListener(this);

        // The details icon starts hidden.
        detailIcon.setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(this);
        commentButton.setOnClickListener(this);

        // Pull-to-refresh and load-more both start enabled; bindReplies and showReplies turn
        // load-more off when a page comes back short.
        detailList.setPullRefreshEnable(true);
        detailList.setPullLoadEnable(true);
        detailList.setXListViewListener(this);
        detailList.setOnItemClickListener(this);
        detailList.setRefreshTime(formatNow());
        // The header is added before setAdapter, the order ListView needs on older Android
        // releases. Because of the header, getAdapter later returns a HeaderViewListAdapter
        // wrapping replyAdapter, which onItemClick unwraps.
        detailList.addHeaderView(headerView);
        replyAdapter = new CommentAdapter(self, new ArrayList<PostReplyBean>());
        detailList.setAdapter(replyAdapter);

        // Spacing between the violation chips (type, plate, city, reward) inside the flow layout.
        flowLayout.setChildSpacing(15);
        flowLayout.setChildSpacingForLastRow(15);
        flowLayout.setRowSpacing(5);
    }

    @Override
    protected void initData() {
        detailLoader = new BbsPresenter();
        titleView.setText("违章详情");
        // Missing extras fall back to -1, so without a postId the detail request is sent with id
        // -1.
        if (getIntent() != null) {
            postId = getIntent().getIntExtra("postId", -1);
            position = getIntent().getIntExtra("position", -1);
        }

        isInitialLoad = true;
        // Looks up the current user from the stored uid. Its id is compared with post and reply
        // owners to decide between owner actions (delete, edit) and visitor actions (report,
        // reply).
        long userId = PreferenceUtils2.getLong("user_uid");
        currentUser = new UserStore().getUserById(userId);
        // The loading dialog shown here is closed by onFinish in the detail listener, whether the
        // load succeeds or fails.
        showLoading("正在加载详情...");
        loadPostDetail();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Branches that open popups hide the keyboard
        // afterwards.
        int id = v.getId();
        if (id == R.id.ll_praise) {
            //进行点赞
            if (postDetail != null) {
                Drawable image = null;
                // Praise toggles locally first: 0 becomes 1 and the count goes up by one; 1
                // becomes 0 and the count goes down. The icon and counter change at once, and
                // praisePost is sent afterwards without waiting for its result. Example: not
                // praised with a count of 7 shows 8 and the filled icon.
                if (postDetail.getPraise() == 0) {
                    MobclickAgent.onEvent(self, "1_4_4");
                    postDetail.setPraise(1);
                    postExtend.setPraiseNum(postExtend.getPraiseNum() + 1);
                    praiseCountView.setText(MessageFormat.format("{0}",
                            postExtend.getPraiseNum()));
                    image = getResources().getDrawable(R.drawable
                            .violation_reader_yes_praise);
                } else if (postDetail.getPraise() == 1) {
                    postDetail.setPraise(0);
                    postExtend.setPraiseNum(postExtend.getPraiseNum() - 1);
                    praiseCountView.setText(MessageFormat.format("{0}",
                            postExtend.getPraiseNum()));
                    image = getResources().getDrawable(R.drawable
                            .violation_praise);
                }
                praiseStatusIcon.setImageDrawable(image);
                ((PostDetailPresenter) getPresenter()).praisePost(postDetail.getId());
            }
        } else if (id == R.id.ll_comment) {
            MobclickAgent.onEvent(self, "1_4_5");
            // A plain comment clears any selected reply and puts -1 in the input's tag in place of
            // a reply id, so the send branch below posts to the post itself.
            replyAdapter.clearSelection();
            commentInput.setHint("评论");
            commentInput.setText("");
            commentInput.setTag(R.id.violation_comment_re_id, -1);
            commentInput.requestFocus();
            showKeyboard(commentInput);
        } else if (id == R.id.ll_share) {
            MobclickAgent.onEvent(self, "1_4_6");
            // The popup reports the chosen target through onResult, and the actual share request
            // is made inside that callback.
            SharedPopupWindow moreThanPopupWindow1 = new SharedPopupWindow(self);
            moreThanPopupWindow1.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
            moreThanPopupWindow1.setListener(new SharedPopupWindow.OnSharedListener() {
                @Override
                public void onResult(boolean isFriendCircle) {
                    // Stored before branching because claimReward does not share. showRewardReceived
                    // later shares with this flag. onRestart also uses it to tell a chat share
                    // from a friend-circle share.
                    sharedResult = isFriendCircle;
                    // Marks a share as started so onRestart can handle the return from the sharing
                    // screen.
                    pendingShare = true;
                    // Only the owner of a post in traffic status 2 with an unreceived reward goes
                    // through claimReward first; showRewardReceived then shares. Every other case
                    // shares at once.
                    if (postDetail.getUid() == currentUser.id) {
                        if (postDetail.getIllegal() != null && postDetail.getIllegal()
                                .getReceived() == 0) {
                            if (postDetail.getTrafficStatus() == 2) {
                                claimReward();
                            } else {
                                ((PostDetailPresenter) getPresenter())
                                        .shareToWeChat(postId, self, postDetail, isFriendCircle);
                            }
                        } else {
                            ((PostDetailPresenter) getPresenter())
                                    .shareToWeChat(postId, self, postDetail, isFriendCircle);

                        }
                    } else {
                        ((PostDetailPresenter) getPresenter())
                                .shareToWeChat(postId, self, postDetail, isFriendCircle);
                    }
                }
            });
            hideKeyboard(v);
        } else if (id == R.id.rl_more_than) {
            // The popup is built as type 2 for the post owner and type 1 for anyone else. In the
            // callback, a returned 1 reports the post and a returned 2 deletes it.
            int type;
            if (postDetail.getUid() == currentUser.id) {
                type = 2;
            } else {
                type = 1;
            }
            MoreThanPopupWindow moreThanPopupWindow = new MoreThanPopupWindow(self, type, 0);
            moreThanPopupWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
            moreThanPopupWindow.setListener(new MoreThanPopupWindow.OnSharedListener() {
                @Override
                public void onResult(int type, int position) {
                    if (type == 1) {
                        MobclickAgent.onEvent(self, "1_4_8");
                        ((PostDetailPresenter) getPresenter()).reportPost(postId);
                    } else if (type == 2) {
                        MobclickAgent.onEvent(self, "1_4_9");
                        ((PostDetailPresenter) getPresenter()).deletePost(postId);
                    }
                }
            });
            hideKeyboard(v);
        } else if (id == R.id.header_root) {
            hideKeyboard(v);
        } else if (id == R.id.tv_comment) {
            // Text that is empty after trimming is rejected with a toast before any request is
            // sent.
            String comment = commentInput.getText().toString();
            if (TextUtils.isEmpty(comment.trim())) {
                dismissLoadingDialog();
                showToast("评论内容不能为空");
                return;
            }
            // The tag holds the reply id set in onItemClick, or -1 after a plain comment or a
            // reset. If it was never set, the request carries 0.
            Object tag = commentInput.getTag(R.id.violation_comment_re_id);
            int replyId = 0;
            if (tag != null) {
                replyId = (int) tag;
            }
            ((PostDetailPresenter) getPresenter())
                    .commentPost(postId, comment, replyId);
        } else if (id == R.id.iv_details) {
            // Whatever type this popup returns, the callback deletes the post.
            MoreThanPopupWindow moreThanPopupWindow2 = new MoreThanPopupWindow(self, 2, 0);
            moreThanPopupWindow2.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
            moreThanPopupWindow2.setListener(new MoreThanPopupWindow.OnSharedListener() {
                @Override
                public void onResult(int type, int position) {
                    ((PostDetailPresenter) getPresenter()).deletePost(postId);
                }
            });
        } else if (id == R.id.iv_back) {
            // The result is set before finish so the caller receives the updated counters.
            sendResultBack();
            finish();
        }
    }

    /**
     * Shows a loading dialog and reloads the post. showRewardReceived then shares with the stored
     * sharedResult, reloads the detail and fetches the user.
     */
    public void claimReward() {
        // The post reload started here comes back through showRewardReceived, which continues the
        // share.
        self.showLoading("正在领取奖励");
        ((PostDetailPresenter) getPresenter()).loadPost(postId);
    }

    /**
     * Asks the presenter to load the current user again; called after a reward is received.
     */
    private void fetchRewardInfo() {
        ((PostDetailPresenter) getPresenter()).loadCurrentUser(self);
    }

    /**
     * Fetches the whole post, including the reply list bound by bindReplies. It is used for the
     * first load, for pull-to-refresh and after a reward.
     */
    private void loadPostDetail() {
        detailLoader.getPostDetail(postId, new PostListener() {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onDetailLoaded(PostDetailBean detail) {
                // Stops both the refresh and the load-more indicators and stamps the refresh time,
                // so a reload also ends a pending load-more animation.
                finishRefresh();
                detailList.setVisibility(View.VISIBLE);
                noDataIcon.setVisibility(View.GONE);
                footerRoot.setVisibility(View.VISIBLE);
                postDetail = detail;
                postExtend = detail.getExtend();
                // A missing extend block is replaced by an empty bean so the counter code here and
                // in the presenter callbacks can read and update it.
                if (postExtend == null) {
                    postExtend = new PostExtendBean();
                }
                bindPostDetail(detail);
            }

            @Override
            public void onError(String message) {
                // On failure the list and comment footer are hidden and the no-data image is
                // shown, with the message as a tip.
                detailList.setVisibility(View.INVISIBLE);
                noDataIcon.setVisibility(View.VISIBLE);
                footerRoot.setVisibility(View.GONE);
                showErrorTip(message);

            }

        });
    }

    /**
     * Fills the header from the detail, one section per method. It runs on every successful load,
     * so a refresh binds every section again.
     */
    private void bindPostDetail(final PostDetailBean detail) {
        loadHeadImage(headerImage, detail);

        bindUser(detail);
        bindAuthBadge(detail);
        bindAddress(detail);
        bindContent(detail);
        bindIllegalInfo(detail);
        bindIllegalStatus(detail);
        bindCounters(detail);
        bindMedia(detail);
        bindReplies(detail);

    }

    /**
     * Chooses among three layouts. A single video item shows the player, a single other item shows
     * one tappable picture, and any other count shows the grid. An empty list takes the grid path
     * with no cells, and a null list only hides the picture block.
     */
    private void bindMedia(PostDetailBean detail) {
        final List<PostMediaBean> mediaList = detail.getMediaList();
        if (mediaList != null) {
            if (mediaList.size() == 1) {
                pictureLayout.setVisibility(View.GONE);
                // Only media type 1 is played as video; any other type is shown as an image.
                if (mediaList.get(0) != null && mediaList.get(0).getType() == 1) {
                    videoLayout.setVisibility(View.VISIBLE);
                    singlePictureView.setVisibility(View.GONE);
                    setupVideoPlayer(videoPlayer, mediaList.get(0));
                } else {
                    videoLayout.setVisibility(View.GONE);
                    singlePictureView.setVisibility(View.VISIBLE);
                    singlePictureView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // The preview gets the whole media list with routeType 0 and the
                            // stored address.
                            bundle.putSerializable("imgs", (Serializable) mediaList);
                            bundle.putInt("routeType", 0);
                            bundle.putString("address", address);
                            ARouter.getInstance().build("/base/PreviewImageActivity")
                                    .with(bundle).navigation();
                        }
                    });
                    Glide.with(self)
                            .load(mediaList.get(0).getUrl())
                            .placeholder(R.mipmap.ic_default_global_rectangle)
                            .error(R.mipmap.ic_default_global_rectangle).into(singlePictureView);
                }
            } else {
                videoLayout.setVisibility(View.GONE);
                singlePictureView.setVisibility(View.GONE);
                pictureLayout.setVisibility(View.VISIBLE);
                int width = self.getWindowManager().getDefaultDisplay().getWidth();
                int leftPadding = imageGrid.getPaddingLeft();
                int rightPadding = imageGrid.getPaddingRight();
                gridAdapter.setMediaList(mediaList);
                float screenWidth = width;
                // Each cell is a third of the width inside the grid's padding. Example: width 1080
                // with 20 pixels of padding on each side gives (1080 - 40) / 3 = 346.67, rounded
                // to 347.
                float imageWidth = (screenWidth - leftPadding - rightPadding) / 3.0f;
                gridAdapter.setImageSize(Math.round(imageWidth));
                // The grid height is set after a 300 ms delay on the main thread, so it is
                // measured after the adapter has taken the new list.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adjustGridHeight(imageGrid);
                    }
                }, 300);
            }

        } else {
            pictureLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the replies that came with the detail. A first page of fewer than 10 turns load-more
     * off. A null or empty list also turns it off and shows the no-comment label.
     */
    private void bindReplies(PostDetailBean detail) {
        if (detail.getReplyList() != null && detail.getReplyList().size() > 0) {
            noCommentView.setVisibility(View.GONE);
            detailList.setVisibility(View.VISIBLE);
            replyAdapter.setReplies(detail.getReplyList());
            if (detail.getReplyList().size() < 10) {
                detailList.setPullLoadEnable(false);
            } else {
                detailList.setPullLoadEnable(true);
            }
        } else {
            detailList.setPullLoadEnable(false);
            noCommentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counters come from postExtend, which loadPostDetail has already replaced when it was null.
     */
    private void bindCounters(PostDetailBean detail) {
        praiseCountView.setText(MessageFormat.format("{0}",
                postExtend.getPraiseNum()));
        commentCountView.setText(MessageFormat.format("{0}",
                postExtend.getReplyNum()));
        forwardCountView.setText(MessageFormat.format("{0}",
                postExtend.getSharedNum()));

        // Only switches the icon to the praised state; other values leave the current icon as it
        // is.
        if (detail.getPraise() == 1) {
            praiseStatusIcon.setImageResource(R.drawable.violation_reader_yes_praise);
        }
    }

    /**
     * Always sets the send time. When the post has no violation record it returns early, leaving
     * the status label and violation block as they already are.
     */
    private void bindIllegalStatus(PostDetailBean detail) {
        String create_time = detail.getCreateTime();
        create_time = DateUtils.formatDate(self, create_time, "yyyy-MM-dd HH:mm:ss");
        sendTimeView.setText(create_time);

        PostIllegalBean illegal = detail.getIllegal();
        if (null == illegal) {
            return;
        }
        // Statuses 0 and 1 show an under-review label in blue. Status 2 hides the label and shows
        // points and fine. Status 3 and any other value show the handler's remarks in red.
        switch (detail.getTrafficStatus()) {
            case 0://审核中
            case 1:
                statusView.setTextColor(self.getResources().getColor(R.color.base_color_4c81ca));
                statusView.setText("审核中");
                illegalLayout.setVisibility(View.GONE);
                statusView.setVisibility(View.VISIBLE);
                break;
            case 2:
                statusView.setVisibility(View.GONE);
                illegalLayout.setVisibility(View.VISIBLE);
                illegalInfoView.setVisibility(View.VISIBLE);
                int fine = illegal.getFine();
                int point = illegal.getPointPenalty();
                // Negative values are shown as 0. Example: fine -1 and points 3 give "3" and "0",
                // passed to the string resource as points first, then fine.
                fine = fine < 0 ? 0 : fine;
                point = point < 0 ? 0 : point;
                illegalInfoView.setText(String.format(self.getResources().getString(R.string
                        .violation_illegal), point + "", fine + ""));
                break;
            case 3:
            default:
                statusView.setTextColor(self.getResources().getColor(R.color.base_red));
                statusView.setText(String.format("%s", illegal.getHandlerRemarks()));
                illegalLayout.setVisibility(View.GONE);
                statusView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void bindContent(PostDetailBean detail) {
        if (TextUtils.isEmpty(detail.getContent())) {
            topicView.setVisibility(View.GONE);
        } else {
            topicView.setVisibility(View.VISIBLE);
            topicView.setText(detail.getContent());
        }
    }

    /**
     * A missing violation record becomes an empty bean so the chips below can still read from it.
     * Each chip is shown only when its text is non-empty.
     */
    private void bindIllegalInfo(PostDetailBean detail) {
        PostIllegalBean illegal = detail.getIllegal();
        if (illegal == null) {
            illegal = new PostIllegalBean();
        }
        String typeString = IllegalTypeUtil.getIllegalType(illegal.getIllegalType());
        if (!TextUtils.isEmpty(typeString)) {
            illegalTypeView.setText(typeString);
            illegalTypeView.setVisibility(View.VISIBLE);
        } else {
            illegalTypeView.setVisibility(View.GONE);
        }

        String licensePlate = illegal.getLicensePlate();
        if (!TextUtils.isEmpty(licensePlate)) {
            licensePlateView.setText(licensePlate);
            licensePlateView.setVisibility(View.VISIBLE);
        } else {
            licensePlateView.setVisibility(View.GONE);
        }

        //获取违章地址
        address = detail.getAddress();
        // The city chip starts from the full address.
        String city = address;
        // Keeps only the text after the first "市". Example: "A市B区" becomes "B区". An address ending
        // in "市" leaves an empty string, which hides the chip.
        if (!TextUtils.isEmpty(address) && address.contains("市")) {
            city = address.substring(address.indexOf("市", 0) + 1, address
                    .length());
        }

        if (!TextUtils.isEmpty(city)) {
            cityView.setText(city);
            cityView.setVisibility(View.VISIBLE);
        } else {
            cityView.setVisibility(View.GONE);
        }
        //悬赏积分
        int statusCode = detail.getTrafficStatus();
        // The reward chip appears only for traffic status 2 with more than 0 points; the points
        // value is cast to int first.
        int points = (int) illegal.getPoints();
        if (statusCode == 2 && points > 0) {
            String rewordString = String.format(self.getResources().getString(R.string
                    .violation_rewards), "" + points);
            rewardView.setText(rewordString);
            rewardView.setVisibility(View.VISIBLE);
            rewardView.setBackgroundResource(R.drawable.violation_rewards_bg);
        } else {
            rewardView.setVisibility(View.GONE);
        }
    }

    private void bindAddress(PostDetailBean detail) {
        if (TextUtils.isEmpty(detail.getAddress())) {
            addressView.setVisibility(View.GONE);
        } else {
            addressView.setVisibility(View.VISIBLE);
            addressView.setText(detail.getAddress());
        }
    }

    /**
     * Shows the certification badge at the end of the nickname only for a user whose certified
     * flag is 1; otherwise it clears any badge left from an earlier bind.
     */
    private void bindAuthBadge(PostDetailBean detail) {
        if (detail.getUser() != null && detail.getUser().getCertified() == 1) {
            Drawable drawable = self.getResources().getDrawable(R.mipmap
                    .base_ic_v_authenticate);
            int w = drawable.getMinimumWidth();
            int h = drawable.getMinimumHeight();
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; otherwise the badge would not appear.
            drawable.setBounds(0, 0, w, h);
            nicknameView.setCompoundDrawables(null, null, drawable, null);
        } else {
            nicknameView.setCompoundDrawables(null, null, null, null);
        }
    }

    private void bindUser(final PostDetailBean detail) {
        //点击用户头像跳转到个人中心
        if (detail.getUser() != null && detail.getAnonymity() == 0) {
            // The real name and the profile link are used only when a user is present and
            // anonymity is 0. Otherwise a fixed anonymous label is shown and the header is made
            // unclickable.
            nicknameView.setText(detail.getUser().getName());
            userHeaderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("uid", detail.getUid());
                    ARouter.getInstance().build("/main/MineDetailActivity").with
                            (bundle).navigation();
                }
            });

        } else {
            nicknameView.setText("匿名用户");
            userHeaderLayout.setClickable(false);
        }
    }

    /**
     * 加载头像
     *
     * @param imageView
     * @param detail
     */
    private void loadHeadImage(final ImageView imageView, PostDetailBean detail) {
        // Relative avatar paths get a fixed image host prefix, and paths starting with "http" are
        // used as they are. Anonymous posts and posts without an avatar load the default image.
        // Both paths crop the image to a circle.
        if (detail.getUser() != null && !TextUtils
                .isEmpty(detail.getUser().getHeadImgUrl())
                && detail.getAnonymity() == 0) {
            Glide.with(self)
                    .load((detail.getUser().getHeadImgUrl().startsWith("http") ? "" : "http://images.example/")
                            + detail.getUser().getHeadImgUrl())
                    .placeholder(R.mipmap.ic_default_user_header)
                    .bitmapTransform(new com.zaldalor.basemodule.util.CropCircleTransformation(self))
                    .into(imageView);
        } else { //加载默认头像
            Glide.with(self).load(R.mipmap.ic_default_user_header)
                    .placeholder(R.mipmap.ic_default_user_header)
                    .bitmapTransform(new com.zaldalor.basemodule.util.CropCircleTransformation(self))
                    .into(imageView);
        }
    }

    /**
     * Sets up the single-video player. A new ImageView becomes its thumbnail, and Glide fills it
     * with the cover image.
     */
    private void setupVideoPlayer(final StandardGSYVideoPlayer videoPlayer, PostMediaBean media) {
        ImageView imageView = new ImageView(self);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams
                .MATCH_PARENT));
        // Sets the media URL with caching turned on and an empty title.
        videoPlayer.setUp(media.getUrl(), true, "");
        videoPlayer.setRotateViewAuto(true);
        videoPlayer.setLockLand(true);
        videoPlayer.setPlayTag("nanTag");
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setNeedLockFull(false);

        videoPlayer.setThumbImageView(imageView);
        // The fullscreen button opens the player in window fullscreen over this activity.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.startWindowFullscreen(ViolationDetailsActivity.this, false, true);
            }
        });

        //设置缩略图
        Glide.with(self)
                .load(media.getCover())
                .placeholder(R.mipmap.ic_default_global_square)
                .error(R.mipmap.ic_default_global_square)
                .into((ImageView) videoPlayer.getThumbImageView());
    }

    @Override
    protected void onPause() {
        com.orhanobut.logger.Logger.d("ViolationDetailsActivity::onPause");
        // Cleared before the video pauses, so a delayed onRestart check running after this point
        // sees the activity as not in front.
        isResumed = false;
        GSYVideoManager.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        com.orhanobut.logger.Logger.d("ViolationDetailsActivity::onResume");
        isResumed = true;
        GSYVideoManager.onResume();
        super.onResume();
    }

    @Override
    protected void onRestart() {
        com.orhanobut.logger.Logger.d("ViolationDetailsActivity::onStart");
        super.onRestart();
        // Acts only when a share was started and was not a friend-circle share. The flag is
        // cleared so the check runs once per share.
        if (pendingShare && !sharedResult) {
            pendingShare = false;
            // After 200 ms, if onResume has still not run, onSendAuthSuccess is called. Any
            // exception from that call is logged and dropped.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isResumed) {
                        com.orhanobut.logger.Logger.d("ViolationDetailsActivity 分享成功，留在微信");
                        try {
                            ((PostDetailPresenter) getPresenter()).onSendAuthSuccess();
                        } catch (Exception e) {
                            com.orhanobut.logger.Logger.d("onRestart onSendAuth null exception");
                        }
                    }
                }
            }, 200);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int
            oldTop, int oldRight, int oldBottom) {//old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值
        //现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > halfScreenHeight)) {

            // Example with a threshold of 640: a bottom going from 1920 to 1100 (820 smaller)
            // counts as the keyboard opening and scrolls to the selected reply, if there is one. A
            // bottom of 0 on either side is ignored.
            int position = replyAdapter.getSelectedPosition();
            if (position > -1) {
                detailList.smoothScrollToPosition(position);
            }
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > halfScreenHeight)) {
            replyAdapter.clearSelection();
            commentInput.setHint("评论");
            commentInput.setText("");
            commentInput.setTag(R.id.violation_comment_re_id, -1);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A grid tap copies the adapter's media list into a new ArrayList and opens the preview.
        // The tapped index is passed as both position and routeType.
        if (parent.getId() == R.id.gv_bbs_image) {
            ImageAdapter adapter = (ImageAdapter) (parent.getAdapter());
            ArrayList<PostMediaBean> imgs = new ArrayList<>();
            for (int i = 0; i < adapter.getMediaList().size(); i++) {
                imgs.add(adapter.getMediaList().get(i));
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("imgs", imgs);
            bundle.putInt("position", position);
            bundle.putInt("routeType", position);
            bundle.putString("address", address);
            ARouter.getInstance().build("/base/PreviewImageActivity").with
                    (bundle).navigation();
        } else if (parent.getId() == R.id.lv_details) {
            // getItemAtPosition goes through the header wrapper, so position includes the header
            // row. The same position is stored as the selection, and onLayoutChange later scrolls
            // to it.
            final PostReplyBean reply = (PostReplyBean) parent.getItemAtPosition(position);
            CommentAdapter adapter = (CommentAdapter) (((HeaderViewListAdapter) detailList
                    .getAdapter()).getWrappedAdapter());
            adapter.setSelectedPosition(position);
            if (reply != null) {
                // For the user's own reply, a popup opens and any result it returns calls
                // editReply. For someone else's reply, the input is pointed at that reply instead.
                if (reply.uid == currentUser.id) {
                    MoreThanPopupWindow moreThanPopupWindow = new MoreThanPopupWindow(self, 2, 0);
                    moreThanPopupWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                    moreThanPopupWindow.setListener(new MoreThanPopupWindow.OnSharedListener() {
                        @Override
                        public void onResult(int type, int position) {
                            ((PostDetailPresenter) getPresenter()).editReply(postId, reply);
                        }
                    });
                } else {
                    // Stores the reply id in the input's tag and puts the author's name in the
                    // hint; the send branch in onClick reads this tag as the reply target.
                    commentInput.setTag(R.id.violation_comment_re_id, reply.id);
                    commentInput.setHint("回复:" + reply.user.name);

                    commentInput.requestFocus();
                    InputMethodManager im = (InputMethodManager) (commentInput.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE));
                    // Same keyboard calls as showKeyboard, made without its null check on the
                    // manager.
                    im.showSoftInputFromInputMethod(commentInput.getWindowToken(), 0);
                    im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    @Override
    public void showReplyEmpty() {
        // Raises the shared count by one and updates the forward counter.
        postExtend.setSharedNum(postExtend.getSharedNum() + 1);
        forwardCountView.setText(MessageFormat.format("{0}",
                postExtend.getSharedNum()));
    }

    @Override
    public void showPostDeleted() {
        // Deletion returns result code 2000 with position, post id and isDelete, then closes the
        // screen.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("id", postId);
        bundle.putBoolean("isDelete", true);
        intent.putExtras(bundle);
        this.setResult(2000, intent);
        finish();
    }

    private String formatNow() {
        // Month, day, hour and minute in the China locale; used as the list's last-refresh label.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", java.util.Locale.CHINA);
        return format.format(new Date());
    }

    private void sendResultBack() {
        // The counters are returned only after a detail has loaded. Before that, no result is set
        // and the caller gets the default.
        if (postDetail != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putInt("replyNumber", postExtend.getReplyNum());
            bundle.putInt("praiseNumber", postExtend.getPraiseNum());
            bundle.putInt("sharedNumber", postExtend.getSharedNum());
            bundle.putInt("isPraised", postDetail.getPraise());
            bundle.putInt("trafficStatus", postDetail.getTrafficStatus());
            intent.putExtras(bundle);
            this.setResult(1000, intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases every player so none keeps playing or holding resources after the screen
        // closes.
        GSYVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            // While a video is in window fullscreen, back only leaves fullscreen and the activity
            // stays open.
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets the result here, before default handling, because onBackPressed does
        // not call sendResultBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sendResultBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefresh(boolean onInitLastTime) {
        isInitialLoad = false;
        // A refresh starts paging again from 1 and reloads the whole detail, including its
        // replies.
        pageIndex = 1;
        loadPostDetail();
    }

    private void finishRefresh() {
        detailList.stopRefresh();
        detailList.stopLoadMore();
        detailList.setRefreshTime(formatNow());
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request; the new page arrives in showReplies.
        pageIndex++;
        ((PostDetailPresenter) getPresenter()).loadReplies(postId, pageIndex);
    }

    private void adjustGridHeight(GridView gridView) {
        // Sets the grid's height explicitly from its content. Without an adapter, the layout is
        // left unchanged.
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null)
            return;
        int height = 0;
        int columnsNum = gridView.getNumColumns();
        if (adapter.getCount() > 0) {
            View view = adapter.getView(0, null, gridView);
            // Zero for both specs means unspecified, so the first cell reports its natural size;
            // every row is assumed to have this height.
            view.measure(0, 0);//计算子View的高度
            height = view.getMeasuredHeight();//获取子View的高度
        }
        // Rows are the item count divided by the column count, rounded up, times the cell height,
        // plus one vertical spacing. Example: 5 images in 3 columns with 347-pixel cells give 2 ×
        // 347 = 694 plus the spacing. With no items, only the spacing remains.
        int actualHeight = (int) ((Math.ceil(adapter.getCount() / (float) columnsNum) * height) + 0) + gridView
                .getVerticalSpacing();
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = actualHeight;
        gridView.setLayoutParams(params);
    }

    /**
     * 显示键盘
     *
     * @param v
     */
    private void showKeyboard(View v) {
        // toggleSoftInput switches the keyboard state, so the keyboard opens only if it was
        // closed.
        InputMethodManager im = (InputMethodManager) (v.getContext().getSystemService
                (Context.INPUT_METHOD_SERVICE));
        if (im != null) {
            im.showSoftInputFromInputMethod(v.getWindowToken(), 0);
            im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏键盘
     *
     * @param v
     */
    private void hideKeyboard(View v) {
        // Uses the clicked view's window token to close the keyboard; nothing happens if the input
        // manager is unavailable.
        InputMethodManager im = (InputMethodManager) getSystemService(Context
                .INPUT_METHOD_SERVICE);
        if (im != null) {
            im.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void showReply(@NonNull PostReplyBean reply) {
        // The new reply goes to the top of the list. The count rises by one, the list scrolls to
        // the top, and the input is reset to a plain comment with tag -1.
        replyAdapter.prependReply(reply);
        postExtend.setReplyNum(postExtend.getReplyNum() + 1);
        commentCountView.setText(MessageFormat.format("{0}",
                postExtend.getReplyNum()));
        detailList.smoothScrollToPositionFromTop(0, 0);
        noCommentView.setVisibility(View.GONE);
        detailList.setVisibility(View.VISIBLE);
        commentInput.setText("");
        commentInput.setHint("评论");
        commentInput.setTag(R.id.violation_comment_re_id, -1);
        showToast("已经发表评论");
    }

    /**
     * Arrives after the post reload started by claimReward. It shares with the flag stored in the
     * share callback, then reloads the detail and the current user so the reward state on screen
     * is updated.
     */
    @Override
    public void showRewardReceived() {
        ((PostDetailPresenter) getPresenter()).shareToWeChat(postId, self, postDetail, sharedResult);
        loadPostDetail();
        fetchRewardInfo();

    }

    @Override
    public void showReplyResult(@NonNull PostReplyBean result) {
        // Removes the deleted reply from the adapter and lowers the count by one.
        replyAdapter.removeReply(result);
        postExtend.setReplyNum(postExtend.getReplyNum() - 1);
        commentCountView.setText(MessageFormat.format("{0}",
                postExtend.getReplyNum()));
        // The empty-state check reads the reply list that postDetail got from the last detail
        // load.
        if (postDetail.getReplyList() != null && postDetail.getReplyList().size() > 0) {

        } else {
            replyAdapter.clearSelection();
            noCommentView.setVisibility(View.VISIBLE);
        }
        showToast("删除成功");
    }

    @Override
    public void showReplies(@NonNull ArrayList<PostReplyBean> replies) {
        // Ends the load-more indicator whatever the page holds.
        finishRefresh();
        if (replies.size() > 0) {
            // A page of fewer than 5 replies is taken as the last one: load-more is turned off
            // with a toast, and the replies are still appended. An empty page also turns load-more
            // off.
            if (replies.size() < 5) {
                showToast("所有评论加载完毕");
                detailList.setPullLoadEnable(false);
            } else {
                detailList.setPullLoadEnable(true);
            }
            replyAdapter.appendReplies(replies);
        } else {
            detailList.setPullLoadEnable(false);
            showToast("没有更多评论");
        }
    }

    /**
     * Part of the XListView listener contract; nothing is done here.
     */
    @Override
    public void onInitLastTime() {

    }
}
