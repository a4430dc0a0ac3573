/*
 * Lists peccancy posts in either a grid or a list fragment, for a topic or for the user's own
 * posts (the "mine" extra). The presenter loads the posts. On success they go into the static
 * bbses list and the fragment for the saved mode is shown. The preference
 * "violation_view_type_choose" holds that mode, 0 for grid and 1 for list, and the switch icon
 * toggles and saves it. Results for request code 1 edit or remove one entry of bbses and then
 * flush the fragments. onResume pull-refreshes them when a ViolationManager flag is set.
 */
package com.zaldalor.pinan.activitys.bbs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.bbs.contract.PeccancyContract;
import com.zaldalor.pinan.activitys.bbs.fragment.PeccancyGridFragment;
import com.zaldalor.pinan.activitys.bbs.fragment.PeccancyListFragment;
import com.zaldalor.pinan.activitys.bbs.presenter.PeccancyPresenterImpl;
import com.zaldalor.pinan.bean.Bbs;
import com.zaldalor.pinan.bean.topic.TopicTypeBean;
import com.zaldalor.pinan.manager.ViolationManager;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TakePeccancyActivity extends BaseActivity implements PeccancyContract.IPeccancyView{

    private TakePeccancyActivity mContext = this;
    private static final String TAG = "zsh";
    /**
     * Static and replaced on every onCreate; when "mine" is false it must be non-null, because the
     * title and the list request read its fields.
     */
    public static TopicTypeBean mTopic;
    private FragmentManager mFragmentManager;
    private FragmentTransaction ft;
    private PeccancyContract.IPeccancyPresenter mPresenter;

    @BindView(R.id.iv_back)
    public View mBack;
    @BindView(R.id.iv_violation_style_ico)
    public ImageView mSwitch;
    @BindView(R.id.tv_title)
    public TextView mTitle;
    @BindView(R.id.v_peccancy_root)
    public View mPeccancyRoot;

    private static final String PECCANCY_GRID_STR = "peccancy_grid";
    private static final String PECCANCY_LIST_STR = "peccancy_list";
    private final int PECCANCY_GRID = 0;
    private final int PECCANCY_LIST = 1;
    /**
     * Static, so it holds the mode of the most recently created instance.
     */
    public static boolean isMine = false;
    /**
     * Mirrors the saved preference: 0 for grid, 1 for list.
     */
    public int mCurrentList = 0;
    /**
     * Static list shared across instances: replaced by each successful load, edited or shortened
     * by detail results, and cleared when the user leaves by back.
     */
    public static List<Bbs> bbses = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_take_peccancy);
        ButterKnife.bind(this);
        mTopic = (TopicTypeBean) getIntent().getSerializableExtra("mTopic");
        isMine = getIntent().getBooleanExtra("mine",false);
        initView();
        initData();
    }

    private void initView(){
        mFragmentManager = getSupportFragmentManager();
        if(isMine){
            mTitle.setText("我的随手拍违章");
            // In mine mode the switch icon is hidden, so the mode cannot be changed here, but the
            // saved mode still applies when data loads.
            mSwitch.setVisibility(View.GONE);
        }else {
            mTitle.setText("#"+mTopic.title+"#");
            mSwitch.setVisibility(View.VISIBLE);
        }
    }

    public void initData() {
        mPresenter = new PeccancyPresenterImpl(this);
        // Either request reports back through the IPeccancyView callbacks below: success, empty or
        // complete.
        if (isMine) {
            mPresenter.getMinePeccancyList(mContext, 21, 0, 1, 0L, true);
        }else {
            mPresenter.getPeccancyList(mContext, 21, 0, mTopic.id, mTopic.categoryId, 0, true);
        }
    }

    /**
     * 点击修改列表的显示方式
     */
    @OnClick(R.id.iv_violation_style_ico)
    public void switchList() {
        // The toggle starts from the saved preference rather than the field, e.g. a saved 0 shows
        // the list and saves 1.
        mCurrentList = PreferenceUtils.getInt(this,"violation_view_type_choose",0);
        if (mCurrentList==0){
            mCurrentList = 1;
            switchTab(PECCANCY_LIST);
        }else {
            mCurrentList = 0;
            switchTab(PECCANCY_GRID);
        }
        PreferenceUtils.putInt(this, "violation_view_type_choose", mCurrentList);
    }

    @OnClick(R.id.iv_back)
    public void back(){
        // The shared list is cleared on the back icon; onBackPressed does the same for the system
        // back key.
        if (bbses!=null){
            bbses.clear();
        }
        finish();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (bbses!=null){
            bbses.clear();
        }
    }

    /**
     * The icon set is the one for the other mode, so it shows what a tap will switch to.
     */
    private void switchTab(int position) {
        switch (position){
            case PECCANCY_GRID:
                mSwitch.setImageDrawable(getResources().getDrawable(R.drawable.ic_violation_right_nine_ico));//显示列表按钮
                swtichListToGrid();
                break;
            case PECCANCY_LIST:
                mSwitch.setImageDrawable(getResources().getDrawable(R.drawable.ic_violation_right_one_ico));//显示宫格按钮
                swtichGridToList();
                break;
            default:
                break;
        }
    }

    /**
     * 切換到列表模式
     */
    private void swtichGridToList() {
        // The other fragment is hidden, not removed, so both can stay in the manager and keep
        // their state; its onPause is called directly because hiding does not pause it.
        ft = mFragmentManager.beginTransaction();
        PeccancyGridFragment gridFragment = (PeccancyGridFragment) mFragmentManager.findFragmentByTag(PECCANCY_GRID_STR);
        if (gridFragment != null) {
            gridFragment.onPause();
            ft.hide(gridFragment);
        }

        PeccancyListFragment listFragment = (PeccancyListFragment) mFragmentManager.findFragmentByTag(PECCANCY_LIST_STR);
        if (listFragment != null) {
            ft.show(listFragment);
            // Only a fragment that already exists is flushed and has hideButton called; a newly
            // added one gets neither here.
            listFragment.flush();
            listFragment.hideButton();
        } else {
            PeccancyListFragment newListFragment = new PeccancyListFragment();
            ft.add(R.id.v_peccancy_root, newListFragment, PECCANCY_LIST_STR);
        }
        // commitAllowingStateLoss lets the transaction run even after state has been saved, as can
        // happen from a late load callback; the change may then be lost if the activity is
        // restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * 切換到缩率图模式
     */
    private void swtichListToGrid() {
        ft = mFragmentManager.beginTransaction();
        PeccancyListFragment listFragment = (PeccancyListFragment) mFragmentManager.findFragmentByTag(PECCANCY_LIST_STR);
        if (listFragment != null) {
            listFragment.onPause();
            ft.hide(listFragment);
        }

        PeccancyGridFragment gridFragment = (PeccancyGridFragment) mFragmentManager.findFragmentByTag(PECCANCY_GRID_STR);
        if (gridFragment != null) {
            ft.show(gridFragment);
            gridFragment.flush();
            gridFragment.hideButton();
        } else {
            PeccancyGridFragment newGridFragment = new PeccancyGridFragment();
            ft.add(R.id.v_peccancy_root, newGridFragment, PECCANCY_GRID_STR);
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1000 copies counts, status and praise flag into the entry at "position". An
        // out-of-range position skips the copy but still flushes, e.g. with 3 entries, position 3
        // changes nothing.
        if (requestCode == 1 && resultCode == 1000 && data != null) {
            int postion = data.getIntExtra("position", 0);
            int replyNumber = data.getIntExtra("replyNumber", 0);
            int praiseNumber = data.getIntExtra("praiseNumber", 0);
            int sharedNumber = data.getIntExtra("sharedNumber", 0);
            int status = data.getIntExtra("status", 0);
            int isPraised = data.getIntExtra("isPraised", 0);
            if (bbses!=null && bbses.size()>0 && postion<=bbses.size()-1 ){
                Bbs  bbs = bbses.get(postion);
                bbs.praiseNumber = praiseNumber;
                bbs.replyNumber = replyNumber;
                bbs.sharedNumber = sharedNumber;
                bbs.illegalStatus = status;
                bbs.isPraised = isPraised;
            }
            refreshFragments();
        }
        // Result code 2000 removes the entry at "position" and flushes both fragments.
        if (requestCode == 1 && resultCode == 2000 && data != null) {
            int postion = data.getIntExtra("position", 0);
            if (bbses!=null && bbses.size()>0){
                deleteItemFragments(postion);
            }
        }
    }

    /**
     * Both fragments may exist, since switching only hides one, so each one found is flushed.
     */
    private void refreshFragments() {

        PeccancyListFragment listFragment = (PeccancyListFragment) mFragmentManager.findFragmentByTag(PECCANCY_LIST_STR);
        if (listFragment != null) {
            listFragment.flush();
        }
        PeccancyGridFragment gridFragment = (PeccancyGridFragment) mFragmentManager.findFragmentByTag(PECCANCY_GRID_STR);
        if (gridFragment != null) {
            gridFragment.flush();
        }
    }

    public void deleteItemFragments(int position){
        Log.d("zsh", "delete data" + position);
        mCurrentList = PreferenceUtils.getInt(this, "violation_view_type_choose", 0);
        PeccancyGridFragment gridFragment = (PeccancyGridFragment) mFragmentManager.findFragmentByTag(PECCANCY_GRID_STR);
        PeccancyListFragment listFragment = (PeccancyListFragment) mFragmentManager.findFragmentByTag(PECCANCY_LIST_STR);
        // The removal only happens when position is below the list size; the fragments are flushed
        // either way.
        if(bbses!=null && bbses.size()>0 && position<bbses.size()){
            bbses.remove(position);
        }
        if (gridFragment != null) {
            gridFragment.flush();
        }
        if (listFragment != null) {
            listFragment.flush();
        }
    }

    /**
     * Pull-refreshes every fragment that exists and scrolls it back to the first row, using their
     * public refresh and list view fields.
     */
    private void pullfreshFragments() {

        PeccancyListFragment listFragment = (PeccancyListFragment) mFragmentManager.findFragmentByTag(PECCANCY_LIST_STR);
        if (listFragment != null) {
            listFragment.onRefresh(listFragment.mRefreshView);
            listFragment.mListView.setSelection(0);
        }
        PeccancyGridFragment gridFragment = (PeccancyGridFragment) mFragmentManager.findFragmentByTag(PECCANCY_GRID_STR);
        if (gridFragment != null) {
            gridFragment.onRefresh(gridFragment.mRefreshView);
            gridFragment.mGridView.setSelection(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //刷新列表
        boolean isAutoRefresh = ViolationManager.getInstance().isAutoRefresh();
        // Each flag is reset after use so it triggers only once; if both are set, the fragments
        // refresh twice.
        if (isAutoRefresh) {
            pullfreshFragments();
            ViolationManager.getInstance().setAutoRefresh(false);
        }
        //刷新列表
        boolean isShareRefresh = ViolationManager.getInstance().isShareRefresh();
        if (isShareRefresh) {
            pullfreshFragments();
            ViolationManager.getInstance().setShareRefresh(false);
        }
    }

    @Override
    public void showLoading(String show) {
        showCustomNoticeDialog(show);
    }

    @Override
    public void hideLoading() {
        dismissCustomNoticeDialog();
    }

    @Override
    public void onNetError(String netError) {
        ToastUtils.showToast(mContext, netError);
    }

    @Override
    public void onError(String error) {
        ToastUtils.showToast(mContext, error);
    }

    @Override
    public void onRefreshFinishSuccess() {

    }

    @Override
    public void onRefreshFinishError() {

    }

    @Override
    public void onGetPeccancyListSuccess(List<Bbs> bbses) {
        // The presenter's list is stored by reference, so later edits here act on that same list
        // object.
        TakePeccancyActivity.bbses = bbses;
        // Every successful load shows the mode saved by the last switch (0 grid, 1 list).
        mCurrentList = PreferenceUtils.getInt(this, "violation_view_type_choose", 0);
        switchTab(mCurrentList == 0 ? PECCANCY_GRID : PECCANCY_LIST);
    }

    @Override
    public void onGetPeccancyListEmpty() {
        ToastUtils.showToast(mContext,"暂无数据");
    }

    @Override
    public void onGetPeccancyListComplete() {
        ToastUtils.showToast(mContext,"数据加载完毕");
    }
}
