/*
 * Shows one merchant's detail screen: a header with logo, name, address and hours, then a category
 * column that drives a pinned-header list of services. The merchant id and rescue flag arrive as
 * route extras, initData asks the presenter to load the merchant, and showDetail fills the views
 * and both adapters from the result. A sticky event supplies the service type and coordinates that
 * the rescue button later sends with createOrder, and showCount then opens the new order's screen.
 * Toolbar buttons close the screen, send the shop's location to a device, Baidu or AMap, or open
 * the dialer.
 */
package com.zaldalor.car.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps2d.CoordinateConverter;
import com.baidu.mapapi.model.LatLng;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.dao.CarStore;
import com.zaldalor.basemodule.view.SendLocationPopupWindow;
import com.zaldalor.basemodule.view.headerlist.PinnedHeaderListView;
import com.zaldalor.car.R;
import com.zaldalor.car.bean.MchDetail;
import com.zaldalor.car.bean.RescueDetail;
import com.zaldalor.car.rescue.manager.ActivityStack;
import com.zaldalor.car.services.adapter.MchServiceCategoryAdapter;
import com.zaldalor.car.services.adapter.MchServiceSectionAdapter;
import com.zaldalor.car.services.contract.ServiceDetailContract;
import com.zaldalor.car.services.presenter.MchDetailPresenter;
import com.zaldalor.commonlibrary.base.AbsMvpActivity;
import com.zaldalor.commonlibrary.event.EventBusUtils;
import com.zaldalor.commonlibrary.event.EventMessage2;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.maplibrary.coordinate.MapUtils;
import com.zaldalor.maplibrary.location.LocationInfo2;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/car/CarServiceDetailActivity")
public class MchDetailActivity extends AbsMvpActivity implements ServiceDetailContract.ServiceDetailView {

    @Override
    @NonNull
    protected BasePresenter newPresenter() {
        return createServicePresenter();
    }

    /**
     * Package-private so the ARouter injector can assign them directly; they stay 0 and false when
     * the extras are absent.
     */
    long serviceId;
    boolean isRescue;

    @NonNull
    protected MchDetailPresenter createServicePresenter() {
        return new MchDetailPresenter(this);
    }

