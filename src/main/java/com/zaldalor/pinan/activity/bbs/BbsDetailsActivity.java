/*
 * Shows one forum post with its comments, loaded by the bbsId extra. From here the user can
 * praise, comment or reply, delete their own comments or the post, report it, claim a reward and
 * share it. onCreate binds the views and builds the list header in initView, then bbsDetails
 * fetches the post and initData fills the header and the first comments; pull-to-refresh repeats
 * that fetch, and load-more pages further comments through queryComments. The loaded post lives in
 * bBsDetails, which click handlers and network callbacks both read and change in place, so most
 * actions expect a successful load first. The reply target rides as a tag on the comment field,
 * and leaving the screen hands counts back to the caller as the activity result.
 */
package com.zaldalor.pinan.activity.bbs;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.activity.bbs.adapter.BbsImageAdapter;
import com.zaldalor.pinan.activity.bbs.adapter.CommentAdapter;
import com.zaldalor.pinan.activity.bbs.dialog.ReceivedAwardDialog;
import com.zaldalor.pinan.activity.notify.view.XListView;
import com.zaldalor.pinan.model.User;
import com.zaldalor.pinan.model.bbs.BBsDetails;
import com.zaldalor.pinan.model.bbs.Media;
import com.zaldalor.pinan.model.bbs.Replie;
import com.zaldalor.pinan.net.BaseResponse;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiGetUserInfo;
import com.zaldalor.pinan.net.api.forum.ApiBbsDetails;
import com.zaldalor.pinan.net.api.forum.ApiBbsShared;
import com.zaldalor.pinan.net.api.forum.ApiDeleteBBs;
import com.zaldalor.pinan.net.api.forum.ApiDeleteComment;
import com.zaldalor.pinan.net.api.forum.ApiPraise;
import com.zaldalor.pinan.net.api.forum.ApiQueryComments;
import com.zaldalor.pinan.net.api.forum.ApiReceiveAward;
import com.zaldalor.pinan.net.api.forum.ApiReleaseComment;
import com.zaldalor.pinan.net.api.forum.ApiReportBBs;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.wxapi.WXAPIManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The activity is its own listener for header clicks, for item clicks on both the comment list and
 * the image grid, for root layout changes (keyboard detection) and for the list's refresh and
 * load-more gestures.
 */
