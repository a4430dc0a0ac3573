/*
 * Lets the user pick a topic type from a grid and returns the pick to the calling activity.
 * initData builds a ChooseTopicPresenter and a ChooseTopicAdapter, then asks the presenter for the
 * list. The presenter answers through the contract callbacks: success fills the adapter with the
 * entry matching the incoming "topicId" preselected, and failure shows a toast. Clicking an item
 * sends an analytics event, puts the bean into the incoming intent as "mTopic", sets RESULT_OK and
 * finishes. The pull-to-refresh callbacks are empty.
 */
package com.zaldalor.pinan.activitys.newtopic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.topic.TopicTypeBean;
import com.zaldalor.basemodule.view.fullrefresh.PullToRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 选着发布的话题类型
 */
public class PublishChooseTopicActivity extends BaseMvpActivity implements AdapterView.OnItemClickListener,
        PublishChooseTopicContract.IChooseTopicView, PullToRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_return)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_load_titlebar_detail)
    ImageView mIvDetail;
    @BindView(R.id.rl_titlebar)
    RelativeLayout mTitleBar;
    @BindView(R.id.gridview)
    GridView mGridView;

    private ChooseTopicAdapter adapter;
    /**
     * Alias of this. It is passed as the context and the view to the presenter, the adapter and
     * the analytics call.
     */
    private PublishChooseTopicActivity activity = this;

    /**
     * Read from the "topicId" extra with a default of 0. With the default, no item is preselected
     * unless some bean has id 0.
     */
    private int topicId;
    PublishChooseTopicContract.IChooseTopicPresenter presenter;

    @Override
    protected int getLayoutView(Bundle saveInstanceState) {
        return R.layout.topic_choose_publish;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        // The base presenter is null. The contract presenter is held in the separate presenter
        // field.
        return null;
    }

    @Override
    protected void initData() {
        topicId = getIntent().getIntExtra("topicId", 0);

        presenter = new ChooseTopicPresenter(activity);
        adapter = new ChooseTopicAdapter(activity);
        mGridView.setAdapter(adapter);
        // The result arrives later through onGetTopicListSuccess or onGetTopicListFail, not as a
        // return value.
        presenter.getTopicList(activity, 1);
    }

    @Override
    protected void initView(Bundle saveInstanceState) {
        mGridView.setOnItemClickListener(this);
    }


    @OnClick(R.id.iv_return)
    public void onClick() {
        finish();
    }

    @Override
    public void showLoading(String message) {
        showLoadingDialog(message);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onNetError(String message) {
        showToast(message);
    }

    @Override
    public void onError(String message) {
        showToast(message);
    }

    @Override
    public void onGetTopicListSuccess(List<TopicTypeBean> topics) {
        // Sets isSelect on every bean, which also clears stale flags. For example, topicId 3
        // selects only the beans whose id is 3, and all others become false.
        for (TopicTypeBean topicTypeBean : topics) {
            topicTypeBean.isSelect = topicTypeBean.id == topicId;
        }
        // The flags are set before the list reaches the adapter, so its first display already
        // shows the selection.
        adapter.setList(topics);
    }

    @Override
    public void onGetTopicListFail() {
        showToast("没有请求到数据,刷新下试试");
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        TopicTypeBean bean = adapter.getItem(position);
        // The adapter can return null for a position, for example before the list has loaded. In
        // that case the user is asked to refresh and nothing is returned to the caller.
        if (bean == null) {
            showToast("请刷新列表后重新选择");
        } else {
            String name = "";

            // Maps topic ids 2, 3, 4 and 12 to 15 to analytics event names. Any other id keeps the
            // initial name, and the event is still sent.
            if (bean.id == 2) {
                name = "3_3_3_1";
            } else if (bean.id == 3) {
                name = "3_3_3_2";
            } else if (bean.id == 4) {
                name = "3_3_3_3";
            } else if (bean.id == 12) {
                name = "3_3_3_4";
            } else if (bean.id == 13) {
                name = "3_3_3_5";
            } else if (bean.id == 14) {
                name = "3_3_3_6";
            } else if (bean.id == 15) {
                name = "3_3_3_7";
            }
            MobclickAgent.onEvent(activity, name);

            // The incoming intent is reused as the result, so the caller gets its own extras (such
            // as "topicId") back along with "mTopic".
            Intent intent = getIntent();
            intent.putExtra("mTopic", bean);
            setResult(Activity.RESULT_OK, intent);

            finish();
        }
    }
}
