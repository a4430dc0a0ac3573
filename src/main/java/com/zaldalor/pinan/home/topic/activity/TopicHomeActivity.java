/*
 * Shows a topic's posts as either a grid or a list fragment, chosen by a check box whose state is
 * stored in preferences. initView reads the topic from the intent, then initData builds a
 * TopicDataLoader and requests the first page. The loader answers through onTopicsLoaded or
 * onEmpty, which put the result in the static mTopicList and show or refresh the fragments. Later
 * changes come from an event with code 200, which reloads, and from results of request 1111, which
 * patch or remove one item. Resume, pause and destroy also drive the shared video player.
 */
package com.zaldalor.pinan.home.topic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zaldalor.commonlibrary.dialog.LoadingDialog;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.utils.PrefUtils;
import com.zaldalor.commonlibrary.utils.ToastUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.EventMessage;
import com.zaldalor.pinan.bean.topic.TopicDetailBean;
import com.zaldalor.pinan.bean.topic.TopicTypeBean;
import com.zaldalor.pinan.config.AppSettings;
import com.zaldalor.pinan.home.topic.contract.TopicContract;
import com.zaldalor.pinan.home.topic.presenter.TopicDataLoader;
import com.zaldalor.pinan.home.topic.fragment.TopicGridFragment;
import com.zaldalor.pinan.home.topic.fragment.TopicListFragment;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 话题视频类型展示
 */
public class TopicHomeActivity extends BaseMvpActivity implements TopicContract.TopicDataView<TopicDetailBean> {
    private final String mDefaultTag = "jdoe";

    @BindView(R.id.root)
    LinearLayout mRoot;
    @BindView(R.id.rl_topic_root)
    RelativeLayout mRlTopicRoot;
    @BindView(R.id.fl_topic_root)
    public View mFlTopicRoot;
    @BindView(R.id.iv_back)
    public View mBack;
    @BindView(R.id.tv_title)
    public TextView mTitle;
    @BindView(R.id.cb_violation_style_ico)
    public CheckBox mSwitch;
    @BindView(R.id.ll_empty_root)
    public LinearLayout mLlEmpty;

    /**
     * Static and replaced on each launch from the intent extra "mTopic"; initData reads its title
     * and id.
     */
    public static TopicTypeBean mTopic;
    /**
     * Shared static list, replaced wholesale by each successful load, patched by activity results
     * and cleared when leaving by back.
     */
    public static List<TopicDetailBean> mTopicList = new ArrayList<>();
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    private TopicHomeActivity mActivity = this;
    private LoadingDialog mLoadingDialog;
    private TopicDataLoader mTopicPresenter;
    private final int mListViewType = 0;
    private final int mGridViewType = 1;
    /**
     * Passed as the page argument of both load calls; this class never changes it, so each load
     * asks for the same page.
     */
    public int mPage = 0;
    /**
     * Set by the reload event so that the next onTopicsLoaded refreshes the existing fragments
     * instead of switching fragments again.
     */
    private boolean mNeedReload = false;
    /**
     * Defaults to grid; initData replaces it with the saved preference.
     */
    private boolean mGridMode = true;

    @Override
    protected BasePresenter2 newPresenter() {
        // No presenter comes from the base class; the data loader is made by hand in initData.
        return null;
    }

