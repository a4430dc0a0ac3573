/*
 * Third screen of the vehicle choice chain: it fetches the year styles for the incoming seriesId
 * from FollowApi as one comma-separated string and splits it into rows. When a child view in a row
 * is tapped, it opens the model screen with brandId, cid, seriesId and the chosen year. There is
 * no presenter; loadYears makes the request, and initData calls it after getLayoutView has
 * injected the route fields. initView registers the screen with UpdateManager, the manager the
 * model screen calls finishActivities on after saving.
 */
package com.zaldalor.pinan.car.update.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.api.FollowApi;
import com.zaldalor.pinan.car.update.adapter.ChooseYearAdapter;
import com.zaldalor.pinan.car.update.manager.UpdateManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 选择年代款
 */

@Route(path = "/main/ChooseYearActivity")
public class ChooseYearActivity extends BaseMvpActivity
        implements AdapterView.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.iv_title)
    ImageView mIvTitle;
    @BindView(R.id.rv_year)
    RecyclerView mRvYear;
    @Autowired
    long cid;
    @Autowired
    long brandId;
    @Autowired
    long seriesId;
    private ChooseYearAdapter adapter;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        // Injection happens here so that seriesId, brandId and cid are set before initData and the
        // click handler read them.
        ARouter.getInstance().inject(this);

        return R.layout.activity_choose_year;
    }

    @Override
    protected BasePresenter newPresenter() {
        // No presenter is supplied; the request is made directly in loadYears.
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        UpdateManager.getInstance().addActivity(this);

        mIvTitle.setImageResource(R.drawable.ic_year_title);
        mRvYear.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        adapter = new ChooseYearAdapter();
        mRvYear.setAdapter(adapter);

        adapter.setOnItemChildClickListener(this);

        // seriesId is the injected extra from the series screen.
        loadYears(seriesId);

    }

    private void loadYears(long seriesId) {
        // The dialog is hidden again in the observer's onComplete.
        showLoadingDialog(R.string.loading);
        // The API returns the years as one String, not a list; bindToLifecycle disposes the
        // subscription when the activity's lifecycle ends.
        HttpManager.Companion.getInstance().create(FollowApi.class)
                .getYears(seriesId)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void handleResult(BaseResponse<String> baseResponse) {
                        // Only the OK result code changes the list. Otherwise the rows stay as
                        // they were and the server's error text is toasted.
                        if (baseResponse.getResultCode() == BaseResponse.Companion.getRET_HTTP_STATUS_OK()) {
                            // 年代款以逗号分隔
                            List<String> years = Arrays.asList(baseResponse.getData().split(","));
                            // For example, data "2016,2017" yields two rows, "2016" and "2017".
                            // Empty data yields one empty row, because split returns a single
                            // element.
                            adapter.setNewData(years);
                        } else {
                            showToast(baseResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Closes the loading dialog opened at the start of loadYears.
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * 选择年代
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String year = (String) adapter.getItem(position);

        Intent intent = getIntent();
        intent.setClass(ChooseYearActivity.this, ChooseModelActivity.class);
        intent.putExtra("bundle_vehicle_year", year);
        startActivity(intent);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // this.adapter is needed because the parameter shadows the field; each item is the year
        // text from the split response.
        String year = (String) this.adapter.getData().get(position);

        // year goes as a string extra, which ChooseModelActivity reads with getStringExtra; the
        // three ids go as longs.
        ARouter.getInstance().build("/main/ChooseModelActivity")
                .withLong("brandId", brandId)
                .withLong("cid", cid)
                .withLong("seriesId", seriesId)
                .withString("year", year)
                .navigation();
    }
}
