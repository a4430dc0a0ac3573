/*
 * Lets the user pick a car brand from a grouped list with a letter index, then hands the choice to
 * the series screen. initData looks up the car stored on the device to get its id. It then sets up
 * the expandable tree and the letter sidebar and requests the brand groups from the server.
 * setData fills the adapter, expands every group and builds the sidebar letters in group order. A
 * child click sends this screen's own intent to VehicleSeriesChooseActivity, with the car id and
 * the chosen brand id added.
 */
package com.zaldalor.pinan.car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.car.adapter.VehicleBrandListAdapter;
import com.zaldalor.pinan.model.VehicleBrandGroup;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.view.IphoneTreeView;
import com.zaldalor.pinan.view.SideBar;

import java.util.List;

/**
 * 车辆品牌选择
 */
@Route(path = "/main/VehicleBrandChooseActivity")
public class VehicleBrandChooseActivity extends BaseMvpActivity {

    @BindView(R.id.iv_title)
    ImageView mIvTitle;
    @BindView(R.id.iphone_tree_view)
    IphoneTreeView mIphoneTreeView;
    @BindView(R.id.sidebar)
    SideBar mSidebar;
    @BindView(R.id.tv_dialog)
    TextView mTvDialog;

    private VehicleBrandListAdapter mVehicleBrandListAdapter;
    private String mBrand;
    /**
     * Car stored on the device, or null when there is none; only its id is used here.
     */
    private Car mCar;
    /**
     * Stays 0 when no car is stored. The type screen adds a new car when its bundle_cid is not
     * above zero, and updates the existing one otherwise.
     */
    private long mCId;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_vehicle_brand_choose;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        // No presenter: this screen makes its request directly through HttpManager.
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mIvTitle.setImageResource(R.drawable.ic_brand_title);
        mSidebar.setTextView(mTvDialog);
    }

    @Override
    protected void initData() {
        mCar = ApiCarDb.getCar(this);
        if(mCar != null){
            mCId = mCar.id;
        }
        mBrand = getIntent().getStringExtra("bundle_vehicle_brand");
        mVehicleBrandListAdapter = new VehicleBrandListAdapter(this,mIphoneTreeView,null,mBrand);
        // The header is inflated with the tree as parent so it gets proper layout params, but is
        // not attached (false); setHeaderView takes ownership of it.
        mIphoneTreeView.setHeaderView(getLayoutInflater().inflate(R.layout.vehicle_brand_list_group_view,
                mIphoneTreeView, false));
        // Null removes the default expand arrow, since setData expands every group anyway.
        mIphoneTreeView.setGroupIndicator(null);
        mIphoneTreeView.setAdapter(mVehicleBrandListAdapter);
        mIphoneTreeView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                VehicleBrandGroup.VehicleBrand vehicleBrandBean =
                        mVehicleBrandListAdapter.getChild(groupPosition,childPosition);
                // Reuses the intent this screen was started with, so every extra it arrived with,
                // such as bundle_vehicle_brand, is forwarded along with the new ones.
                Intent intent = getIntent();
                intent.setClass(VehicleBrandChooseActivity.this, VehicleSeriesChooseActivity.class);
                intent.putExtra("bundle_cid",mCId);
                intent.putExtra("bundle_vehicle_brand_id",vehicleBrandBean.brandId);
                startActivity(intent);
                // Returning true marks the click as handled.
                return true;
            }
        });
        mSidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onLetterTouched(int index, String s) {
                // The sidebar index is used directly as a group position. This works because
                // setData builds the letters in the same order as the groups.
                mIphoneTreeView.setSelectedGroup(index);
            }
        });
        getVehicleBrand();
    }

    private void getVehicleBrand() {
        showLoadingDialog("加载中...");
        HttpManager.getInstance(mContext)
                .create(IAppServices.class)
                .getVehicleBrands()
                .compose(RxSchedulers.<BaseResponse<List<VehicleBrandGroup>>>applyIoSchedulers())
                .compose(this.<BaseResponse<List<VehicleBrandGroup>>>bindToLifecycle())
                .subscribe(new BaseObserver<List<VehicleBrandGroup>>(mContext) {
                    @Override
                    protected void handleResult(BaseResponse<List<VehicleBrandGroup>> o) {
                        // Result code 0 means success. Any other code toasts the server's message
                        // and leaves the list as it was.
                        if (o.getResultCode() == 0) {
                            List<VehicleBrandGroup> brandGroupList = o.getData();
                            setData(brandGroupList);
                        } else {
                            showToast(o.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Hides the loading dialog opened at the start of this request.
                        dismissLoadingDialog();
                    }
                });
    }

    private void setData(List<VehicleBrandGroup> vehicleBrandGroups) {
        mVehicleBrandListAdapter.setData(vehicleBrandGroups);
        // Expands each group so every brand is visible without tapping a header.
        for(int i=0;i<mVehicleBrandListAdapter.getGroupCount();i++){
            mIphoneTreeView.expandGroup(i);
        }
        // One letter per group, in group order. For example, groups with initials A, B, D give the
        // letters A, B, D; touching D reports index 2 and selects the third group.
        String[] letters = new String[vehicleBrandGroups.size()];
        for (int i=0;i<vehicleBrandGroups.size();i++){
            letters[i] = vehicleBrandGroups.get(i).initial;
        }
        mSidebar.setLetters(letters);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Back closes only this screen.
        finish();
    }
}
