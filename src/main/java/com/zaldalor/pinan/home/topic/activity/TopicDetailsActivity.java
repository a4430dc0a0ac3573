/*
 * Shows a single topic post with its media, counts and a paged comment list, and lets the user
 * praise, share, report or delete it and post or delete replies. onCreate reads the topic id,
 * media type, caller list position and flag from the launching intent, builds a header view for
 * the XListView, then asks the detail presenter to load the topic; results come back through the
 * contract view callbacks. The loaded TopicDetailBean is kept in topicDetail and its counts are
 * changed locally on praise, share and reply so the status line updates at once. On leaving,
 * counts (result 1000) or a deletion notice (result 2000) are handed back to the caller.
 */
package com.zaldalor.pinan.home.topic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.basemodule.bean.MediaBean;
import com.zaldalor.commonlibrary.dialog.LoadingDialog;
import com.zaldalor.commonlibrary.utils.DateUtils;
import com.zaldalor.commonlibrary.utils.PrefUtils;
import com.zaldalor.commonlibrary.utils.ToastUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.bbs.adapter.CommentAdapter;
import com.zaldalor.basemodule.view.popupwindow.MoreThanPopupWindow;
import com.zaldalor.pinan.bean.bbs.Replie;
import com.zaldalor.pinan.bean.topic.TopicDetailBean;
import com.zaldalor.pinan.config.AppSettings;
import com.zaldalor.pinan.home.reader.widget.SharePopupWindow;
import com.zaldalor.pinan.home.topic.contract.TopicContract;
import com.zaldalor.pinan.home.topic.presenter.TopicCommentPresenter;
import com.zaldalor.pinan.home.topic.presenter.TopicDetailPresenter;
import com.zaldalor.pinan.mine.detail.MineDetailActivity;
import com.zaldalor.basemodule.view.xlistview.XListView;
import com.zaldalor.pinan.model.User;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.basemodule.util.CropCircleTransformation;
import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TopicDetailsActivity extends AppCompatActivity implements View.OnClickListener,
        View.OnLayoutChangeListener, View.OnTouchListener, AdapterView.OnItemClickListener,
        TopicContract.TopicDetailView<TopicDetailBean>, TopicContract.TopicCommentView, XListView.IXListViewListener {

    /**
     * Kept as a Context for presenter calls and anonymous listeners, so inner classes can use it
     * without writing TopicDetailsActivity.this.
     */
    private TopicDetailsActivity activity = this;

    @BindView(R.id.iv_back)
    public ImageView mBack;
    @BindView(R.id.tv_title)
    public TextView mTitle;
    @BindView(R.id.lv_details_comment)
    XListView mListView;
    @BindView(R.id.et_comment_content)
    EditText mCommentEt;
    @BindView(R.id.ll_empty_root)
    LinearLayout mLlNoData;
    @BindView(R.id.ll_dismiss_network)
    LinearLayout mLlNoNetwork;
    @BindView(R.id.list_root)
    LinearLayout mListRoot;
    @BindView(R.id.root)
    LinearLayout mRoot;
    @BindView(R.id.footer_root)
    LinearLayout mFooterRoot;

    private LinearLayout headerRoot;

    private View headView;
    private ImageView headImage;
    private TextView nicknameText;
    private TextView addressText;
    private TextView sendTimeText;
    private ImageView topicPic;
    private TextView contentText;
    private TextView statusText;
    private ImageView praiseIcon;
    private ImageView shareIcon;
    private ImageView moreIcon;
    private LinearLayout noCommentLayout;
    private LinearLayout heartLayout;
    private LinearLayout commentLayout;
    private LinearLayout shareLayout;
    private LinearLayout moreLayout;
    private ImageView typeIcon;
    private StandardGSYVideoPlayer videoPlayer;
    /**
     * One third of the display height, used by onLayoutChange to tell a soft keyboard opening or
     * closing from smaller layout shifts.
     */
    private int scrollThreshold;
    /**
     * Media type: 0 shows the picture, 1 the video player. It starts from the intent (-1 when
     * absent) and is replaced by the first media's type once the topic loads.
     */
    private int type;
    private int screenHeight;
    private int screenWidth;
    private int topicId;
    /**
     * Row of this topic in the caller's list, echoed back in every result; the intent default of 0
     * replaces the -1 initializer.
     */
    private int position = -1;
    private TopicDetailBean topicDetail;
    /**
     * Only compared with "TopicPublish" in onTopicDeleted.
     */
    private String flag;
    private CommentAdapter commentAdapter;
    /**
     * The launching intent is kept so onTopicDeleted can add extras to it and return it as the
     * result.
     */
    private Intent intent;
    private TopicDetailPresenter detailPresenter;
    private TopicCommentPresenter commentPresenter;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, otherwise the bound views such as
        // mListView used by initHeadView would not exist.
        super.setContentView(R.layout.activity_topic_details);
        ButterKnife.bind(this);
        intent = getIntent();
        // Read before initHeadView, because updateMediaView inside it picks the image or video
        // view from this value.
        type = getIntent().getIntExtra("type", -1);
        topicId = intent.getIntExtra("topicId", -1);
        position = intent.getIntExtra("position", 0);
        flag = getIntent().getStringExtra("flag");
        // The header and adapter are built before the presenters start loading, so the load
        // callbacks find every view ready.
        initHeadView();
        initPresenters();
    }

    private void initHeadView() {
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // For example, a 1920 px tall display gives a threshold of 640 px.
        scrollThreshold = screenHeight / 3;
        // Inflated with no parent because it is attached later as a list header, not as a child of
        // the layout.
        headView = LayoutInflater.from(this).inflate(R.layout.topic_listview_head_view, null);


        headerRoot = (LinearLayout) headView.findViewById(R.id.ll_public_header_root);
        headerRoot.setOnClickListener(this);

        headImage = (ImageView) headView.findViewById(R.id.iv_header_img);

        nicknameText = (TextView) headView.findViewById(R.id.tv_nickname);

        addressText = (TextView) headView.findViewById(R.id.tv_top_address);

        sendTimeText = (TextView) headView.findViewById(R.id.tv_send_time);


        topicPic = (ImageView) headView.findViewById(R.id.iv_topic_pic);
        videoPlayer = (StandardGSYVideoPlayer) headView.findViewById(R.id.vp_topic_video);
        typeIcon = (ImageView) headView.findViewById(R.id.iv_type);
        // Shows the media area from the intent type before any data arrives; bindTopicDetail calls
        // it again with the real type.
        updateMediaView();
        topicPic.setOnClickListener(this);


        contentText = (TextView) headView.findViewById(R.id.tv_topic_content);

        statusText = (TextView) headView.findViewById(R.id.tv_topic_status);

        praiseIcon = (ImageView) headView.findViewById(R.id.iv_praise_status);
        shareIcon = (ImageView) headView.findViewById(R.id.iv_share_count);
        moreIcon = (ImageView) headView.findViewById(R.id.iv_more_function);

        noCommentLayout = (LinearLayout) headView.findViewById(R.id.ll_none_comment);

        heartLayout = (LinearLayout) headView.findViewById(R.id.ll_heart);
        heartLayout.setOnClickListener(this);

        commentLayout = (LinearLayout) headView.findViewById(R.id.ll_comment);
        commentLayout.setOnClickListener(this);

        shareLayout = (LinearLayout) headView.findViewById(R.id.ll_share);
        shareLayout.setOnClickListener(this);
        moreLayout = (LinearLayout) headView.findViewById(R.id.ll_more_function);
        moreLayout.setOnClickListener(this);

        // The header is added before setAdapter, so the ListView wraps the adapter in a
        // HeaderViewListAdapter, which onItemClick casts to.
        mListView.addHeaderView(headView);

        // Starts empty; onCommentsLoaded, onReplyAdded and onReplyRemoved change its contents.
        commentAdapter = new CommentAdapter(this, new ArrayList<Replie>());
        mListView.setAdapter(commentAdapter);


        // onTouch only acts on the comment list's id, so touches on the header pass through with
        // no effect.
        headView.setOnTouchListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setXListViewListener(this);
        mListView.setOnTouchListener(this);
        // Changes to the root's bottom edge are how onLayoutChange detects the soft keyboard.
        mRoot.addOnLayoutChangeListener(this);
    }

    /**
     * Only ever makes a view visible and never hides one; a type other than 0 or 1 leaves both
     * views as they were.
     */
    private void updateMediaView() {
        if (type == 0) {
            topicPic.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            videoPlayer.setVisibility(View.VISIBLE);
            typeIcon.setImageResource(R.drawable.ic_topic_type_video);
        }
    }

    //数据刷新
    private void finishRefresh() {
        // Ends both the pull-down and the load-more state, since either may have started the
        // request that just finished.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(getCurrentTime());
    }

    //获取当前时间
    private String getCurrentTime() {
        // Month, day, hour and minute with no year, shown as the list's last refresh time.
        SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return df.format(new Date());
    }

    private void initPresenters() {
        detailPresenter = new TopicDetailPresenter(this);
        commentPresenter = new TopicCommentPresenter(this);

        //获取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // If the intent had no topicId this requests id -1.
        detailPresenter.loadTopic(activity, topicId);
    }

    private void bindTopicDetail() {
        mTitle.setText("#" + topicDetail.topic + "#");
        Glide.with(this).load(topicDetail.headImgUrl)
                .error(R.drawable.iv_default_user_header).dontAnimate().bitmapTransform(new CropCircleTransformation(this)).into(headImage);
        String name = TextUtils.isEmpty(topicDetail.nickName) ? "" : topicDetail.nickName;
        nicknameText.setText(name);
        if (TextUtils.isEmpty(topicDetail.address)) {
            addressText.setVisibility(View.GONE);
        } else {
            addressText.setVisibility(View.VISIBLE);
            // Cuts the address just after its first "市", e.g. "A市B区" becomes "A市". The bean's
            // field is overwritten, so the cut value is what later code sees.
            if (topicDetail.address.contains("市")) {
                topicDetail.address = topicDetail.address.substring(0, topicDetail.address.indexOf("市") + 1);
            }
            addressText.setText(topicDetail.address);
        }
        long date = DateUtils.parse(topicDetail.createTime, "yyyy-MM-dd HH:mm:ss.SSS").getTime();
        String time = DateUtils.formatRelative(activity, date);
        sendTimeText.setText(time + "");
        //动态设置内容图片的高度
        if (topicDetail.medias != null && topicDetail.medias.size() > 0) {
            // Only the first media item is shown in the header; previewImages passes all of them.
            MediaBean mediaBean = topicDetail.medias.get(0);
            type = mediaBean.type;
            updateMediaView();
            if (mediaBean.width != 0 && mediaBean.height != 0) {
                // Scales height so the media keeps its aspect ratio at full screen width, e.g.
                // screen 1080 and media 800x600 give 1080 / 800 * 600 = 810. The step is skipped
                // when either dimension is 0.
                int imagePicH = (int) ((float) screenWidth / (float) mediaBean.width * mediaBean.height);
                switch (type) {
                    case 0://普通
                        ViewGroup.LayoutParams layoutParams = topicPic.getLayoutParams();
                        layoutParams.width = screenWidth;
                        layoutParams.height = imagePicH;
                        topicPic.setLayoutParams(layoutParams);
                        Glide.with(activity).load(mediaBean.originUrl).into(topicPic);
                        break;
                    case 1://视频
                        ViewGroup.LayoutParams params = videoPlayer.getLayoutParams();
                        params.width = screenWidth;
                        params.height = imagePicH;
                        videoPlayer.setLayoutParams(params);
                        break;
                }
            }
            switch (type) {
                case 0:
                    Glide.with(activity).load(mediaBean.originUrl).into(topicPic);
                    break;
                case 1:
                    // Sets the stream URL with caching on and an empty title, then settings for
                    // auto rotation, landscape lock and the fullscreen lock button.
                    videoPlayer.setUp(mediaBean.url, true, "");
                    videoPlayer.setRotateViewAuto(true);
                    videoPlayer.setLockLand(true);
                    videoPlayer.setPlayTag("player");
                    videoPlayer.setShowFullAnimation(false);
                    videoPlayer.setNeedLockFull(true);
                    // The thumbnail is a fresh ImageView loaded from originUrl; if loading fails
                    // it shows the retry-play drawable.
                    ImageView thumbImage = new ImageView(activity);
                    thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(activity).load(mediaBean.originUrl)
                            .error(R.drawable.ic_video_retry_play).dontAnimate().into(thumbImage);
                    videoPlayer.setThumbImageView(thumbImage);
                    // The fullscreen button opens a window fullscreen; the back handlers leave it
                    // through backFromWindowFull.
                    videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            videoPlayer.startWindowFullscreen(activity, false, true);
                        }
                    });
                    break;
            }
        }
        String content = TextUtils.isEmpty(topicDetail.content) ? "" : topicDetail.content;
        // Builds "#topic# content"; highlightTopic depends on the text starting with this pair of
        // '#'.
        String build = new StringBuilder().append("#").append(topicDetail.topic).append("# ")
                .append(content).toString();
        contentText.setText(build);
        highlightTopic(contentText);//设置话题文字样式
        statusText.setText(buildCountText());
        updatePraiseIcon(topicDetail.isPraised);
    }

    /**
     * Finds the end of the "#topic#" prefix: substring(1) skips the leading '#', and adding 2
     * turns the position of the next '#' into the index just past it. For "#abc# hi", indexOf
     * gives 3 and index 5, so "#abc#" is black and " hi" grey, both at 15 dp. With no second '#',
     * index is 1 and only the first character is black.
     */
    public void highlightTopic(TextView mContentTv) {
        int index = mContentTv.getText().toString().substring(1).indexOf("#") + 2;
        int end = mContentTv.getText().toString().length();
        Spannable span = new SpannableString(mContentTv.getText());
        span.setSpan(new AbsoluteSizeSpan(15, true), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(15, true), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.black)), 0,
                index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.topic_content_grey)),
                index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置到TextView中去
        mContentTv.setText(span);
    }

    @OnClick(R.id.iv_back)
    public void back() {
        setHomeResult();
        finish();
    }

    @OnClick(R.id.ll_dismiss_network)
    public void retryLoad() {
        onRefresh(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first leaves a window fullscreen video if one is open and consumes the key;
                // only otherwise does it return counts and finish.
                if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
                    return true;
                }
                setHomeResult();
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Passes the caller's row position and the latest praise, reply and share counts back under
     * result code 1000. Nothing is set if the topic never loaded.
     */
    private void setHomeResult() {
        if (topicDetail != null) {
            Intent intent = new Intent(this, TopicHomeActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("replyNumber", topicDetail.replyNumber);
            intent.putExtra("praiseNumber", topicDetail.praiseNumber);
            intent.putExtra("sharedNumber", topicDetail.sharedNumber);
            intent.putExtra("isPraised", topicDetail.isPraised);
            setResult(1000, intent);
        }
    }

    @OnClick(R.id.tv_send_comment)
    public void sendComment() {
        String content = mCommentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content.trim())) {
            dismissLoading();
            ToastUtils.show(this, "评论内容不能为空");
            return;
        }
        int requestReplyId = 0;
        Object tag = mCommentEt.getTag(R.id.comment_re_id);
        if (tag != null) {
            requestReplyId = (int) tag;
        }
        commentPresenter.sendComment(activity, topicId, content, requestReplyId);
    }

    /**
     * Counts appear in the order praises, comments, shares; before the topic loads every count
     * reads 0.
     */
    private String buildCountText() {
        String text = "0个赞 · 0条评论 · 0个转发";
        if (topicDetail != null) {
            text = topicDetail.praiseNumber + "个赞 · " + topicDetail.replyNumber + "条评论 · " + topicDetail.sharedNumber + "个转发";
        }
        return text;
    }

    /**
     * A count of 0 shows the placeholder and turns off load-more; a nonzero count hides the
     * placeholder but leaves load-more as it is.
     */
    private void showNoCommentView(int replyCount) {
        if (replyCount == 0) {
            noCommentLayout.setVisibility(View.VISIBLE);
            mListView.setPullLoadEnable(false);
        } else {
            noCommentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The header tap opens the author's profile with the loaded topic's uid; the comment tap
     * focuses the input and raises the keyboard.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_topic_pic:
                previewImages();
                break;
            case R.id.ll_heart:
                togglePraise();
                break;
            case R.id.ll_more_function:
                showMoreMenu(view);
                break;
            case R.id.ll_share:
                shared(view);
                break;
            case R.id.ll_public_header_root:
                Intent intent1 = new Intent(activity, MineDetailActivity.class);
                intent1.putExtra("uid", topicDetail.uid);
                startActivity(intent1);
                break;
            case R.id.ll_comment:
                mCommentEt.requestFocus();
                showKeyboard(view);
                break;
        }
    }

    private void previewImages() {
        // Every media item is copied field by field into new beans and sent as a serializable list
        // under "imgs" to the ARouter route for image preview.
        ArrayList<MediaBean> mediaBeen = new ArrayList<MediaBean>();
        MediaBean mediaBean;
        for (int i = 0; i < topicDetail.medias.size(); i++) {
            mediaBean = topicDetail.medias.get(i);
            MediaBean media = new MediaBean();
            media.originUrl = mediaBean.originUrl;
            media.thumbUrl = mediaBean.thumbUrl;
            media.id = mediaBean.id;
            media.type = mediaBean.type;
            media.url = mediaBean.url;
            mediaBeen.add(media);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("imgs", mediaBeen);
        com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/base/PreviewImageActivity")
                .with(bundle)
                .navigation();
    }

    private void showMoreMenu(View view) {
        // The current user comes from the local user store, keyed by the saved token. Menu type 2
        // is used when that user wrote the topic, otherwise 1.
        String token = PrefUtils.getString("pref_token", "");
        User user = ApiUserDb.getUser(activity, token);
        if (topicDetail != null) {
            int type = topicDetail.uid == user.uid ? 2 : 1;
            MoreThanPopupWindow popup = new MoreThanPopupWindow(activity, type, position);
            popup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            popup.setListener(new MoreThanPopupWindow.OnSharedListener() {
                @Override
                public void onResult(int menu, int position) {
                    // Menu 1 reports the topic and menu 2 deletes it; deletion uses this
                    // activity's list position, not the one passed to the callback.
                    if (menu == 1) {//举报
                        commentPresenter.reportTopic(activity, topicId);
                    } else if (menu == 2) {//删除
                        commentPresenter.deleteTopic(activity, topicId, TopicDetailsActivity.this.position);
                    }
                }

            });
        }
    }

    public void shared(View focusView) {
        // Hides the keyboard first so the popup is not covered by it.
        hideKeyboard(focusView);
        SharePopupWindow sharePopup = new SharePopupWindow(this);
        sharePopup.showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
        sharePopup.setListener(new SharePopupWindow.ShareListener() {
            @Override
            public void onShare(boolean isCircle) {
                commentPresenter.shareTopic(activity, topicDetail, isCircle, position,
                        topicDetail.id, type);
                topicDetail.sharedNumber++;
                statusText.setText(buildCountText());
                commentPresenter.countShare(activity, topicId);
                if (isCircle) {
                    MobclickAgent.onEvent(TopicDetailsActivity.this.activity, "3_3_4");//友盟统计----->朋友圈
                } else {
                    MobclickAgent.onEvent(TopicDetailsActivity.this.activity, "3_3_5");//友盟统计----->微信好友
                }
            }
        });
    }

    /**
     * Changes praise state and count locally before the request so the UI responds at once.
     * Un-praising is clamped at zero, e.g. isPraised 1 with praiseNumber 0 gives -1, then 0. Both
     * directions call the same praiseTopic method.
     */
    public void togglePraise() {
        if (topicDetail.isPraised == 1) {
            topicDetail.isPraised = 0;
            topicDetail.praiseNumber--;
            if (topicDetail.praiseNumber < 0) {
                topicDetail.praiseNumber = 0;
            }
        } else {
            topicDetail.isPraised = 1;
            topicDetail.praiseNumber++;
        }
        updatePraiseIcon(topicDetail.isPraised);
        statusText.setText(buildCountText());
        commentPresenter.praiseTopic(activity, topicId);
    }

    private void updatePraiseIcon(int isPraised) {
        int resId = isPraised == 1 ? R.mipmap.ic_praise_click
                : R.mipmap.ic_praise_normal;
        praiseIcon.setImageResource(resId);
    }

    /**
     * toggleSoftInput shows the keyboard when it is hidden, after focus has moved to the input.
     */
    private void showKeyboard(View mEditText) {
        InputMethodManager imm = (InputMethodManager) mEditText.getContext()
                .getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInputFromInputMethod(mEditText.getWindowToken(), 0);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void hideKeyboard(View mEditText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    @Override
    public void onRefresh(boolean pullDown) {
        detailPresenter.loadTopic(activity, topicId);
    }

    @Override
    public void onInitLastTime() {
    }

    @Override
    public void onLoadMore() {
        //加载更多评论
        detailPresenter.loadComments(activity, topicId, commentAdapter.getLastId());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position counts header rows; getItemAtPosition returns null for them, so header taps
        // do nothing here.
        final Replie reply = (Replie) parent.getItemAtPosition(position);
        if (reply != null) {
            HeaderViewListAdapter adapter = (HeaderViewListAdapter) mListView.getAdapter();
            CommentAdapter topicCommentAdapter = (CommentAdapter) adapter.getWrappedAdapter();
            // The selected row is remembered so onLayoutChange can scroll to it once the keyboard
            // has opened.
            topicCommentAdapter.setSelectItem(position);
            String token = PrefUtils.getString("pref_token", "");
            User user = ApiUserDb.getUser(activity, token);
            // On the user's own reply the menu is type 2 and any choice deletes it; on someone
            // else's reply the input is set up to answer it, with the reply id saved in the tag.
            if (reply.uid == user.uid) {
                MoreThanPopupWindow popup = new MoreThanPopupWindow(activity, 2, position);
                popup.showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
                popup.setListener(new MoreThanPopupWindow.OnSharedListener() {
                    @Override
                    public void onResult(int menu, int position) {
                        commentPresenter.deleteReply(activity, topicId, reply);
                    }
                });
            } else {
                mCommentEt.setTag(R.id.comment_re_id, reply.id);
                mCommentEt.setHint("回复:" + reply.nickName);
                mCommentEt.requestFocus();
                InputMethodManager imm = (InputMethodManager) mCommentEt.getContext()
                        .getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInputFromInputMethod(mCommentEt.getWindowToken(), 0);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.lv_details_comment:
                hideKeyboard(v);
                break;
        }
        return false;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The zero checks skip the first layout pass. A shrink larger than the threshold means the
        // keyboard opened, e.g. bottom 1800 to 1000 with threshold 640 gives 800 > 640, and the
        // list scrolls to the selected comment. A growth larger than the threshold means it
        // closed, so the reply target, hint and tag are reset.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > scrollThreshold)) {
            int position = commentAdapter.getSelectedIndex();
            if (position > -1) {
                mListView.smoothScrollToPosition(position);
            }
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > scrollThreshold)) {
            commentAdapter.clearSelected();
            mCommentEt.setHint("发表评论...");
            mCommentEt.setText(mCommentEt.getText().toString().trim());
            mCommentEt.setTag(R.id.comment_re_id, -1);
        }
    }


    @Override
    public void showLoading(String msg) {
        // The dialog is created once and reused; the message argument is not shown.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Ends the list's refresh state as well as closing the dialog.
        finishRefresh();
        dismissLoading();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(activity, msg);
    }

    @Override
    public void showHint(String msg) {
        ToastUtils.show(activity, msg);
    }

    @Override
    public void onTopicLoaded(TopicDetailBean topic) {
        if (mListRoot.getVisibility() == View.GONE) {
            mListRoot.setVisibility(View.VISIBLE);
        }
        if (mLlNoData.getVisibility() == View.VISIBLE) {
            mLlNoData.setVisibility(View.GONE);
        }
        if (mLlNoNetwork.getVisibility() == View.VISIBLE) {
            mLlNoNetwork.setVisibility(View.GONE);
        }
        this.topicDetail = topic;
        bindTopicDetail();
    }

    @Override
    public void onCommentsLoaded(List<Replie> comments) {
        if (noCommentLayout.getVisibility() == View.VISIBLE) {
            noCommentLayout.setVisibility(View.GONE);
        }
        commentAdapter.setData(comments);
    }

    @Override
    public void showNoCommentView() {
        if (noCommentLayout.getVisibility() == View.GONE) {
            noCommentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        mListView.setPullLoadEnable(enabled);
    }

    @Override
    public void showFailure(String msg) {
        ToastUtils.show(activity, msg);
    }

    @Override
    public void onDataRefreshed() {

    }

    @Override
    public void onDataLoadFailed() {

    }

    @Override
    public void showNetworkError() {
        if (mListRoot.getVisibility() == View.VISIBLE) {
            mListRoot.setVisibility(View.GONE);
        }
        if (mLlNoData.getVisibility() == View.VISIBLE) {
            mLlNoData.setVisibility(View.GONE);
        }
        if (mLlNoNetwork.getVisibility() == View.GONE) {
            mLlNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReplyAdded(Replie replie) {
        commentAdapter.addFirstData(replie);
        topicDetail.replyNumber++;
        mListView.smoothScrollToPosition(2);//滚动到头部，最新的评论
        mCommentEt.clearComposingText();
        mCommentEt.setText("");
        mCommentEt.setHint("发表评论...");
        mCommentEt.setTag(R.id.comment_re_id, -1);
        showNoCommentView(topicDetail.replyNumber);
        ToastUtils.show(activity, "发表成功");
        showNoCommentView(topicDetail.replyNumber);
        statusText.setText(buildCountText());
        MobclickAgent.onEvent(activity, "3_5");//友盟统计----->帖子详情界面--评论成功
    }

    @Override
    public void onCommentTapped(int position) {
        MobclickAgent.onEvent(activity, "3_4");//友盟统计----->帖子详情界面--点击评论
    }

    @Override
    public void onPageEmpty(int page) {

    }

    @Override
    public void showCommentFailure(String msg) {
        ToastUtils.show(activity, msg);
        MobclickAgent.onEvent(activity, "3_9");//评论失败
    }

    @Override
    public void onTopicDeleted(int position) {
        ToastUtils.show(activity, "帖子已删除");
        if (type == 1) {
            GSYVideoPlayer.releaseAllVideos();
        }
        if (flag != null && flag.equals("TopicPublish")) {
            AppSettings.getInstance().setTopicChanged(true);
        }

        Bundle bundle = new Bundle();
        bundle.putInt("position", this.position);
        bundle.putInt("id", topicId);
        bundle.putBoolean("isDelete", true);
        intent.putExtras(bundle);
        setResult(2000, intent);
        MobclickAgent.onEvent(activity, "3_8");//友盟统计----->删除话题
        finish();
    }

    @Override
    public void onReplyRemoved(Replie replie) {
        commentAdapter.deleteData(replie);
        topicDetail.replyNumber--;
        if (topicDetail.readNumber == 0) {

            topicDetail.readNumber = 0;
        }
        showNoCommentView(topicDetail.replyNumber);
        statusText.setText(buildCountText());
        ToastUtils.show(activity, "删除成功");
    }

    @Override
    public void onLoadStart(String msg) {
        showLoadingDialog(msg);
    }

    @Override
    public void onRequestFinished() {
        dismissLoading();
    }

    /**
     * Delegates to showLoading for the onLoadStart callback.
     */
    public void showLoadingDialog(String msg) {
        showLoading(msg);
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Like onKeyDown, this first leaves a window fullscreen video before normal back handling.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The video manager is resumed and paused with the activity so playback follows its
        // lifecycle.
        GSYVideoManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video player and detaches both presenters from this view as the activity
        // is destroyed.
        GSYVideoPlayer.releaseAllVideos();
        detailPresenter.detach();
        commentPresenter.detach();
    }

}
