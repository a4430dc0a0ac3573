/*
 * Lets the user pick rescue service types for a location and then moves on to choosing a merchant.
 * If the Boolean delivered for the fine-location permission is true, the presenter is asked for a
 * location. onLocationSuccess stores the address and coordinates, shows a static map preview, and
 * asks the presenter for service types, which fill a three-column grid. A place picked on the map
 * screen replaces the coordinates. next joins the selected type ids, checks that a location
 * exists, converts the coordinates, saves and posts them, and opens the merchant selection page.
 */
package com.zaldalor.car.rescue.activitys;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.zaldalor.basemodule.bean.NearAreaBean;
import com.zaldalor.basemodule.utils.DialogHelper;
import com.zaldalor.car.R;
import com.zaldalor.car.bean.RescueOrderBean;
import com.zaldalor.car.bean.ServiceTypeBean;
import com.zaldalor.car.rescue.adapter.RescueTypeListAdapter;
import com.zaldalor.car.rescue.contract.CarRescueContract;
import com.zaldalor.car.rescue.manager.RescueActivityManager;
import com.zaldalor.car.rescue.presenter.CarRescuePresenter;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.dialog.ConfirmDialog;
import com.zaldalor.commonlibrary.event.BusEvent;
import com.zaldalor.commonlibrary.event.EventBusUtils;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.commonlibrary.utils.PrefUtils;
import com.zaldalor.commonlibrary.widget.MultiStateLinearLayout;
import com.zaldalor.maplibrary.util.config.MapConfig;
import com.zaldalor.maplibrary.util.coord.CoordinateConverter2;
import com.zaldalor.maplibrary.util.staticmap.MapUrlBuilder;
import com.d.a.b;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.b.f;

import java.util.ArrayList;
import java.util.List;

/**
 * 救援入口
 */
public class CarRescueActivity extends BaseMvpActivity implements CarRescueContract.RescueView {
    /**
     * Gives the anonymous listeners below a plain reference to the activity without writing
     * CarRescueActivity.this.
     */
    private CarRescueActivity activity = this;
    //地址
    private String address;
    /**
     * Latitude and longitude stay 0 until a location arrives, and next treats 0 in either one as
     * no location chosen.
     */
    private double latitude;
    private double longitude;
    //城市
    private String cityName;
    private RescueTypeListAdapter rescueTypeAdapter;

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

    @Override
    protected BasePresenter newPresenter() {
        return createPresenter();
    }

    protected CarRescuePresenter createPresenter() {
        return new CarRescuePresenter();
    }

    @Override
    protected int getLayoutView(Bundle savedInstance) {
        return R.layout.car_activity_car_rescue;
    }

