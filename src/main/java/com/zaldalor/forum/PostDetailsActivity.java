/*
 * Shows one forum post with its replies, and lets the user praise, share, report, reply to and
 * delete comments. initView builds a list whose header holds the post's author, media, text,
 * counters and route strip. initData reads the post id from the launch intent and asks
 * PostDetailPresenter for the detail. The presenter answers through the PostDetailView callbacks,
 * which bind the header, fill or extend the reply adapter, and stop the list's refresh indicators.
 * Counter fields on postExtend are changed locally after each action and redrawn with
 * showExtendCount. backWithResult and showReplyDeleted hand the final state back to the caller as
 * an activity result.
 */
package com.zaldalor.forum;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.bean.bbs.PostDetailBean;
import com.zaldalor.basemodule.bean.bbs.PostExtendBean;
import com.zaldalor.basemodule.bean.bbs.PostMediaBean;
import com.zaldalor.basemodule.bean.bbs.PostReplyBean;
import com.zaldalor.basemodule.bean.device.RouteInfo;
import com.zaldalor.basemodule.dao.UserStore;
import com.zaldalor.basemodule.util.CropCircleTransformation;
import com.zaldalor.basemodule.view.popupwindow.MoreThanPopupWindow;
import com.zaldalor.basemodule.view.popupwindow.SharedPopupWindow;
import com.zaldalor.basemodule.view.xlistview.XListView;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.util.DensityUtils;
import com.zaldalor.commonlibrary.util.PlateValidator;
import com.zaldalor.commonlibrary.util.DateUtils;
import com.zaldalor.commonlibrary.util.PreferenceUtils2;
import com.zaldalor.commonlibrary.util.ToastUtils;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.widget.MultiStateLinearLayout;
import com.zaldalor.forum.adapter.ReplyAdapter;
import com.zaldalor.forum.callback.PostDetailContract;
import com.zaldalor.forum.engin.ImageSizeCalculator;
import com.zaldalor.forum.presenter.PostDetailPresenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Registered under this path so other modules can open it through ARouter. The activity is its own
 * listener for clicks, touches, root layout changes, list item clicks, photo-grid clicks and pull
 * refresh, and it is also the view the presenter reports to.
 */
