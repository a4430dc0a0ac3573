/*
 * Last screen of the vehicle choice chain: it fetches the vehicle types for the incoming seriesId
 * and year through ModelPresenter and lists them. When a child view in a row is tapped, it asks
 * the presenter to save that type together with cid. The presenter reports back through showModels
 * and onCarSaved. onCarSaved posts an event and ends with UpdateManager.finishActivities, the same
 * manager that every screen in the chain registers with in initView. Route fields are injected in
 * getLayoutView before initData reads seriesId and year.
 */
package com.zaldalor.pinan.car.update.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.commonlibrary.event.EventBusUtils;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.EventMessage;
import com.zaldalor.pinan.car.update.contract.ModelContract;
import com.zaldalor.pinan.car.update.adapter.ChooseModelAdapter;
import com.zaldalor.pinan.car.update.manager.UpdateManager;
import com.zaldalor.pinan.car.update.bean.VehicleTypeBean;
import com.zaldalor.pinan.car.update.presenter.ModelPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 选择车辆型号
 */
@Route(path = "/main/ChooseModelActivity")
public class ChooseModelActivity extends BaseMvpActivity
        implements ModelContract.IView, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.iv_title)
    ImageView mIvTitle;
    @BindView(R.id.rv_models)
    RecyclerView mRvModels;
    @Autowired
    long cid;
    @Autowired
    long brandId;
    @Autowired
    long seriesId;
    @Autowired
    String year;

    private ChooseModelAdapter adapter;

    @Override
    protected BasePresenter newPresenter() {
        return createPresenter();
    }

    /**
     * Returns the concrete ModelPresenter type that the getP() casts below depend on.
     */
    protected ModelPresenter createPresenter() {
        return new ModelPresenter();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        UpdateManager.getInstance().addActivity(this);

        mIvTitle.setImageResource(R.drawable.ic_type_title);
    }

    @Override
    protected void initData() {
        mRvModels.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ChooseModelAdapter();
        mRvModels.setAdapter(adapter);

        // BaseQuickAdapter only reports child views that the adapter has registered for clicks, so
        // a tap elsewhere in a row does nothing here.
        adapter.setOnItemChildClickListener(this);

        ((ModelPresenter) getP()).getModels(mContext, seriesId, year);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // this.adapter is needed because the parameter has the same name; position indexes the
        // adapter's current data list.
        VehicleTypeBean bean = (VehicleTypeBean) this.adapter.getData().get(position);
        ((ModelPresenter) getP()).saveCar(mContext, "", "", "",
                "", bean.getTypeId(), cid);
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);

        return R.layout.activity_choose_model;
    }

    @Override
    public void onCarSaved(Car car) {
        // The event is posted before the registered screens are finished.
        EventBusUtils.post(new EventMessage(9821));

        UpdateManager.getInstance().finishActivities();
    }

    @Override
    public void showModels(List<VehicleTypeBean> models) {
        // Replaces the whole list with the presenter's result.
        adapter.setNewData(models);
    }
}