    @Override
    protected void initView(Bundle savedInstance) {
        RescueActivityManager.getInstance().addActivity(this);
        mIvOption.setImageResource(R.mipmap.ic_carservice_rescue_record);
        mIvOption.setVisibility(View.VISIBLE);
        mTvTitle.setText("救援项目");
        mRvServiceList.setHasFixedSize(true);
        // Falls back to 北京市 when no service city was saved. The value is passed on to the merchant
        // page as the city extra.
        cityName = PrefUtils.getString("service_city_name", "北京市");
        // Overriding canScrollVertically to return false stops the three-column grid from
        // scrolling on its own.
        GridLayoutManager mLayoutManager = new GridLayoutManager(activity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvServiceList.setLayoutManager(mLayoutManager);
    }

    @Override
    protected void initData() {
        rescueTypeAdapter = new RescueTypeListAdapter(R.layout.car_rescue_type_item_view);
        mRvServiceList.setAdapter(rescueTypeAdapter);

        rxPermissions = new b(this);
        rxPermissions.b(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}).subscribe(new f<Boolean>() {
            @Override
            public void a(Boolean aBoolean) throws Exception {
                // true asks the presenter for a location. false shows a dialog whose button closes
                // the screen, because nothing past this point works without a location.
                if (aBoolean) {
                    ((CarRescuePresenter) getP()).requestLocation(activity);
                } else {
                    DialogHelper.createDialog(activity, "定位权限申请"
                            , "在设置-应用-北斗即时判-权限中开启定位权限"
                            , null, new DialogHelper.DialogClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int clickView) {
                                    finish();
                                }
                            }).show();
                }
            }
        });
        // Loading is shown right away. onServiceTypesLoaded replaces it with content, and
        // showNetError replaces it with an error view.
        mStateRoot.showLoading();
    }

    @Override
    public void onLocationSuccess(BDLocation bdLocation) {
        // Service types are requested only from here, after a location fix, so the grid stays
        // empty until a location arrives.
        address = bdLocation.getAddrStr();
        latitude = bdLocation.getLatitude();
        longitude = bdLocation.getLongitude();
        mTvAddress.setText(address);
        showMapPreview(address, latitude, longitude);
        ((CarRescuePresenter) getP()).loadServiceTypes(activity, 1);
    }

    @Override
    public void onLocationFailed() {
        // Cancel closes the screen, and confirm calls requestLocation again.
        showToast("获取位置信息失败");
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setMessage("获取位置信息失败,请重新定位或检查是否给予定位权限");
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CarRescuePresenter) getP()).requestLocation(activity);
            }
        });
        dialog.show();
    }

    @OnClick
    public void back() {
        finish();
    }

    @OnClick
    public void toRescueRecord() {
        MobclickAgent.a(this, "1_3_1");
        com.alibaba.android.arouter.a.a.a().a("/car/CarRescueRecordActivity").j();
    }

    @OnClick
    public void next() {
        // Joins the ids of selected items with commas and leaves no comma after the last one. For
        // example, selected ids 2 and 5 give "2,5", and a single id 3 gives "3".
        StringBuffer stringBuffer = new StringBuffer();
        List<ServiceTypeBean> list = rescueTypeAdapter.getData();
        List<ServiceTypeBean> mSelectList = new ArrayList<>();//已选择的救援项目
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected) {
                mSelectList.add(list.get(i));
            }
        }
        for (int i = 0; i < mSelectList.size(); i++) {
            ServiceTypeBean bean = mSelectList.get(i);
            if (bean.isSelected) {
                if (i != mSelectList.size() - 1) {
                    stringBuffer.append(bean.id + ",");
                } else {
                    stringBuffer.append(bean.id);
                }
            }
        }
        String type = stringBuffer.toString();
        // An empty string means nothing was selected.
        if (TextUtils.isEmpty(type)) {
            showToast("请选择救援项目");
            return;
        }
        // A coordinate of exactly 0 on either axis counts as no location.
        if (latitude == 0 || longitude == 0) {
            showToast("请选择当前位置");
            return;
        }
        MobclickAgent.a(this, "1_3_2");
        //把所选项目id及经纬度通过事件传给后续页面
        RescueOrderBean orderBean = new RescueOrderBean();
        orderBean.serviceType = type;
        // Only the converted pair goes into the order bean and preferences. The route extras below
        // still carry the unconverted latitude and longitude.
        double[] points = CoordinateConverter2.convert(latitude, longitude);
        orderBean.latitude = points[0];
        orderBean.longitude = points[1];
        PrefUtils.putString("car_service_latitude", points[0] + "");
        PrefUtils.putString("car_service_longitude", points[1] + "");
        // 106 is the event code that receivers of this order bean must match.
        EventBusUtils.post(new BusEvent(106, orderBean));
        com.alibaba.android.arouter.a.a.a().a("/car/CarRescueSelectMerchantActivity")
                .a("type", type)
                .a("city", cityName)
                .a("latitude", latitude)
                .a("longitude", longitude)
                .j();
    }

    @Override
    public void onServiceTypesLoaded(List<ServiceTypeBean> list) {
        // Leaves the loading or error state only if content is not already showing, then replaces
        // the adapter's data with the new list.
        if (!mStateRoot.isContentShowing()) {
            mStateRoot.showContent();
        }
        rescueTypeAdapter.setNewData(list);
    }

    @Override
    public void showNetError(String msg) {
        super.showNetError(msg);
        // The retry on the error view shows loading and reloads the types with the same argument,
        // 1. It does not ask for the location again.
        mStateRoot.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStateRoot.showLoading();
                ((CarRescuePresenter) getP()).loadServiceTypes(activity, 1);
            }
        });
    }

    /**
     * 选择地图位置
     */
    @OnClick
    public void onMapClick() {
        // Request code 100 is matched in onActivityResult, together with result code 101.
        com.alibaba.android.arouter.a.a.a().a("/base/ChooseLocationActivity").a(this, 100);
    }

    private void showMapPreview(String address, double latitude, double longitude) {
        mTvAddress.setText(address);
        // The preview is a third of the screen width and a third of that in height. For example, a
        // screen 1080 px wide gives 360×120. It uses zoom 15 and passes longitude before latitude.
        int width = getResources().getDisplayMetrics().widthPixels / 3;
        int height = width / 3;
        String url = MapUrlBuilder.buildStaticMapUrl(width, height, longitude, latitude, 15, MapConfig.getMapKey());
        com.bumptech.glide.i.a(activity).a(url).a(R.mipmap.ic_default_map).a(mIvMap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request 100 with result code 101 and non-null data is used. nameBottom
        // is preferred as the address, with nameTop as the fallback when it is empty. Service
        // types are not reloaded here.
        if (requestCode == 100 && resultCode == 101
                && data != null) {
            NearAreaBean nearAreaBean = (NearAreaBean) data.getSerializableExtra("address");
            latitude = nearAreaBean.latitude;
            longitude = nearAreaBean.longitude;
            if (TextUtils.isEmpty(nearAreaBean.nameBottom)) {
                address = nearAreaBean.nameTop;
            } else {
                address = nearAreaBean.nameBottom;
            }
            showMapPreview(address, latitude, longitude);
        }
    }

    private b rxPermissions;
}
