/*
 * Shows the week's traffic restrictions for one city in a fixed seven-column grid. The city is
 * injected by ARouter in getLayoutView, then shown as a label in initView and passed to
 * getTrafficRestrictions in initData. The request runs on IO schedulers and is bound to the
 * activity lifecycle. When the result code is OK its data replaces the adapter's contents;
 * otherwise the error message is shown as a toast.
 */
package com.zaldalor.pinan.home.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.api.ApiService;
import com.zaldalor.pinan.home.adapter.TrafficRestrictAdapter;
import com.zaldalor.pinan.bean.home.Limit;

import java.util.List;

/**
 * 功能：本周限行
 */

public class LimitActivity extends BaseMvpActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.rv_limit)
    RecyclerView mRvLimit;

    /**
     * Filled by ARouter.inject in getLayoutView from the arguments of the route that opened this
     * screen.
     */
    @Autowired
    String city;

    private TrafficRestrictAdapter adapter;

    @Override
    protected int getLayoutView(Bundle state) {
        // Injects the @Autowired city field before the layout id is returned.
        ARouter.getInstance().inject(this);
        return R.layout.activity_traffic_restrict;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText("本周限行");
        mTvCity.setText(city);
        // Seven columns with scrolling disabled in both directions, so all cells are laid out at
        // once with nothing to scroll.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 7) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mRvLimit.setLayoutManager(layoutManager);
    }

    @Override
    protected void initData() {
        adapter = new TrafficRestrictAdapter();
        mRvLimit.setAdapter(adapter);
        showLoadingDialog("加载中...");
        HttpManager.Companion.getInstance()
                .create(ApiService.class)
                .getTrafficRestrictions(city)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<List<Limit>>() {
                    @Override
                    protected void handleResult(BaseResponse<List<Limit>> bean) {
                        // Only the OK result code replaces the grid's data; any other code leaves
                        // the grid as it was and shows the server's message.
                        if (bean.getResultCode() == BaseResponse.Companion.getRET_HTTP_STATUS_OK()) {
                            adapter.setNewData(bean.getData());
                        } else {
                            showToast(bean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The loading dialog opened in initData is hidden once the stream
                        // completes.
                        hideLoading();
                    }
                });
    }

    @OnClick
    public void onViewClicked() {
        finish();
    }
}
