/*
 * Shows a pull-to-refresh list of posts held in the shared static TakePeccancyActivity.bbses, and
 * switches between three views: the list, an empty view and a network-error view. The fragment is
 * the view side of a PeccancyPresenterImpl. Refresh and load-more gestures ask the presenter for
 * either the user's own list or the current topic's list, chosen by TakePeccancyActivity.isMine,
 * and the presenter answers through the callback methods below. Views are bound in onCreateView
 * before initView runs, and each onResume either reuses the cached list or starts a refresh. The
 * floating button opens the camera screen only when the stored user profile passes a completeness
 * check.
 */
package com.zaldalor.pinan.activitys.bbs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zaldalor.pinan.model.User;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.bbs.BbsDetailsActivity;
import com.zaldalor.pinan.activitys.bbs.TakePeccancyActivity;
import com.zaldalor.pinan.activitys.bbs.adapter.ViolationListTypeAdapter;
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
import com.zaldalor.basemodule.view.fullrefresh.PullableListView;

import java.util.List;

public class PeccancyListFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener,PeccancyContract.IPeccancyView,AdapterView.OnItemClickListener{

	private static final String TAG = "PeccancyListFragment" ;
	/**
	 * These fields are filled by PeccancyListFragment_ViewBinding during ButterKnife.bind, so they
	 * are non-null only between onCreateView and onDestroyView.
	 */
	@BindView(R.id.content_view)
	public PullableListView mListView;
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
	private View root;
	private ViolationListTypeAdapter mListAdapter;
	private PeccancyContract.IPeccancyPresenter mPresenter;
	/**
	 * Re-read from ApiUserDb on every button click, looked up by the value stored under the
	 * "pref_token" preference.
	 */
	private User mUser;
	/**
	 * Kept in a field so the dialog's own button listener can dismiss it.
	 */
	private NoticeDialog mDialog;
	private Unbinder mUnbinder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.fragment_peccancy_list, container, false);
		// Binding must come before initView, which dereferences the bound views; the Unbinder is
		// kept so onDestroyView can release them.
		mUnbinder = ButterKnife.bind(this, root);
		initView();
		return root;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from another screen redisplays the shared list or
		// reloads it.
		initData();
	}

	private void initView() {
		mRefreshView.setOnRefreshListener(this);
		// The adapter starts with no data; rows arrive later through setData.
		mListAdapter = new ViolationListTypeAdapter(getActivity(),null);
		mListView.setAdapter(mListAdapter);
		mListView.setOnItemClickListener(this);
		mFabPublishTopic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mUser = ApiUserDb.getUser(getActivity(), PreferenceUtils.getString(getActivity(),"pref_token", ""));

				// In Java, && binds tighter than ||, so the profile counts as incomplete when the
				// name is empty, or the name equals the phone, or both avatar URLs are empty. For
				// example, a user whose name is their phone number gets the dialog even with an
				// avatar. A null user skips the dialog and goes straight to the camera.
				if (mUser != null && (TextUtils.isEmpty(mUser.name) || mUser.name.equals(mUser.phone)
						|| (TextUtils.isEmpty(mUser.headImgUrl)) && TextUtils.isEmpty(mUser.wxHeadImgUrl))){
					Log.d(TAG, "用户信息不完善");
					mDialog = new NoticeDialog(getActivity(), R.drawable.ic_dialog_user_info_reminder, R.string.add_user_info, new NoticeDialog.onNoticeDialogButtonClickListener() {
						@Override
						public void onButtonClick(View view) {
							Intent intent = new Intent(getActivity(), MineInfoActivity.class);
							startActivity(intent);
							mDialog.dismiss();
						}
					});
					mDialog.show();
				}else {
					Intent intent = new Intent(getContext(), ViolationCameraActivity.class);
					startActivity(intent);
				}
			}
		});
		mFabPublishTopic.attachToListView(mListView);
		// Button visibility follows TakePeccancyActivity.isMine as it stands when the view is
		// created.
		hideButton();
		// The presenter is created last, and initData, which may call onRefresh and so use
		// mPresenter, only runs from onResume, after onCreateView.
		mPresenter = new PeccancyPresenterImpl(this);
	}


	public void initData() {
		// A non-empty shared list is shown without a network call; a null or empty list triggers a
		// full refresh.
		if (TakePeccancyActivity.bbses != null && TakePeccancyActivity.bbses.size() > 0){
			mListAdapter.setData(TakePeccancyActivity.bbses);
		}else {
			onRefresh(mRefreshView);
		}
	}

	/**
	 * 删除违章信息
	 * @param position
	 */
	public void deleteData(int position){
		// Positions at or beyond the list size leave the list untouched, but the adapter is still
		// reset and notified either way.
		if (TakePeccancyActivity.bbses != null && TakePeccancyActivity.bbses.size() > 0 && position < TakePeccancyActivity.bbses.size()){
			TakePeccancyActivity.bbses.remove(position);
		}
		mListAdapter.setData(TakePeccancyActivity.bbses);
		mListAdapter.notifyDataSetChanged();

	}

	/**
	 * 刷新列表显示
	 */
	public void flush(){
		// Shows the list or the empty view depending on the shared list, and hides the
		// network-error view in both cases.
		if (TakePeccancyActivity.bbses != null && TakePeccancyActivity.bbses.size() > 0){
			if (mListRoot.getVisibility() == View.GONE){
				mListRoot.setVisibility(View.VISIBLE);
			}
			mListAdapter.setData(TakePeccancyActivity.bbses);
			mListAdapter.notifyDataSetChanged();
			if (mLlEmptyRoot.getVisibility() == View.VISIBLE){
				mLlEmptyRoot.setVisibility(View.GONE);
			}
			if (mLlDismissNetwork.getVisibility() == View.VISIBLE){
				mLlDismissNetwork.setVisibility(View.GONE);
			}
		}else {
			if (mListRoot.getVisibility() == View.VISIBLE){
				mListRoot.setVisibility(View.GONE);
			}
			if (mLlEmptyRoot.getVisibility() == View.GONE){
				mLlEmptyRoot.setVisibility(View.VISIBLE);
			}
			if (mLlDismissNetwork.getVisibility() == View.VISIBLE){
				mLlDismissNetwork.setVisibility(View.GONE);
			}
		}
	}
	public void hideButton(){
		if (TakePeccancyActivity.isMine){
			mFabPublishTopic.setVisibility(View.GONE);
		}else {
			mFabPublishTopic.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// A refresh passes 0 and true, while load-more passes adapter.getLastId() and false; the
		// other arguments match, so both gestures query the same source. The topic branch reads
		// mTopic.id and mTopic.categoryId.
		if (TakePeccancyActivity.isMine){
			mPresenter.getMinePeccancyList(getActivity(), 21, 0, 1, 0L, true);
		}else {
			mPresenter.getPeccancyList(getActivity(), 21, 0, TakePeccancyActivity.mTopic.id, TakePeccancyActivity.mTopic.categoryId,0, true);
		}
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		if (TakePeccancyActivity.isMine){
			mPresenter.getMinePeccancyList(getActivity(), 21, mListAdapter.getLastId(), 1, 0L, false);
		}else {
			mPresenter.getPeccancyList(getActivity(), 21, mListAdapter.getLastId(), TakePeccancyActivity.mTopic.id, TakePeccancyActivity.mTopic.categoryId,0, false);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaching stops the presenter from reporting to this view; mUnbinder is nulled because a
		// second unbind throws IllegalStateException.
		mPresenter.detachView();
		if (mUnbinder != null) {
			mUnbinder.unbind();
			mUnbinder = null;
		}
	}

	@Override
	public void showLoading(String info) {
		// Loading feedback uses the dialog helpers inherited from BaseFragment.
		showCustomDialog(info);
	}

	@Override
	public void hideLoading() {
		dismissCustomDialog();
	}

	@Override
	public void onNetError(String netError) {
		ToastUtils.showToast(getActivity(),netError);
		// A network error hides both the list and the empty view, leaving only the network-error
		// view visible.
		if (mListRoot.getVisibility() == View.VISIBLE){
			mListRoot.setVisibility(View.GONE);
		}
		if (mLlEmptyRoot.getVisibility() == View.VISIBLE){
			mLlEmptyRoot.setVisibility(View.GONE);
		}
		if (mLlDismissNetwork.getVisibility() == View.GONE){
			mLlDismissNetwork.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onError(String error) {
		// Other errors only show a toast and leave the current view state unchanged.
		ToastUtils.showToast(getActivity(),error);
	}

	@Override
	public void onGetPeccancyListSuccess(List<Bbs> list) {
		if (mListRoot.getVisibility() == View.GONE){
			mListRoot.setVisibility(View.VISIBLE);
		}
		if (mLlEmptyRoot.getVisibility() == View.VISIBLE){
			mLlEmptyRoot.setVisibility(View.GONE);
		}
		if (mLlDismissNetwork.getVisibility() == View.VISIBLE){
			mLlDismissNetwork.setVisibility(View.GONE);
		}
		// Rows are taken from the shared TakePeccancyActivity.bbses rather than from the list
		// argument.
		mListAdapter.setData(TakePeccancyActivity.bbses);
	}

	@Override
	public void onGetPeccancyListEmpty() {
		if (mListRoot.getVisibility() == View.VISIBLE){
			mListRoot.setVisibility(View.GONE);
		}
		if (mLlEmptyRoot.getVisibility() == View.GONE){
			mLlEmptyRoot.setVisibility(View.VISIBLE);
		}
		if (mLlDismissNetwork.getVisibility() == View.VISIBLE){
			mLlDismissNetwork.setVisibility(View.GONE);
		}
	}

	@Override
	public void onGetPeccancyListComplete() {
		ToastUtils.showToast(getActivity(),"数据加载完毕");
	}


	@Override
	public void onRefreshFinishSuccess() {
		// Together with onRefreshFinishError, this is the only place in this class that ends the
		// pull gesture.
		mRefreshView.refreshFinish(0);
	}

	@Override
	public void onRefreshFinishError() {
		mRefreshView.refreshFinish(1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bbs item = mListAdapter.getItem(position);
		Intent intentUpdateCar = new Intent(getActivity(), BbsDetailsActivity.class);
		intentUpdateCar.putExtra("bbsId", item.id);
		intentUpdateCar.putExtra("position",position);
		// Started through the host activity, so the result for request code 1 is delivered to the
		// activity's onActivityResult, not to this fragment. The post id and the row position go
		// along as extras.
		getActivity().startActivityForResult(intentUpdateCar,1);
	}
}
