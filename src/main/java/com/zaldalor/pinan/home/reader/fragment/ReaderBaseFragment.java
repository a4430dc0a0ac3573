/*
 * Shows a pull-to-refresh list of reader posts for one topic, fetched through
 * ReaderListPresenterImpl, which answers through the IReaderListView callbacks. onCreate turns the
 * argument id into topicId and the recommend flag. onCreateView binds the views, creates the
 * adapter and presenter, and starts the first refresh. Refresh pages from lastId 0, and load-more
 * continues from the adapter's last id. The result callbacks switch between the list, the empty
 * panel and the no-network panel. Tapping a row opens ReaderDetailActivity for a result so the
 * returned post can replace that row.
 */
package com.zaldalor.pinan.home.reader.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.topic.TopicDetailBean;
import com.zaldalor.pinan.home.reader.activity.ReaderDetailActivity;
import com.zaldalor.pinan.home.reader.adapter.ReaderAdapter;
import com.zaldalor.pinan.home.reader.contract.ReaderContract;
import com.zaldalor.pinan.home.reader.presenter.ReaderListPresenterImpl;
import com.zaldalor.pinan.mine.BaseFragment;
import com.zaldalor.pinan.utils.ToastUtils;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.basemodule.view.fullrefresh.PullToRefreshLayout;
import com.zaldalor.basemodule.view.fullrefresh.PullableListView;

import java.util.List;

public class ReaderBaseFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshLayout.OnRefreshListener, ReaderContract.IReaderListView {

    private int id = 0;//上一页列表中点击item的ID
    private int topicId = 0;//topicId=0时，遍历所有categoryId,topicId=n时，遍历categoryId下所属topicId的帖子
    /**
     * Sent unchanged as the category with every list request.
     */
    private final int categoryId = 2;
    private int isRecommend = 1;//1：爆文、0：全部
    /** RefreshView */
    private PullToRefreshLayout mPtrl;
    private LinearLayout mLlNoNetwork;
    private LinearLayout mLlNoData;
    private LinearLayout mListRoot;
    /** ListView */
    private PullableListView mListView;
    private ReaderAdapter mAdapter;
    private ReaderListPresenterImpl mPresenter;

    public ReaderBaseFragment() {
    }

    /**
     * The fragment must be built here because onCreate reads getArguments() without a null check.
     * The value stored under "id" becomes topicId.
     */
    public static ReaderBaseFragment newInstance(int id) {
        Bundle args = new Bundle();
        ReaderBaseFragment fragment = new ReaderBaseFragment();
        args.putInt("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Example: id 0 gives isRecommend 1, while id 5 gives isRecommend 0 for that topic's
        // posts.
        topicId = getArguments().getInt("id");
        if (topicId == 0)
            isRecommend = 1;
        else
            isRecommend = 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.reader_fragment_view, container, false);
        // initView must run first, because initData uses mListView, mLlNoNetwork and mPtrl, which
        // are bound there.
        initView(mView);
        initData();
        return mView;
    }

    private void initView(View view) {
        mListRoot = (LinearLayout) view.findViewById(R.id.list_root);
        mPtrl = ((PullToRefreshLayout) view.findViewById(R.id.refresh_view));
        mPtrl.setOnRefreshListener(this);
        mListView = (PullableListView) view.findViewById(R.id.reader_list_view);
        mLlNoNetwork = (LinearLayout) view.findViewById(R.id.ll_dismiss_network);
        mLlNoData = (LinearLayout) view.findViewById(R.id.ll_empty_root);
    }

    private void initData() {
        mAdapter = new ReaderAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mLlNoNetwork.setOnClickListener(this);
        // The presenter has to exist before the onRefresh call below, since onRefresh calls it
        // directly.
        mPresenter = new ReaderListPresenterImpl(this);
        // The first load reuses the pull-to-refresh path, so it updates the panels the same way a
        // manual refresh does.
        onRefresh(mPtrl);
    }

