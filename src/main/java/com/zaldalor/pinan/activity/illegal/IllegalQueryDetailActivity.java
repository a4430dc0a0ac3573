/*
 * Shows one violation passed in by the previous screen: its place, description, status, fine and
 * points, time, the car plate as title and a small map image of where it happened. onCreate builds
 * the image options, reads the extra and looks up the views before initData fills them, and
 * initData does nothing when no violation was passed.
 */
package com.zaldalor.pinan.activity.illegal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.model.VehicleViolation;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.pinan.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class IllegalQueryDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    private VehicleViolation.Violation item;

    private ImageView mIvBack;
    private TextView mTvArea;
    private TextView mTvContent;
    private TextView mTvStatus;
    private TextView mTvFine;
    private TextView mTvDate;

    private TextView mTvTitle;
    private ImageView mIvAreaImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_illegal_query_detail);

        mImageLoader = ImageLoader.getInstance();
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_location_img_default)
                .showImageForEmptyUri(R.drawable.ic_location_img_default)
                .showImageOnFail(R.drawable.ic_location_img_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        // Reads the Serializable extra detail_illegal; when it is absent item is null and every
        // view keeps its layout content.
        item = (VehicleViolation.Violation) getIntent().getSerializableExtra("detail_illegal");
        initView();
        initData();


    }

    private void initView() {
        mTvArea = (TextView) findViewById(R.id.tv_detail_area);
        mTvContent = (TextView) findViewById(R.id.tv_illegal_content_value);
        mTvStatus = (TextView) findViewById(R.id.tv_illegal_current_status_value);
        mTvFine = (TextView) findViewById(R.id.tv_illegal_fine_count_value);
        mTvDate = (TextView) findViewById(R.id.tv_illegal_date_value);
        mTvTitle = (TextView) findViewById(R.id.iv_title);
        mIvAreaImg = (ImageView) findViewById(R.id.iv_illegal_area_img);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
    }


    private void initData() {
        if (item != null) {
            mTvArea.setText(item.address);
            mTvContent.setText(item.content);
            // Only statuses 1 and 2 set a text, using the no-deal and yes-deal strings; any other
            // value keeps the layout's default.
            if (item.status == 1) {
                mTvStatus.setText(getResources().getString(R.string.illegal_query_no_deal));
            } else if (item.status == 2) {
                mTvStatus.setText(getResources().getString(R.string.illegal_query_yes_deal));
            }
            //设置点数
            String countScore = String.format(getResources().getString(R.string.illegal_query_item_score), item.score);
            // The fine is cast to int before formatting, so any fraction is dropped, e.g. 200.5
            // becomes 200; it is joined to the points with a fixed run of spaces.
            String countMoney = String.format(getResources().getString(R.string.illegal_query_item_money), (int) item.price);
            mTvFine.setText(countMoney + "     " + countScore);
            String currentFormat = "yyyy-MM-dd HH:mm:ss";
            String targetFormat = "yyyy-MM-dd HH:mm";
            // Reads the time with the first pattern and shows it with the second, which drops the
            // seconds.
            mTvDate.setText(DateFormatUtils.format(item.illegalTime, currentFormat, targetFormat));

            // Takes the title from the stored car, so a car must exist in ApiCarDb here.
            mTvTitle.setText(ApiCarDb.getCar(this).licensePlate);

            // Converts the violation's GPS coordinates into Baidu map coordinates so the marker
            // lines up on the Baidu map image.
            CoordinateConverter converter = new CoordinateConverter();

// CoordType.GPS 待转换坐标类型
            converter.from(CoordinateConverter.CoordType.GPS);

// 待转换坐标
            LatLng converterLatLng = new LatLng(item.latitude, item.longitude);
            converter.coord(converterLatLng);
            LatLng desLatLng = converter.convert();

            //显示图片
            String addressimg = "";
            // Without positive longitude and latitude no map URL is built, so the loader gets an
            // empty string and shows the default location image set for empty URIs.
            if (item.longitude > 0 && item.latitude > 0) {
                addressimg = Utils.generateBaiduMap(317, 168, desLatLng.longitude, desLatLng.latitude, 13, "http://static.example/images/location_48.png");
            }
            // Keeps the generated URL on this in-memory item as well.
            item.addressimg = addressimg;
            mImageLoader.displayImage(addressimg, mIvAreaImg, mOptions);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
