/*
 * Shows one forum post and its comments. It loads the post by id, fills an inflated list header
 * with the author, text, status stamp, images, handler result and reward row, and lists the
 * replies under it. Header clicks drive the like, comment, share, more-menu (report or delete) and
 * reward flows. Each flow sends a request through HttpRequestController and, on the result,
 * updates the shared bBsDetails object and the views showing its counters. Closing or pressing
 * back returns the counts and status with result code 1000, and a deleted post returns code 2000.
 * Pull-to-refresh reloads the post, and load-more pages further comments after the adapter's last
 * id.
 */
package com.zaldalor.pinan.activitys.bbs;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.pinan.model.User;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.basemodule.view.xlistview.XListView;
import com.zaldalor.basemodule.wxapi.WXAPIManager;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.bbs.adapter.BbsImageAdapter;
import com.zaldalor.pinan.activitys.bbs.adapter.CommentAdapter;
import com.zaldalor.pinan.activitys.bbs.dialog.ReceivedAwardDialog;
import com.zaldalor.pinan.bean.bbs.BBsDetails;
import com.zaldalor.pinan.bean.bbs.MediaBean;
import com.zaldalor.pinan.bean.bbs.Replie;
import com.zaldalor.pinan.mine.detail.MineDetailActivity;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.ApiGetUserInfo;
import com.zaldalor.pinan.net.api.forum.ApiBbsDetails;
import com.zaldalor.pinan.net.api.forum.ApiBbsShared;
import com.zaldalor.pinan.net.api.forum.ApiBbsSharedRecord;
import com.zaldalor.pinan.net.api.forum.ApiDeleteBBs;
import com.zaldalor.pinan.net.api.forum.ApiDeleteComment;
import com.zaldalor.pinan.net.api.forum.ApiPraise;
import com.zaldalor.pinan.net.api.forum.ApiQueryComments;
import com.zaldalor.pinan.net.api.forum.ApiReceiveAward;
import com.zaldalor.pinan.net.api.forum.ApiReleaseComment;
import com.zaldalor.pinan.net.api.forum.ApiReportBBs;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.pinan.utils.PinanApplication;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.violation.dialog.DeleteBbsPopupWindow;
import com.zaldalor.violation.dialog.DeletePopupWindow;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 论坛详情
 */
