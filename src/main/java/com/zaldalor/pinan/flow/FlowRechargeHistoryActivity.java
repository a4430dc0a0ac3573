/*
 * Shows a paged list of recharge records with pull-to-refresh and load-more, acting as the view
 * side of the record contract. On create it binds views, wires the refresh layout, builds the
 * adapter and presenter, then starts a first refresh itself. Each refresh asks for the first page
 * with id 0, and each load-more passes the adapter's last id as the cursor. The presenter's
 * callbacks decide which of three containers is visible: the list, the empty panel or the
 * no-network panel.
 */
package com.zaldalor.pinan.flow;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.adapter.FlowRechargeHistoryAdapter;
import com.zaldalor.pinan.bean.flowmanage.FlowDetailBean;
import com.zaldalor.pinan.flow.contract.FlowContract;
import com.zaldalor.pinan.flow.presenter.FlowRecordPresenterImpl;
import com.zaldalor.pinan.utils.ToastUtils;
import com.zaldalor.pinan.view.fullrefresh.PullToRefreshLayout;
import com.zaldalor.pinan.view.fullrefresh.PullableListView;

import java.util.List;

/**
 * 流量充值历史记录详情
 */

public class FlowRechargeHistoryActivity extends BaseActivity
        implements PullToRefreshLayout.OnRefreshListener,
        FlowContract.IFlowRecordView<FlowDetailBean> {

    /**
     * Self reference passed where the presenter or toasts need a Context; it is the same object as
     * this.
     */
    private FlowRechargeHistoryActivity context = this;

    private FlowRechargeHistoryAdapter mAdapter;
    private FlowRecordPresenterImpl mPresenter;

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.list_root)
    LinearLayout mListRoot;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPtrl;
    @BindView(R.id.list_view)
    PullableListView mListView;
    @BindView(R.id.ll_dismiss_network)
    LinearLayout mLlNoNetwork;
    @BindView(R.id.ll_empty_root)
    LinearLayout mLlNoData;

    /**
     * Page size sent with every request. The model treats a load-more page shorter than this as
     * the last one, e.g. 7 rows returned when 10 were asked shows the done toast.
     */
    private int mSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_recharge_history);
        // Binding must run before initView, which dereferences the bound title and refresh layout.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mTitle.setText(R.string.flow_recharge_record);
        mPtrl.setOnRefreshListener(this);
    }

    private void initData(){
        mAdapter = new FlowRechargeHistoryAdapter(this);
        mListView.setAdapter(mAdapter);
        mPresenter = new FlowRecordPresenterImpl(this);
        // The first load reuses the pull-down path, so it also starts from id 0 and clears any
        // rows the model holds.
        onRefresh(mPtrl);
    }

    @OnClick(R.id.iv_back)
    public void back(){
        finish();
    }

    @OnClick(R.id.ll_dismiss_network)
    public void retryLoad(){
        // Tapping the no-network panel repeats a full refresh from the first page.
        onRefresh(mPtrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching clears the presenter's view, so responses arriving after destruction are
        // dropped instead of touching dead views.
        mPresenter.detachView();
    }

    //////////////////////////////// 下拉刷新/上拉加载的回调 ///////////////////////////////
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mPresenter.getFlowRecord(context,mSize,0,true);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Paging by cursor: the request continues after the adapter's last id rather than by page
        // number.
        mPresenter.getFlowRecord(context,mSize,mAdapter.getLastId(),false);
    }

    //////////////////////////////// 数据请求的回调 //////////////////////////////////////
    @Override
    public void onFlowRecordSuccess(List<FlowDetailBean> data) {
        Log.d("FlowRechargeHistoryActi","请求成功");
        mListRoot.setVisibility(View.VISIBLE);
        mLlNoData.setVisibility(View.GONE);
        mLlNoNetwork.setVisibility(View.GONE);

        // The model passes its whole accumulated list, not just the new page, so the adapter
        // receives every loaded row each time.
        mAdapter.setList(data);
    }

    @Override
    public void onFlowRecordEmpty() {
        mListRoot.setVisibility(View.GONE);
        mLlNoNetwork.setVisibility(View.GONE);
        mLlNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFlowRecordComplete() {
        ToastUtils.showToast(context,"全部加载完成");
    }

    @Override
    public void onRefreshFinishSuccess() {
        Log.d("FlowRechargeHistoryActi","刷新成功");
        // The call sites pass 0 after a good response and 1 after a failed one.
        mPtrl.refreshFinish(0);
    }

    @Override
    public void onRefreshFinishError() {
        Log.d("FlowRechargeHistoryActi","刷新失败");
        mPtrl.refreshFinish(1);
    }

    @Override
    public void showLoading(String msg) {
        showCustomNoticeDialog(msg);
    }

    @Override
    public void hideLoading() {
        dismissCustomNoticeDialog();
    }

    @Override
    public void onNetError(String netError) {
        mListRoot.setVisibility(View.GONE);
        mLlNoNetwork.setVisibility(View.VISIBLE);
        Log.d("FlowRechargeHistoryActi","网络不好...");
        ToastUtils.showToast(this,""+netError);
    }

    @Override
    public void onError(String error) {
        Log.d("FlowRechargeHistoryActi","请求失败");
        mPtrl.refreshFinish(1);
        ToastUtils.showToast(context,""+error);
    }
}