    /**
     * 从ReaderDetailActivity返回时，更新对应位置的列表项
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 matches the one used in onItemClick. Only a result of 101 carrying data
        // updates a row, and a missing position falls back to row 0.
        if (requestCode == 100 && resultCode == 101 && data != null) {
            TopicDetailBean topicDetailBean = data.getParcelableExtra("data");
            int position = data.getIntExtra("position", 0);
            if (mAdapter != null) {
                // Replaces the adapter row at the clicked position with the post returned by the
                // detail screen.
                mAdapter.setData(position, topicDetailBean);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The no-network panel doubles as a retry button by triggering a full refresh.
            case R.id.ll_dismiss_network:
                onRefresh(mPtrl);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is sent along with the post id so the detail screen's result can be mapped
        // back to this row.
        TopicDetailBean topicDetailBean = mAdapter.getItemData(position);
        Intent intent = new Intent(getActivity(), ReaderDetailActivity.class);
        intent.putExtra("id", topicDetailBean.id);
        intent.putExtra("position", position);
        ReaderBaseFragment.this.startActivityForResult(intent, 100);
    }

    /** ----------------- Refresh & LoadMore ----------------- */

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Refresh asks for a page of 20 starting from lastId 0 with expired true.
        mPresenter.getReaderList(getActivity(), 20, 0, topicId, categoryId, isRecommend, true);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Load-more uses the adapter's last id as the paging cursor, with expired false.
        mPresenter.getReaderList(getActivity(), 20, mAdapter.getLastId(), topicId, categoryId, isRecommend, false);
    }

    @Override
    public void onReaderListSuccess(List data) {
        // On success the list is shown, the refresh ends with state 0, and the empty and
        // no-network panels are hidden before the data reaches the adapter. State 1 is used by the
        // error callbacks.
        if (mListRoot != null && mListRoot.getVisibility() == View.GONE) {
            mListRoot.setVisibility(View.VISIBLE);
        }
        if (mPtrl != null) {
            mPtrl.refreshFinish(0);
        }
        if (mLlNoData != null && mLlNoData.getVisibility() == View.VISIBLE) {
            mLlNoData.setVisibility(View.GONE);
        }
        if (mLlNoNetwork != null && mLlNoNetwork.getVisibility() == View.VISIBLE) {
            mLlNoNetwork.setVisibility(View.GONE);
        }

        mAdapter.setData(data);
    }

    @Override
    public void onReaderListEmpty() {
        // Ends the refresh and leaves only the empty panel visible. These view fields are used
        // without null checks, so this relies on onCreateView having run.
        if (mPtrl != null) {
            mPtrl.refreshFinish(0);
        }
        if (mLlNoData.getVisibility() == View.GONE) {
            mLlNoData.setVisibility(View.VISIBLE);
        }
        if (mLlNoNetwork.getVisibility() == View.VISIBLE) {
            mLlNoNetwork.setVisibility(View.GONE);
        }
        if (mListRoot.getVisibility() == View.VISIBLE) {
            mListRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReaderListComplete() {
        // Shows a toast saying everything has been loaded.
        Utils.toast(getActivity(), "全部加载完成");
    }

    @Override
    public void onRefreshFinishSuccess() {
    }

    @Override
    public void onRefreshFinishError() {

    }


    /**
     * Loading indicators belong to the host activity, reached through the TopicTypeView cast.
     */
    @Override
    public void showLoading(String msg) {
        ((ReaderContract.TopicTypeView) getActivity()).showLoading(msg);
    }

    @Override
    public void hideLoading() {
        ((ReaderContract.TopicTypeView) getActivity()).hideLoading();
    }

    @Override
    public void onNetError(String error) {
        // Appending "" turns a null error into the text "null" rather than passing null to the
        // toast.
        ToastUtils.showToast(getActivity(), error + "");
        // A network error ends the refresh with state 1 and shows only the no-network panel, which
        // then serves for retry.
        if (mPtrl != null) {
            mPtrl.refreshFinish(1);
        }
        if (mLlNoData.getVisibility() == View.VISIBLE) {
            mLlNoData.setVisibility(View.GONE);
        }
        if (mLlNoNetwork.getVisibility() == View.GONE) {
            mLlNoNetwork.setVisibility(View.VISIBLE);
        }
        if (mListRoot.getVisibility() == View.VISIBLE) {
            mListRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String error) {
        // Unlike onNetError, this leaves the current panels as they are and only ends the refresh
        // with state 1 and shows a toast.
        if (mPtrl != null) {
            mPtrl.refreshFinish(1);
        }
        ToastUtils.showToast(getActivity(), error + "");
    }

    @Override
    public void onDestroy() {
        // Detaches this view from the presenter as the fragment is destroyed.
        mPresenter.detachView();
        super.onDestroy();
    }
}
