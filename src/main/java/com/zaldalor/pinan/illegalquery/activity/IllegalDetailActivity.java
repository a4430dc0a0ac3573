/*
 * Shows the details of one traffic violation that the caller passed in through ARouter extras.
 * getLayoutView runs the ARouter injection, so initData can then read violation and plateNumber.
 * initData fills the text views and formats the time. When the violation has a usable location,
 * initData also converts the coordinates, stores them and loads a static map image. toMap reuses
 * those stored coordinates and checks the overlay's visibility to decide whether a location was
 * shown.
 */
package com.zaldalor.pinan.illegalquery.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.model.LatLng;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.commonlibrary.utils.DateUtils;
import com.zaldalor.maplibrary.utils.convert.CoordinateConverter2;
import com.zaldalor.maplibrary.utils.config.MapConfig;
import com.zaldalor.maplibrary.utils.url.MapUrlBuilder;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.illegalquery.bean.ViolationBean;
import com.bumptech.glide.Glide;

public class IllegalDetailActivity extends BaseMvpActivity {

    /**
     * Set by the ARouter injector from the "data" extra. initData dereferences it without a null
     * check.
     */
    ViolationBean violation;
    String plateNumber;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_plate_number)
    TextView mTvPlateNumber;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_fine)
    TextView mTvFine;
    @BindView(R.id.iv_map)
    ImageView mIvMap;
    @BindView(R.id.iv_overlay)
    ImageView mIvOverlay;

    /**
     * These hold converted coordinates and are written only when the violation has a positive
     * latitude and longitude; otherwise they stay 0.0.
     */
    private double latitude, longitude;

    @Override
    protected BasePresenter newPresenter() {
        // No presenter is used; the screen only renders the data it was launched with.
        return null;
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        // Injection must run before initData reads the injected fields.
        ARouter.getInstance().inject(this);
        return R.layout.activity_illegal_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
        mTvTitle.setText("违章详情");
    }

    @Override
    public void initData() {
        // TextUtils.isEmpty treats both null and "" as empty, so a missing plate shows blank text.
        mTvPlateNumber.setText(TextUtils.isEmpty(plateNumber) ? "" : plateNumber);
        mTvAddress.setText(violation.getAddress());
        mTvContent.setText(violation.getContent());
        // Reformats the time from "yyyy-MM-dd HH:mm:ss" to "yyyy.MM.dd HH:mm", which drops the
        // seconds.
        String time = DateUtils.formatDate(violation.getIllegalTime(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd HH:mm");
        mTvTime.setText(time);
        // Status 1 and status 2 each pick a state string. Any other value leaves the state text as
        // the layout set it.
        if (violation.getStatus() == 1) {
            mTvState.setText(getResources().getString(R.string.illegal_query_no_deal));
        } else if (violation.getStatus() == 2) {
            mTvState.setText(getResources().getString(R.string.illegal_query_yes_deal));
        }
        // The score and the price fill the placeholders of one format string, in that order.
        mTvFine.setText(getString(R.string.illegal_fine_info, violation.getScore(), violation.getPrice()));
        String url = "";
        // Both values must be strictly positive. A zero (unset) or negative coordinate hides the
        // overlay, and that hidden overlay is what makes toMap do nothing.
        if (violation.getLatitude() > 0.0 && violation.getLongitude() > 0.0) {
            double[] locations = CoordinateConverter2.convert(violation.getLatitude(), violation.getLongitude());
            latitude = locations[0];
            longitude = locations[1];
            // Asks for a 317×168 image at zoom 15. The longitude is passed before the latitude.
            url = MapUrlBuilder.buildStaticMapUrl(317, 168, locations[1], locations[0], 15, MapConfig.getKey());
            mIvOverlay.setVisibility(View.VISIBLE);
        } else {
            mIvOverlay.setVisibility(View.GONE);
        }
        // This load runs in both branches; without a location the url is still the empty string.
        Glide.with(this)
                .load(url)
                .a(R.mipmap.ic_default_global_rectangle)
                .b(R.mipmap.ic_default_global_rectangle)
                .into(mIvMap);
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        finish();
    }

    /**
     * The map image and the overlay both open the map screen with the stored converted
     * coordinates, but only when a location was shown.
     */
    @OnClick({R.id.iv_map, R.id.iv_overlay})
    public void toMap() {
        if (mIvOverlay.getVisibility() != View.VISIBLE) return;
        LatLng latLng = new LatLng(latitude, longitude);
        ARouter.getInstance().build("/base/MapDetailActivity").a("location",
                latLng).j();
    }
}