@Route(path = "/forum/PostDetailsActivity")
public class PostDetailsActivity extends BaseMvpActivity implements
        View.OnClickListener,
        View.OnLayoutChangeListener,
        View.OnTouchListener,
        AdapterView.OnItemClickListener,
        BGANinePhotoLayout.Delegate,
        XListView.IXListViewListener,
        PostDetailContract.PostDetailView {
    /**
     * 帖子详情加载状态布局
     */
    private MultiStateLinearLayout stateLayout;
    /**
     * All of these except rootLayout live in the inflated list header, so they scroll together
     * with the replies.
     */
    private LinearLayout rootLayout, heartLayout, shareLayout,
            commentLayout, noneCommentLayout, trackLayout, headerRootLayout;
    private RelativeLayout moreFunctionLayout;
    private TextView sendTimeView, praiseCountView, postContentView, nicknameView, shareCountView,
            commentCountView, titleView, timeCostView, averageSpeedView, mileageView, topAddressView;
    private EditText commentInput;
    private TextView sendCommentView;
    private ReplyAdapter replyAdapter;
    private XListView listView;
    //根布局高度变化超过此值时视为软键盘弹出或收起
    private int keyboardThreshold;
    /**
     * headerImage is the author's avatar, not the list header; praiseStatusIcon switches between
     * the praised and normal images.
     */
    private ImageView backButton, headerImage, praiseStatusIcon, trackItemImage;
    private StandardGSYVideoPlayer videoPlayer;
    private BGANinePhotoLayout photoLayout;
    /**
     * Position of this post in the caller's list, returned unchanged in every result intent so the
     * caller can update that row; it defaults to 0 when the intent has no "position" extra.
     */
    private int position = -1;
    /**
     * Holds "postId" when the caller stored it as a long; stays -1 when it was stored as an int,
     * because Bundle returns the default on a type mismatch.
     */
    private long postIdLong;
    /**
     * Filled by showRoute and sent to the route detail screen when the track image is tapped;
     * stays 0 for posts without a route.
     */
    private long routeId = 0;
    /**
     * Set when a share target is picked and cleared in onResume or onRestart; onRestart reads it
     * to decide whether to run the delayed share check.
     */
    private Boolean sharePending = false;//是否在分享
    /**
     * True between onResume and onPause; the delayed share check in onRestart uses it to tell
     * whether the screen came back into view.
     */
    private Boolean isResumed = false;
    /**
     * Remembers whether the last share went to the timeline option, which onRestart skips.
     */
    private boolean shareTimelineFlag = false;
    /**
     * Id passed to every presenter call; taken from the int extra or, when present, from
     * postIdLong cast to int.
     */
    private int postId;
    private PostDetailBean postDetail;
    /**
     * Never null once bindPostDetail has run, because an empty PostExtendBean replaces a missing
     * one. The reply, praise and share counters are edited in place on this object.
     */
    private PostExtendBean postExtend;
    /**
     * Kept so showReplyDeleted can add its extras to the same intent and return it as the result.
     */
    private Intent launchIntent;
    /**
     * Read from the "type" extra; a value of 1 makes showReplyDeleted release all video players
     * before finishing.
     */
    private int sourceType;
    /**
     * Reply page to request next; 1 after a refresh and incremented by each load-more.
     */
    private int pageIndex = 1;

    @Override
    protected BasePresenter2 newPresenter() {
        // Delegates to createPresenter so the base class receives a PostDetailPresenter; other
        // methods cast getPresenter() back to that type.
        return createPresenter();
    }

    protected PostDetailPresenter createPresenter() {
        return new PostDetailPresenter();
    }

    @Override
    protected int getLayoutView(@Nullable Bundle savedInstanceState) {
        return R.layout.forum_activity_post_details;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Computed first because onLayoutChange compares root height changes against it once the
        // listener is attached below.
        initKeyboardThreshold();
        rootLayout = this.findViewById(R.id.root);
        titleView = this.findViewById(R.id.tv_title);
        backButton = this.findViewById(R.id.iv_back);
        listView = this.findViewById(R.id.lv_details_comment);
        commentInput = this.findViewById(R.id.et_comment_content);
        stateLayout = findViewById(R.id.multi_state_root);
        sendCommentView = this.findViewById(R.id.tv_send_comment);

        // Inflated with no parent and added as a list header here, before initData sets the
        // adapter, so ListView wraps the adapter in a HeaderViewListAdapter. onItemClick relies on
        // that wrapper.
        View headerView = LayoutInflater.from(this).inflate(R.layout.forum_post_detail_listview_head_view, null);
        videoPlayer = headerView.findViewById(R.id.vp_post_video);
        photoLayout = headerView.findViewById(R.id.npl_detail_moment_photos);
        moreFunctionLayout = headerView.findViewById(R.id.rl_more_function);
        heartLayout = headerView.findViewById(R.id.ll_heart);
        shareLayout = headerView.findViewById(R.id.ll_share);
        commentLayout = headerView.findViewById(R.id.ll_comment);
        noneCommentLayout = headerView.findViewById(R.id.ll_none_comment);
        trackLayout = headerView.findViewById(R.id.layout_post_track);
        headerRootLayout = headerView.findViewById(R.id.ll_public_header_root);

        praiseStatusIcon = headerView.findViewById(R.id.iv_praise_status);
        headerImage = headerView.findViewById(R.id.iv_header_img);
        trackItemImage = headerView.findViewById(R.id.iv_post_track_item);
        topAddressView = headerView.findViewById(R.id.tv_top_address);
        sendTimeView = headerView.findViewById(R.id.tv_send_time);
        nicknameView = headerView.findViewById(R.id.tv_nickname);
        shareCountView = headerView.findViewById(R.id.tv_share_count);
        postContentView = headerView.findViewById(R.id.tv_post_content);
        praiseCountView = headerView.findViewById(R.id.tv_praise_count);
        mileageView = headerView.findViewById(R.id.tv_post_mileage);
        commentCountView = headerView.findViewById(R.id.tv_comment_count);
        timeCostView = headerView.findViewById(R.id.tv_post_time_cost);
        averageSpeedView = headerView.findViewById(R.id.tv_post_average_speed);
        listView.addHeaderView(headerView);
        initListener();
    }

    /**
     * Uses a third of the screen height as the keyboard threshold. For example, a 1920-pixel-tall
     * screen gives 640, so only a root height change larger than 640 pixels counts as the keyboard
     * opening or closing.
     */
    private void initKeyboardThreshold() {
        Point outSize = DensityUtils.getScreenSize(mContext);
        keyboardThreshold = outSize.y / 3;
    }

    private void initListener() {
        backButton.setOnClickListener(this);
        heartLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        // The touch listener only hides the keyboard and returns false, so the list still scrolls
        // and receives item clicks.
        listView.setOnTouchListener(this);
        commentLayout.setOnClickListener(this);
        listView.setXListViewListener(this);
        // Listens to the root layout so height changes from the soft keyboard reach
        // onLayoutChange.
        rootLayout.addOnLayoutChangeListener(this);
        listView.setOnItemClickListener(this);
        sendCommentView.setOnClickListener(this);
        moreFunctionLayout.setOnClickListener(this);
        trackItemImage.setOnClickListener(this);
        headerRootLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleView.setText("详情");
        launchIntent = getIntent();
        if (launchIntent != null) {
            // The "postId" extra is read as both long and int because callers may store it either
            // way. When the long read succeeds, it overrides the int read.
            sourceType = launchIntent.getIntExtra("type", -1);
            postIdLong = launchIntent.getLongExtra("postId", -1L);
            postId = launchIntent.getIntExtra("postId", -1);
            position = launchIntent.getIntExtra("position", 0);
            if (postIdLong != -1) {
                postId = (int) postIdLong;
            }
        }

        initAdapter();
        // The loading state stays visible until showPostDetail switches to content or showError
        // shows the retry view.
        stateLayout.showLoading("正在加载详情…");
        ((PostDetailPresenter) getPresenter()).loadDetail(postId);
    }

    /**
     * Starts with an empty list; replies arrive later through showReplies, showReply and
     * showReplyUpdated.
     */
    private void initAdapter() {
        List<PostReplyBean> data = new ArrayList<>();
        replyAdapter = new ReplyAdapter(this, data);
        listView.setAdapter(replyAdapter);
    }

    /**
     * Expects the postDetail field to already hold detailBean, as set by showPostDetail, since the
     * extend object is read from the field and everything else from the parameter.
     */
    private void bindPostDetail(PostDetailBean detailBean) {
        postExtend = postDetail.getExtend();
        if (postExtend == null) {
            postExtend = new PostExtendBean();
        }
        showUserInfo(detailBean);
        showMedia(detailBean, position);
        showContent(detailBean);
        // Draws the bean's own extend object, which is the same object as postExtend whenever the
        // server returned one.
        showExtendCount(detailBean.getExtend());
        updatePraiseIcon(detailBean.getPraise());
        showRoute(detailBean);
    }

    private void showContent(PostDetailBean detailBean) {
        if (TextUtils.isEmpty(detailBean.getContent())) {
            postContentView.setVisibility(View.GONE);
        } else {
            postContentView.setVisibility(View.VISIBLE);
            postContentView.setText(detailBean.getContent());
        }
    }

    /**
     * Glide shows the default avatar on load failure, crops the image to a circle, and first shows
     * a half-size thumbnail.
     */
    private void showUserInfo(PostDetailBean detailBean) {
        if (detailBean.getUser() != null) {
            Glide.with(PostDetailsActivity.this).load(detailBean.getUser().getHeadImgUrl())
                    .error(R.mipmap.ic_default_user_header)
                    .bitmapTransform(new Transformation[]{new CropCircleTransformation(mContext)})
                    .thumbnail(.5f)
                    .into(headerImage);
            nicknameView.setText(TextUtils.isEmpty(detailBean.getUser().getName()) ? "" : detailBean.getUser().getName());
            //是否需要在昵称上显示v
            if (detailBean.getUser().getCertified() == 1) {
                Drawable authenticateIconDrawable = mContext.getResources().getDrawable(
                        R.mipmap.base_ic_v_authenticate);
                // setCompoundDrawables does not set drawable bounds, so they are set to the icon's
                // minimum size here; otherwise the badge would draw with empty bounds.
                authenticateIconDrawable.setBounds(0, 0, authenticateIconDrawable.getMinimumWidth(), authenticateIconDrawable.getMinimumHeight());
                nicknameView.setCompoundDrawables(null, null, authenticateIconDrawable, null);
            } else {
                nicknameView.setCompoundDrawables(null, null, null, null);
            }
        }
        if (TextUtils.isEmpty(detailBean.getAddress())) {
            topAddressView.setVisibility(View.GONE);
        } else {
            topAddressView.setVisibility(View.VISIBLE);
            String address = detailBean.getAddress();
            // Keeps the address only up to and including the first "市" character, so any district
            // or street text after the city is dropped; addresses without that character are shown
            // whole.
            if (detailBean.getAddress().contains("市")) {
                address = detailBean.getAddress().substring(0, detailBean.getAddress().indexOf("市") + 1);
            }
            topAddressView.setText(address);
        }
        sendTimeView.setText(formatTime(detailBean.getCreateTime()));
    }

    /**
     * Parses and formats using the "yyyy-MM-dd HH:mm:ss" pattern, so createTime must be in that
     * form for formatFriendly to produce a friendly time.
     */
    private String formatTime(String time) {
        DateUtils.parse(time, "yyyy-MM-dd HH:mm:ss");
        return com.zaldalor.commonlibrary.util.DateUtils.formatFriendly(mContext, time, "yyyy-MM-dd HH:mm:ss");
    }


    /**
     * Collects one URL per media item: the cover for type 1 (video) and the url for other types. A
     * single item gets special handling by type, while several items always go to the photo grid
     * as images, including video covers. A null or empty list leaves both media views as the
     * layout defines them.
     */
    private void showMedia(PostDetailBean detailBean, int position) {
        ArrayList<String> imgIds = new ArrayList<>();
        int type;
        List<PostMediaBean> mediaBeanList = detailBean.getMediaList();
        if (mediaBeanList != null && mediaBeanList.size() > 0) {
            for (PostMediaBean bean : mediaBeanList) {
                if (bean.getType() == 1) {
                    imgIds.add(bean.getCover());
                } else {
                    imgIds.add(bean.getUrl());
                }
            }
            photoLayout.setDelegate(this);
            // Passes the caller's list position to the grid, which returns it as positionListItem
            // in onClickNinePhotoItem.
            photoLayout.setPositionListItem(position);
            if (imgIds.size() == 1) {
                type = mediaBeanList.get(0).getType();
                String url = imgIds.get(0);
                switchMediaView(type);
                switch (type) {
                    // A single image is sized by ImageSizeCalculator, which returns width then
                    // height in the array.
                    case 0:
                        int[] wh = ImageSizeCalculator.getInstance().computeDisplaySize(mContext, type, url);
                        photoLayout.setImgWidth(wh[0]);
                        photoLayout.setImgHeight(wh[1]);
                        photoLayout.setType(type);
                        photoLayout.setData(imgIds);
                        break;
                    // A single video uses the item's url for playback and its cover as the
                    // thumbnail, sized the same way. A single item of any type other than 0 or 1
                    // matches no case and shows nothing.
                    case 1:
                        int[] whVideo = ImageSizeCalculator.getInstance().computeDisplaySize(mContext, type, url);
                        initVideoPlayer(mediaBeanList.get(0).getUrl(), url, whVideo);
                        break;
                }
            } else {
                photoLayout.setType(0);
                photoLayout.setData(imgIds);
            }
        }

    }

    /**
     * Only switches for video; for images the grid and player keep their layout visibility.
     */
    private void switchMediaView(int type) {
        if (type == 1) {
            photoLayout.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化视频播放器
     *
     * @param videoUrl 视频播放地址
     * @param imgUrl   封面图地址
     * @param whVideo  显示宽高
     */
    private void initVideoPlayer(String videoUrl, String imgUrl, int[] whVideo) {

        //封面图
        ImageView imageView = new ImageView(mContext);

        // The cover is loaded at the computed size into a new ImageView that becomes the player's
        // thumbnail view.
        Glide.with(mContext).load(imgUrl).override(whVideo[0], whVideo[1])
                .into(imageView);
        // The second argument turns on caching while playing; the title is left empty.
        videoPlayer.setUp(videoUrl, true, "");
        //设置旋转
        videoPlayer.setRotateViewAuto(true);
        //设置全屏锁定屏幕
        videoPlayer.setLockLand(true);
        videoPlayer.setPlayTag("nanTag");
        //关闭全屏动画
        videoPlayer.setShowFullAnimation(false);
        //是否需要全屏锁定屏幕功能
        videoPlayer.setNeedLockFull(true);
        videoPlayer.setThumbImageView(imageView);
        // Only the height is set from the computed size; the width stays as defined by the header
        // layout.
        ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
        layoutParams.height = whVideo[1];
        videoPlayer.setLayoutParams(layoutParams);
        //点击全屏按钮进入全屏
        videoPlayer.getFullscreenButton().setOnClickListener(view -> {
            videoPlayer.startWindowFullscreen(mContext, false, true);
        });

    }


    /**
     * 显示最下面的轨迹栏位
     */
    private void showRoute(PostDetailBean detailBean) {
        RouteInfo route = detailBean.getRoute();
        if (route == null) {
            trackLayout.setVisibility(View.GONE);
        } else {
            trackLayout.setVisibility(View.VISIBLE);
            DecimalFormat decimalFormat = new DecimalFormat("#.#");//格式化小数
            // Divides the mileage by 1000 and shows at most one decimal; 12345 becomes "12.3" and
            // 5000 becomes "5".
            String mileage = decimalFormat.format(route.getMileage() / 1000.0);//返回的是String类型的
            mileageView.setText(mileage);
            // Integer division by 60 drops the remainder, so a driving time of 125 is shown as 2.
            timeCostView.setText(String.valueOf(route.getDrivingTime() / 60));
            // The value labelled average speed is taken from the route's top speed.
            averageSpeedView.setText(String.valueOf(route.getTopSpeed()));
            routeId = route.getId();
        }
    }

    /**
     * 设置展开项数值信息
     */
    private void showExtendCount(PostExtendBean postExtend) {
        // Does nothing when given null, so the counters keep their previous text.
        if (postExtend != null) {
            praiseCountView.setText(MessageFormat.format("{0}", postExtend.getPraiseNum()));
            commentCountView.setText(MessageFormat.format("{0}", postExtend.getReplyNum()));
            shareCountView.setText(MessageFormat.format("{0}", postExtend.getSharedNum()));
        }
    }

    /**
     * 如果帖子没有评论,则显示没有评论的提示UI
     */
    private void updateNoneCommentView(int replyNumber) {
        if (replyNumber == 0) {
            noneCommentLayout.setVisibility(View.VISIBLE);
            // Pull-to-load-more is turned off for an empty post; setHasMore can turn it back on
            // later.
            listView.setPullLoadEnable(false);
        } else {
            noneCommentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        //返回
        int id = v.getId();
        // Every clickable view registered in initListener is dispatched here by id.
        if (id == R.id.iv_back) {
            backWithResult();
        } else if (id == R.id.tv_send_comment) {
            sendComment();
        } else if (id == R.id.ll_heart) {
            togglePraise();
        } else if (id == R.id.ll_share) {
            shared(v);

            //评论
        } else if (id == R.id.ll_comment) {
            commentInput.requestFocus();
            // Requests focus first so the soft keyboard attaches to the comment box.
            showKeyboard(v);

            //更多按钮
        } else if (id == R.id.rl_more_function) {
            showMoreWindow(v);

            //头像+名字+上传地址点击事件
        } else if (id == R.id.ll_public_header_root) {
            openUserDetail();

            //轨迹地图
        } else if (id == R.id.iv_post_track_item) {
            com.orhanobut.logger.Logger.d((Object) ("nanTag onClick() called with: v = [" + v + "]"));
            // Opens the route screen with the routeId set by showRoute.
            ARouter.getInstance().build("/device/RouteDetailActivity")
                    .withLong("routeId", routeId).navigation();
        }
    }


    /**
     * Returns result code 1000 carrying the list position, the current reply, praise and share
     * counts, and the praise flag, so the caller can update its row without reloading. The counts
     * and flag are left out if the detail never loaded.
     */
    private void backWithResult() {
        Intent intent = new Intent();
        intent.putExtra("position", position);
        if (postExtend != null) {
            intent.putExtra("replyNumber", postExtend.getReplyNum());
            intent.putExtra("praiseNumber", postExtend.getPraiseNum());
            intent.putExtra("sharedNumber", postExtend.getSharedNum());
        }
        if (postDetail != null) {
            intent.putExtra("isPraised", postDetail.getPraise());
        }
        // The caller reads these extras under the result code 1000; a deleted post returns 2000
        // instead.
        setResult(1000, intent);
        finish();
    }

    public void sendComment() {
        String reply = commentInput.getText().toString().trim();
        if (TextUtils.isEmpty(reply.trim())) {
            ToastUtils.show(this, "评论内容不能为空");
            return;
        }
        int postToId = 0;
        // The tag holds the id of the reply being answered, which onItemClick sets. It is null
        // before any reply is chosen, giving 0, and it holds -1 after the keyboard closes or a
        // reply is sent; either value is passed to the presenter as is.
        Object tag = commentInput.getTag(R.id.forum_comment_re_id);
        postToId = tag != null ? (int) tag : 0;
        ((PostDetailPresenter) getPresenter()).sendReply(postId,
                reply.trim(), postToId);

    }


    /**
     * Requires postDetail to be loaded, since the author's uid is read from it.
     */
    private void openUserDetail() {
        ARouter.getInstance().build("/main/MineDetailActivity")
                .withLong("uid", postDetail.getUid()).navigation();
    }

    /**
     * 更多
     */
    private void showMoreWindow(View view) {
        // The popup gets mode 2 when the current user wrote the post and mode 1 otherwise. The
        // user is looked up from the uid stored in preferences.
        MoreThanPopupWindow moreWindow = null;
        long uid = PreferenceUtils2.getLong("user_uid");
        User user = new UserStore().getUserById(uid);
        if (postDetail == null) return;
        moreWindow = new MoreThanPopupWindow(mContext, postDetail.getUid() == user.id ? 2 : 1, position);
        moreWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Item 1 reports the post; item 2 calls the presenter's likeReply with the post id and
        // list position.
        moreWindow.setListener((item, object) -> {
            if (item == 1) {
                ((PostDetailPresenter) getPresenter()).reportPost(postId);

            } else if (item == 2) {
                ((PostDetailPresenter) getPresenter()).likeReply(postId, position);
            }
        });
    }

    //分享
    public void shared(View view) {
        // The keyboard is hidden first so the popup is not covered by it.
        hideKeyboard(view);
        SharedPopupWindow sharedWindow = new SharedPopupWindow(this);
        sharedWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
        // Marks a share as pending before calling the presenter, so onRestart can check the result
        // when the user returns; postDetail must already be loaded.
        sharedWindow.setListener(timeline -> {
            sharePending = true;
            shareTimelineFlag = timeline;
            ((PostDetailPresenter) getPresenter())
                    .share(mContext, postDetail, timeline, postDetail.getId());
        });

    }


    /**
     * Adds one to the local share count and redraws the counters; it is not reloaded from the
     * server.
     */
    @Override
    public void showRefreshing() {
        int sharedNum = postExtend.getSharedNum();
        postExtend.setSharedNum(++sharedNum);
        showExtendCount(postExtend);
    }


    /**
     * Flips the praise state locally before the presenter call, so the icon and count change at
     * once. Unpraising never lets the count fall below 0; for example, 1 goes to 0, and 0 also
     * stays 0. Requires the detail to be loaded.
     */
    public void togglePraise() {
        if (postDetail.getPraise() == 1) {
            postDetail.setPraise(0);
            int praiseNumber = postExtend.getPraiseNum();
            postExtend.setPraiseNum(--praiseNumber);
            if (postExtend.getPraiseNum() < 0) {
                postExtend.setPraiseNum(0);
            }
        } else {
            postDetail.setPraise(1);
            int praiseNum = postExtend.getPraiseNum();
            postExtend.setPraiseNum(++praiseNum);
        }
        // The new state returned here is what the presenter's removePost receives together with
        // the post id.
        boolean isPraised = updatePraiseIcon(postDetail.getPraise());
        showExtendCount(postDetail.getExtend());
        ((PostDetailPresenter) getPresenter())
                .removePost(postId, isPraised);
    }

    /**
     * Returns true only for praise value 1; any other value shows the normal icon.
     */
    private boolean updatePraiseIcon(int praise) {
        boolean isPraised;
        if (praise == 1) {
            isPraised = true;
            praiseStatusIcon.setImageResource(R.mipmap.ic_praise_click);
        } else {
            isPraised = false;
            praiseStatusIcon.setImageResource(R.mipmap.ic_praise_normal);
        }
        return isPraised;
    }

    private void showKeyboard(View view) {
        PlateValidator.showSoftInput(mContext, view);
    }

    private void hideKeyboard(View view) {
        PlateValidator.hideSoftInput(mContext, view);
    }

    @Override
    public void onRefresh(boolean pullToRefresh) {
        // A pull-down refresh reloads the whole detail and resets reply paging to the first page.
        pageIndex = 1;
        ((PostDetailPresenter) getPresenter()).loadDetail(postId);
    }

    @Override
    public void onLoadMore() {
        // Requests the next page; after two load-mores from a fresh load, pageIndex is 3.
        pageIndex++;
        ((PostDetailPresenter) getPresenter()).loadReplies(postId, pageIndex);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
        // Header and footer rows have no data item, so a click on them gives null and is ignored
        // here.
        PostReplyBean replyBean = (PostReplyBean) parent.getItemAtPosition(itemPosition);
        if (replyBean == null) {
            return;
        }
        ((ReplyAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter())
                .setSelectedPosition(itemPosition);
        // The selected list position, including header rows, is stored so onLayoutChange can
        // scroll to it when the keyboard opens.
        long uid = PreferenceUtils2.getLong("user_uid");
        User user = new UserStore().getUserById(uid);
        // Tapping one's own reply opens the owner menu, and any item calls replyToReply with that
        // reply. Tapping another user's reply stores its id for sendComment and focuses the input.
        if (replyBean.uid == user.id) {
            //自己的评论弹出删除菜单
            MoreThanPopupWindow moreWindow = new MoreThanPopupWindow(mContext, 2, 0);
            moreWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
            moreWindow.setListener((item, object) ->
                    ((PostDetailPresenter) getPresenter()).replyToReply(postId, replyBean));
        } else {
            //回复他人的评论
            commentInput.setTag(R.id.forum_comment_re_id, replyBean.id);
            commentInput.setHint("回复:" + replyBean.user.name);
            commentInput.requestFocus();
            showKeyboard(commentInput);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only touches on the reply list hide the keyboard; returning false lets the list handle
        // the event normally.
        int i = v.getId();
        if (i == R.id.lv_details_comment) {
            hideKeyboard(v);
        }
        return false;
    }

    /**
     * 软键盘弹出和隐藏的回调函数
     *
     * @param v      输入框和回复列表所在的最底层的根布局
     * @param left   变化后左侧位置
     * @param top    变化后顶侧位置
     * @param right  变化后右侧位置
     * @param bottom 变化后底部位置
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Both bottoms must be non-zero to skip the first layout pass, when oldBottom is still 0.
        // A drop of more than keyboardThreshold means the keyboard opened, and the list scrolls to
        // the selected reply. For example, with a threshold of 640, a bottom moving from 1800 to
        // 1000 is a drop of 800 and counts as opening.
        if (oldBottom != 0 && bottom != 0
                && (oldBottom - bottom) > keyboardThreshold) {

            int position = replyAdapter.getSelectedPosition();
            if (position > -1) {
                listView.smoothScrollToPosition(position);
            }
        } else if (oldBottom != 0 && bottom != 0
                && (bottom - oldBottom) > keyboardThreshold) {
            replyAdapter.clearSelection();
            //软键盘收起的时候让输入框还原成最初的状态
            commentInput.setHint("发表评论...");
            commentInput.setText(commentInput.getText().toString().trim());
            commentInput.setTag(R.id.forum_comment_re_id, -1);
        }
    }

    @Override
    public void showPostDetail(@NonNull PostDetailBean postDetailBean) {
        // The content view is shown here, and the same method also serves a refresh, so it is only
        // switched when not already visible.
        if (!stateLayout.isContentShowing()) {
            stateLayout.showContent();
        }
        postDetail = postDetailBean;
        bindPostDetail(postDetail);
        // Stops both the refresh and load-more indicators and stamps the list with the current
        // time.
        stopListRefresh();
    }

    private void stopListRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(getCurrentTime());
    }

    private String getCurrentTime() {
        // The time is shown in month-day and hour-minute form for the refresh label.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }


    @Override
    public void onInitLastTime() {

    }

    @Override
    public void showReplies(@NonNull ArrayList<PostReplyBean> replyBeanList, boolean isAdded) {
        if (noneCommentLayout.getVisibility() == View.VISIBLE) {
            noneCommentLayout.setVisibility(View.GONE);
        }
        if (isAdded) {
            replyAdapter.addReplies(replyBeanList);
        } else {
            replyAdapter.setReplies(replyBeanList);
        }
    }

    @Override
    public void showEmptyReplies() {
        if (noneCommentLayout.getVisibility() == View.GONE) {
            noneCommentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setHasMore(boolean enable) {
        listView.setPullLoadEnable(enable);
    }

    @Override
    public void showError() {
        // The retry action shows loading again and runs the same path as a pull refresh.
        stateLayout.showNetError(view -> {
            com.orhanobut.logger.Logger.e("nanTag", "v --->onNetErrorRetryLoad");
            stateLayout.showLoading();
            onRefresh(true);
        });
    }

    @Override
    public void showReply(@NonNull PostReplyBean replyBean) {
        // The new reply is put first, and the local reply count is raised instead of reloading the
        // detail.
        replyAdapter.prependReply(replyBean);
        int replyNumber = postExtend.getReplyNum();
        postExtend.setReplyNum(++replyNumber);
        // Scrolls to list position 2; header rows are counted in this position.
        listView.smoothScrollToPosition(2);
        commentInput.clearComposingText();
        commentInput.setText("");
        commentInput.setHint("发表评论...");
        // Resets the reply target to -1, so the next comment goes to the post itself.
        commentInput.setTag(R.id.forum_comment_re_id, -1);
        updateNoneCommentView(postExtend.getReplyNum());
        ToastUtils.show(mContext, "发表成功");
        showExtendCount(postDetail.getExtend());
        // Records an analytics event after a successful reply.
        MobclickAgent.onEvent(mContext, "3_5");
    }

    @Override
    public void showReportSuccess() {
        MobclickAgent.onEvent(mContext, "3_4");
    }

    @Override
    public void showReplyDeleted(int postId) {
        showToast("帖子已删除");
        if (sourceType == 1) {
            // Video players are released only when the caller passed type 1.
            GSYVideoPlayer.releaseAllVideos();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("id", this.postId);
        bundle.putBoolean("isDelete", true);
        launchIntent.putExtras(bundle);
        setResult(2000, launchIntent);
        MobclickAgent.onEvent(mContext, "3_8");
        finish();
    }

    @Override
    public void showReplyUpdated(@NonNull PostReplyBean replyBean) {
        // Removes the deleted reply locally and lowers the reply count, which can bring back the
        // empty-comments hint.
        replyAdapter.removeReply(replyBean);
        int replyNumber = postExtend.getReplyNum();
        postExtend.setReplyNum(--replyNumber);
        if (postExtend.getReadNum() == 0) {
            postExtend.setReadNum(0);
        }
        updateNoneCommentView(postExtend.getReplyNum());
        showExtendCount(postDetail.getExtend());
        showToast("删除成功");
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onBackPressed() {
        // A fullscreen video exits fullscreen on back instead of closing the screen.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        com.orhanobut.logger.Logger.i("PostDetailsActivity::onStart");
        // onRestart runs before onResume, so a pending non-timeline share is checked 200 ms later.
        // If the screen still has not resumed by then, the share is treated as successful and the
        // presenter is told. Timeline shares are left alone here, and onResume clears sharePending
        // for them.
        if (!sharePending) {

            //没有经历分享
        } else if (shareTimelineFlag) {
            //分享到朋友圈

        } else {
            //分享之后返回，延迟判断界面是否已恢复显示
            sharePending = false;
            new Handler().postDelayed(() -> {
                if (!isResumed) {//没有进行显示窗体、和打开界面。那么就视为分享成功
                    com.orhanobut.logger.Logger.i("PostDetailsActivity 分享成功，留在微信");
                    // Any exception from the presenter call is caught and logged so the delayed
                    // task cannot crash the activity.
                    try {
                        ((PostDetailPresenter) getPresenter())
                                .onSendAuthSuccess();
                    } catch (Exception e) {
                        com.orhanobut.logger.Logger.i("onRestart onSendAuth null exception");
                    }
                }
            }, 200);

        }
    }

    @Override
    protected void onResume() {
        com.orhanobut.logger.Logger.i("PostDetailsActivity::onResume");
        // Coming back into view ends any pending share and tells the delayed check in onRestart
        // that the screen is visible.
        sharePending = false;
        isResumed = true;
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onPause() {
        com.orhanobut.logger.Logger.i("PostDetailsActivity::onPause");
        // Cleared here so the delayed share check sees the screen as not visible while another app
        // is in front.
        isResumed = false;
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases all video players once the screen is destroyed.
        GSYVideoPlayer.releaseAllVideos();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back exits fullscreen video if it is showing. Otherwise it sets the result through
        // backWithResult, which calls finish, before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
                return true;
            }
            backWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int i, int type, String model, List<String> models, int positionListItem) {
        // Wraps each URL in a PostMediaBean with only the url set. The preview screen receives the
        // list as "imgs" and the tapped index as "position".
        Bundle b = new Bundle();
        ArrayList<PostMediaBean> mediaBeans = new ArrayList<>();
        PostMediaBean bean = null;
        for (String url : models) {
            bean = new PostMediaBean();
            bean.setUrl(url);
            mediaBeans.add(bean);
        }
        b.putSerializable("imgs", mediaBeans);
        b.putInt("position", i);
        ARouter.getInstance().build("/base/PreviewImageActivity").with(b).navigation();
    }
}
