/*
 * Shows the user's award records in a pull-to-refresh list. onCreate binds the views, hides the
 * empty-state image and enables pull refresh with load-more turned off. It then attaches an
 * adapter over an empty list and starts a refresh, after initView has already registered this
 * activity as the list listener. Each onRefresh calls getPointsRecord, whose response fills the
 * adapter, shows the empty-state image, or toasts the server's message.
 */
package com.zaldalor.pinan.activity.award;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.model.UserPoint;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiGetUserPoints;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.basemodule.view.xlistview.XListView;

import java.util.ArrayList;

public class AwardDetailActivity extends BaseActivity implements XListView.IXListViewListener {
    private final String TAG = AwardDetailActivity.class.getSimpleName();

    /**
     * Set to this activity in the constructor so the anonymous response listener can pass it on as
     * a Context.
     */
    private AwardDetailActivity context;

    @BindView(R.id.tv_title)
    public TextView mTitle;

    @BindView(R.id.lv_award_details)
    public XListView mListView;

    @BindView(R.id.tv_no_data)
    public ImageView mTvNoData;

    private AwardDetailsAdapter awardDetailAdapter;

    public AwardDetailActivity() {
        super();
        context = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_award_detail);
        // The annotated fields stay null until bind returns, so every view access has to come
        // after this call.
        ButterKnife.bind(this);
        mTitle.setText("奖励明细");
        mTvNoData.setVisibility(View.GONE);
        initView();
        initData();
    }

    private void initView() {
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
    }

    private void initData() {
        // The adapter is given its own fresh list, which its setData clears and refills in place
        // on each refresh.
        awardDetailAdapter = new AwardDetailsAdapter(context, new ArrayList<UserPoint>());
        mListView.setAdapter(awardDetailAdapter);
        mListView.startRefresh();
    }



    /**
     * 获取积分列表记录
     */
    public void getPointsRecord() {
        HttpRequestController.getUserPointsResponse(context, new HttpResponseListener<ApiGetUserPoints.ApiGetUserPointsResponse>() {

            @Override
            public void onResult(ApiGetUserPoints.ApiGetUserPointsResponse response) {
                // The refresh indicator is stopped before the retCode check, so it ends on both
                // success and error.
                mListView.stopRefresh();
                if (response.getRetCode() == 0) {
                    // A null or empty result shows the empty-state image and clears the rows
                    // from an earlier refresh.
                    if (response.userPoints == null || response.userPoints.size() <= 0) {
                        mTvNoData.setVisibility(View.VISIBLE);
                        awardDetailAdapter.setData(new ArrayList<UserPoint>());
                    } else {
                        mTvNoData.setVisibility(View.GONE);
                        awardDetailAdapter.setData(response.userPoints);
                    }
                } else {
                    // A non-zero retCode keeps the current rows and the empty-state visibility as
                    // they were; the + "" turns a null message into the text "null".
                    Utils.toast(context, response.getRetInfo() + "");
                }
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void close() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh(boolean flag) {
        getPointsRecord();
    }

    /**
     * Left empty because load-more is disabled in initView.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onInitLastTime() {

    }
}
