/*
 * Displays a grid of Bbs items whose data lives in TakePeccancyActivity's static bbses list. It
 * shows that list when it has items and otherwise asks PeccancyPresenterImpl to reload. Refresh
 * and load-more choose between the user's own list and the current topic's list from the static
 * isMine flag, 21 items per page. The presenter callbacks switch which of three panels is visible:
 * the grid, the empty notice or the network notice. A floating button opens the camera screen, but
 * first sends the user to profile editing when their name or avatar is missing.
 */
package com.zaldalor.pinan.activitys.bbs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zaldalor.pinan.model.User;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.bbs.TakePeccancyActivity;
import com.zaldalor.pinan.activitys.bbs.adapter.ViolationGridTypeAdapter;
import com.zaldalor.pinan.activitys.bbs.contract.PeccancyContract;
import com.zaldalor.pinan.activitys.bbs.presenter.PeccancyPresenterImpl;
import com.zaldalor.pinan.activitys.insurance.NoticeDialog;
import com.zaldalor.violation.ViolationCameraActivity;
import com.zaldalor.pinan.bean.Bbs;
import com.zaldalor.pinan.mine.BaseFragment;
import com.zaldalor.pinan.mine.modify.MineInfoActivity;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.ToastUtils;
import com.zaldalor.pinan.view.FloatingActionButton;
import com.zaldalor.basemodule.view.fullrefresh.PullToRefreshLayout;
import com.zaldalor.basemodule.view.fullrefresh.PullableGridView;

import java.util.List;

public class PeccancyGridFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener, PeccancyContract.IPeccancyView {
    private static final String TAG = "PeccancyListFragment";
    private View root;

    @BindView(R.id.content_view)
    public PullableGridView mGridView;
    @BindView(R.id.refresh_view)
    public PullToRefreshLayout mRefreshView;
    @BindView(R.id.list_root)
    LinearLayout mListRoot;
    @BindView(R.id.ll_empty_root)
    LinearLayout mLlEmptyRoot;
    @BindView(R.id.fab_publish_topic)
    FloatingActionButton mFabPublishTopic;
    @BindView(R.id.ll_dismiss_network)
    LinearLayout mLlDismissNetwork;
    private ViolationGridTypeAdapter mGridAdapter;
    private PeccancyContract.IPeccancyPresenter mPresenter;
    private User mUser;
    private NoticeDialog mDialog;
    private Unbinder mUnbinder;


