/*
 * Shows one forum post, looked up by the "bbsId" intent extra. From this screen the user can
 * praise, comment or reply, delete their own comments or post, share, report, pull to refresh, and
 * page in more comments. onCreate binds views and initView builds the scroll content, then
 * bbsDetails fetches the post; its callback stores bBsDetails and initData fills the views.
 * bBsDetails is the shared state that the praise, comment and delete callbacks change. Its counts
 * go back to the caller with result code 1000 on back or close, or with code 2000 after the post
 * is deleted. The comment box's tag under comment_re_id carries the reply target id.
 */
package com.zaldalor.pinan.activity.bbs;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.activity.bbs.adapter.BbsImageAdapter;
import com.zaldalor.pinan.activity.bbs.adapter.CommentAdapter;
import com.zaldalor.pinan.model.User;
import com.zaldalor.pinan.model.bbs.BBsDetails;
import com.zaldalor.pinan.model.bbs.Media;
import com.zaldalor.pinan.model.bbs.Replie;
import com.zaldalor.pinan.net.BaseResponse;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.forum.ApiBbsDetails;
import com.zaldalor.pinan.net.api.forum.ApiBbsShared;
import com.zaldalor.pinan.net.api.forum.ApiDeleteBBs;
import com.zaldalor.pinan.net.api.forum.ApiDeleteComment;
import com.zaldalor.pinan.net.api.forum.ApiPraise;
import com.zaldalor.pinan.net.api.forum.ApiQueryComments;
import com.zaldalor.pinan.net.api.forum.ApiReleaseComment;
import com.zaldalor.pinan.net.api.forum.ApiReportBBs;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.scrollview.XScrollView;
import com.zaldalor.pinan.wxapi.WXAPIManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class BbsDetailsActivity1 extends BaseActivity implements XScrollView.IXScrollViewListener, View.OnClickListener,
        AdapterView.OnItemClickListener, View.OnLayoutChangeListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.tv_title)
    public TextView mTitle;

    @BindView(R.id.ll_bbs_content_root)
    public LinearLayout mContentRoot;

    @BindView(R.id.root)
    public LinearLayout mRoot;
    @BindView(R.id.footer_root)
    public LinearLayout mFooterRoot;
    @BindView(R.id.et_comment_content)
    public EditText etCommentContent;
    @BindView(R.id.title_bar)
    public RelativeLayout mTitleBarRoot;
    @BindView(R.id.iv_details)
    public ImageView mIvDetails;
    @BindView(R.id.tv_comment)
    public TextView tvComment;

    @BindView(R.id.sv_root)
    public XScrollView mScrollView;
    @BindView(R.id.iv_temp_no_data)
    public ImageView mNoData;
    public GridView gridView;
    public ImageView mTvMoreThan;
    public ListView commentListView;
    public TextView mPriaseNumTv;
    public TextView mCommentCountTv;
    public TextView mTvShared;
    public TextView mNoComment;
    /**
     * Kept as a field so that anonymous listeners and adapters can reach the activity without
     * writing BbsDetailsActivity1.this.
     */
    private BbsDetailsActivity1 context = this;
    private BbsImageAdapter bbsImagesAdapter;
    private CommentAdapter commentListAdapter;

    private LinearLayout mRootDetail;

    public RelativeLayout mRlPriase;

    public RelativeLayout mRlCommentCount;

    public RelativeLayout mRlShared;

    public RelativeLayout mRlMoreThan;

    private ImageView mIvHeader;

    private TextView mNickName;

    private TextView mTvTime;

    private TextView mTopic;

    private TextView mBbsContent;

    private LinearLayout headerRoot;
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0; //软件盘弹起后所占高度阀值


    /**
     * Null until the first successful detail response. Later it is updated in place by the praise
     * and comment callbacks, and its counts are sent back in resultCallbackData.
     */
    private BBsDetails bBsDetails;
    private ImageLoader mImageLoader;
    /**
     * Avatar options for the poster's picture. It is drawn round and cached in memory only, with
     * the default user image while loading, for an empty URI and on failure.
     */
    private DisplayImageOptions mOptions;
    /**
     * Same setup as mOptions but with the manager placeholder, used for the handler's avatar in
     * the result block.
     */
    private DisplayImageOptions mOptionsManager;
    private ImageView mBbsStatus;
    private TextView mAwardCount;

    private Handler mHandler = new Handler();

    /**
     * Row index of this post in the caller's list, taken from the "position" extra (default -1).
     * It is only echoed back in the result bundles so that the caller can update or remove that
     * row.
     */
    private int mCurrentInListPosition = -1;
    private RelativeLayout mRedBagRoot;

    private ImageView managerHeader;
    private TextView managerName;
    private TextView managerTime;
    private TextView managerContent;
    private LinearLayout managerRoot;
    private TextView mPeccancyType;
    private TextView mPeccancyAddress;
    /**
     * Post id from the "bbsId" extra, -1 when the extra is absent. Every request on this screen is
     * sent with it.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_bbs_details);

        ButterKnife.bind(this);

        mImageLoader = ImageLoader.getInstance();
        // RoundedBitmapDisplayer(360) rounds with a 360 px corner radius, which draws avatars of
        // up to 720 px as circles.
        mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.iv_default_user_header)
                .showImageForEmptyUri(R.drawable.iv_default_user_header).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showImageOnFail(R.drawable.iv_default_user_header).cacheInMemory(true).cacheOnDisc(false)
                .displayer(new RoundedBitmapDisplayer(360)).build();
        mOptionsManager = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_manager_header)
                .showImageForEmptyUri(R.drawable.default_manager_header).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showImageOnFail(R.drawable.default_manager_header).cacheInMemory(true).cacheOnDisc(false)
                .displayer(new RoundedBitmapDisplayer(360)).build();

        mTitle.setText("详情");
        // Must be read before initView and bbsDetails, because the request is built from this id.
        id = getIntent().getIntExtra("bbsId", -1);

        mCurrentInListPosition = getIntent().getIntExtra("position", -1);
        initView();
        // The notice dialog stays up until the detail callback dismisses it, whether the request
        // succeeded or failed.
        showCustomNoticeDialog("正在加载详情...");
        bbsDetails();
    }

    private void initView() {
        // Both views are hidden until the first detail response decides whether the content or the
        // no-data image is shown.
        mContentRoot.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);

        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        // Threshold for keyboard detection in onLayoutChange. For example, a 1920 px screen gives
        // 640, so the root's bottom has to move by more than 640 px before it counts as the
        // keyboard opening or closing.
        keyHeight = screenHeight / 3;

        // Inflated without a parent and later passed to mScrollView.setView, so all views found
        // below live inside the pull-to-refresh scroll view, not in the activity layout.
        View detailContent = LayoutInflater.from(this).inflate(R.layout.detail_content, null);

        mRootDetail = (LinearLayout) detailContent.findViewById(R.id.root_detail);

        gridView = (GridView) detailContent.findViewById(R.id.gv_bbs_image);
        gridView.setVisibility(View.VISIBLE);
        gridView.setOnItemClickListener(this);

        commentListView = (ListView) detailContent.findViewById(R.id.rv_comment_list);
        commentListView.setVisibility(View.VISIBLE);

        mNoComment = (TextView) detailContent.findViewById(R.id.tv_temp_no_comment);
        mNoComment.setVisibility(View.GONE);


        // Both adapters start with empty lists. initData and the comment callbacks fill them
        // later, and the views are resized by hand after each change.
        bbsImagesAdapter = new BbsImageAdapter(context, new ArrayList<Media>(), 0);
        gridView.setAdapter(bbsImagesAdapter);

        commentListAdapter = new CommentAdapter(context, new ArrayList<Replie>());
        commentListView.setAdapter(commentListAdapter);
        commentListView.setOnItemClickListener(this);

        mIvHeader = (ImageView) detailContent.findViewById(R.id.iv_header);

        mNickName = (TextView) detailContent.findViewById(R.id.tv_nickname);

        mTvTime = (TextView) detailContent.findViewById(R.id.tv_time);

        mRlPriase = (RelativeLayout) detailContent.findViewById(R.id.rl_praise);
        mRlPriase.setOnClickListener(this);

        mRlCommentCount = (RelativeLayout) detailContent.findViewById(R.id.rl_comment);
        mRlCommentCount.setOnClickListener(this);

        mRlShared = (RelativeLayout) detailContent.findViewById(R.id.rl_shared);
        mRlShared.setOnClickListener(this);

        mRlMoreThan = (RelativeLayout) detailContent.findViewById(R.id.rl_more_than);
        mRlMoreThan.setOnClickListener(this);

        mPriaseNumTv = (TextView) detailContent.findViewById(R.id.tv_praise_num);

        mCommentCountTv = (TextView) detailContent.findViewById(R.id.tv_comment_count);

        mTvShared = (TextView) detailContent.findViewById(R.id.tv_shared);

        mTvMoreThan = (ImageView) detailContent.findViewById(R.id.iv_more_than);

        mBbsStatus = (ImageView) detailContent.findViewById(R.id.iv_bbs_status);

        managerRoot = (LinearLayout) detailContent.findViewById(R.id.manager_root);
        mTopic = (TextView) detailContent.findViewById(R.id.tv_topic);
        mBbsContent = (TextView) detailContent.findViewById(R.id.tv_topic_content);

        managerHeader = (ImageView) detailContent.findViewById(R.id.iv_manager_header);

        managerName = (TextView) detailContent.findViewById(R.id.tv_manager_name);

        managerTime = (TextView) detailContent.findViewById(R.id.tv_deal_time);

        managerContent = (TextView) detailContent.findViewById(R.id.tv_deal_result);

        mAwardCount = (TextView) detailContent.findViewById(R.id.tv_award_count);
        mRedBagRoot = (RelativeLayout) detailContent.findViewById(R.id.rl_red_bag_award_root);

        mPeccancyType = (TextView) detailContent.findViewById(R.id.tv_pecanncy_type);
        mPeccancyAddress = (TextView) detailContent.findViewById(R.id.tv_pecanncy_address);
        headerRoot = (LinearLayout) detailContent.findViewById(R.id.header_root);
        headerRoot.setOnClickListener(this);

        // Layout changes of the root are how the keyboard opening and closing are noticed. See
        // onLayoutChange.
        mRoot.addOnLayoutChangeListener(this);

        // Pull down and pull up are enabled, and this activity is the listener: onRefresh reloads
        // the details, and onLoadMore asks for the next page of comments. Loading does not start
        // by itself when the end is reached.
        mScrollView.setPullRefreshEnable(true);
        mScrollView.setPullLoadEnable(true);
        mScrollView.setAutoLoadEnable(false);
        mScrollView.setIXScrollViewListener(this);
        mScrollView.setRefreshTime(getTime());

        mScrollView.setView(detailContent);
        mScrollView.setFocusable(true);
        mScrollView.setOnScrollListener(new XScrollView.OnXScrollListener() {
            @Override
            public void onXScrolling(View v) {

            }

            @Override
            public void onScrollingHintBoard(View v) {
                // Scrolling the content hides the soft keyboard.
                hintInputMethod(v);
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
            // The praise is optimistic: the flag, the count and the heart icon flip right away,
            // and clickPraise undoes them if the server refuses. For example, isPraised 0 with
            // count 5 becomes 1 and 6 at once, and returns to 0 and 5 on failure.
            case R.id.rl_praise: //点赞
                if (bBsDetails != null) {
                    if (bBsDetails.isPraised == 0) {
                        bBsDetails.isPraised = 1;
                        bBsDetails.praiseNumber++;
                        mPriaseNumTv.setText(bBsDetails.praiseNumber + "");
                        Drawable drawable = getResources().getDrawable(R.drawable.hearts_red);
                        // setCompoundDrawables draws with the drawable's own bounds, so the bounds
                        // are set to its minimum size first, or it would not show.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        mPriaseNumTv.setCompoundDrawables(drawable, null, null, null);
                    } else if (bBsDetails.isPraised == 1) {
                        bBsDetails.isPraised = 0;
                        bBsDetails.praiseNumber--;
                        mPriaseNumTv.setText(bBsDetails.praiseNumber + "");
                        Drawable drawable = getResources().getDrawable(R.drawable.hearts_hollow);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        mPriaseNumTv.setCompoundDrawables(drawable, null, null, null);
                    }
                    // Sent even when isPraised is neither 0 nor 1; in that case the local state is
                    // left unchanged.
                    clickPraise(bBsDetails.id);
                }
                break;
            // Resets the box to a plain comment. The selection is cleared, the hint is reset and
            // the tag is set to -1, so that the next comment() sends -1 as the reply id. Then the
            // box takes focus and the keyboard opens.
            case R.id.rl_comment: //评论
                commentListAdapter.clearSelected();
                etCommentContent.setHint("评论");
                etCommentContent.setText("");
                etCommentContent.setTag(R.id.comment_re_id, -1);
                etCommentContent.requestFocus();
                openInputMethod(etCommentContent);
                break;
            // The popup's boolean is passed unchanged to sharedBBS as the share type, which picks
            // the WeChat share.
            case R.id.rl_shared: //分享
                final SharedPopupWindow sharedPopupWindow = new SharedPopupWindow(
                        context);
                sharedPopupWindow.showAtLocation(mRootDetail, Gravity.BOTTOM, 0, 0);
                sharedPopupWindow
                        .setListener(new SharedPopupWindow.OnSharedListener() {
                            @Override
                            public void onResult(boolean weChat) {
                                sharedBBS(weChat);
                            }
                        });
                hintInputMethod(v);
                break;
            // Only result 1 from the popup triggers a report of this post; any other result is
            // ignored.
            case R.id.rl_more_than: //更多操作
                final MoreThanPopupWindow moreThanPopupWindow = new MoreThanPopupWindow(
                        context);
                moreThanPopupWindow.showAtLocation(mRootDetail, Gravity.BOTTOM, 0, 0);
                moreThanPopupWindow
                        .setListener(new MoreThanPopupWindow.OnSharedListener() {
                            @Override
                            public void onResult(int report) {
                                if (report == 1) {
                                    reportBbs(id);
                                }
                            }
                        });
                hintInputMethod(v);
                break;
            default:
                break;
        }
    }

    /**
     * 详情
     */
    private void bbsDetails() {
        // Used both on start and on pull-to-refresh. The callback first closes the dialog and
        // stops both pull indicators, whichever of them is running.
        HttpRequestController.getBbsDetails(context, id, new HttpResponseListener<ApiBbsDetails.ApiBbsDetailsResponse>() {
            @Override
            public void onResult(ApiBbsDetails.ApiBbsDetailsResponse response) {
                dismissCustomNoticeDialog();
                onLoad();
                // On success the content is shown. If the response carries no details, the
                // previous bBsDetails and views are kept. On any other code, the server message is
                // shown and the no-data image replaces the content.
                if (response.getRetCode() == 0) {
                    mContentRoot.setVisibility(View.VISIBLE);
                    mNoData.setVisibility(View.GONE);
                    if (response.bBsDetails != null) {
                        bBsDetails = response.bBsDetails;
                        initData(response.bBsDetails);
                    }
                } else {
                    Utils.toast(context, "" + response.getRetInfo());
                    mContentRoot.setVisibility(View.GONE);
                    mNoData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initData(BBsDetails bBsDetails) {
        // The current user is found from the stored login token and compared by uid with the
        // post's author.
        String token = PreferenceUtils.getString(context, "pref_token", "");
        User user = ApiUserDb.getUser(context, token);
        // The details icon, which leads to deleting the post, is shown only to the author, and
        // only while the attached violation record exists with status 0.
        if (bBsDetails.uid == user.uid && bBsDetails.illegal != null && bBsDetails.illegal.status == 0) {
            mIvDetails.setVisibility(View.VISIBLE);
        } else {
            mIvDetails.setVisibility(View.GONE);
        }
        mImageLoader.displayImage(bBsDetails.headImgUrl, mIvHeader, mOptions);
        mNickName.setText(bBsDetails.nickName + "");
        // createTime has to match the "yyyy-MM-dd HH:mm:ss.SSS" pattern. The parsed time is turned
        // into passed-time text by DateFormatUtils.
        String time = DateFormatUtils.getPassedTime1(context,
                DateFormatUtils.parse(bBsDetails.createTime, "yyyy-MM-dd HH:mm:ss.SSS").getTime());
        mTvTime.setText(time + "");

        mTopic.setText("#" + bBsDetails.topic + "#");
        if (TextUtils.isEmpty(bBsDetails.content)) {
            mBbsContent.setVisibility(View.GONE);
        }
        mBbsContent.setText(bBsDetails.content + "");

        // 1 确认；2 取消确认
        if (bBsDetails.illegal != null && bBsDetails.illegal.status == 1) {
            mBbsStatus.setVisibility(View.VISIBLE);
            mBbsStatus.setImageResource(R.drawable.peccancy_confirm);
        } else if (bBsDetails.illegal != null && bBsDetails.illegal.status == 2) {
            mBbsStatus.setVisibility(View.VISIBLE);
            mBbsStatus.setImageResource(R.drawable.peccancy_cancel);
        } else {
            mBbsStatus.setVisibility(View.GONE);
        }
        // The counts come from the server here and are changed locally afterwards by the praise,
        // comment and delete callbacks.
        mPriaseNumTv.setText(bBsDetails.praiseNumber + "");
        mCommentCountTv.setText(bBsDetails.replyNumber + "");
        // Only the praised state swaps in the red heart; otherwise the layout's default icon is
        // kept.
        if (bBsDetails.isPraised == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.hearts_red);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            mPriaseNumTv.setCompoundDrawables(drawable, null, null, null);
        }
        if (bBsDetails.illegal != null) {
            // 红包
            if (bBsDetails.illegal.points > 0) {
                mRedBagRoot.setVisibility(View.VISIBLE);
                // The amount text is filled in only for rewardType 1, where the points are shown
                // with the 元 suffix. The red-bag block appears for any points above 0.
                if (bBsDetails.illegal.rewardType == 1) {
                    mAwardCount.setText(bBsDetails.illegal.points + "元");
                }
            } else {
                mRedBagRoot.setVisibility(View.GONE);
            }
            mPeccancyType.setText(bBsDetails.illegal.illegalTypeName + "");
        }

        mPeccancyAddress.setText(bBsDetails.address + "");

        // The handler block appears for any status above 0, with the handler's avatar, name,
        // passed time since handleTime (same pattern as createTime) and remarks.
        if (bBsDetails.illegal != null && bBsDetails.illegal.status > 0) {
            managerRoot.setVisibility(View.VISIBLE);
            mImageLoader.displayImage(bBsDetails.illegal.handlerHeadImgUrl, managerHeader, mOptionsManager);
            managerName.setText(bBsDetails.illegal.handlerName + "");

            String dealTime = DateFormatUtils.getPassedTime1(context,
                    DateFormatUtils.parse(bBsDetails.illegal.handleTime, "yyyy-MM-dd HH:mm:ss.SSS").getTime());
            managerTime.setText(dealTime);

            managerContent.setText(bBsDetails.illegal.handlerRemarks + "");
        } else {
            managerRoot.setVisibility(View.GONE);
        }

        if (bBsDetails.medias != null && bBsDetails.medias.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            bbsImagesAdapter.setData(bBsDetails.medias);
            // The grid is measured 300 ms after setData, not right away. measureGridViewHeight
            // then sets the grid tall enough for all its rows, because inside the scroll view it
            // would not size itself.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    measureGridViewHeight(gridView);
                }
            }, 300);
        } else {
            gridView.setVisibility(View.GONE);
        }

        if (bBsDetails.replies != null && bBsDetails.replies.size() > 0) {
            mNoComment.setVisibility(View.GONE);
            commentListView.setVisibility(View.VISIBLE);
            commentListAdapter.setData(bBsDetails.replies);
            // Load-more is enabled only when the post already has comments, since the next page is
            // fetched after the adapter's last id.
            mScrollView.setPullLoadEnable(true);
            measureHeight();
        } else {
            mScrollView.setPullLoadEnable(false);
            commentListView.setVisibility(View.GONE);
            mNoComment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 弹出输入框
     *
     * @param v
     * @param left
     * @param top
     * @param right
     * @param bottom
     * @param oldLeft
     * @param oldTop
     * @param oldRight
     * @param oldBottom
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Both bottoms are non-zero and the root's bottom rose by more than keyHeight, which is
        // taken as the keyboard opening. For example, with keyHeight 640, a bottom going from 1920
        // to 1100 is a drop of 820 and passes.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            // A scroll happens only when a comment row is selected, that is, when the user is
            // replying to it. The row is then brought to just above the input footer.
            int position = commentListAdapter.getSelectedIndex();
            if (position > -1) {
                // y is the row's top within the scroll content: the heights of the rows above it
                // plus the header above the list.
                int y = viewInListViewPositionY(position);
                y += headerRoot.getMeasuredHeight();

                int[] locations = new int[2];
                mFooterRoot.getLocationOnScreen(locations);

                // This is the room above the footer: the footer's screen top minus the row height,
                // the title bar and the status bar. For example, with the row top at 400 and a
                // header of 600, y is 1000. With the footer at 1100, a row of 150, a title bar of
                // 120 and a status bar of 60, the room is 770, so the view scrolls to 230.
                int offsetData = locations[1] - viewInListViewHeight(position)
                        - mTitleBarRoot.getMeasuredHeight() - Utils.getStatusBarHeight(context);

                y = y - offsetData;
                Log.e("cgq", "scrollOffset=" + y + "--locations[0]=" + locations[1]);
                mScrollView.smoothScrollTo(0, y);

            }
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            commentListAdapter.clearSelected();

            etCommentContent.setHint("评论");
            etCommentContent.setText("");
            etCommentContent.setTag(R.id.comment_re_id, -1);
        }
    }

    /**
     * GridView图片和评论列表的OnItemClick监听
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (parent.getId()) {
            // Opens the previewer with every image's originUrl in adapter order, plus the tapped
            // index as the start position.
            case R.id.gv_bbs_image:
                BbsImageAdapter bbsImageAdapter = (BbsImageAdapter) parent.getAdapter();
                // 预览图片
                Intent intent = new Intent(context,
                        PreviewImageActivity.class);
                ArrayList<String> imgs = new ArrayList<String>();
                for (int x = 0; x < bbsImageAdapter.getData().size(); x++) {
                    imgs.add(((Media) bbsImageAdapter.getData().get(x)).originUrl);
                }
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("imgs", imgs);

                context.startActivity(intent);
                break;
            case R.id.rv_comment_list:
                final Replie replie = (Replie) parent.getItemAtPosition(position);

                CommentAdapter commentAdapter = (CommentAdapter) parent.getAdapter();
                // The row is selected first, so that onLayoutChange can scroll to it once the
                // keyboard opens.
                commentAdapter.setSelectItem(position);

                String token = PreferenceUtils.getString(context, "pref_token", "");
                User user = ApiUserDb.getUser(context, token);
                // The user's own comment offers deletion through a popup. Anyone else's comment
                // turns the box into a reply to it.
                if (replie.uid == user.uid) {//说明是自己的评论
                    final DeletePopupWindow deletePopupWindow = new DeletePopupWindow(
                            context);
                    deletePopupWindow.showAtLocation(mRootDetail, Gravity.BOTTOM, 0, 0);
                    deletePopupWindow
                            .setListener(new DeletePopupWindow.OnSharedListener() {
                                @Override
                                public void onResult() {
                                    deleteReply(replie);
                                }
                            });
                } else {//回复别人
                    // The reply target id is stored in the tag, and comment() reads it back as the
                    // reply id.
                    etCommentContent.setTag(R.id.comment_re_id, replie.id);
                    etCommentContent.setHint("回复:" + replie.nickName);
                    etCommentContent.requestFocus();
                    // Shows the keyboard the same way openInputMethod does.
                    InputMethodManager imm = (InputMethodManager) etCommentContent.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInputFromInputMethod(etCommentContent.getWindowToken(), 0);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 评论
     */
    @OnClick(R.id.tv_comment)
    public void comment() {
        // The dialog is shown before the content is checked, so the empty-content path has to
        // dismiss it itself.
        showCustomDialog(R.string.loading);
        String content = etCommentContent.getText().toString();

        // Text that is blank after trimming is rejected; otherwise the untrimmed text is sent.
        if (TextUtils.isEmpty(content.trim())) {
            dismissCustomDialog();
            Utils.toast(context, "评论内容不能为空");
            return;
        }
        // The reply id is 0 when the tag was never set, -1 after any reset, and the replied
        // comment's id after tapping another user's comment.
        int recomtenId = 0;
        Object object = etCommentContent.getTag(R.id.comment_re_id);
        if (object != null) {
            recomtenId = (int) object;
        }

        HttpRequestController.releaseComment(context, id, content, recomtenId,
                new HttpResponseListener<ApiReleaseComment.ApiDeleteBBsResponse>() {
                    @Override
                    public void onResult(ApiReleaseComment.ApiDeleteBBsResponse response) {
                        dismissCustomDialog();
                        if (response.getRetCode() == 0) {
                            // The new reply goes to the top of the list and the list is resized.
                            // The count goes up by one, and the box is reset to a plain comment.
                            commentListAdapter.addFirstData(response.replie);

                            measureHeight();
                            bBsDetails.replyNumber += 1;
                            mCommentCountTv.setText(bBsDetails.replyNumber + "");

                            mNoComment.setVisibility(View.GONE);
                            commentListView.setVisibility(View.VISIBLE);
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

    /**
     * 删除评论
     *
     * @param replie
     */
    private void deleteReply(final Replie replie) {
        // Only the reply id and post id are sent, and the row is removed locally only after the
        // server confirms.
        showCustomNoticeDialog("正在操作...");
        HttpRequestController.deleteComment(context, id, replie.id, new HttpResponseListener<ApiDeleteComment.ApiDeleteCommentResponse>() {
            @Override
            public void onResult(ApiDeleteComment.ApiDeleteCommentResponse response) {
                dismissCustomNoticeDialog();
                if (response.getRetCode() == 0) {
                    // Removes the row, resizes the list and lowers the count. The empty view
                    // appears when the adapter has no rows left.
                    commentListAdapter.deleteData(replie);

                    measureHeight();
                    bBsDetails.replyNumber -= 1;
                    mCommentCountTv.setText(bBsDetails.replyNumber + "");

                    // The selection is cleared together with hiding the empty list, so that
                    // onLayoutChange will not scroll to a row that no longer exists.
                    if (commentListAdapter.getCount() <= 0) {
                        commentListAdapter.clearSelected();
                        mNoComment.setVisibility(View.VISIBLE);
                        commentListView.setVisibility(View.GONE);
                    }
                    measureHeight();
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
     * @param bbsId
     */
    private void clickPraise(int bbsId) {
        // 显示加载对话框
        showCustomDialog(R.string.loading);

        // The server toggles the praise, and the local state was already flipped in onClick. On
        // success nothing else changes.
        HttpRequestController.praiseByClick(context, bbsId, new HttpResponseListener<ApiPraise.ApiPraiseResponse>() {
            @Override
            public void onResult(ApiPraise.ApiPraiseResponse response) {
                dismissCustomDialog();
                if (response.getRetCode() == 0) {
                    if (response.praiseId > 0) {

                    }
                } else {
                    Utils.toast(context, "" + response.getRetInfo());
                    // On failure the optimistic toggle from onClick is undone: the flag flips back
                    // and the count moves one step the other way. For example, after a local 0→1
                    // with count 6, this sets 0 and 5 and restores the hollow heart.
                    if (bBsDetails.isPraised == 0 || bBsDetails.isPraised == 1) {
                        bBsDetails.isPraised = bBsDetails.isPraised == 1 ? 0 : 1;
                        bBsDetails.praiseNumber += bBsDetails.isPraised == 1 ? 1 : -1;
                        mPriaseNumTv.setText(bBsDetails.praiseNumber + "");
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
     *
     * @param bbsId
     */
    private void reportBbs(final int bbsId) {
        // 显示加载对话框
        showCustomNoticeDialog("正在举报...");

        // Only a failed report shows a message; a successful one closes the dialog silently.
        HttpRequestController.reportBbs(context, bbsId, new HttpResponseListener<ApiReportBBs.ApiReportBBsResponse>() {
            @Override
            public void onResult(ApiReportBBs.ApiReportBBsResponse response) {
                dismissCustomNoticeDialog();
                if (response.getRetCode() == 0) {

                } else {
                    Utils.toast(context, "" + response.getRetInfo());
                }
            }
        });
    }

    /**
     * 获取更多评论
     */
    private void queryComments() {
        // Pages of 20 comments are fetched after the adapter's last id. A page shorter than 20 is
        // taken as the last one. For example, 12 replies are appended, the toast says all are
        // loaded, and pull-up is disabled. An empty page disables it too.
        HttpRequestController.queryComments(context, id, commentListAdapter.getLastId(),
                20, new HttpResponseListener<ApiQueryComments.ApiQueryCommentsResponse>() {
                    @Override
                    public void onResult(ApiQueryComments.ApiQueryCommentsResponse response) {
                        onLoad();
                        if (response.getRetCode() == 0) {
                            if (response.replies != null && response.replies.size() > 0) {
                                if (response.replies.size() < 20) {
                                    Utils.toast(context, "所有评论加载完毕");
                                    mScrollView.setPullLoadEnable(false);
                                }
                                commentListAdapter.addData(response.replies);
                                measureHeight();
                            } else {
                                mScrollView.setPullLoadEnable(false);
                                Utils.toast(context, "没有更多评论");
                            }
                        } else {
                            Utils.toast(context, "" + response.getRetInfo());
                        }
                    }
                });
    }

    /**
     * 获取分享链接
     */
    private void sharedBBS(final boolean sharedType) {
        // 显示加载对话框
        showCustomNoticeDialog("准备分享...");

        // Fetches the share URL for the post. On success the dialog stays up, because dowloadImg
        // dismisses it once the thumbnail download ends.
        HttpRequestController.sharedBBS(context, id, new HttpResponseListener<ApiBbsShared.ApiBbsSharedResponse>() {
            @Override
            public void onResult(final ApiBbsShared.ApiBbsSharedResponse response) {
                if (response.getRetCode() == 0) {
                    dowloadImg(sharedType, response.sharedUrl);
                } else {
                    dismissCustomNoticeDialog();
                    Utils.toast(context, "" + response.getRetInfo());
                }
            }
        });
    }

    private void dowloadImg(final boolean sharedType, final String sharedUrl) {
        // Downloads the first image's thumbnail and hands the result content to the share. Nothing
        // is shared when the URL is empty or checkAvaliable returns false, or without media items.
        if (bBsDetails.medias == null || bBsDetails.medias.isEmpty()) {
            dismissCustomNoticeDialog();
            return;
        }
        // The first media item's thumbnail is saved under the picture directory's "protocol/"
        // folder. The response content is then passed to shareWebPage along with the post and the
        // share URL.
        HttpRequestController.downloadImg(context, bBsDetails.medias.get(0).thumbUrl, Utils.getPictureStorageDirectory() + "protocol/",
                new HttpResponseListener<BaseResponse>() {
                    @Override
                    public void onResult(BaseResponse response) {
                        dismissCustomNoticeDialog();
                        if (response.getRetCode() == 0) {
                            if (!TextUtils.isEmpty(sharedUrl)) {
                                if (WXAPIManager.getInstance().checkAvaliable()) {
                                    WXAPIManager.getInstance().shareWebPage(bBsDetails, sharedType, sharedUrl, response.getContent());
                                }
                            }
                        } else {
                            Utils.toast(context, "" + response.getRetInfo());
                        }
                    }
                }
        );
    }

    /**
     * 删除贴子 这里id只有一个 直接返回到上一个页面
     */
    public void deleteBbs() {
        // Only the post id is needed, and the screen closes on success.
        showCustomNoticeDialog("正在删除帖子...");

        HttpRequestController.deleteBBs(context, id, new HttpResponseListener<ApiDeleteBBs.ApiDeleteBBsResponse>() {
            @Override
            public void onResult(ApiDeleteBBs.ApiDeleteBBsResponse response) {
                dismissCustomNoticeDialog();
                if (response.getRetCode() == 0) {
                    Utils.toast(context, "帖子已删除");

                    // Result code 2000 with the list position and id lets the caller remove this
                    // post's row. Any result set earlier is replaced.
                    Intent mIntent = new Intent();
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("position", mCurrentInListPosition);
                    mBundle.putInt("id", id);
                    mIntent.putExtras(mBundle);
                    setResult(2000, mIntent);
                    finish();
                } else {
                    Utils.toast(context, "" + response.getRetInfo());
                }
            }
        });
    }

    /**
     * 获取当前时间
     */
    private String getTime() {
        // Gives the pull-to-refresh "last updated" text as month-day hour:minute in the device's
        // current time.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * 详情
     */
    @OnClick(R.id.iv_details)
    public void details() {
        // The popup confirms the deletion, and deleteBbs runs only when it reports a result.
        final DeleteBbsPopupWindow deletePopupWindow = new DeleteBbsPopupWindow(context);
        deletePopupWindow.showAtLocation(mRootDetail, Gravity.BOTTOM, 0, 0);
        deletePopupWindow
                .setListener(new DeleteBbsPopupWindow.OnSharedListener() {
                    @Override
                    public void onResult() {
                        deleteBbs();
                    }
                });
    }

    @OnClick(R.id.iv_back)
    public void close() {
        // The result is set before finish so that the caller receives the latest counts.
        resultCallbackData();
        finish();
    }

    /**
     * 返回路由结果数据
     */
    private void resultCallbackData() {
        // No result is set if the details never loaded. The violation status is included only when
        // a violation record exists.
        if (bBsDetails != null) {
            Intent mIntent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putInt("position", mCurrentInListPosition);
            mBundle.putInt("replyNumber", bBsDetails.replyNumber);
            mBundle.putInt("praiseNumber", bBsDetails.praiseNumber);
            mBundle.putInt("isPraised", bBsDetails.isPraised);
            if (bBsDetails.illegal != null) {
                mBundle.putInt("status", bBsDetails.illegal.status);
            }
            mIntent.putExtras(mBundle);
            setResult(1000, mIntent);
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
                // The result is set, and the event is then left to the default handling, which
                // closes the activity.
                resultCallbackData();
                break;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefresh() {
        bbsDetails();
    }

    private void onLoad() {
        // Both pull indicators are stopped whichever request ended, and the refresh time is
        // updated.
        mScrollView.stopRefresh();
        mScrollView.stopLoadMore();
        mScrollView.setRefreshTime(getTime());
    }

    @Override
    public void onLoadMore() {
        queryComments();
    }

    /**
     * 动态设置ListView的高度
     */
    private int measureHeight() {
        int totalHeight = 0;
        ListAdapter adapter = commentListView.getAdapter();
        if (adapter == null)
            return totalHeight;
        for (int i = 0, len = adapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = adapter.getView(i, null, commentListView);
            if (listItem != null) {
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }
        }

        ViewGroup.LayoutParams params = commentListView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.height = totalHeight
                + (commentListView.getDividerHeight() * (adapter.getCount() - 1)); // listView的高度就是所有子项总高度加上分割线占的高度
        commentListView.setLayoutParams(params);

        totalHeight = params.height;
        return totalHeight;
    }

    /**
     * 计算当前View在ListView中的Y值位置
     *
     * @param viewInListViewPos
     * @return
     */
    private int viewInListViewPositionY(int viewInListViewPos) {
        int totalHeight = 0;
        ListAdapter adapter = commentListView.getAdapter();
        if (adapter == null || adapter.getCount() < viewInListViewPos)
            return totalHeight;
        for (int i = 0, len = viewInListViewPos; i < len; i++) {
            View listItem = adapter.getView(i, null, commentListView);
            if (listItem != null) {
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所选位置之前子项的总高度
            }
        }

        return totalHeight;
    }

    /**
     * 计算ListView子项View的高度
     *
     * @param viewInListViewPos
     * @return
     */
    private int viewInListViewHeight(int viewInListViewPos) {
        int viewHeight = 0;
        ListAdapter adapter = commentListView.getAdapter();
        if (adapter == null || adapter.getCount() < viewInListViewPos)
            return viewHeight;
        View listItem = adapter.getView(viewInListViewPos, null, commentListView);
        if (listItem != null) {
            listItem.measure(0, 0); // 计算子项View 的宽高
            viewHeight = listItem.getMeasuredHeight();
        }
        return viewHeight;
    }

    /**
     * 动态设置GridView的高度
     *
     * @param mGridView
     */
    private void measureGridViewHeight(GridView mGridView) {
        ListAdapter listAdapter = mGridView.getAdapter();

        if (listAdapter != null) {

            int col = mGridView.getNumColumns();

            int totalHeight = 0;

            // 以第一项的高度作为每行的高度
            int itemHeight = 0;

            if (listAdapter.getCount() > 0) {

                View listItem = listAdapter.getView(0, null, mGridView);

                listItem.measure(0, 0);

                itemHeight = listItem.getMeasuredHeight();

            }

            totalHeight += itemHeight * Math.ceil((float) listAdapter.getCount() / col);

            totalHeight += mGridView.getVerticalSpacing();

            ViewGroup.LayoutParams params = mGridView.getLayoutParams();

            params.height = totalHeight;

            mGridView.setLayoutParams(params);

        }

    }

    /*--------------------------------------------键盘显示和隐藏------------------------------*/
    // 显示键盘
    private void openInputMethod(View view) {
        InputMethodManager imms = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imms.showSoftInputFromInputMethod(view.getWindowToken(), 0);
        // toggleSoftInput switches the keyboard's current state, so this shows it only when it is
        // hidden.
        imms.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    // 隐藏键盘
    private void hintInputMethod(View view) {
        InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard for the window that holds the given view.
        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


}