public class BbsDetailsActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener,
        AdapterView.OnItemClickListener, View.OnLayoutChangeListener {

    /**
     * Log tag used for the address and uid debug lines.
     */
    public static final String TAG = "zsh";

    /**
     * Activity reference handed to dialogs, adapters, popups and request callbacks as their
     * context.
     */
    private BbsDetailsActivity mContext = this;

    @BindView(R.id.tv_title)
    public TextView mTitle;  //标题

    @BindView(R.id.iv_details)
    public ImageView mIvDetails;  //详情

    @BindView(R.id.iv_temp_no_data)
    public ImageView mNoData;    //无数数据显示

    @BindView(R.id.lv_details)
    public XListView mListView;   //评论列表

    @BindView(R.id.root)
    public LinearLayout mRoot;    //弹窗使用布局
    @BindView(R.id.et_comment_content)
    public EditText etCommentContent; //评论

    @BindView(R.id.title_bar)
    public RelativeLayout mTitleBarRoot;    //标题布局

    @BindView(R.id.footer_root)
    public RelativeLayout mFooterRoot;  //评论和转发布局

    @BindView(R.id.tv_comment)
    public TextView tvComment;  //发送评论

    private CommentAdapter commentListAdapter;  //评论适配器

    private ImageView mIvHeader;   //头像

    private TextView mNickName;   //昵称

    private TextView mTopAddress;  //地址

    private TextView mTvAddress;  //地址

    private TextView mTvTime;     //时间

    public LinearLayout mLlZan;  //点赞点击视图

    public LinearLayout mLlCommentCount;  //评论点击视图

    public LinearLayout mLlShared;    //分享

    public RelativeLayout mRlMoreThan;    //更多点击

    public TextView mCommentCountTv; //评论数量显示

    public ImageView mTvMoreThan;       //更多

    private ImageView mIvZan;    //赞视图

    private ImageView mBbsStatus;    //状态

    public GridView gridView;  //图片

    private BbsImageAdapter bbsImagesAdapter;  //图片适配器

    private LinearLayout headerRoot;    //头部视图

    private TextView mTopic;      //内容

    private TextView mTvZan;     //赞

    private TextView mTvPinglun;   //评论

    private TextView mTvZhuanfa;      //转发

    private ImageView managerHeader;    //管理者头像

    private TextView managerName;     //管理者姓名

    private TextView managerTime;      //管理者时间

    private TextView managerContent;     //管理说明

    private LinearLayout managerRoot;  //管理员布局

    private TextView mAlreadyReceive;  //已经领取

    private TextView mAwardCount;        //奖励按钮

    private RelativeLayout mRedBagRoot; //奖励布局

    private LinearLayout mLlBbsHeadRoot;  //头部视图

    private TextView mPeccancyType;   //违章类型

    private TextView mPeccancyAddress;  //违章地址

    public TextView mNoComment;  //没有评论

    /**
     * Post id from the "bbsId" intent extra, or -1 when the extra is absent; every request on this
     * screen uses it.
     */
    private int bbsId;       //有报ID

    /**
     * List position of this post in the calling screen, taken from the "position" extra and echoed
     * back in both result bundles.
     */
    private int mCurrentInListPosition = -1; //在列表的当前位置

    /**
     * Null until the first successful detail response; the click handlers and counter updates read
     * and change this object in place.
     */
    private BBsDetails bBsDetails;    //有报详情

    private int screenHeight = 0;//屏幕高度
    /**
     * Threshold for keyboard detection in onLayoutChange; one third of the screen height, so a
     * 1920 px screen gives 640.
     */
    private int keyHeight = 0;//软件盘高度
    /**
     * Passed to dealAward when the post is filled in. It is true only for the first load from
     * onCreate, and a refresh or a finished reward dialog sets it to false.
     */
    private boolean showAward = false; //是否可以领取奖励
    /**
     * Runs after the reward dialog reports back. It turns showAward off and opens the share
     * picker. If the reward is still unclaimed (received == 0), the chosen share goes through
     * receivedAwardApi, which claims and then shares; otherwise it shares directly.
     */
    private ReceivedAwardDialog.ReceivedAwardListener receivedAwardListener = new ReceivedAwardDialog.ReceivedAwardListener() {
        @Override
        public void onResult() {
            showAward = false;
            SharedPopupWindow sharedPopupWindow = new SharedPopupWindow(mContext);
            sharedPopupWindow.showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
            sharedPopupWindow.setListener(new SharedPopupWindow.OnSharedListener() {
                @Override
                public void onResult(boolean b) {
                    if (bBsDetails.illegal.received == 0) {
                        receivedAwardApi(b);
                    } else {
                        sharedBBS(b);
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_bbs_details);
        // Binding must come before initView, which reads the bound mListView, mRoot and
        // mIvDetails.
        ButterKnife.bind(this);
        mTitle.setText("详情");
        // With no extra the id is -1, and that value is sent to the server as is.
        bbsId = getIntent().getIntExtra("bbsId", -1);
        mCurrentInListPosition = getIntent().getIntExtra("position", -1);
        initView();
        // The notice dialog is closed in the bbsDetails callback on both success and error.
        showCustomNoticeDialog("正在加载详情...");
        // Set before the first load, so the reward row can offer its claim action only on this
        // initial fill.
        showAward = true;
        bbsDetails();
    }


    /**
     * Builds the list header from its own layout, wires the header click targets to onClick, and
     * prepares empty adapters that initData fills later. The list is hidden until a detail
     * response succeeds.
     */
    private void initView() {
        mListView.setVisibility(View.INVISIBLE);
        mNoData.setVisibility(View.GONE);
        // The display height feeds keyHeight; for example 1920 px gives a 640 px keyboard
        // threshold.
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 3;
        View content = LayoutInflater.from(this).inflate(R.layout.bbs_details_header_back, null);
        mLlBbsHeadRoot = content.findViewById(R.id.ll_public_header_root);
        mLlBbsHeadRoot.setOnClickListener(this);
        gridView = (GridView) content.findViewById(R.id.gv_bbs_image);
        gridView.setVisibility(View.VISIBLE);
        gridView.setOnItemClickListener(this);
        mNoComment = content.findViewById(R.id.tv_temp_no_comment);
        mNoComment.setVisibility(View.GONE);
        float screenW = mContext.getWindowManager().getDefaultDisplay().getWidth();
        float f = (screenW - gridView.getPaddingLeft() - gridView.getPaddingRight()) / gridView.getNumColumns();
        // The image adapter starts empty with a 113 size value; initData later sets the real cell
        // width from the screen width.
        bbsImagesAdapter = new BbsImageAdapter(mContext, new ArrayList<MediaBean>(), 113.0F);
        gridView.setAdapter(bbsImagesAdapter);
        mIvHeader = (ImageView) content.findViewById(R.id.iv_header_img);
        mNickName = (TextView) content.findViewById(R.id.tv_nickname);
        mTopAddress = (TextView) content.findViewById(R.id.tv_top_address);
        mTvAddress = (TextView) content.findViewById(R.id.tv_address);
        mTvTime = (TextView) content.findViewById(R.id.tv_send_time);
        mLlZan = content.findViewById(R.id.ll_praise);
        mLlZan.setOnClickListener(this);
        mLlCommentCount = content.findViewById(R.id.ll_comment);
        mLlCommentCount.setOnClickListener(this);
        mLlShared = content.findViewById(R.id.ll_share);
        mLlShared.setOnClickListener(this);
        mRlMoreThan = content.findViewById(R.id.rl_more_than);
        mRlMoreThan.setOnClickListener(this);
        // mCommentCountTv and mTvPinglun are looked up with the same id, so both refer to one view
        // showing the "条评论" count.
        mCommentCountTv = content.findViewById(R.id.tv_comment_count);
        mTvMoreThan = (ImageView) content.findViewById(R.id.iv_more_than);
        mIvZan = (ImageView) content.findViewById(R.id.iv_praise_status);
        mBbsStatus = (ImageView) content.findViewById(R.id.iv_bbs_status);
        managerRoot = (LinearLayout) content.findViewById(R.id.manager_root);
        mTopic = (TextView) content.findViewById(R.id.tv_topic);
        mTvZan = (TextView) content.findViewById(R.id.tv_praise_count);
        mTvPinglun = (TextView) content.findViewById(R.id.tv_comment_count);
        mTvZhuanfa = (TextView) content.findViewById(R.id.tv_forward_count);
        managerHeader = (ImageView) content.findViewById(R.id.iv_manager_header);
        managerName = (TextView) content.findViewById(R.id.tv_manager_name);
        managerTime = (TextView) content.findViewById(R.id.tv_deal_time);
        managerContent = (TextView) content.findViewById(R.id.tv_deal_result);
        mAlreadyReceive = (TextView) content.findViewById(R.id.tv_already_received);
        mAwardCount = (TextView) content.findViewById(R.id.tv_award_count);
        // The reward amount starts unclickable; for the author's own post, dealAward receives this
        // view and sets up its state.
        mAwardCount.setClickable(false);
        mAwardCount.setOnClickListener(this);
        mRedBagRoot = (RelativeLayout) content.findViewById(R.id.rl_red_bag_award_root);
        mPeccancyType = (TextView) content.findViewById(R.id.tv_pecanncy_type);
        // This looks up the same id as mTopAddress. The full address that initData writes here
        // therefore replaces the city-only text written earlier in the same method.
        mPeccancyAddress = (TextView) content.findViewById(R.id.tv_top_address);
        headerRoot = (LinearLayout) content.findViewById(R.id.header_root);
        headerRoot.setOnClickListener(this);
        // Layout changes of the root view are how onLayoutChange detects the soft keyboard opening
        // and closing.
        mRoot.addOnLayoutChangeListener(this);
        mIvDetails.setVisibility(View.GONE);
        //listview相关设置
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setRefreshTime(getTime());
        // The header is added before setAdapter, so comment rows follow the header in list
        // positions and item clicks get header-offset positions.
        mListView.addHeaderView(content);
        commentListAdapter = new CommentAdapter(mContext, new ArrayList<Replie>());
        mListView.setAdapter(commentListAdapter);
    }

    /**
     * onResume also runs right after onCreate, so the post is fetched from the network each time
     * the screen comes to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        bbsDetails();
    }

    @Override
    public void onClick(View v) {
        // Handles only clicks wired in initView; every branch except the comment and award ones
        // assumes bBsDetails has been loaded.
        switch (v.getId()) {
            case R.id.ll_praise: //点赞
                if (bBsDetails != null) {
                    // The like is toggled locally before the request is sent.
                    togglePraise();
                    clickPraise(bBsDetails.id);
                }
                break;
            // Tapping the post header dismisses the keyboard.
            case R.id.header_root: //隐藏键盘
                hintInputMethod(v);
                break;
            case R.id.ll_comment:  //打开键盘评论
                // Switches the input back to a top-level comment: the highlighted row is cleared
                // and the reply target tag is set to -1.
                commentListAdapter.clearSelected();
                etCommentContent.setHint("评论");
                etCommentContent.setText("");
                etCommentContent.setTag(R.id.comment_re_id, -1);
                etCommentContent.requestFocus();
                // Focus is requested first so the keyboard opens for the comment field.
                openInputMethod(etCommentContent);
                break;
            // The share picker's boolean choice is passed through to sharedBBS or receivedAwardApi
            // as the share type.
            case R.id.ll_share:  //分享
                SharedPopupWindow sharedPopupWindow = new SharedPopupWindow(mContext);
                sharedPopupWindow.showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
                sharedPopupWindow.setListener(new SharedPopupWindow.OnSharedListener() {
                    @Override
                    public void onResult(boolean b) {
                        // The logged-in user is looked up by the stored token, and uid equality
                        // decides whether the viewer wrote the post.
                        String token = PreferenceUtils.getString(mContext, "pref_token", "");
                        User user = ApiUserDb.getUser(mContext, token);
                        // For the author of a confirmed post (status 1) whose reward is unclaimed,
                        // sharing first claims the reward. Every other case shares at once, raises
                        // the shown forward count locally and records the share on the server.
                        if (bBsDetails.uid == user.uid) {
                            if (bBsDetails.illegal != null
                                    && bBsDetails.illegal.received == 0
                                    && bBsDetails.illegal.status == 1) {
                                receivedAwardApi(b);
                            } else {
                                sharedBBS(b);
                                // Only the local copy is incremented here. The reward path instead
                                // reloads the post after claiming, which refreshes the counter
                                // from the server.
                                bBsDetails.sharedNumber++;
                                mTvZhuanfa.setText(bBsDetails.sharedNumber + "个转发");
                                sharedWebpageSuccess(bBsDetails.id);
                            }
                        } else {
                            sharedBBS(b);
                            bBsDetails.sharedNumber++;
                            mTvZhuanfa.setText(bBsDetails.sharedNumber + "个转发");
                            sharedWebpageSuccess(bBsDetails.id);
                        }
                    }
                });
                hintInputMethod(v);
                break;
            // Opens the more-menu. Type 2 is chosen only for the author's own post whose violation
            // status is 0; every other case, including posts with no violation, gets type 1.
            case R.id.rl_more_than: //更多
                String token = PreferenceUtils.getString(mContext, "pref_token", "");
                User user = ApiUserDb.getUser(mContext, token);
                int type;
                if (bBsDetails.uid == user.uid) {
                    if (bBsDetails.illegal != null && bBsDetails.illegal.status == 0) {
                        type = 2;
                    } else {
                        type = 1;
                    }
                } else {
                    type = 1;
                }
                MoreThanPopupWindow moreThanPopupWindow = new MoreThanPopupWindow(mContext, type, mCurrentInListPosition);
                moreThanPopupWindow.showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
                moreThanPopupWindow.setListener(new MoreThanPopupWindow.OnSharedListener() {

                    @Override
                    public void onResult(int report, int position) {
                        // Report code 1 reports the post; code 2 deletes it; other codes do
                        // nothing.
                        if (report == 1) {
                            reportBbs(bbsId);
                        } else if (report == 2) {
                            deleteBbs();
                        }
                    }
                });
                hintInputMethod(v);
                break;
            case R.id.tv_award_count:  //领取奖励
                // The dialog gets the post id and reports back through receivedAwardListener,
                // which then opens the share picker.
                ReceivedAwardDialog receivedAwardDialog = new ReceivedAwardDialog(mContext, bbsId, receivedAwardListener);
                receivedAwardDialog.show();
                break;
            case R.id.ll_public_header_root:  //个人中心
                // Opens the author's profile by uid.
                Intent intent = new Intent(PinanApplication.mContext, MineDetailActivity.class);
                Log.d(TAG, "detail.id:" + bBsDetails.uid);
                intent.putExtra("uid", bBsDetails.uid);
                startActivity(intent);
                break;
        }
    }

    /**
     * 领取奖励
     */
    public void receivedAwardApi(final boolean b) {
        // The dialog opened here stays up through a successful claim: getUserInfo's callback
        // closes it. On an error response it is closed here with the server message.
        mContext.showCustomDialog("正在领取奖励");
        HttpRequestController.receiveAward(mContext, bbsId, new HttpResponseListener<ApiReceiveAward.ApiReceiveAwardResponse>() {
            @Override
            public void onResult(ApiReceiveAward.ApiReceiveAwardResponse response) {
                // On success the post is shared, then reloaded so the reward row shows as
                // received, and the user info is fetched again.
                if (response.getRetCode() == 0) {
                    sharedBBS(b);
                    bbsDetails();
                    getUserInfo();
                } else {
                    mContext.dismissCustomDialog();
                    Utils.toast(mContext, response.getRetInfo() + "");
                }
            }
        });
    }

    /**
     * 转发成功统计
     *
     * @param bbsID
     */
    private void sharedWebpageSuccess(int bbsID) {
        // Reports a completed share to the server; the response is not read. The application
        // context is used rather than the activity.
        HttpRequestController.sharedBbsRecord(PinanApplication.mContext, bbsID, new HttpResponseListener<ApiBbsSharedRecord.ApiBbsSharedRecordResponse>() {
            @Override
            public void onResult(ApiBbsSharedRecord.ApiBbsSharedRecordResponse response) {

            }
        });
    }

    /**
     * Last step of a successful reward claim: it closes the dialog opened in receivedAwardApi and
     * only shows a toast on an error code.
     */
    private void getUserInfo() {
        HttpRequestController.getUserInfo(mContext, new HttpResponseListener<ApiGetUserInfo.ApiGetUserInfoResponse>() {
            @Override
            public void onResult(ApiGetUserInfo.ApiGetUserInfoResponse response) {
                mContext.dismissCustomDialog();
                if (response.getRetCode() != 0) {
                    Utils.toast(mContext, response.getRetInfo() + "");
                }
            }
        });
    }


    /**
     * 获取论坛详情
     */
    private void bbsDetails() {
        // Every response stops the loading dialog and the pull indicators. On success the list and
        // footer are shown and, when a post object is present, it replaces bBsDetails and is
        // drawn. On error the list is hidden, the no-data image shown and the comment footer
        // removed.
        HttpRequestController.getBbsDetails(mContext, bbsId, new HttpResponseListener<ApiBbsDetails.ApiBbsDetailsResponse>() {
            @Override
            public void onResult(ApiBbsDetails.ApiBbsDetailsResponse response) {
                dismissCustomNoticeDialog();
                onLoad();
                if (response.getRetCode() == 0) {
                    mListView.setVisibility(View.VISIBLE);
                    mNoData.setVisibility(View.GONE);
                    mFooterRoot.setVisibility(View.VISIBLE);
                    // A success with no post object leaves the previous bBsDetails and views as
                    // they were.
                    if (response.bBsDetails != null) {
                        bBsDetails = response.bBsDetails;
                        initData(response.bBsDetails);
                    }
                } else {
                    Utils.toast(mContext, response.getRetInfo() + "");
                    mListView.setVisibility(View.INVISIBLE);
                    mNoData.setVisibility(View.VISIBLE);
                    mFooterRoot.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 初始化数据
     *
     * @param bBsDetails
     */
    private void initData(BBsDetails bBsDetails) {
        // The parameter hides the field of the same name; bbsDetails stores the same object in the
        // field just before calling this.
        String token = PreferenceUtils.getString(mContext, "pref_token", "");
        User user = ApiUserDb.getUser(mContext, token);
        Glide.with(mContext)
                .load(bBsDetails.headImgUrl)
                .error(R.drawable.iv_default_user_header)
                .into(mIvHeader);
        //昵称
        mNickName.setText(bBsDetails.nickName + "");
        // The top line shows the address only up to and including the first "市", so an address
        // such as "广州市天河区" shows "广州市". The full text goes to mTvAddress.
        if (TextUtils.isEmpty(bBsDetails.address)) {
            mTopAddress.setVisibility(View.GONE);
        } else {
            mTopAddress.setVisibility(View.VISIBLE);
            String address = bBsDetails.address;
            if (bBsDetails.address.contains("市")) {
                address = bBsDetails.address.substring(0, bBsDetails.address.indexOf("市") + 1);
            }
            Log.d(TAG, address);
            mTopAddress.setText(address);
        }
        mTvAddress.setText(bBsDetails.address);
        //时间格式化
        String time = DateFormatUtils.getPassedTime1(mContext,
                DateFormatUtils.parse(bBsDetails.createTime, "yyyy-MM-dd HH:mm:ss.SSS").getTime());
        mTvTime.setText(time + "");
        //违章内容和标记
        mTopic.setText("#" + bBsDetails.topic + "# " + bBsDetails.content);
        convertTextViewSetText(mTopic);
        // Status 1 shows the confirmed stamp, status 2 the cancelled stamp; any other status, or
        // no violation, hides the stamp.
        if (bBsDetails.illegal != null && bBsDetails.illegal.status == 1) {
            mBbsStatus.setVisibility(View.VISIBLE);
            mBbsStatus.setImageResource(R.drawable.peccancy_confirm);
        } else if (bBsDetails.illegal != null && bBsDetails.illegal.status == 2) {
            mBbsStatus.setVisibility(View.VISIBLE);
            mBbsStatus.setImageResource(R.drawable.peccancy_cancel);
        } else {
            mBbsStatus.setVisibility(View.GONE);
        }
        //赞数量
        mTvZan.setText(bBsDetails.praiseNumber + "个赞");
        mTvPinglun.setText(bBsDetails.replyNumber + "条评论");
        mTvZhuanfa.setText(bBsDetails.sharedNumber + "个转发");
        // Only the liked icon is set here; a zero value keeps the icon the view already has.
        if (bBsDetails.isPraised == 1) {
            mIvZan.setImageResource(R.drawable.reader_yes_praise);
        }
        // The author's own post shows the reward row only for reward type 1 with positive points,
        // and dealAward decides between the claim and received states. Other viewers see the
        // amount as plain black unclickable text with the received label hidden.
        if (bBsDetails.uid == user.uid) { //本人发布
            if (bBsDetails.illegal != null) {
                mPeccancyType.setText("" + bBsDetails.illegal.illegalTypeName);
                if (bBsDetails.illegal.rewardType == 1 && bBsDetails.illegal.points > 0) {
                    mRedBagRoot.setVisibility(View.VISIBLE);
                    bBsDetails.illegal.dealAward(mContext, bBsDetails.illegal,
                            mAlreadyReceive, mAwardCount, bbsId, showAward, receivedAwardListener);
                } else {
                    mRedBagRoot.setVisibility(View.GONE);
                }
            }
        } else if (bBsDetails.illegal != null) { //非本人发布
            mPeccancyType.setText("" + bBsDetails.illegal.illegalTypeName);
            mAwardCount.setClickable(false);
            if (bBsDetails.illegal.rewardType == 1 && bBsDetails.illegal.points > 0) {
                mAlreadyReceive.setVisibility(View.GONE);
                // Points are shown with the "元" suffix, for example 5 points gives "5元".
                mAwardCount.setText(bBsDetails.illegal.points + "元");
                mAwardCount.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                mRedBagRoot.setVisibility(View.VISIBLE);
            } else {
                mRedBagRoot.setVisibility(View.GONE);
            }
        }

        mPeccancyAddress.setText(bBsDetails.address + "");
        // Any positive status shows the handler block with avatar, name, relative handling time
        // and remarks. Name and time are only set when the server sent them.
        if (bBsDetails.illegal != null && bBsDetails.illegal.status > 0) {
            managerRoot.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(bBsDetails.illegal.handlerHeadImgUrl)
                    .error(R.drawable.default_manager_header)
                    .into(managerHeader);
            if (!TextUtils.isEmpty(bBsDetails.illegal.handlerName)) {
                managerName.setText(bBsDetails.illegal.handlerName + "");
            }
            if (!TextUtils.isEmpty(bBsDetails.illegal.handleTime)) {
                String dealTime = DateFormatUtils.getPassedTime1(mContext,
                        DateFormatUtils.parse(bBsDetails.illegal.handleTime, "yyyy-MM-dd HH:mm:ss.SSS").getTime());
                managerTime.setText(dealTime);
            }
            managerContent.setText(bBsDetails.illegal.handlerRemarks + "");
        } else {
            managerRoot.setVisibility(View.GONE);
        }
        // The grid has 3 columns, so each cell is a third of the padded screen width. For example,
        // 1080 px with 30 px padding on each side gives 340.
        if (bBsDetails.medias != null && bBsDetails.medias.size() > 0) {
            float screenW = mContext.getWindowManager().getDefaultDisplay().getWidth();
            gridView.setVisibility(View.VISIBLE);
            bbsImagesAdapter.setData(bBsDetails.medias);
            float width = (screenW - gridView.getPaddingLeft() - gridView.getPaddingRight()) / 3;
            bbsImagesAdapter.setWidth(Math.round(width));
            // The height is measured 300 ms later, after the new adapter data has been applied, so
            // measureGridViewHeight sees the filled adapter.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    measureGridViewHeight(gridView);
                }
            }, 300);
        } else {
            // Without images the empty grid is hidden; the status stamp set above stays.
            gridView.setVisibility(View.GONE);
        }
        // The first batch decides paging: fewer than 10 replies turns load-more off, and 10 or
        // more turns it on. With no replies the "no comment" label is shown.
        if (bBsDetails.replies != null && bBsDetails.replies.size() > 0) {
            mNoComment.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            commentListAdapter.setData(bBsDetails.replies);
            if (bBsDetails.replies.size() < 10) {
                mListView.setPullLoadEnable(false);
            } else {
                mListView.setPullLoadEnable(true);
            }
        } else {
            mListView.setPullLoadEnable(false);
            mNoComment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Zero bottoms are ignored. A drop of more than keyHeight means the keyboard opened, and
        // the selected comment is scrolled into view. For example, with 640 as the threshold,
        // bottom going from 1800 to 1000 counts as opening.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            int position = commentListAdapter.getSelectedIndex();
            if (position > -1) {
                mListView.smoothScrollToPosition(position);
            }
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            commentListAdapter.clearSelected();
            etCommentContent.setHint("评论");
            etCommentContent.setText("");
            etCommentContent.setTag(R.id.comment_re_id, -1);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The comment list and the image grid share this listener and are told apart by the parent
        // view's id.
        switch (parent.getId()) {
            case R.id.lv_details:
                // The item is read through the header-wrapping adapter, so the list position,
                // header included, maps to the right reply.
                final Replie replie = (Replie) parent.getItemAtPosition(position);
                HeaderViewListAdapter ha = (HeaderViewListAdapter) mListView.getAdapter();
                CommentAdapter commentAdapter = (CommentAdapter) ha.getWrappedAdapter();
                // The raw list position is stored as the selection, which onLayoutChange later
                // passes to smoothScrollToPosition.
                commentAdapter.setSelectItem(position);
                String token = PreferenceUtils.getString(mContext, "pref_token", "");
                User user = ApiUserDb.getUser(mContext, token);
                // Clicking your own reply offers deletion. Clicking someone else's makes it the
                // reply target: its id goes into the input's tag, and the hint names its author.
                if (replie.uid == user.uid) {
                    DeletePopupWindow deletePopupWindow = new DeletePopupWindow(mContext);
                    deletePopupWindow.showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
                    deletePopupWindow.setListener(new DeletePopupWindow.OnSharedListener() {
                        @Override
                        public void onResult() {
                            deleteReply(replie);
                        }
                    });
                } else {
                    etCommentContent.setTag(R.id.comment_re_id, replie.id);
                    etCommentContent.setHint("回复:" + replie.nickName);
                    etCommentContent.requestFocus();
                    InputMethodManager imm = (InputMethodManager) etCommentContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInputFromInputMethod(etCommentContent.getWindowToken(), 0);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            // Copies the grid's media into a new ArrayList, sent through the Serializable extra,
            // with the tapped index for the preview screen.
            case R.id.gv_bbs_image:
                BbsImageAdapter bbsImageAdapter = (BbsImageAdapter) parent.getAdapter();
                Intent intent = new Intent(mContext, PreviewImageActivity.class);
                ArrayList<MediaBean> playList = new ArrayList<>();
                for (int i = 0; i < bbsImageAdapter.getData().size(); i++) {
                    playList.add(bbsImageAdapter.getData().get(i));
                }
                intent.putExtra("position", position);
                intent.putExtra("imgs", playList);
                mContext.startActivity(intent);
                break;
        }
    }


    /**
     * 发表评论
     */
    @OnClick(R.id.tv_comment)
    public void comment() {
        // The loading dialog is shown before validation, so the blank-input branch must close it
        // again.
        showCustomDialog(R.string.loading);
        final String content = etCommentContent.getText().toString();
        if (TextUtils.isEmpty(content.trim())) {
            dismissCustomDialog();
            Utils.toast(mContext, "评论内容不能为空");
            return;
        }
        // The reply target defaults to 0 when no tag was ever set. After a reset it is -1, and
        // after picking another user's comment it is that comment's id.
        int reId = 0;
        Object object = etCommentContent.getTag(R.id.comment_re_id);
        if (object != null) {
            reId = (int) object;
        }
        HttpRequestController.releaseComment(mContext, bbsId, content, reId, new HttpResponseListener<ApiReleaseComment.ApiDeleteBBsResponse>() {
            @Override
            public void onResult(ApiReleaseComment.ApiDeleteBBsResponse response) {
                dismissCustomDialog();
                if (response.getRetCode() == 0) {
                    // On success the new reply is put first in the adapter and the shown count is
                    // raised locally. The input then returns to top-level mode so the next send is
                    // not a reply.
                    commentListAdapter.addFirstData(response.replie);
                    bBsDetails.replyNumber++;
                    mTvPinglun.setText(bBsDetails.replyNumber + "条评论");
                    // Scrolls to the list top so the header and the new first reply come into
                    // view.
                    mListView.smoothScrollToPositionFromTop(0, 0); // 使列表滑动到最顶部
                    mNoComment.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    etCommentContent.setText("");
                    etCommentContent.setHint("评论");
                    etCommentContent.setTag(R.id.comment_re_id, -1);
                    Utils.toast(mContext, "已经发表评论");
                } else {
                    Utils.toast(mContext, response.getRetInfo() + "");
                }
            }
        });
    }

    /**
     * The reply leaves the adapter and the local count only after the server confirms the
     * deletion.
     */
    private void deleteReply(final Replie replie) {
        showCustomNoticeDialog("正在操作...");
        HttpRequestController.deleteComment(mContext, bbsId, replie.id, new HttpResponseListener<ApiDeleteComment.ApiDeleteCommentResponse>() {
            @Override
            public void onResult(ApiDeleteComment.ApiDeleteCommentResponse response) {
                dismissCustomNoticeDialog();
                if (response.getRetCode() == 0) {
                    commentListAdapter.deleteData(replie);
                    bBsDetails.replyNumber--;
                    mTvPinglun.setText(bBsDetails.replyNumber + "条评论");
                    // Emptiness is judged from the adapter's remaining rows.
                    if (commentListAdapter.getCount() <= 0) {
                        commentListAdapter.clearSelected();
                        mNoComment.setVisibility(View.VISIBLE);
                    }
                    Utils.toast(mContext, "删除成功");
                } else {
                    Utils.toast(mContext, response.getRetInfo() + "");
                }
            }
        });
    }

    /**
     * 点击赞
     *
     * @param bbsId 项目ID
     */
    private void clickPraise(int bbsId) {
        // The like was already flipped in onClick, so success needs no further change. The
        // parameter hides the field of the same name.
        showCustomDialog(R.string.loading);
        HttpRequestController.praiseByClick(mContext, bbsId, new HttpResponseListener<ApiPraise.ApiPraiseResponse>() {
            @Override
            public void onResult(ApiPraise.ApiPraiseResponse response) {
                dismissCustomDialog();
                if (response.getRetCode() == 0) {
                    // A positive praiseId triggers nothing further.
                    if (response.praiseId > 0) {
                    }
                } else {
                    // The like toggled in onClick is turned back.
                    Utils.toast(mContext, response.getRetInfo() + "");
                    togglePraise();
                }
            }
        });
    }

    /**
     * Flips the like and its count and icon. Only isPraised values 0 and 1 are handled; any other
     * value leaves drawable null, which clears the icon.
     */
    private void togglePraise() {
        Drawable drawable = null;
        if (bBsDetails.isPraised == 0) {
            bBsDetails.isPraised = 1;
            bBsDetails.praiseNumber++;
            mTvZan.setText(bBsDetails.praiseNumber + "个赞");
            drawable = getResources().getDrawable(R.drawable.reader_yes_praise);
        } else if (bBsDetails.isPraised == 1) {
            bBsDetails.isPraised = 0;
            bBsDetails.praiseNumber--;
            mTvZan.setText(bBsDetails.praiseNumber + "个赞");
            drawable = getResources().getDrawable(R.drawable.hearts_hollow);
        }
        mIvZan.setImageDrawable(drawable);
    }

    /**
     * 举报帖子
     *
     * @param bbsId
     */
    private void reportBbs(int bbsId) {
        // Reports the post; the parameter hides the field of the same name, and only a toast shows
        // the outcome.
        showCustomNoticeDialog("正在举报...");
        HttpRequestController.reportBbs(mContext, bbsId, new HttpResponseListener<ApiReportBBs.ApiReportBBsResponse>() {
            @Override
            public void onResult(ApiReportBBs.ApiReportBBsResponse response) {
                dismissCustomNoticeDialog();
                if (response.getRetCode() == 0) {
                    Utils.toast(mContext, "举报成功!");
                } else {
                    Utils.toast(mContext, response.getRetInfo() + "");
                }
            }
        });
    }

    /**
     * 评论列表
     */
    private void queryComments() {
        // Asks for 5 comments after the adapter's last id. A page shorter than 5 ends paging with
        // a toast, and a full page keeps load-more on.
        HttpRequestController.queryComments(mContext, bbsId, commentListAdapter.getLastId(), 5, new HttpResponseListener<ApiQueryComments.ApiQueryCommentsResponse>() {
            @Override
            public void onResult(ApiQueryComments.ApiQueryCommentsResponse response) {
                onLoad();
                if (response.getRetCode() == 0) {
                    if (response.replies != null && response.replies.size() > 0) {
                       if (response.replies.size() < 5) {
                            Utils.toast(mContext, "所有评论加载完毕");
                            mListView.setPullLoadEnable(false);
                        } else {
                            mListView.setPullLoadEnable(true);
                        }
                        // New comments are appended after the existing rows.
                        commentListAdapter.addData(response.replies);
                    } else {
                        // An empty page also ends paging.
                        mListView.setPullLoadEnable(false);
                        Utils.toast(mContext, "没有更多评论");
                    }
                } else {
                    Utils.toast(mContext, response.getRetInfo() + "");
                }
            }
        });
    }


    /**
     * 分享
     */
    private void sharedBBS(final boolean sharedType) {
        // Two requests run in sequence: first the share URL, then the image download in
        // dowloadImg. The notice dialog stays open until that download's callback or an error
        // here.
        showCustomNoticeDialog("准备分享...");
        HttpRequestController.sharedBBS(mContext, bbsId, new HttpResponseListener<ApiBbsShared.ApiBbsSharedResponse>() {
            @Override
            public void onResult(final ApiBbsShared.ApiBbsSharedResponse response) {
                if (response.getRetCode() == 0) {
                    dowloadImg(sharedType, response.sharedUrl);
                } else {
                    dismissCustomNoticeDialog();
                    Utils.toast(mContext, response.getRetInfo() + "");
                }
            }
        });
    }

    /**
     * 图片下载
     */
    private void dowloadImg(final boolean sharedType, final String sharedUrl) {
        // Without media items it only closes the dialog; otherwise the first item's thumbnail is
        // downloaded into the pictures "protocol/" folder.
        if (bBsDetails.medias == null || bBsDetails.medias.isEmpty()) {
            dismissCustomNoticeDialog();
            return;
        }
        // The file is saved to the pictures folder's "protocol/" subdirectory.
        HttpRequestController.downloadImg(mContext, bBsDetails.medias.get(0).thumbUrl,
                Utils.getPictureStorageDirectory() + "protocol/",
                new HttpResponseListener<BaseResponse>() {
                    @Override
                    public void onResult(BaseResponse response) {
                        // The notice dialog from sharedBBS closes here on both success and error.
                        dismissCustomNoticeDialog();
                        if (response.getRetCode() == 0) {
                            if (!TextUtils.isEmpty(sharedUrl) && WXAPIManager.getInstance().checkAvaliable()) {
                            }
                        } else {
                            Utils.toast(mContext, response.getRetInfo() + "");
                        }
                    }
                });
    }


    /**
     * 删帖
     */
    public void deleteBbs() {
        // After the server deletes the post, result code 2000 carries the list position and post
        // id back to the caller, and the screen closes.
        showCustomNoticeDialog("正在删除帖子...");
        HttpRequestController.deleteBBs(mContext, bbsId, new HttpResponseListener<ApiDeleteBBs.ApiDeleteBBsResponse>() {
            @Override
            public void onResult(ApiDeleteBBs.ApiDeleteBBsResponse response) {
                dismissCustomNoticeDialog();
                if (response.getRetCode() == 0) {
                    Utils.toast(mContext, "帖子已删除");
                    Intent intent = new Intent();
                    Bundle bun = new Bundle();
                    bun.putInt("position", mCurrentInListPosition);
                    bun.putInt("id", bbsId);
                    intent.putExtras(bun);
                    // Code 2000 marks deletion, unlike 1000, which carries updated counts.
                    setResult(2000, intent);
                    finish();
                } else {
                    Utils.toast(mContext, response.getRetInfo() + "");
                }
            }
        });
    }

    /**
     * 获取当前刷新时间
     *
     * @return 刷新显示时间
     */
    private String getTime() {
        // Label for the list's last-refresh text, in month-day hour:minute form with the China
        // locale.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    /**
     * 删帖弹窗
     */
    @OnClick(R.id.iv_details)
    public void details() {
        // Bound to the details icon, which initView hides. Confirming in the popup deletes the
        // post.
        DeleteBbsPopupWindow deletePopupWindow = new DeleteBbsPopupWindow(mContext);
        deletePopupWindow.showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
        deletePopupWindow.setListener(new DeleteBbsPopupWindow.OnSharedListener() {

            @Override
            public void onResult() {
                deleteBbs();
            }
        });
    }

    /**
     * 关闭
     */
    @OnClick(R.id.iv_exit)
    public void close() {
        // The result is set before finish so the caller receives the updated counts.
        resultCallbackData();
        finish();
    }

    /***
     * 返回设置数据到列表
     */
    private void resultCallbackData() {
        //更换数量
        if (bBsDetails != null) {
            // Only sent once a post has loaded; with no post, no result is set here. The status
            // key is added only when the post has a violation.
            Intent intent = new Intent();
            Bundle bun = new Bundle();
            bun.putInt("position", mCurrentInListPosition);
            bun.putInt("replyNumber", bBsDetails.replyNumber);
            bun.putInt("praiseNumber", bBsDetails.praiseNumber);
            bun.putInt("sharedNumber", bBsDetails.sharedNumber);
            bun.putInt("isPraised", bBsDetails.isPraised);
            if (bBsDetails.illegal != null) {
                bun.putInt("status", bBsDetails.illegal.status);
            }
            intent.putExtras(bun);
            // Code 1000 tells the caller to update the list row at the given position.
            setResult(1000, intent);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 返回键时回传数据
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets the result first, then the default key handling runs.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //界面返回给监听 主页更改列表中转播的状态
                resultCallbackData();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops both indicators whichever one started the request, and stamps the current time as the
     * last refresh.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(getTime());
    }

    @Override
    public void onRefresh(boolean isPTR) {
        // A manual refresh reloads the post with showAward off.
        showAward = false;
        bbsDetails();
    }

    @Override
    public void onLoadMore() {
        // Loading more fetches the next page of comments after the adapter's last id.
        queryComments();
    }

    @Override
    public void onInitLastTime() {

    }

    /**
     * Sets the grid's height explicitly because it sits inside a list header. Each row is as tall
     * as the first item. For example, 5 images in 3 columns with 300 px items give ceil(5/3) = 2
     * rows, so 600 px plus one vertical spacing.
     */
    private void measureGridViewHeight(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter != null) {
            int col = gridView.getNumColumns();
            int totalHeight = 0;
            int itemHeight = 0;
            int i = 0;
            // 以第一项的高度作为每行高度
            if (i < adapter.getCount()) {
                View listItem = adapter.getView(i, null, gridView);
                // Measured with unspecified size specs, so the item reports its natural height.
                listItem.measure(0, 0);
                itemHeight = listItem.getMeasuredHeight();
            }
            totalHeight = (int) (totalHeight + itemHeight * Math.ceil((float) adapter.getCount() / col));
            totalHeight += gridView.getVerticalSpacing();
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            params.height = totalHeight;
            gridView.setLayoutParams(params);
        }
    }

    /**
     * 打开软键盘
     *
     * @param view 键盘弹出视图
     */
    private void openInputMethod(View view) {
        // toggleSoftInput flips the keyboard state, so this opens the keyboard only when it is
        // currently hidden.
        InputMethodManager imms = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imms.showSoftInputFromInputMethod(view.getWindowToken(), 0);
        imms.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏键盘
     */
    private void hintInputMethod(View view) {
        // Hides the keyboard using the clicked view's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    /**
     * 话题 和 内容设置不同的大小和颜色
     *
     * @param textView 标签
     */
    public void convertTextViewSetText(TextView textView) {
        // center is the index just past the closing "#". For "#abc# text", substring(1) finds "#"
        // at 3, plus 2 gives 5, covering "#abc#". The topic part gets the title colour and the
        // rest grey, both at 15 sp.
        int start = 0;
        // If the topic itself contains "#", the split lands at that earlier mark.
        int center = textView.getText().toString().substring(1).indexOf("#") + 2;
        int end = textView.getText().toString().length();
        Spannable span = new SpannableString(textView.getText());
        span.setSpan(new AbsoluteSizeSpan(15, true), start, center, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(15, true), center, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Resources res = PinanApplication.mContext.getResources();
        span.setSpan(new ForegroundColorSpan(res.getColor(R.color.title_color)), start, center, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(res.getColor(R.color.grey_notify)), center, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }
}
