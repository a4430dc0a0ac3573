/*
 * Handles the first step of a rescue request. Once location permission is granted,
 * ServiceTypePresenter finds the current position, which is shown as an address and a static map;
 * the rescue service types then load into a three-column grid. The user can pick another position
 * on a map screen, and its result replaces the stored coordinates and map. On next, the selected
 * type ids and the converted coordinates are saved to preferences, posted as a sticky RescueDetail
 * event and passed with the city as extras to the merchant list route. The multi-state root shows
 * loading until the types arrive, and its error views retry by reloading page 1.
 */
package com.zaldalor.car.rescue.activitys;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.zaldalor.basemodule.bean.NearAreaBean;
import com.zaldalor.basemodule.dialog.PermissionDialogs;
import com.zaldalor.car.R;
import com.zaldalor.car.bean.MchServiceType;
import com.zaldalor.car.bean.RescueDetail;
import com.zaldalor.car.rescue.adapter.RescueTypeListAdapter;
import com.zaldalor.car.rescue.contract.MchServiceContract;
import com.zaldalor.car.rescue.presenter.ServiceTypePresenter;
import com.zaldalor.car.rescue.manager.ActivityStack;
import com.zaldalor.commonlibrary.base.AbsMvpActivity;
import com.zaldalor.commonlibrary.dialog.HintNormalDialog;
import com.zaldalor.commonlibrary.event.EventMessage2;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.commonlibrary.utils.PreferenceUtils2;
import com.zaldalor.commonlibrary.widget.MultiStateLinearLayout;
import com.zaldalor.maplibrary.coordinate.CoordTransform;
import com.zaldalor.maplibrary.coordinate.MapUtils;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/car/CarRescueActivity")
public class MchRescueActivity extends AbsMvpActivity implements MchServiceContract.MchServiceView {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_option)
    ImageView mIvOption;
    @BindView(R.id.msl_state_root)
    MultiStateLinearLayout mStateRoot;
    @BindView(R.id.rv_service_list)
    RecyclerView mRvServiceList;
    @BindView(R.id.iv_map)
    ImageView mIvMap;
    @BindView(R.id.tv_address)
    TextView mTvAddress;

    private RescueTypeListAdapter typeAdapter;
    /**
     * Self-reference, used where anonymous listeners need the activity as a Context.
     */
    private MchRescueActivity context = this;
    /**
     * Coordinates come either from the location callback or from the map screen. Both stay 0 until
     * one of those fills them, and next() treats 0 as having no position.
     */
    private double latitude;
    private double longitude;
    private String cityName;
    /**
     * Page number for the service-type request; initData sets it to 1.
     */
    private int pageNo;
    private String addressText;
    private RxPermissions locationRequester;

    @Override
    @NonNull
    protected BasePresenter newPresenter() {
        return createPresenter();
    }

    @NonNull
    protected ServiceTypePresenter createPresenter() {
        return new ServiceTypePresenter(this);
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.car_activity_car_rescue;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        ActivityStack.getInstance().addActivity(this);
        mIvOption.setImageResource(R.mipmap.ic_carservice_rescue_record);
        mIvOption.setVisibility(View.VISIBLE);
        mTvTitle.setText("救援项目");

        mRvServiceList.setHasFixedSize(true);
        // The city comes from preferences and falls back to "北京市" (Beijing) when none is stored.
        // It is only forwarded to the merchant list.
        cityName = PreferenceUtils2.getString("service_city_name", "北京市");
        // Vertical scrolling is turned off, so the three-column grid never scrolls on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvServiceList.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void initData() {
        pageNo = 1;
        // 创建需要的Adapter
        typeAdapter = new RescueTypeListAdapter(R.layout.car_rescue_type_item_view);
        mRvServiceList.setAdapter(typeAdapter);

        locationRequester = new RxPermissions(this);
        // The permission result arrives asynchronously. Only a grant starts locating; a denial
        // shows a dialog whose negative button closes the screen.
        locationRequester.request(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean rlt) {
                if (rlt) {
                    ((ServiceTypePresenter) getPresenter()).requestLocation(context);
                } else {
                    PermissionDialogs.showPermissionDialog(context, "定位权限申请",
                            "在设置-应用-示例应用-权限中开启定位权限", null, new PermissionDialogs.OnNegativeClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                }
                            }).show();
                }
            }
        });

        // Runs right after the request is issued, so the loading state shows while permission and
        // location are still pending.
        mStateRoot.showLoading();
    }

    @Override
    public void showLocation(BDLocation bdLocation) {
        // The service-type load starts only from here. The grid therefore stays in its loading
        // state until a position is known.
        addressText = bdLocation.getAddrStr();
        latitude = bdLocation.getLatitude();
        longitude = bdLocation.getLongitude();
        mTvAddress.setText(addressText);
        showMap(addressText, latitude, longitude);
        ((ServiceTypePresenter) getPresenter()).requestServiceTypes(pageNo);
    }

    @Override
    public void showLocationError(String errMsg) {
        showToast(errMsg);
        // Cancel closes the screen. Confirm asks the presenter to locate again, which ends either
        // in showLocation or in this method once more.
        HintNormalDialog dialog = new HintNormalDialog(context);
        dialog.setMessage("获取位置信息失败,请重新定位或检查是否给予定位权限");
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }).setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ServiceTypePresenter) getPresenter()).requestLocation(context);
            }
        });

        dialog.show();

    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.iv_option)
    public void toRescueRecord() {
        MobclickAgent.onEvent(this, "1_3_1");
        ARouter.getInstance().build("/car/CarRescueRecordActivity").navigation();
    }

    @OnClick(R.id.btn_next)
    public void next() {
        // Builds a comma-separated id list from the selected types, in list order. For example,
        // selected ids 3 and 7 give "3,7" with no trailing comma.
        StringBuffer buffer = new StringBuffer();
        List<MchServiceType> data = typeAdapter.getData();
        List<MchServiceType> selectData = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelected()) {
                selectData.add(data.get(i));
            }
        }
        for (int i = 0; i < selectData.size(); i++) {
            MchServiceType serviceType = selectData.get(i);
            if (serviceType.isSelected()) {
                if (i != (selectData.size() - 1)) {
                    buffer.append(serviceType.getId() + ",");
                } else {
                    buffer.append(serviceType.getId());
                }
            }
        }

        String serviceType = buffer.toString();
        // When nothing is selected the string is empty, so the user is asked to pick an item.
        if (TextUtils.isEmpty(serviceType)) {
            showToast("请选择救援项目");
            return;
        }

        // A zero latitude or longitude counts as no position yet, since both fields start at 0.
        if (latitude == 0 || longitude == 0) {
            showToast("请选择当前位置");
            return;
        }

        MobclickAgent.onEvent(this, "1_3_2");
        RescueDetail rescueDetail = new RescueDetail();
        rescueDetail.setServiceType(serviceType);
        // The converted pair comes back with latitude at index 0 and longitude at index 1. These
        // converted values, not the raw ones, are stored, posted and forwarded.
        double[] latlng = CoordTransform.INSTANCE.bd09ToWgs84(latitude, longitude);
        rescueDetail.setLatitude(latlng[0]);
        rescueDetail.setLongitude(latlng[1]);
        PreferenceUtils2.putString("car_service_latitude", latlng[0] + "");
        PreferenceUtils2.putString("car_service_longitude", latlng[1] + "");
        // postSticky keeps the RescueDetail event, with code 106, in EventBus so that a subscriber
        // registering later still receives it.
        EventBus.getDefault().postSticky(new EventMessage2<RescueDetail>(106, rescueDetail));

        // These extra keys match the ones injected into ChooseRescueMchActivity's public fields.
        ARouter.getInstance().build("/car/ChooseRescueMchActivity")
                .withString("type", serviceType)
                .withString("city", cityName)
                .withDouble("latitude", rescueDetail.getLatitude())
                .withDouble("longitude", rescueDetail.getLongitude())
                .navigation();
    }

    @Override
    public void showServiceTypes(List<MchServiceType> serviceTypes) {
        // Switches to content only when another state is showing; later results just replace the
        // adapter data.
        if (!mStateRoot.isContent()) {
            mStateRoot.showContent();
        }
        typeAdapter.setNewData(serviceTypes);
    }

    @Override
    public void showNetError(String errMsg) {
        super.showNetError(errMsg);
        // Retry puts the root back into loading and requests page 1 again.
        mStateRoot.showErrorRetry(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mStateRoot.showLoading();
                ((ServiceTypePresenter) getPresenter()).requestServiceTypes(1L);
            }
        });
    }

    @Override
    public void showErrorTip(String msg) {
        // If the grid is already visible, the error is a brief tip from the base class. Otherwise
        // the whole area becomes an error view with the same retry as showNetError.
        if (mStateRoot.isContent()) {
            super.showErrorTip(msg);
        } else {
            mStateRoot.showError(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mStateRoot.showLoading();
                    ((ServiceTypePresenter) getPresenter()).requestServiceTypes(1L);
                }
            });
        }
    }

    @OnClick(R.id.iv_map)
    public void onMapClick() {
        // Request code 100 routes the chosen location back to onActivityResult.
        ARouter.getInstance().build("/base/ChooseLocationActivity")
                .navigation(this, 100);
    }

    private void showMap(String address, double latitude, double longitude) {
        mTvAddress.setText(address);
        // The image is a third of the screen width wide and a third of that high; for example, a
        // 1080 px screen gives 360 by 120. Longitude is passed before latitude.
        int mapWidth = getResources().getDisplayMetrics().widthPixels / 3;
        int mapHeight = mapWidth / 3;
        String url = MapUtils.INSTANCE.buildStaticMapUrl(mapWidth, mapHeight,
                longitude, latitude, 15, "http://static.example/icon/location_32_trans.png");
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.ic_default_map)
                .into(mIvMap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the map screen's answer: request code 100, result code 101 and a non-null
        // Intent.
        if (requestCode == 100
                && resultCode == 101
                && data != null) {
            NearAreaBean addressBean = (NearAreaBean) data.getSerializableExtra("address");
            latitude = addressBean.latitude;
            longitude = addressBean.longitude;
            // The lower name is shown when present, otherwise the upper one. The service types are
            // not reloaded and cityName keeps its stored value.
            if (TextUtils.isEmpty(addressBean.nameBottom)) {
                addressText = addressBean.nameTop;
            } else {
                addressText = addressBean.nameBottom;
            }
            showMap(addressText, latitude, longitude);
        }
    }
}
