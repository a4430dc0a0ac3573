/*
 * Shows the award records in a pull-to-refresh list. initView sets up the refresh listener and the
 * layout manager. initData attaches an empty AwardRecordAdapter and calls autoRefresh, which
 * triggers the refresh listener and so reaches onRefresh. onRefresh fetches the bonus record list
 * through IAppServices, tied to this activity's lifecycle. On result code 0 it ends the refresh as
 * successful and hands the list to the adapter; otherwise it ends the refresh as failed and shows
 * the response's error message.
 */
package com.zaldalor.pinan.bonus.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.bonus.adapter.AwardRecordAdapter;
import com.zaldalor.pinan.bonus.bean.UserPoint;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * desc :奖励明细
 */

public class AwardDetailActivity extends BaseMvpActivity implements OnRefreshListener {

    /**
     * Created in initData rather than bound by BindView, so it stays null until initData runs.
     */
    AwardRecordAdapter mAdapter;
    @BindView(R.id.rv_award_record)
    RecyclerView mRvAwardRecord;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_award_record;
    }

    @Override
    protected BasePresenter newPresenter() {
        // No presenter is used here, because the request is made directly in onRefresh.
        return null;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("奖励明细");
        mRefreshLayout.setOnRefreshListener(this);
        mRvAwardRecord.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        // The adapter must be attached before autoRefresh, because handleResult calls setNewData
        // on mAdapter.
        mAdapter = new AwardRecordAdapter();
        mRvAwardRecord.setAdapter(mAdapter);
        mRefreshLayout.autoRefresh();
    }

    /**
     * Only the back button is bound, and tapping it closes this screen.
     */
    @OnClick({R.id.iv_back})
    public void onClick() {
        finish();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The two compose steps apply the app's IO scheduling and bind the subscription to this
        // activity's lifecycle before BaseObserver receives the response.
        HttpManager.getInstance(mContext).create(IAppServices.class).getBonusRecord()
                .compose(RxSchedulers.<BaseResponse<List<UserPoint>>>applyIoSchedulers())
                .compose(this.<BaseResponse<List<UserPoint>>>bindToLifecycle())
                .subscribe(new BaseObserver<List<UserPoint>>(mContext) {
                    @Override
                    protected void handleResult(BaseResponse<List<UserPoint>> response) {
                        // Result code 0 is the success case. Any other code ends the refresh as
                        // failed and toasts getErrorMsg.
                        if (response.getResultCode() == 0) {
                            // Ends the refresh animation as successful before the returned list
                            // replaces the adapter data through setNewData.
                            mRefreshLayout.finishRefresh(true);
                            List<UserPoint> userPointList = response.getData();
                            mAdapter.setNewData(userPointList);
                        } else {
                            mRefreshLayout.finishRefresh(false);
                            showToast(response.getErrorMsg());
                        }
                    }
                });
    }
}