public class BbsDetailsActivity extends BaseActivity implements XListView.IXListViewListener, View
        .OnClickListener,
        AdapterView.OnItemClickListener, View.OnLayoutChangeListener {
    @BindView(R.id.tv_title)
    public TextView mTitle;
    @BindView(R.id.title_bar)
    public RelativeLayout mTitleBarRoot;
    @BindView(R.id.iv_details)
    public ImageView mIvDetails;
    @BindView(R.id.root)
    public LinearLayout mRoot;
    @BindView(R.id.iv_temp_no_data)
    public ImageView mNoData;
    @BindView(R.id.footer_root)
    public LinearLayout mFooterRoot;
    @BindView(R.id.lv_details)
    public XListView mListView;
    @BindView(R.id.tv_comment)
    public TextView tvComment;
    @BindView(R.id.et_comment_content)
    public EditText etCommentContent;
    /**
     * Alias of this, used inside anonymous listeners where this would mean the listener itself.
     */
    private BbsDetailsActivity context = this;
    private int screenHeight = 0;// 屏幕高度
    private int keyHeight = 0; // 软件盘弹起后所占高度阀值
    /**
     * Position of this post in the launching screen, read from the "position" extra (-1 when
     * absent) and only echoed back in the results set by resultCallbackData and deleteBbs.
     */
    private int mCurrentInListPosition = -1;
    /**
     * Handed to dealAward while initData runs; true only for the first load after onCreate, and
     * cleared by a refresh or when the award dialog reports back, so later reloads pass false.
     */
    private boolean showAward = false;

    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    /**
     * Same settings as mOptions but with the manager placeholder; used for the handler's avatar.
     */
    private DisplayImageOptions mOptionsManager;
    private int bbsId;
    /**
     * Post on screen; null until the first successful load, then changed in place by the praise,
     * comment and delete handlers.
     */
    private BBsDetails bBsDetails;
    /**
     * Bbs 列表控件
     */

    private BbsImageAdapter bbsImagesAdapter;
    private CommentAdapter commentListAdapter;

    // view 控件
    private TextView mNickName;
    public GridView gridView;
    public TextView mNoComment;
    private TextView mTvTime;

    public TextView mPriaseNumTv;
    public TextView mCommentCountTv;
    public TextView mTvShared;
    public ImageView mTvMoreThan;
    private ImageView mIvHeader;
    private TextView mTopic;
    private TextView mBbsContent;
    private ImageView mBbsStatus;
    private LinearLayout managerRoot;
    private ImageView managerHeader;
    private TextView managerName;
    private TextView managerTime;
    private TextView managerContent;
    private TextView mAwardCount;
    private RelativeLayout mRedBagRoot;
    private TextView mPeccancyType;
    private TextView mPeccancyAddress;
    private LinearLayout headerRoot;

    public RelativeLayout mRlPriase;
    public RelativeLayout mRlCommentCount;
    public RelativeLayout mRlShared;
    public RelativeLayout mRlMoreThan;

    /**
     * Runs when the award dialog finishes: it clears showAward and opens the share popup. While
     * the reward is unreceived (received == 0), the chosen target goes to receivedAwardApi, which
     * claims and then shares; otherwise the post is shared directly.
     */
    private ReceivedAwardDialog.ReceivedAwardListener receivedAwardListener = new
            ReceivedAwardDialog.ReceivedAwardListener() {
                @Override
                public void onResult() {
                    showAward = false;
                    final SharedPopupWindow sharedPopupWindow = new SharedPopupWindow(context);
                    sharedPopupWindow.showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
                    sharedPopupWindow.setListener(new SharedPopupWindow.OnSharedListener() {
                        @Override
                        public void onResult(boolean sharedType) {
                            if (bBsDetails.illegal.received == 0) {
                                receivedAwardApi(sharedType);
                            } else {
                                sharedBBS(sharedType);
                            }
                        }
                    });
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before ButterKnife.bind so every bound id can be found.
        super.setContentView(R.layout.activity_bbs_details);
        ButterKnife.bind(this);

        mImageLoader = ImageLoader.getInstance();
        // Round avatar options: the default header image while loading, for an empty URI and on
        // failure, cached in memory but not on disc.
        mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.iv_default_user_header)
                .showImageForEmptyUri(R.drawable.iv_default_user_header)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showImageOnFail(R.drawable.iv_default_user_header)
                .cacheInMemory(true)
                .cacheOnDisc(false).displayer(new RoundedBitmapDisplayer(360)).build();
        mOptionsManager = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_manager_header)
                .showImageForEmptyUri(R.drawable.default_manager_header)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showImageOnFail(R.drawable.default_manager_header)
                .cacheInMemory(true)
                .cacheOnDisc(false).displayer(new RoundedBitmapDisplayer(360)).build();

        mTitle.setText("详情");
        // bbsId feeds every request on this screen; both extras fall back to -1.
        bbsId = getIntent().getIntExtra("bbsId", -1);
        mCurrentInListPosition = getIntent().getIntExtra("position", -1);
        initView();
        showCustomNoticeDialog("正在加载详情...");
        // Set just before the first load so only that initial initData passes true to dealAward.
        showAward = true;
        bbsDetails();
    }

    private void initView() {
        // The list stays hidden until bbsDetails reports success, so an empty header is never
        // seen.
        mListView.setVisibility(View.INVISIBLE);
        mNoData.setVisibility(View.GONE);
        // 获取屏幕高度
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 3;// 阀值设置为屏幕高度的1/3
        // The header with post body, images, counters, reward and handler section is inflated
        // without a parent and later added as the list header, so it scrolls with the comments.
        View content = LayoutInflater.from(this).inflate(R.layout.bbs_details_header, null);
        gridView = (GridView) content.findViewById(R.id.gv_bbs_image);
        gridView.setVisibility(View.VISIBLE);
        // The grid and the comment list share onItemClick, which tells them apart by the parent's
        // id.
        gridView.setOnItemClickListener(this);
        mNoComment = (TextView) content.findViewById(R.id.tv_temp_no_comment);
        mNoComment.setVisibility(View.GONE);
        float screenW = context.getWindowManager().getDefaultDisplay().getWidth();
        float imageWidth = (screenW - gridView.getPaddingLeft() - gridView.getPaddingRight()) / gridView
                .getNumColumns();
        bbsImagesAdapter = new BbsImageAdapter(context, new ArrayList<Media>(), 113.0F);
        gridView.setAdapter(bbsImagesAdapter);
        mIvHeader = (ImageView) content.findViewById(R.id.iv_header);
        mNickName = (TextView) content.findViewById(R.id.tv_nickname);
        mTvTime = (TextView) content.findViewById(R.id.tv_time);
        mRlPriase = (RelativeLayout) content.findViewById(R.id.rl_praise);
        // All header counters route to onClick; a tap on header_root itself only hides the
        // keyboard.
        mRlPriase.setOnClickListener(this);
        mRlCommentCount = (RelativeLayout) content.findViewById(R.id.rl_comment);
        mRlCommentCount.setOnClickListener(this);
        mRlShared = (RelativeLayout) content.findViewById(R.id.rl_shared);
        mRlShared.setOnClickListener(this);
        mRlMoreThan = (RelativeLayout) content.findViewById(R.id.rl_more_than);
        mRlMoreThan.setOnClickListener(this);
        mPriaseNumTv = (TextView) content.findViewById(R.id.tv_praise_num);
        mCommentCountTv = (TextView) content.findViewById(R.id.tv_comment_count);
        mTvShared = (TextView) content.findViewById(R.id.tv_shared);
        mTvMoreThan = (ImageView) content.findViewById(R.id.iv_more_than);
        mBbsStatus = (ImageView) content.findViewById(R.id.iv_bbs_status);
        managerRoot = (LinearLayout) content.findViewById(R.id.manager_root);
        mTopic = (TextView) content.findViewById(R.id.tv_topic);
        mBbsContent = (TextView) content.findViewById(R.id.tv_topic_content);
        managerHeader = (ImageView) content.findViewById(R.id.iv_manager_header);
        managerName = (TextView) content.findViewById(R.id.tv_manager_name);
        managerTime = (TextView) content.findViewById(R.id.tv_deal_time);
        managerContent = (TextView) content.findViewById(R.id.tv_deal_result);

        mAwardCount = (TextView) content.findViewById(R.id.tv_award_count);
        mAwardCount.setClickable(false);
        mAwardCount.setOnClickListener(this);
        mRedBagRoot = (RelativeLayout) content.findViewById(R.id.rl_red_bag_award_root);
        mPeccancyType = (TextView) content.findViewById(R.id.tv_pecanncy_type);
        mPeccancyAddress = (TextView) content.findViewById(R.id.tv_pecanncy_address);
        headerRoot = (LinearLayout) content.findViewById(R.id.header_root);
        headerRoot.setOnClickListener(this);
        // Changes to the root's bounds are how onLayoutChange detects the keyboard opening and
        // closing.
        mRoot.addOnLayoutChangeListener(this);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        // Pull-up loads only on a gesture, never automatically; the refresh label starts at the
        // current time.
        mListView.setAutoLoadEnable(false);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setRefreshTime(getTime());
        // The header is added before setAdapter, so the list wraps the comment adapter in a
        // HeaderViewListAdapter; onItemClick unwraps it through that type.
        mListView.addHeaderView(content);
        commentListAdapter = new CommentAdapter(context, new ArrayList<Replie>());
        mListView.setAdapter(commentListAdapter);
        mListView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScrolled(View view) {
                // Any scroll of the comment list hides the keyboard.
                hintInputMethod(view);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_root:
                hintInputMethod(v);
                break;
            // 点赞
            case R.id.rl_praise:
                // Praise is optimistic: the counter and heart change at once, then clickPraise
                // informs the server. E.g. isPraised 0 with praiseNumber 5 becomes 1 and 6 with a
                // red heart; another tap gives 0 and 5 with a hollow heart. Any other isPraised
                // value changes nothing locally, but the request is still sent.
                if (bBsDetails != null) {
                    if (bBsDetails.isPraised == 0) {
                        bBsDetails.isPraised = 1;
                        bBsDetails.praiseNumber++;
                        mPriaseNumTv.setText("" + bBsDetails.praiseNumber);
                        Drawable drawable = getResources().getDrawable(R.drawable.hearts_red);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mPriaseNumTv.setCompoundDrawables(drawable, null, null, null);
                    } else if (bBsDetails.isPraised == 1) {
                        bBsDetails.isPraised = 0;
                        bBsDetails.praiseNumber--;
                        mPriaseNumTv.setText("" + bBsDetails.praiseNumber);
                        Drawable drawable = getResources().getDrawable(R.drawable.hearts_hollow);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mPriaseNumTv.setCompoundDrawables(drawable, null, null, null);
                    }
                    // Sends the id held in the loaded post, not the bbsId extra.
                    clickPraise(bBsDetails.id);
                }
                break;
            // 评论
            case R.id.rl_comment:
                // Switches back to a plain comment: clears the selected row, restores the hint,
                // empties the text and sets the reply tag to -1.
                commentListAdapter.clearSelected();
                etCommentContent.setHint("评论");
                etCommentContent.setText("");
                etCommentContent.setTag(R.id.comment_re_id, -1);
                etCommentContent.requestFocus();
                openInputMethod(etCommentContent);
                break;
            // 分享
            case R.id.rl_shared:
                final SharedPopupWindow sharedPopupWindow = new SharedPopupWindow(context);
                sharedPopupWindow.showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
                sharedPopupWindow.setListener(new SharedPopupWindow.OnSharedListener() {
                    @Override
                    public void onResult(boolean sharedType) {
                        // Claims an unclaimed award first, then shares; otherwise shares directly.
                        // Needs bBsDetails; a post without illegal shares directly.
                        if (bBsDetails.illegal != null && bBsDetails.illegal.received == 0) {
                            receivedAwardApi(sharedType);
                        } else {
                            sharedBBS(sharedType);
                        }
                    }
                });
                // The keyboard is hidden after the popup opens so it does not cover the popup.
                hintInputMethod(v);
                break;
            // 更多
            case R.id.rl_more_than:
                MoreThanPopupWindow moreThanPopupWindow = new MoreThanPopupWindow(context);
                moreThanPopupWindow.showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
                moreThanPopupWindow.setListener(new MoreThanPopupWindow.OnSharedListener() {
                    @Override
                    public void onResult(int report) {
                        // Only result 1 triggers a report; any other result does nothing.
                        if (report == 1) {
                            reportBbs(bbsId);
                        }
                    }
                });
                hintInputMethod(v);
                break;
            case R.id.tv_award_count:
                // Opens the award dialog for this post; it reports completion through
                // receivedAwardListener.
                ReceivedAwardDialog receivedAwardDialog = new ReceivedAwardDialog(context, bbsId, receivedAwardListener);
                receivedAwardDialog.show();
                break;
        }
    }

    // 领取奖励
    public void receivedAwardApi(final boolean sharedType) {
        // This progress dialog is closed here on failure, and on success only by getUserInfo's
        // callback, so it stays up through the claim and the user refresh.
        context.showCustomDialog("正在领取奖励");
        HttpRequestController.receiveAward(context, bbsId, new HttpResponseListener<ApiReceiveAward
                .ApiReceiveAwardResponse>
                () {
            @Override
            public void onResult(ApiReceiveAward.ApiReceiveAwardResponse response) {
                if (response.getRetCode() == 0) {
                    // Success starts three independent requests: sharing, reloading the post so
                    // the header reflects the claim, and refreshing the user's info.
                    sharedBBS(sharedType);
                    bbsDetails();
                    getUserInfo();
                } else {
                    context.dismissCustomDialog();
                    Utils.toast(context, "" + response.getRetInfo());
                }
            }
        });
    }

    private void getUserInfo() {
        // The response is used only for an error toast; the callback's main job is to close the
        // dialog opened by receivedAwardApi.
        HttpRequestController.getUserInfo(context, new HttpResponseListener<ApiGetUserInfo.ApiGetUserInfoResponse>
                () {
            @Override
            public void onResult(ApiGetUserInfo.ApiGetUserInfoResponse response) {
                context.dismissCustomDialog();
                if (response.getRetCode() != 0) {
                    Utils.toast(context, "" + response.getRetInfo());
                }
            }
        });
    }

    /**
     * 获取帖子详情
     */
    private void bbsDetails() {
        HttpRequestController.getBbsDetails(context, bbsId, new HttpResponseListener<ApiBbsDetails
                .ApiBbsDetailsResponse>
                () {
            @Override
            public void onResult(ApiBbsDetails.ApiBbsDetailsResponse response) {
                // Both dialog and pull spinners are stopped before the result is checked, so they
                // end on success and failure alike.
                dismissCustomNoticeDialog();
                onLoad();
                if (response.getRetCode() == 0) {
                    mListView.setVisibility(View.VISIBLE);
                    mNoData.setVisibility(View.GONE);
                    mFooterRoot.setVisibility(View.VISIBLE);
                    // Shown here, but initData runs next and decides again from the owner and
                    // status.
                    mIvDetails.setVisibility(View.VISIBLE);
                    // A success without a body keeps the previous bBsDetails and header as they
                    // were.
                    if (response.bBsDetails != null) {
                        bBsDetails = response.bBsDetails;
                        initData(response.bBsDetails);
                    }
                } else {
                    Utils.toast(context, "" + response.getRetInfo());
                    // Failure swaps the list, footer and details button for the no-data image.
                    mListView.setVisibility(View.INVISIBLE);
                    mNoData.setVisibility(View.VISIBLE);
                    mFooterRoot.setVisibility(View.GONE);
                    mIvDetails.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initData(BBsDetails bBsDetails) {
        String token = PreferenceUtils.getString(context, "pref_token", "");
        // The current user is read from the local store by the saved token and compared with the
        // post's uid; the delete button appears only for the author while illegal.status is 0.
        User user = ApiUserDb.getUser(context, token);
        if (bBsDetails.uid == user.uid && bBsDetails.illegal != null && bBsDetails.illegal
                .status == 0) {
            mIvDetails.setVisibility(View.VISIBLE);
        } else {
            mIvDetails.setVisibility(View.GONE);
        }
        mImageLoader.displayImage(bBsDetails.headImgUrl, mIvHeader, mOptions);
        mNickName.setText("" + bBsDetails.nickName);
        // createTime is parsed to milliseconds and passed to getPassedTime1 for a relative time
        // text.
        String time = DateFormatUtils.getPassedTime1(context,
                DateFormatUtils.parse(bBsDetails.createTime, "yyyy-MM-dd HH:mm:ss.SSS").getTime());
        mTvTime.setText("" + time);
        mTopic.setText("#" + bBsDetails.topic + "#");
        if (TextUtils.isEmpty(bBsDetails.content)) {
            mBbsContent.setVisibility(View.GONE);
        }
        mBbsContent.setText("" + bBsDetails.content);
        // Status 1 shows the confirmed badge, status 2 the cancelled one; any other status, or no
        // illegal record, hides it.
        if (bBsDetails.illegal != null && bBsDetails.illegal.status == 1) {
            mBbsStatus.setVisibility(View.VISIBLE);
            mBbsStatus.setImageResource(R.drawable.peccancy_confirm);
        } else if (bBsDetails.illegal != null && bBsDetails.illegal.status == 2) {
            mBbsStatus.setVisibility(View.VISIBLE);
            mBbsStatus.setImageResource(R.drawable.peccancy_cancel);
        } else {
            mBbsStatus.setVisibility(View.GONE);
        }
        mPriaseNumTv.setText("" + bBsDetails.praiseNumber);
        mCommentCountTv.setText("" + bBsDetails.replyNumber);
        // Only the red heart is set here; an unpraised post keeps the layout's default icon.
        if (bBsDetails.isPraised == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.hearts_red);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mPriaseNumTv.setCompoundDrawables(drawable, null, null, null);
        }
        // 是否领取了奖励

        if (bBsDetails.uid == user.uid && bBsDetails.illegal != null) {
            mPeccancyType.setText("" + bBsDetails.illegal.illegalTypeName);
            if (bBsDetails.illegal.rewardType == 1 && bBsDetails.illegal.points > 0) {
                mRedBagRoot.setVisibility(View.VISIBLE);
                bBsDetails.illegal.dealAward(context, bBsDetails.illegal, mAwardCount, bbsId, showAward,
                        receivedAwardListener);
            } else {
                mRedBagRoot.setVisibility(View.GONE);
            }
        } else if (bBsDetails.illegal != null) {
            mPeccancyType.setText("" + bBsDetails.illegal.illegalTypeName);
            mAwardCount.setClickable(false);
            if (bBsDetails.illegal.rewardType == 1 && bBsDetails.illegal.points > 0) {
                mAwardCount.setText(bBsDetails.illegal.points + "元");
                mAwardCount.setTextColor(ContextCompat.getColor(context, R.color.black));
                mRedBagRoot.setVisibility(View.VISIBLE);
            } else {
                mRedBagRoot.setVisibility(View.GONE);
            }
        }
        mPeccancyAddress.setText("" + bBsDetails.address);
        // Any status above 0 shows the handler section with avatar, optional name, optional handle
        // time and remarks.
        if (bBsDetails.illegal != null && bBsDetails.illegal.status > 0) {
            managerRoot.setVisibility(View.VISIBLE);
            mImageLoader.displayImage(bBsDetails.illegal.handlerHeadImgUrl, managerHeader, mOptionsManager);
            if (!TextUtils.isEmpty(bBsDetails.illegal.handlerName)) {
                managerName.setText("" + bBsDetails.illegal.handlerName);
            }
            if (!TextUtils.isEmpty(bBsDetails.illegal.handleTime)) {
                String dealTime = DateFormatUtils.getPassedTime1(context,
                        DateFormatUtils.parse(bBsDetails.illegal.handleTime, "yyyy-MM-dd HH:mm:ss.SSS").getTime
                                ());
                managerTime.setText(dealTime);
            }
            managerContent.setText("" + bBsDetails.illegal.handlerRemarks);
        } else {
            managerRoot.setVisibility(View.GONE);
        }
        if (bBsDetails.medias != null && bBsDetails.medias.size() > 0) {
            float screenW = context.getWindowManager().getDefaultDisplay().getWidth();
            gridView.setVisibility(View.VISIBLE);
            bbsImagesAdapter.setData(bBsDetails.medias);
            // Each cell is a third of the padded grid width, e.g. screen 1080 with padding 30 on
            // each side gives (1080 - 60) / 3 = 340.
            float imageWidth = (screenW - gridView.getPaddingLeft() - gridView.getPaddingRight()) / 3;
            bbsImagesAdapter.setWidth(Math.round(imageWidth));
            // The height is fixed 300 ms later on the main thread, after the adapter holds the new
            // media, because the grid sits inside a list header and needs an explicit height.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    measureGridViewHeight(gridView);
                }
            }, 300);
        } else {
            gridView.setVisibility(View.GONE);
        }

        // Load-more is enabled only when the first page of replies is non-empty.
        if (bBsDetails.replies != null && bBsDetails.replies.size() > 0) {
            mNoComment.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            commentListAdapter.setData(bBsDetails.replies);
            mListView.setPullLoadEnable(true);
        } else {
            mListView.setPullLoadEnable(false);
            mNoComment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With screenHeight 1920, keyHeight is 640. A root bottom falling from 1920 to 1100 drops 820
     * > 640, so the keyboard counts as open; rising back counts as closed. Zero bottoms, as on a
     * first layout, are skipped.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                               int oldRight, int oldBottom) {
        // 现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            // 如果软键盘弹起，将listview滚到指定位置
            int position = commentListAdapter.getSelectedIndex();
            // -1 means no comment row is selected, so nothing is scrolled.
            if (position > -1) {
                mListView.smoothScrollToPosition(position);
            }
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            // 如果软键盘隐藏，请清空所有的点击事件
            commentListAdapter.clearSelected();
            etCommentContent.setHint("评论");
            etCommentContent.setText("");
            etCommentContent.setTag(R.id.comment_re_id, -1);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            // 点击评论列表
            case R.id.lv_details:
                // position counts the header row; getItemAtPosition resolves it through the
                // wrapping adapter, and setSelectItem gets the same header-inclusive position.
                final Replie replie = (Replie) parent.getItemAtPosition(position);
                HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) mListView.getAdapter();
                CommentAdapter commentAdapter = (CommentAdapter) headerAdapter.getWrappedAdapter();
                commentAdapter.setSelectItem(position);
                String token = PreferenceUtils.getString(context, "pref_token", "");
                User user = ApiUserDb.getUser(context, token);
                // Tapping one's own reply offers deletion and returns without touching the reply
                // target.
                if (replie.uid == user.uid) {
                    DeletePopupWindow deletePopupWindow = new DeletePopupWindow(context);
                    deletePopupWindow.showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
                    deletePopupWindow.setListener(new DeletePopupWindow.OnSharedListener() {
                        @Override
                        public void onResult() {
                            deleteReply(replie);
                        }
                    });
                    return;
                }
                // The reply id stored as the tag becomes reId when comment() sends.
                etCommentContent.setTag(R.id.comment_re_id, replie.id);
                etCommentContent.setHint("回复:" + replie.nickName);
                etCommentContent.requestFocus();
                InputMethodManager imm = (InputMethodManager) etCommentContent.getContext().getSystemService
                        (Context.INPUT_METHOD_SERVICE);
                // Opens the keyboard with the same calls as openInputMethod.
                imm.showSoftInputFromInputMethod(etCommentContent.getWindowToken(), 0);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            // 图片列表
            case R.id.gv_bbs_image:
                // The grid's media are copied into a fresh ArrayList for the intent extra,
                // together with the tapped index so the preview opens on that image.
                BbsImageAdapter bbsImageAdapter = (BbsImageAdapter) parent.getAdapter();
                Intent intent = new Intent(context, PreviewImageActivity.class);
                ArrayList<Media> imgs = new ArrayList<>();
                for (int i = 0; i < bbsImageAdapter.getData().size(); i++) {
                    imgs.add(bbsImageAdapter.getData().get(i));
                }
                intent.putExtra("position", position);
                intent.putExtra("imgs", imgs);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * 发表评论
     */
    @OnClick(R.id.tv_comment)
    public void comment() {
        // Whitespace-only text is rejected before any request. The tag gives reId: -1 after a
        // reset (plain comment), a reply's id such as 57 after tapping that reply, and 0 if the
        // tag was never set.
        showCustomDialog(R.string.loading);
        String content = etCommentContent.getText().toString();
        if (TextUtils.isEmpty(content.trim())) {
            dismissCustomDialog();
            Utils.toast(context, "评论内容不能为空");
        } else {
            int reId = 0;
            Object tag = etCommentContent.getTag(R.id.comment_re_id);
            if (tag != null) {
                reId = (int) tag;
            }
            HttpRequestController.releaseComment(context, bbsId, content, reId, new
                    HttpResponseListener<ApiReleaseComment.ApiDeleteBBsResponse>
                    () {
                @Override
                public void onResult(ApiReleaseComment.ApiDeleteBBsResponse response) {
                    dismissCustomDialog();
                    if (response.getRetCode() == 0) {
                        // On success the new reply goes to the top, the count rises by one, the
                        // list scrolls up and the field returns to plain-comment mode.
                        commentListAdapter.addFirstData(response.replie);
                        bBsDetails.replyNumber = bBsDetails.replyNumber + 1;
                        mCommentCountTv.setText("" + bBsDetails.replyNumber);
                        mListView.smoothScrollToPositionFromTop(0, 0);
                        mNoComment.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                        etCommentContent.setText("");
                        etCommentContent.setHint("评论");
                        etCommentContent.setTag(R.id.comment_re_id, -1);
                        Utils.toast(context, "已经发表评论");
                    } else {
                        Utils.toast(context, "" + response.getRetInfo());
                    }
                }
            });
        }
    }

    /**
     * 删除评论
     */
    private void deleteReply(final Replie replie) {
        showCustomNoticeDialog("正在操作...");
        // The comment is removed locally only after the server confirms; on an error the list is
        // left unchanged.
        HttpRequestController.deleteComment(context, bbsId, replie.id, new
                HttpResponseListener<ApiDeleteComment.ApiDeleteCommentResponse>
                () {
            @Override
            public void onResult(ApiDeleteComment.ApiDeleteCommentResponse response) {
                dismissCustomNoticeDialog();
                if (response.getRetCode() == 0) {
                    commentListAdapter.deleteData(replie);
                    bBsDetails.replyNumber = bBsDetails.replyNumber - 1;
                    mCommentCountTv.setText("" + bBsDetails.replyNumber);
                    // The empty check reads the adapter's remaining rows.
                    if (commentListAdapter.getCount() <= 0) {
                        commentListAdapter.clearSelected();
                        mNoComment.setVisibility(View.VISIBLE);
                    }
                    Utils.toast(context, "删除成功");
                } else {
                    Utils.toast(context, "" + response.getRetInfo());
                }
            }
        });
    }

    /**
     * 点赞
     *
     * @param bbsId int
     */
    private void clickPraise(int bbsId) {
        showCustomDialog(R.string.loading);
        // Success changes nothing, since the toggle was already applied in onClick. A failure
        // reverses it, e.g. isPraised 1 with 6 becomes 0 with 5 and a hollow heart.
        HttpRequestController.praiseByClick(context, bbsId, new HttpResponseListener<ApiPraise.ApiPraiseResponse>() {
            @Override
            public void onResult(ApiPraise.ApiPraiseResponse response) {
                dismissCustomDialog();
                if (response.getRetCode() == 0 && response.praiseId > 0) {
                } else if (response.getRetCode() != 0) {
                    Utils.toast(context, "" + response.getRetInfo());
                    if (bBsDetails.isPraised == 0 || bBsDetails.isPraised == 1) {
                        bBsDetails.isPraised = bBsDetails.isPraised == 1 ? 0 : 1;
                        bBsDetails.praiseNumber += bBsDetails.isPraised == 1 ? 1 : -1;
                        mPriaseNumTv.setText("" + bBsDetails.praiseNumber);
                        Drawable drawable = getResources().getDrawable(bBsDetails.isPraised == 1
                                ? R.drawable.hearts_red : R.drawable.hearts_hollow);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mPriaseNumTv.setCompoundDrawables(drawable, null, null, null);
                    }
                }
            }
        });
    }

    /**
     * 举报
     */
    private void reportBbs(int bbsId) {
        showCustomNoticeDialog("正在举报...");
        // Shows a toast for success or for the server's error text.
        HttpRequestController.reportBbs(context, bbsId, new HttpResponseListener<ApiReportBBs.ApiReportBBsResponse>
                () {
            @Override
            public void onResult(ApiReportBBs.ApiReportBBsResponse response) {
                dismissCustomNoticeDialog();
                if (response.getRetCode() == 0) {
                    Utils.toast(context, "举报成功!");
                } else {
                    Utils.toast(context, "" + response.getRetInfo());
                }
            }
        });
    }

    /**
     * 分页查询评论
     */
    private void queryComments() {
        // Asks for up to 20 comments after the adapter's last id. E.g. 13 returned are appended
        // and load-more is turned off; none returned also turns it off.
        HttpRequestController.queryComments(context, bbsId, commentListAdapter.getLastId(), 20, new
                HttpResponseListener<ApiQueryComments.ApiQueryCommentsResponse>
                () {
            @Override
            public void onResult(ApiQueryComments.ApiQueryCommentsResponse response) {
                onLoad();
                if (response.getRetCode() == 0) {
                    if (response.replies != null && response.replies.size() > 0) {
                        if (response.replies.size() < 20) {
                            Utils.toast(context, "所有评论加载完毕");
                            mListView.setPullLoadEnable(false);
                        }
                        commentListAdapter.addData(response.replies);
                    } else {
                        mListView.setPullLoadEnable(false);
                        Utils.toast(context, "没有更多评论");
                    }
                } else {
                    Utils.toast(context, "" + response.getRetInfo());
                }
            }
        });
    }

    /**
     * 帖子分享
     */
    private void sharedBBS(final boolean sharedType) {
        // The notice dialog opened here is closed here on failure, or by dowloadImg's callback on
        // success.
        showCustomNoticeDialog("准备分享...");
        HttpRequestController.sharedBBS(context, bbsId, new HttpResponseListener<ApiBbsShared.ApiBbsSharedResponse>
                () {
            @Override
            public void onResult(ApiBbsShared.ApiBbsSharedResponse response) {
                if (response.getRetCode() == 0) {
                    dowloadImg(sharedType, response.sharedUrl);
                } else {
                    dismissCustomNoticeDialog();
                    Utils.toast(context, "" + response.getRetInfo());
                }
            }
        });
    }

    /**
     * Without media items it only closes the dialog; otherwise the first item's thumbnail is
     * downloaded into the pictures directory under "protocol/". Sharing goes ahead only with a
     * non-empty URL and an available share client.
     */
    private void dowloadImg(final boolean sharedType, final String sharedUrl) {
        // The download result's content is passed to shareWebPage together with the post and link.
        if (bBsDetails.medias == null || bBsDetails.medias.isEmpty()) {
            dismissCustomNoticeDialog();
            return;
        }
        HttpRequestController.downloadImg(context, bBsDetails.medias.get(0).thumbUrl, Utils
                .getPictureStorageDirectory() + "protocol/", new HttpResponseListener<BaseResponse>
                () {
            @Override
            public void onResult(BaseResponse response) {
                dismissCustomNoticeDialog();
                if (response.getRetCode() == 0) {
                    if (!TextUtils.isEmpty(sharedUrl) && WXAPIManager.getInstance().checkAvaliable()) {
                        WXAPIManager.getInstance().shareWebPage(bBsDetails, sharedType, sharedUrl, response
                                .getContent());
                    }
                } else {
                    Utils.toast(context, "" + response.getRetInfo());
                }
            }
        });
    }

    public void deleteBbs() {
        // On success the caller gets result code 2000 with the list position and post id, and the
        // screen closes.
        showCustomNoticeDialog("正在删除帖子...");
        HttpRequestController.deleteBBs(context, bbsId, new HttpResponseListener<ApiDeleteBBs.ApiDeleteBBsResponse>
                () {
            @Override
            public void onResult(ApiDeleteBBs.ApiDeleteBBsResponse response) {
                dismissCustomNoticeDialog();
                if (response.getRetCode() == 0) {
                    Utils.toast(context, "帖子已删除");
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", mCurrentInListPosition);
                    bundle.putInt("id", bbsId);
                    intent.putExtras(bundle);
                    setResult(2000, intent);
                    finish();
                } else {
                    Utils.toast(context, "" + response.getRetInfo());
                }
            }
        });
    }

    private String getTime() {
        // Month-day hour:minute text shown as the list's last refresh time.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    @OnClick(R.id.iv_details)
    public void details() {
        // A confirm popup guards post deletion; only its callback calls deleteBbs.
        DeleteBbsPopupWindow deletePopupWindow = new DeleteBbsPopupWindow(context);
        deletePopupWindow.showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
        deletePopupWindow.setListener(new DeleteBbsPopupWindow.OnSharedListener() {
            @Override
            public void onResult() {
                deleteBbs();
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void close() {
        // The result must be set before finish so the caller receives it.
        resultCallbackData();
        finish();
    }

    private void resultCallbackData() {
        // Nothing is reported until a post has loaded; otherwise the result is 1000 with position,
        // counts and praise state, plus status when an illegal record exists.
        if (bBsDetails != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("position", mCurrentInListPosition);
            bundle.putInt("replyNumber", bBsDetails.replyNumber);
            bundle.putInt("praiseNumber", bBsDetails.praiseNumber);
            bundle.putInt("isPraised", bBsDetails.isPraised);
            if (bBsDetails.illegal != null) {
                bundle.putInt("status", bBsDetails.illegal.status);
            }
            intent.putExtras(bundle);
            setResult(1000, intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key sets the same result as close before the default back handling
                // runs.
                resultCallbackData();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefresh() {
        // Reloads without the award prompt flag.
        showAward = false;
        bbsDetails();
    }

    private void onLoad() {
        // Ends both pull gestures and stamps the refresh time.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(getTime());
    }

    @Override
    public void onLoadMore() {
        // Load-more pages comments only; the post itself is not reloaded.
        queryComments();
    }

    private void measureGridViewHeight(GridView gridView) {
        // E.g. 5 images in 3 columns with item height 300: ceil(5 / 3) = 2 rows, 600 plus one
        // vertical spacing of 10 gives 610. An empty adapter gives just the spacing.
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int col = gridView.getNumColumns();// 获取gridView的列
        int gridViewHeight = 0;
        int itemHeight = 0;// 获取item的高度
        // 只测量第一项的高度
        if (listAdapter.getCount() > 0) {
            View listItem = listAdapter.getView(0, null, gridView);
            // Zero specs mean unspecified, so the first item reports its natural height, and every
            // row is assumed to be that tall.
            listItem.measure(0, 0); // 测量列表项的高度
            itemHeight = listItem.getMeasuredHeight();
        }

        gridViewHeight = (int) (gridViewHeight + itemHeight * Math.ceil((float) listAdapter.getCount() / col));
        gridViewHeight = gridViewHeight + gridView.getVerticalSpacing();
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = gridViewHeight;// 设置GridView高度
        gridView.setLayoutParams(params);
    }

    private void openInputMethod(View view) {
        // Shows the keyboard for the given view by toggling the input method.
        InputMethodManager imms = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imms.showSoftInputFromInputMethod(view.getWindowToken(), 0);
        imms.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void hintInputMethod(View view) {
        // Hides the keyboard for the window that holds the given view.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