    @BindView(R.id.root)
    CoordinatorLayout mRoot;
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.tv_shop_service_time)
    TextView mTvServiceTime;
    @BindView(R.id.iv_shop_logo)
    ImageView mIvLogo;
    @BindView(R.id.tv_shop_name)
    TextView mTvName;
    @BindView(R.id.tv_shop_address)
    TextView mTvAddress;
    @BindView(R.id.rv_service_list_view)
    RecyclerView mRvServiceList;
    @BindView(R.id.hlv_service_item_list_view)
    PinnedHeaderListView mPhvServiceItemList;
    @BindView(R.id.ll_list_root)
    LinearLayout mLlListRoot;
    @BindView(R.id.fab_rescue)
    Button mFabRescue;

    private LinearLayoutManager layoutManager;
    private MchServiceCategoryAdapter serviceAdapter;
    private MchServiceSectionAdapter pinnedAdapter;

    /**
     * Stays null until showDetail runs, and rescue() checks it to ignore taps made before the
     * merchant has loaded.
     */
    private MchDetail shopDetail;
    /**
     * serviceType, latitude and longitude are set only by onServiceType. Without that event they
     * stay null, 0.0 and 0.0, and rescue() sends them that way.
     */
    private String serviceType;
    private double latitude;
    private double longitude;

    /**
     * Holds the last first-visible row reported by onScroll, read when scrolling stops.
     */
    private int firstVisibleItem;
    private String phone;
    /**
     * shopLocation is set in showDetail from the merchant's coordinates, while myLocation is read
     * only once, in initData.
     */
    private LatLng shopLocation;
    private LatLng myLocation;


    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        // initData reads serviceId and isRescue, so injection has to have run before it. The
        // EventBus registration made here is undone in onDestroy.
        ARouter.getInstance().inject(this);
        EventBusUtils.register(this);
        return R.layout.car_activity_car_service_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        ActivityStack.getInstance().addActivity(this);

        layoutManager = new LinearLayoutManager(mContext);
        mRvServiceList.setLayoutManager(layoutManager);

        if (null != mToolbar) {
            setSupportActionBar(mToolbar);
        }
    }

    @Override
    protected void initData() {
        if (isRescue) {
            mFabRescue.setVisibility(View.VISIBLE);
            // setPadding takes pixels, so the list gets 50 px of bottom room to stay clear of the
            // visible rescue button, and the else branch removes that room.
            mLlListRoot.setPadding(0, 0, 0, 50);
        } else {
            mFabRescue.setVisibility(View.GONE);
            mLlListRoot.setPadding(0, 0, 0, 0);
        }

        myLocation = LocationInfo2.Companion.getInstance().getLatLng();
        serviceAdapter = new MchServiceCategoryAdapter(mContext);
        pinnedAdapter = new MchServiceSectionAdapter(mContext);
        mRvServiceList.setAdapter(serviceAdapter);
        mPhvServiceItemList.setAdapter(pinnedAdapter);

        serviceAdapter.setSelectedPosition(0);
        serviceAdapter.setOnItemClickListener(new MchServiceCategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                serviceAdapter.setSelectedPosition(position);
                // Converts a category index into the row of that category's header, where each
                // earlier category takes its service count plus one header row. For counts 3, 2
                // and 4 and a tap on category 2, pos = (3+1) + (2+1) = 7.
                int pos = 0;
                for (int i = 0; i < position; i++) {
                    pos += (serviceAdapter.getServiceCount(i) + 1);//每个分类前有一个标题项，所以 +1
                }
                mPhvServiceItemList.setSelection(pos);
            }
        });

        mPhvServiceItemList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The highlight changes only once scrolling is at rest, by mapping the last
                // first-visible row back to its section.
                if (scrollState == SCROLL_STATE_IDLE) {
                    int section = pinnedAdapter.getSectionForPosition(firstVisibleItem);
                    serviceAdapter.setSelectedPosition(section);
                    serviceAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The parameter shadows the field, so the field is written through the qualified
                // this.
                MchDetailActivity.this.firstVisibleItem = firstVisibleItem;
            }
        });

        //request data
        ((MchDetailPresenter) getPresenter()).loadMchDetail(serviceId);
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.iv_navigation)
    public void toNavigation() {
        MobclickAgent.onEvent(mContext, "1_6_7");//点击导航
        SendLocationPopupWindow popupWindow = new SendLocationPopupWindow(mContext);
        popupWindow.showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
        popupWindow.setListener(new SendLocationPopupWindow.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // shopLocation stays null until the merchant has loaded, so a pick made before
                // then does nothing.
                if (shopLocation == null)
                    return;
                switch (position) {
                    case 0:
                        // Position 0 sends the shop's coordinates to the first stored car's
                        // device, but only when that car exists and its deviceType is 1. Otherwise
                        // a toast asks the user to bind the rear-view mirror device first.
                        Car car = new CarStore().getFirstCar();
                        if (null != car && car.deviceType == 1) {
                            ((MchDetailPresenter) getPresenter()).sendLocationToDevice(car.deviceCode, shopLocation.latitude, shopLocation.longitude, 2);
                        } else {
                            showToast("请先绑定后视镜设备");
                        }
                        break;
                    case 1:
                        showToast("发送位置百度");
                        // Both points are passed as Baidu LatLng values without conversion.
                        MapUtils.INSTANCE.openBaiduDrivingRoute(mContext, myLocation, shopLocation);
                        break;
                    case 2:
                        showToast("发送位置到高德");
                        // shopLocation holds Baidu coordinates, so it is converted from the BAIDU
                        // system first, and the converted point is what AMap opens.
                        CoordinateConverter converter = new com.amap.api.maps2d.CoordinateConverter();
                        converter.from(CoordinateConverter.CoordType.BAIDU);
                        converter.coord(new com.amap.api.maps2d.model.LatLng(shopLocation.latitude, shopLocation.longitude));
                        com.amap.api.maps2d.model.LatLng dest = converter.convert();
                        MapUtils.INSTANCE.openAmapNavi(mContext, dest.latitude, dest.longitude);
                        break;
                }
            }
        });
    }

    @OnClick(R.id.iv_call_phone)
    public void callPhone() {
        MobclickAgent.onEvent(mContext, "1_6_8");//点击电话
        // A null or empty phone makes the tap do nothing. ACTION_DIAL only opens the dialer with
        // the number filled in, so no call starts without the user.
        if (!TextUtils.isEmpty(phone)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        }
    }

    @OnClick(R.id.fab_rescue)
    public void rescue() {
        // The order uses serviceId together with the type and position from the sticky event, not
        // the merchant's own coordinates.
        if (shopDetail == null)
            return;
        MobclickAgent.onEvent(this, "1_3_6");//点击发送求救
        ((MchDetailPresenter) getPresenter()).createOrder(serviceId, serviceType, latitude, longitude);
    }

    /**
     * Being sticky, it still receives an event posted before this screen registered. Only code 106
     * is handled, and its RescueDetail overwrites serviceType and the position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onServiceType(EventMessage2<RescueDetail> event) {
        if (event.getCode() == 106) {
            RescueDetail detail = event.getData();
            serviceType = detail.getServiceType();
            latitude = detail.getLatitude();
            longitude = detail.getLongitude();
        }
    }

    @Override
    public void showDetail(MchDetail detail) {
        this.shopDetail = detail;
        mCollapsingToolbar.setTitle(shopDetail.getName());
        String url = shopDetail.getLogo();
        // A non-empty logo that does not start with http is treated as a relative path and gets a
        // fixed static host prefixed. An empty value passes through unchanged, and the default
        // logo serves as both placeholder and error image.
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = "http://static.example/" + url;
        }
        com.bumptech.glide.Glide.with(mContext).load(url).error(R.mipmap.ic_carservice_shop_default_logo).placeholder(R.mipmap.ic_carservice_shop_default_logo).into(mIvLogo);
        mTvName.setText(shopDetail.getName());
        mTvAddress.setText(shopDetail.getAddress());
        mTvServiceTime.setText(getString(R.string.car_service_time, shopDetail.getBusinessHours()));
        phone = shopDetail.getPhone();

        // Both adapters get the same list, so category index i matches section i, which the click
        // and scroll handlers rely on.
        serviceAdapter.setCategories(detail.getServiceTypeList());
        pinnedAdapter.setCategories(detail.getServiceTypeList());
        shopLocation = new LatLng(shopDetail.getLatitude(), shopDetail.getLongitude());
    }

    @Override
    public void showCount(Integer integer) {
        // The Integer is sent as the new order's id after unboxing to long, and a null value would
        // throw during unboxing.
        ARouter.getInstance().build("/car/CarRescueDetailActivity")
                .withLong("orderId", (long) integer)
                .withBoolean("finish", true).navigation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in getLayoutView.
        EventBusUtils.unregister(this);
    }
}