    // the built BaseMvpActivity has no useEventBus(): the screen registers for its events itself
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_topic;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initView must run before initData, which dereferences mTopic; a launch without this
        // extra fails there.
        mTopic = (TopicTypeBean) getIntent().getSerializableExtra("mTopic");
    }

    @Override
    protected void initData() {
        mFragmentManager = getSupportFragmentManager();
        // A topic titled Cars shows as "#Cars#".
        mTitle.setText("#" + mTopic.title + "#");
        mSwitch.setVisibility(View.VISIBLE);
        mTopicPresenter = new TopicDataLoader(this);
        // Same call that the reload event makes, so the first load and later reloads request the
        // same slice.
        mTopicPresenter.loadTopics(this, 20, 0, mTopic.id, 1, mPage, true);
        mGridMode = PrefUtils.getBoolean("topic_view_type_choose", true);
        // setChecked fires the bound listener only if the state changes; if it does, a fragment
        // appears at once, and otherwise the first one appears when onTopicsLoaded or onEmpty
        // calls OnChecked.
        mSwitch.setChecked(mGridMode);
    }

    @OnCheckedChanged(R.id.cb_violation_style_ico)
    public void OnChecked(CompoundButton button, boolean checked) {
        if (checked) {
            switchToGridFragment();
        } else {
            switchToListFragment();
        }
        PrefUtils.putBoolean("topic_view_type_choose", checked);
    }

    @OnClick(R.id.iv_back)
    public void back() {
        if (mTopicList != null) {
            // Clearing the static list stops the next launch from showing this topic's items
            // before its own load returns.
            mTopicList.clear();
        }
        finish();
    }

    private void switchToListFragment() {
        // Hides the grid and shows the list, creating it under tag "peccancy_list" on first use; a
        // newly added fragment is not refreshed here, while an existing one is.
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // 隐藏宫格布局，指定列表布局
        TopicGridFragment topicGridFragment = (TopicGridFragment) mFragmentManager.findFragmentByTag("peccancy_grid");
        if (topicGridFragment != null) {
            // Hiding does not move a fragment through its lifecycle, so onPause is called directly
            // to run the grid's pause work.
            topicGridFragment.onPause();
            mFragmentTransaction.hide(topicGridFragment);
        }

        TopicListFragment topicListFragment = (TopicListFragment) mFragmentManager.findFragmentByTag("peccancy_list");
        if (topicListFragment != null) {
            mFragmentTransaction.show(topicListFragment);
            topicListFragment.refreshTopicList();
        } else {
            topicListFragment = new TopicListFragment();
            mFragmentTransaction.add(R.id.fl_topic_root, topicListFragment, "peccancy_list");
        }
        // commitAllowingStateLoss avoids the exception a normal commit throws after state is
        // saved, at the cost of losing this change if the activity is restored.
        mFragmentTransaction.commitAllowingStateLoss();
    }

    private void switchToGridFragment() {
        // Mirror of switchToListFragment with the roles swapped: the list is paused and hidden,
        // and the grid is shown or added under "peccancy_grid".
        mFragmentTransaction = mFragmentManager.beginTransaction();
        //隐藏列表布局，指定宫格布局
        TopicListFragment topicListFragment = (TopicListFragment) mFragmentManager.findFragmentByTag("peccancy_list");
        if (topicListFragment != null) {
            topicListFragment.onPause();
            mFragmentTransaction.hide(topicListFragment);
        }

        TopicGridFragment topicGridFragment = (TopicGridFragment) mFragmentManager.findFragmentByTag("peccancy_grid");
        if (topicGridFragment != null) {
            mFragmentTransaction.show(topicGridFragment);
            topicGridFragment.refreshTopicList();
        } else {
            topicGridFragment = new TopicGridFragment();
            mFragmentTransaction.add(R.id.fl_topic_root, topicGridFragment, "peccancy_grid");
        }
        mFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Object o) {
        int what = ((EventMessage) o).what;
        // Only code 200 reloads, and only once the loader exists; the flag makes the result
        // refresh the fragments already shown.
        if (what == 200 && mTopicPresenter != null) {
            mNeedReload = true;
            mTopicPresenter.loadTopics(this, 20, 0, mTopic.id, 1, mPage, true);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode == 1000 请求更新列表
        if (requestCode == 1111 && resultCode == 1000 && data != null) {
            int position = data.getIntExtra("position", 0);
            int replyNumber = data.getIntExtra("replyNumber", 0);//评论数量
            int praiseNumber = data.getIntExtra("praiseNumber", 0);//点赞数量
            int sharedNumber = data.getIntExtra("sharedNumber", 0);//分享数量
            int isPraised = data.getIntExtra("isPraised", 0);//是否被赞过

            if (mTopicList != null && mTopicList.size() > 0 && position <= mTopicList.size() - 1) {
                TopicDetailBean detailBean = mTopicList.get(position);
                detailBean.praiseNumber = praiseNumber;
                detailBean.replyNumber = replyNumber;
                detailBean.sharedNumber = sharedNumber;
                detailBean.isPraised = isPraised;
            }
            refreshFragments();
        }

        // resultCode == 2000 删除话题后，更新列表
        if (requestCode == 1111 && resultCode == 2000 &&
                data != null) {
            Bundle extras = data.getExtras();
            int position = extras.getInt("position", 0);
            if (mTopicList != null && mTopicList.size() > 0) {
                removeItemAt(position);
            }
        }
    }

    /**
     * 刷新
     */
    public void refreshFragments(){
        // Both fragments are refreshed, even the hidden one, so switching views later shows the
        // same data.
        TopicListFragment topicListFragment = (TopicListFragment) mFragmentManager.findFragmentByTag("peccancy_list");
        if (topicListFragment != null) {
            topicListFragment.refreshTopicList();
        }
        TopicGridFragment topicGridFragment = (TopicGridFragment) mFragmentManager.findFragmentByTag("peccancy_grid");
        if (topicGridFragment != null) {
            topicGridFragment.refreshTopicList();
        }
    }

    /**
     * 移除指定位置的话题并刷新
     */
    public void removeItemAt(int position){
        TopicGridFragment topicGridFragment = (TopicGridFragment) mFragmentManager.findFragmentByTag("peccancy_grid");
        TopicListFragment topicListFragment = (TopicListFragment) mFragmentManager.findFragmentByTag("peccancy_list");
        // With four items, position 4 removes nothing, but both fragments still refresh.
        if (mTopicList != null && mTopicList.size() > 0 && position < mTopicList.size()) {
            mTopicList.remove(position);
        }
        if (topicGridFragment!=null){
            topicGridFragment.refreshTopicList();
        }
        if (topicListFragment!=null){
            topicListFragment.refreshTopicList();
        }
    }

    /**
     * 刷新并返回顶部
     */
    private void refreshAndScrollToTop(){
        TopicListFragment topicListFragment = (TopicListFragment) mFragmentManager.findFragmentByTag("peccancy_list");
        if (topicListFragment != null) {
            // Each fragment runs its own refresh with its refresh view and then scrolls back to
            // the first row.
            topicListFragment.onRefresh(topicListFragment.mRefreshView);
            topicListFragment.mListView.setSelection(0);
        }
        TopicGridFragment topicGridFragment = (TopicGridFragment) mFragmentManager.findFragmentByTag("peccancy_grid");
        if (topicGridFragment != null) {
            topicGridFragment.onRefresh(topicGridFragment.mRefreshView);
            topicGridFragment.mGridView.setSelection(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each pending flag is cleared after use; if both are set, the refresh runs twice.
        if (AppSettings.getInstance().isListRefreshPending()) {
            refreshAndScrollToTop();
            AppSettings.getInstance().setListRefreshPending(false);
        }
        if (AppSettings.getInstance().isListReloadPending()) {
            refreshAndScrollToTop();
            AppSettings.getInstance().setListReloadPending(false);
        }
        GSYVideoManager.onResume();
    }

    @Override
    public void onTopicsLoaded(List<TopicDetailBean> topicList) {
        // Switch, topic root and empty view are reset on every successful load so that an earlier
        // empty or failed state does not linger.
        mSwitch.setEnabled(true);
        if (mRlTopicRoot.getVisibility() == View.GONE) {
            mRlTopicRoot.setVisibility(View.VISIBLE);
        }
        if (mLlEmpty.getVisibility() == View.VISIBLE) {
            mLlEmpty.setVisibility(View.GONE);
        }
        mTopicList = topicList;
        // The first load shows the fragment for the saved mode; a reload started by the event
        // refreshes the existing fragments instead.
        if (this.mNeedReload) {
            refreshFragments();
        } else {
            OnChecked(this.mSwitch, mGridMode);
        }
        this.mNeedReload = false;
    }

    @Override
    public void onEmpty() {
        // A fragment is still shown for the saved mode, and mTopicList keeps its earlier contents.
        OnChecked(this.mSwitch, mGridMode);
        ToastUtils.show(this.mActivity, getString(R.string.no_data));
    }

    @Override
    public void preLoad() {

    }

    @Override
    public void executeLoading() {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void showLoading(String msg) {
        showLoadingDialog(msg);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showNoNetworkError(String s) {
        ToastUtils.show(this, s);
    }

    @Override
    public void showError(String s) {
        ToastUtils.show(this, s);
    }

    public void showLoadingDialog(String text) {
        // The dialog is created on first use and reused afterwards.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mActivity);
        }
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // When a video is full screen, back only leaves full screen and the activity stays open.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        if (mTopicList != null) {
            mTopicList.clear();
        }
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the loader, the event registration made in onPostCreate and all players before
        // the base teardown.
        mTopicPresenter.destroy();
        EventBus.getDefault().unregister(this);
        GSYVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

}