    public PeccancyGridFragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_peccancy_grid, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        mUnbinder = ButterKnife.bind(this, root);
        initView();
        return root;
    }

    private void initView() {
        mRefreshView.setOnRefreshListener(this);
        // Created without data; initData, run from onResume, later fills it from the shared list
        // or starts a refresh.
        mGridAdapter = new ViolationGridTypeAdapter(getContext(), null);
        mGridView.setAdapter(mGridAdapter);
        mFabPublishTopic.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The user is read again on every tap, looked up with the token stored
                        // under pref_token.
                        mUser = ApiUserDb.getUser(getActivity(), PreferenceUtils.getString(getActivity(), "pref_token", ""));
                        // A profile is incomplete when the name is empty, the name equals the
                        // phone, or both avatar URLs are empty. For example, a name different from
                        // the phone with only wxHeadImgUrl set counts as complete. A null user
                        // skips this check and goes straight to the camera.
                        if (mUser != null && (TextUtils.isEmpty(mUser.name) || mUser.name.equals(mUser.phone)
                                || (TextUtils.isEmpty(mUser.headImgUrl) && TextUtils.isEmpty(mUser.wxHeadImgUrl)))) {
                            Log.d(TAG, "用户信息不完善");
                            mDialog = new NoticeDialog(getActivity(), R.drawable.ic_dialog_user_info_reminder,
                                    R.string.add_user_info, new NoticeDialog.onNoticeDialogButtonClickListener() {
                                @Override
                                public void onButtonClick(View view) {
                                    Intent intent = new Intent(getActivity(), MineInfoActivity.class);
                                    startActivity(intent);
                                    mDialog.dismiss();
                                }
                            });
                            mDialog.show();
                        } else {
                            Intent intent = new Intent(getContext(), ViolationCameraActivity.class);
                            startActivity(intent);
                        }
                    }
                }
        );
        mFabPublishTopic.attachToListView(mGridView);
        hideButton();
        // The presenter is created here, in onCreateView. onResume runs later and may call
        // onRefresh, which needs it.
        mPresenter = new PeccancyPresenterImpl(PeccancyGridFragment.this);
    }

    /**
     * The publish button is hidden while the user's own list is shown.
     */
    public void hideButton(){
        if(TakePeccancyActivity.isMine){
            mFabPublishTopic.setVisibility(View.GONE);
        }else {
            mFabPublishTopic.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Reuses the shared list when it already has items, so coming back to the fragment does not
     * reload. Otherwise it refreshes from the first page.
     */
    public void initData(){
        if(TakePeccancyActivity.bbses != null && TakePeccancyActivity.bbses.size() > 0){
            mGridAdapter.setData(TakePeccancyActivity.bbses);
        }else {
            onRefresh(mRefreshView);
        }
    }

    /**
     * A position at or past the end of the list is ignored, but the adapter is still given the
     * list and notified.
     */
    public void deleteData(int position){
        if(TakePeccancyActivity.bbses != null && TakePeccancyActivity.bbses.size() > 0 && position < TakePeccancyActivity.bbses.size()){
            TakePeccancyActivity.bbses.remove(position);
        }
        mGridAdapter.setData(TakePeccancyActivity.bbses);
        mGridAdapter.notifyDataSetChanged();
    }

    /**
     * Re-syncs the panels with the shared list. When the list has items, the grid is shown with
     * fresh data; when it is null or empty, only the empty notice is shown. The network notice is
     * hidden in both cases.
     */
    public void flush(){
        if(TakePeccancyActivity.bbses != null && TakePeccancyActivity.bbses.size() > 0){
            if(mListRoot.getVisibility() == View.GONE){
                mListRoot.setVisibility(View.VISIBLE);
            }
            mGridAdapter.setData(TakePeccancyActivity.bbses);
            mGridAdapter.notifyDataSetChanged();
            if(mLlEmptyRoot.getVisibility() == View.VISIBLE){
                mLlEmptyRoot.setVisibility(View.GONE);
            }
            if(mLlDismissNetwork.getVisibility() == View.VISIBLE){
                mLlDismissNetwork.setVisibility(View.GONE);
            }
        }else {
            if(mListRoot.getVisibility() == View.VISIBLE){
                mListRoot.setVisibility(View.GONE);
            }
            if(mLlEmptyRoot.getVisibility() == View.GONE){
                mLlEmptyRoot.setVisibility(View.VISIBLE);
            }
            if(mLlDismissNetwork.getVisibility() == View.VISIBLE){
                mLlDismissNetwork.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        if (TakePeccancyActivity.isMine){
            // A refresh always requests the first page: lastId 0 and isRefresh true. The mine
            // branch passes the fixed values 1 and 0L.
            mPresenter.getMinePeccancyList(getActivity(), 21, 0, 1,  0L, true);
        }else{
            // Outside mine mode, TakePeccancyActivity.mTopic must be set, or reading its id throws
            // NullPointerException.
            mPresenter.getPeccancyList(getActivity(), 21, 0, TakePeccancyActivity.mTopic.id, TakePeccancyActivity.mTopic.categoryId, 0, true);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        if (TakePeccancyActivity.isMine){
            // Load-more continues after the adapter's last id with isRefresh false, so the
            // presenter can tell it apart from a refresh.
            mPresenter.getMinePeccancyList(getActivity(), 21, mGridAdapter.getLastId(), 1,  0L, false);
        }else {
            mPresenter.getPeccancyList(getActivity(), 21,  mGridAdapter.getLastId(), TakePeccancyActivity.mTopic.id, TakePeccancyActivity.mTopic.categoryId, 0, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached before ButterKnife clears the view fields; after unbind those
        // fields are null.
        mPresenter.detachView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void showLoading(String info) {
        showCustomDialog(info);
    }

    @Override
    public void hideLoading() {
        dismissCustomDialog();
    }

    @Override
    public void onNetError(String netError) {
        ToastUtils.showToast(getActivity(), netError);
        // On a network failure only the network notice stays visible. The grid and the empty
        // notice are both hidden.
        if(mListRoot.getVisibility() == View.VISIBLE){
            mListRoot.setVisibility(View.GONE);
        }
        if(mLlEmptyRoot.getVisibility() == View.VISIBLE){
            mLlEmptyRoot.setVisibility(View.GONE);
        }
        if(mLlDismissNetwork.getVisibility() == View.GONE){
            mLlDismissNetwork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String error) {
        ToastUtils.showToast(getActivity(), error);
    }

    @Override
    public void onGetPeccancyListSuccess(List<Bbs> bbsList) {
        if(mListRoot.getVisibility() == View.GONE){
            mListRoot.setVisibility(View.VISIBLE);
        }
        if(mLlEmptyRoot.getVisibility() == View.VISIBLE){
            mLlEmptyRoot.setVisibility(View.GONE);
        }
        if(mLlDismissNetwork.getVisibility() == View.VISIBLE){
            mLlDismissNetwork.setVisibility(View.GONE);
        }
            // The grid is filled from the shared TakePeccancyActivity.bbses.
            mGridAdapter.setData(TakePeccancyActivity.bbses);
    }

    @Override
    public void onGetPeccancyListEmpty() {
        if(mListRoot.getVisibility() == View.VISIBLE){
            mListRoot.setVisibility(View.GONE);
        }
        if(mLlEmptyRoot.getVisibility() == View.GONE){
            mLlEmptyRoot.setVisibility(View.VISIBLE);
        }
        if(mLlDismissNetwork.getVisibility() == View.VISIBLE){
            mLlDismissNetwork.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetPeccancyListComplete() {
        ToastUtils.showToast(getActivity(), "数据加载完毕");
    }

    @Override
    public void onRefreshFinishSuccess() {
        mRefreshView.refreshFinish(0);
    }

    @Override
    public void onRefreshFinishError() {
        mRefreshView.refreshFinish(1);
    }


}
