/*
 * Shows one post as a list: a WebView in the list header renders the post's page, and rows below
 * it show replies through CommentAdapter, with a footer bar for writing a comment and toggling
 * praise. initView reads the post id and options from the Intent and sets up the WebView; initData
 * wires the adapter and listeners, then calls onRefresh, which asks ReaderPresenter for the post.
 * The presenter answers through the ReaderDetailView callbacks: showPostDetail starts the page
 * load, and replies passed to cacheReplies are handed to the adapter by
 * ReaderWebViewClient.onPageFinished once the page is done. State shared across these paths
 * includes post, extend (local praise and reply counters), page for reply paging, and the reply
 * target id kept as a tag on the comment EditText.
 */
package com.zaldalor.pinan.home.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.bean.bbs.PostDetailBean;
import com.zaldalor.basemodule.bean.bbs.PostExtendBean;
import com.zaldalor.basemodule.bean.bbs.PostReplyBean;
import com.zaldalor.basemodule.dao.UserStore;
import com.zaldalor.basemodule.view.popupwindow.MoreThanPopupWindow;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.util.PreferenceUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.adapter.CommentAdapter;
import com.zaldalor.pinan.home.reader.contract.ReaderDetailContract.ReaderDetailView;
import com.zaldalor.pinan.home.reader.widget.SharePopupWindow;
import com.zaldalor.pinan.home.reader.presenter.ReaderPresenter;
import com.zaldalor.basemodule.view.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@Route(path = "/main/ReaderDetailActivity")
public class ReaderDetailActivity extends BaseMvpActivity implements
        View.OnLayoutChangeListener, AdapterView.OnItemClickListener, ReaderDetailView, XListView.IXListViewListener {

    /**
     * Holds this so anonymous listeners and popups can pass the Activity without qualifying this.
     */
    private ReaderDetailActivity activity = this;

    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.iv_shared)
    ImageView mShared;
    @BindView(R.id.listView)
    XListView mListView;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.ll_footer_root)
    LinearLayout mFooterRoot;
    @BindView(R.id.et_comment_content)
    EditText mEtComment;
    @BindView(R.id.ll_praise)
    LinearLayout mLlPraise;
    @BindView(R.id.iv_praise)
    ImageView mIvPraise;
    @BindView(R.id.activity_reader_detail)
    RelativeLayout mRoot;
    @BindView(R.id.ll_dismiss_network)
    LinearLayout mLlNoNetwork;

    private View headerView;
    private WebView webView;

    /**
     * Reply page number: onRefresh resets it to 1, onLoadMore raises it before requesting, and
     * onLoadMoreFailed lowers it again but never below 1.
     */
    private int page = 1;
    private LinearLayout commentRoot;
    private CommentAdapter adapter;
    private LinearLayout noCommentView;
    private int postId;
    public PostDetailBean post;
    /**
     * Counters for the shown post; showPostDetail substitutes an empty PostExtendBean when the
     * post has none, and praise, addReply and deleteReply change it locally.
     */
    private PostExtendBean extend;
    private int screenHeight;
    /**
     * A third of the screen height; in onLayoutChange a shift of the root's bottom edge larger
     * than this counts as the soft keyboard opening or closing.
     */
    private int keyboardThreshold;
    private TextView commentCount;

    /**
     * When true, the next finished page load scrolls the list toward the comments and then clears
     * the flag, so later loads don't scroll.
     */
    private boolean fromComment;
    private int position;
    /**
     * Set in onDestroy so a page load that finishes late does not push cached replies into the
     * adapter.
     */
    private boolean destroyed;

    /**
     * Replies delivered by cacheReplies while the page may still be loading; onPageFinished
     * applies them, whereas showReplies goes to the adapter directly.
     */
    private List<PostReplyBean> replies;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_reader_detail;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return createPresenter();
    }

    /**
     * Being protected, this can be overridden to supply a different ReaderPresenter while
     * newPresenter still hands it to the base class.
     */
    protected ReaderPresenter createPresenter() {
        return new ReaderPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The id may arrive as an int or a long extra; a non-zero long wins and is narrowed to
        // int, so a long above Integer.MAX_VALUE wraps. With neither extra present postId stays 0.
        postId = intent.getIntExtra("id", 0);
        long longExtra = intent.getLongExtra("id", 0L);
        if (longExtra != 0L) {
            postId = (int) longExtra;
        }

        position = intent.getIntExtra("position", 0);

        fromComment = intent.getBooleanExtra("isComment", false);

        destroyed = false;

        // Display height in pixels; a 1920-pixel screen gives a threshold of 640.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        keyboardThreshold = screenHeight / 3;

        mRoot.addOnLayoutChangeListener(this);

        // Inflated without a parent and added as a list header, so the page and the comment count
        // scroll together with the reply rows.
        headerView = LayoutInflater.from(this).inflate(R.layout.reader_listview_head_view, null);
        webView = (WebView) headerView.findViewById(R.id.webview);
        commentCount = (TextView) headerView.findViewById(R.id.tv_comment_count);
        noCommentView = (LinearLayout) headerView.findViewById(R.id.ll_none_comment);
        commentRoot = (LinearLayout) headerView.findViewById(R.id.ll_comment_root);

        mListView.addHeaderView(headerView);
        mListView.setPullRefreshEnable(true);
        // Load-more stays off until the presenter enables it through setLoadMoreEnabled.
        mListView.setPullLoadEnable(false);

        WebSettings settings = webView.getSettings();
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);

        ReaderWebViewClient webViewClient = new ReaderWebViewClient();

        settings.setLoadWithOverviewMode(true);
        settings.setDatabaseEnabled(true);
        // The WebView cache lives under the app's own cache directory.
        String cacheDirPath = getCacheDir().getAbsolutePath() + "/webViewCache";
        settings.setAppCachePath(cacheDirPath);
        settings.setAppCacheEnabled(true);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
    }

    @Override
    protected void initData() {
        adapter = new CommentAdapter(activity);
        mListView.setAdapter(adapter);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(this);
        mEtComment.setOnKeyListener(keyListener);
        // Hides the keyboard on any list touch but returns false, so scrolling and item clicks
        // still receive the event.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(v);
                return false;
            }
        });

        // Starts the first load of the post; replies then arrive through the view callbacks.
        onRefresh(true);
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.iv_shared)
    public void shared(View view) {
        hideKeyboard(view);
        // The share callback passes the current post, which stays null until showPostDetail has
        // run.
        SharePopupWindow popUp = new SharePopupWindow(activity);
        popUp.showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
        popUp.setListener(new SharePopupWindow.ShareListener() {
            @Override
            public void onShare(boolean isMoment) {
                ((ReaderPresenter) getPresenter()).share(activity, post, isMoment, postId);
            }
        });
    }

    @OnClick(R.id.ll_praise)
    public void praise() {
        togglePraise();
    }

    /**
     * Flips praise locally before reporting it: praise 1 becomes 0 and the count drops by one,
     * floored at 0; any other value becomes 1 and the count rises. For example praise 1 with count
     * 5 becomes 0 with count 4. The icon is redrawn and its true/false result is sent to the
     * presenter. Needs post and extend, so it relies on showPostDetail having run.
     */
    public void togglePraise() {
        if (post.getPraise() == 1) {//从点赞到取消点一次
            post.setPraise(0);
            extend.setPraiseNum(extend.getPraiseNum() - 1);
            if (extend.getPraiseNum() < 0) {
                extend.setPraiseNum(0);
            }
        } else {
            post.setPraise(1);
            extend.setPraiseNum(extend.getPraiseNum() + 1);
        }

        boolean praise = updatePraiseIcon(post.getPraise());
        ((ReaderPresenter) getPresenter()).reportPost(postId, praise);
    }

    @Override
    public void onInitLastTime() {
    }

    @Override
    public void onRefresh(boolean pullDown) {
        // Resets paging and reloads the whole post; replies come back through the view callbacks.
        page = 1;
        ((ReaderPresenter) getPresenter()).loadPostDetail(postId);
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request. onLoadMoreFailed steps it back.
        page++;
        ((ReaderPresenter) getPresenter()).loadReplies(postId, page);
    }

    /**
     * Shows the loading indicator, which onPageFinished or onReceivedError hides again.
     */
    private void loadWebPage(String url) {
        //加载网页
        showLoading("加载中...");
        // 加载页面
        webView.loadUrl(url);
    }

    @Override
    public void showPostDetail(PostDetailBean detail) {
        // A successful load replaces the no-network panel with the list.
        if (mListView.getVisibility() == View.GONE) {
            mListView.setVisibility(View.VISIBLE);
        }

        if (mLlNoNetwork.getVisibility() == View.VISIBLE) {
            mLlNoNetwork.setVisibility(View.GONE);
        }
        post = detail;
        extend = post.getExtend();
        // Falls back to an empty PostExtendBean so the counter code never meets a null extend.
        if (extend == null) {
            extend = new PostExtendBean();
        }
        mTitle.setText(post.getSource());
        loadWebPage(post.getUrl());
        updateCommentCount(extend.getReplyNum());
    }


    /**
     * Hides the empty placeholder and only stores the list; the adapter receives it in
     * onPageFinished, after the page has loaded.
     */
    @Override
    public void cacheReplies(List<PostReplyBean> replies) {
        if (noCommentView.getVisibility() == View.VISIBLE) {
            noCommentView.setVisibility(View.GONE);
        }
        this.replies = replies;
    }

    @Override
    public void showEmptyComments() {
        if (noCommentView.getVisibility() == View.GONE) {
            noCommentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike cacheReplies, this hands the list straight to the adapter and also makes the count
     * label visible.
     */
    @Override
    public void showReplies(List<PostReplyBean> replies) {
        if (noCommentView.getVisibility() == View.VISIBLE) {
            noCommentView.setVisibility(View.GONE);
        }

        if (commentCount.getVisibility() == View.GONE) {
            commentCount.setVisibility(View.VISIBLE);
        }
        adapter.setComments(replies);
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        mListView.setPullLoadEnable(enabled);
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showNoNetwork() {
        if (mListView.getVisibility() == View.VISIBLE) {
            mListView.setVisibility(View.GONE);
        }

        if (mLlNoNetwork.getVisibility() == View.GONE) {
            mLlNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingDone() {
    }

    @Override
    public void onRefreshFailed() {
        stopListRefresh();
    }

    @Override
    public void onLoadMoreFailed() {
        // Undoes the advance made in onLoadMore; if page 3 fails, page returns to 2 so the next
        // load-more asks for 3 again.
        if (page > 1) {
            page--;
        }
        stopListRefresh();
    }

    /**
     * Adds the new reply and bumps the local count, then resets the compose box: text cleared,
     * hint back to the default, and the reply target tag set to -1, which sendComment passes on as
     * the reply id for the next comment.
     */
    @Override
    public void addReply(PostReplyBean reply) {
        adapter.addComment(reply);
        extend.setReplyNum(extend.getReplyNum() + 1);
        mListView.smoothScrollToPositionFromTop(0,mListView.getFirstVisiblePosition());
        mEtComment.clearComposingText();
        mEtComment.setText("");
        mEtComment.setHint("发表评论...");
        mEtComment.setTag(R.id.comment_re_id, -1);
        updateCommentCount(extend.getReplyNum());
        showToast("发表成功");
    }

    /**
     * Removes the reply and lowers the local count, floored at 0 so a count already at 0 stays
     * there.
     */
    @Override
    public void deleteReply(PostReplyBean reply) {
        adapter.removeComment(reply);
        extend.setReplyNum(extend.getReplyNum() - 1);

        if (extend.getReplyNum() < 0) {
            extend.setReplyNum(0);
        }

        updateCommentCount(extend.getReplyNum());
        showToast("删除成功");
    }

    /**
     * A count of 0 hides the count label and shows the placeholder; otherwise the placeholder is
     * hidden and the label shows the number followed by a fixed suffix, so 3 shows as 3 plus that
     * suffix.
     */
    private void updateCommentCount(int replyCount) {
        if (replyCount == 0) {
            if (commentCount.getVisibility() == View.VISIBLE) {
                commentCount.setVisibility(View.GONE);
            }

            if (noCommentView.getVisibility() == View.GONE) {
                noCommentView.setVisibility(View.VISIBLE);
            }
        } else {
            if (noCommentView.getVisibility() == View.VISIBLE) {
                noCommentView.setVisibility(View.GONE);
            }

            if (commentCount.getVisibility() == View.GONE) {
                commentCount.setVisibility(View.VISIBLE);
            }
            commentCount.setText(replyCount + "条精彩评论");
        }
    }

    /**
     * Picks the filled icon only for praise == 1 and returns true only in that case; togglePraise
     * uses the result as the state to report.
     */
    private boolean updatePraiseIcon(int praise) {
        boolean isPraise = false;
        int src = R.drawable.reader_praise;
        if (praise == 1) {
            src = R.drawable.reader_yes_praise;
            isPraise = true;
        }
        mIvPraise.setImageResource(src);

        return isPraise;
    }

    public void sendComment() {
        String commentContent = mEtComment.getText().toString();
        // Whitespace-only input is rejected, but the text sent on is not trimmed.
        if (TextUtils.isEmpty(commentContent.trim())) {
            hideLoading();
            showToast("评论内容不能为空");
            return;
        }

        // The reply target comes from the EditText tag: absent gives 0, onItemClick sets it to a
        // reply's id, and addReply and onLayoutChange reset it to -1.
        int replyId = 0;
        Object o = mEtComment.getTag(R.id.comment_re_id);
        if (o != null) {
            replyId = (int) o;
        }

        ((ReaderPresenter) getPresenter()).addReply(postId, commentContent, replyId);
    }

    @OnClick(R.id.ll_dismiss_network)
    public void retryLoad() {
        ((ReaderPresenter) getPresenter()).loadPostDetail(postId);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
        // The header row carries no data item, so tapping it yields null and is ignored.
        final PostReplyBean reply = (PostReplyBean) adapterView.getItemAtPosition(i);
        if (reply == null) {
            return;
        }
        CommentAdapter adp;
        HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) mListView.getAdapter();
        adp = (CommentAdapter) headerViewListAdapter.getWrappedAdapter();
        // selectItem receives the list position with the header counted; onLayoutChange later
        // scrolls back to that position when the keyboard opens.
        adp.selectItem(i);

        // Loads the signed-in user by the uid stored in preferences and compares it with the
        // reply's author.
        long userUid = PreferenceUtils.getLong("user_uid");
        UserStore userStore = new UserStore();
        User myUser = userStore.getUserById(userUid);
        // Own reply: a popup offers an action, and its result sends this reply to submitReply.
        // Someone else's reply: the compose box becomes a reply to it.
        if (reply.uid == myUser.id) {
            MoreThanPopupWindow popupWindow = new MoreThanPopupWindow(activity, 2, 0);
            popupWindow.showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
            popupWindow.setListener(new MoreThanPopupWindow.OnSharedListener() {
                @Override
                public void onResult(int where, int position) {
                    ((ReaderPresenter) getPresenter()).submitReply(postId, reply);
                }
            });
        } else {
            // Stores the target reply id, names its author in the hint, focuses the box and brings
            // up the keyboard.
            mEtComment.setTag(R.id.comment_re_id, Integer.valueOf(reply.id));
            mEtComment.setHint("回复:" + reply.user.name);
            mEtComment.requestFocus();
            InputMethodManager imm =
                    (InputMethodManager) mEtComment.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            imm.showSoftInputFromInputMethod(mEtComment.getWindowToken(), 0);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Ignores layouts where either bottom is 0. A shrink larger than the threshold counts as
        // the keyboard opening and scrolls to the selected reply; for example, with a threshold of
        // 640, a bottom going from 1920 to 1100 (820) counts. A growth of the same size counts as
        // closing: the selection clears, the hint resets, the text is trimmed and the reply target
        // becomes -1.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold)) {
            int position = adapter.getSelectedPosition();
            if (position > -1) {
                mListView.smoothScrollToPosition(position);
            }
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold)) {
            adapter.clearSelection();
            mEtComment.setHint("发表评论...");
            mEtComment.setText(mEtComment.getText().toString().trim());
            mEtComment.setTag(R.id.comment_re_id, -1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and still passes the key on to super.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.tv_comment)
    public void onClickTvComment(View view) {
        sendComment();
    }

    /**
     * An Enter key-down sends the comment and is consumed, so no newline is typed; key-up events
     * and other keys pass through.
     */
    View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    sendComment();
                    return true;
                }
            }
            return false;
        }
    };
    
    /**
     * Touches that no child view consumes hide the keyboard before normal handling continues.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtComment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        return super.onTouchEvent(event);
    }


    /**
     * Only forwards title events to the default handling; the toolbar title comes from the post's
     * source instead.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

    };


    /**
     * Page completion drives the rest of the screen: the comment section, the replies and the
     * footer appear only after the page finishes.
     */
    public class ReaderWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Reveals the comment section, applies any cached replies unless the activity is
         * destroyed, scrolls toward the comments once if fromComment is set, shows the footer, and
         * redraws the praise icon from post.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoading();
            commentRoot.setVisibility(View.VISIBLE);
            if (replies != null && !destroyed) {
                adapter.setComments(replies);
            }

            if (fromComment) {
                mListView.smoothScrollToPosition(mListView.getLastVisiblePosition());
                fromComment = false;
            }

            mFooterRoot.setVisibility(View.VISIBLE);
            updatePraiseIcon(post.getPraise());
        }

        /**
         * A failed resource only hides the loading indicator; the comment section and footer stay
         * hidden until a page finishes.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            hideLoading();
            super.onReceivedError(view, request, error);
        }
    }


    /**
     * Ends both the pull-down and load-more indicators and stamps the time of the last refresh.
     */
    private void stopListRefresh() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(formatRefreshTime());
    }

    /**
     * Month-day and 24-hour time, built from a new SimpleDateFormat on each call.
     */
    private String formatRefreshTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }


    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Hides, stops and destroys the WebView, then nulls the field so a second call only logs.
     */
    private void releaseWebView() {
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.stopLoading();
            webView.destroy();
            webView = null;
            com.orhanobut.logger.Logger.t("dbg").e("浏览器已关闭");
        } else {
            com.orhanobut.logger.Logger.t("dbg").e("浏览器为空");
        }
    }

    /**
     * The WebView is torn down first; destroyed then keeps any late page-finished callback from
     * touching the adapter.
     */
    @Override
    protected void onDestroy() {
        releaseWebView();
        destroyed = true; // 异步加载 结束监听
        super.onDestroy();
    }
}
