/*
 * Shows the user's award records in a pull-to-refresh list. initView wires up the refresh listener
 * and the list layout. initData attaches an empty adapter and triggers a refresh. Every refresh,
 * whether automatic or started by pulling, fetches the bonus records and replaces the adapter's
 * data. The back button only finishes.
 */
package com.zaldalor.pinan.mine.bonus.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.mine.bonus.adapter.AwardRecordAdapter;
import com.zaldalor.pinan.model.UserPoint;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Lists award records. It calls IAppServices itself, so newPresenter returns null.
 */
public class AwardDetailActivity extends BaseMvpActivity implements OnRefreshListener {
    @BindView(R.id.rv_award_record)
    RecyclerView mRvAwardRecord;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Created in initData. onRefresh writes its results into it, so it must exist before the first
     * refresh completes.
     */
    AwardRecordAdapter mAwardAdapter;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_award_record;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText("奖励明细");
        mRefreshLayout.setOnRefreshListener(this);
        mRvAwardRecord.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        mAwardAdapter = new AwardRecordAdapter();
        mRvAwardRecord.setAdapter(mAwardAdapter);
        // autoRefresh goes through the listener set in initView, so the adapter is attached first
        // to receive the result.
        mRefreshLayout.autoRefresh();
    }


    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        // Each refresh re-fetches the whole record list; nothing is appended or paged. The request
        // is composed with applyIoSchedulers and bindToLifecycle, and the response is handled in
        // handleResult.
        HttpManager.Companion.getInstance().create(IAppServices.class).getBonusRecord()
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<List<UserPoint>>() {
                    @Override
                    protected void handleResult(BaseResponse<List<UserPoint>>  response) {
                        // Only a result code equal to RET_HTTP_STATUS_OK counts as success. In
                        // that case the refresh is closed as successful and setNewData replaces
                        // the list wholesale. Any other code closes the refresh as failed and
                        // toasts the server's error message, leaving the old rows on screen.
                        if(response.getResultCode() == BaseResponse.Companion.getRET_HTTP_STATUS_OK()){
                            mRefreshLayout.finishRefresh(true);
                            List<UserPoint> list = response.getData();
                            mAwardAdapter.setNewData(list);
                        } else {
                            mRefreshLayout.finishRefresh(false);
                            showToast(response.getErrorMsg());
                        }
                    }
                });
    }
}
