/*
 * Summary screen for the user's car in the add-car flow. Each time the activity resumes, it
 * reloads the stored car from ApiCarDb and refreshes brand, series, year, type, optional plate,
 * frame and engine rows, and the series image. This lets changes made on the brand-chooser or
 * car-info screens appear on return. Clicks pass the loaded car's id on to those editing screens,
 * go on to device binding, or return to the home screen.
 */
package com.zaldalor.pinan.activity.addcar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.car.activity.VehicleBrandChooseActivity;
import com.zaldalor.pinan.car.activity.CarInfoActivity;
import com.zaldalor.pinan.activitys.device.BindDeviceActivity;
import com.zaldalor.pinan.home.activity.HomeActivity;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AddCarActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "AddCarActivity";
	
	private TextView mTvBrand;
	private TextView mTvSeries;
	private TextView mTvYear;
	private TextView mTvType;
	private ImageView mIvCarImg;
	
	/**
	 * Read from the "bundle_cid" extra, default 0, and only logged here; the ids passed on to
	 * other screens come from mCar.
	 */
	private long mCid;
	/**
	 * Set in updateUI during onResume, so it is loaded before the user can click; the click
	 * handlers read its id and brand name.
	 */
	private Car mCar;
	
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	/**
	 * Loading, empty-URI and failure states all show the add-car drawable, so the image view is
	 * never left blank.
	 */
	private DisplayImageOptions mOptionsCarImg;
	
	private RelativeLayout mCarTypeParamRoot;
	
	private TextView mTvLicensePlate;
	private TextView mTvVehicleNum;
	
	//车辆识别代号、发动机号
	private RelativeLayout mRl1, mRl2, mRl3;
	private TextView mTvEngineNum;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_car);

		//图片显示配置
		mImageLoader = ImageLoader.getInstance();
	    mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_add_car)
	    		.showImageForEmptyUri(R.drawable.ic_add_car)
				.showImageOnFail(R.drawable.ic_add_car)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
	    
	  //大图
		mOptionsCarImg = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_add_car)
				.showImageForEmptyUri(R.drawable.ic_add_car)
				.showImageOnFail(R.drawable.ic_add_car)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
		
		//车的ID，用来更新车辆品牌
		mCid = getIntent().getLongExtra("bundle_cid", 0);
		Log.i(TAG, "mCid = " + mCid);
		
		//标题
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.add_my_car);
		
		mIvCarImg = (ImageView) findViewById(R.id.iv_car_img);
		mTvBrand = (TextView) findViewById(R.id.tv_brand);
		mTvSeries = (TextView) findViewById(R.id.tv_series);
		mTvYear = (TextView) findViewById(R.id.tv_year);
		mTvType = (TextView) findViewById(R.id.tv_type);
		mTvLicensePlate = (TextView) findViewById(R.id.tv_license_plate);
		mTvVehicleNum = (TextView) findViewById(R.id.tv_vehicle_num);
		mTvEngineNum=(TextView) findViewById(R.id.tv_engine_num);
		
		//返回|下一步
		findViewById(R.id.iv_back).setOnClickListener(this);
		
		//重新选择品牌
		findViewById(R.id.rl_update_brand).setOnClickListener(this);
		findViewById(R.id.rl_update_car_info).setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);
		
		mRl1 = (RelativeLayout) findViewById(R.id.rl_plate_num);
		mRl2 = (RelativeLayout) findViewById(R.id.rl_vehicle_num);
		mRl3 = (RelativeLayout) findViewById(R.id.rl_engine_num);
		
		mCarTypeParamRoot = (RelativeLayout) super.findViewById(R.id.rl_car_info_some_params);
		// This parameter area and the update-brand row both lead to the brand chooser.
		mCarTypeParamRoot.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here rather than in onCreate picks up edits saved by the screens this one
		// opens.
		updateUI();
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		//选择车品牌
		case R.id.rl_car_info_some_params:
			chooseBrand();
			break;
		case R.id.rl_update_brand:
			chooseBrand();
			break;
		//修改车辆信息
		case R.id.rl_update_car_info:
			intent = new Intent(this, CarInfoActivity.class);
			// Opens the car-info editor for the same stored car.
			intent.putExtra("bundle_cid", mCar.id);
			startActivity(intent);
			break;
		//下一步
		case R.id.btn_next:
			intent = new Intent(this, BindDeviceActivity.class);
			// Opens device binding with isTempBind false.
			intent.putExtra("isTempBind", false);
			startActivity(intent);
			break;
		//返回
		case R.id.iv_back:
			// Goes explicitly to HomeActivity and finishes, so back from this screen always lands
			// on home rather than on whatever screen came before.
			intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}
	
	/**
	 * Passes the current id and brand name so the chooser knows which car it is changing and what
	 * brand it has now.
	 */
	private void chooseBrand() {
		Intent intent;
		intent = new Intent(this, VehicleBrandChooseActivity.class);
		intent.putExtra("bundle_cid", mCar.id);
		intent.putExtra("bundle_vehicle_brand", mCar.brandName);
		startActivity(intent);
	}
	
	private void updateUI() {
		mCar = ApiCarDb.getCar(this);
		mTvBrand.setText(mCar.brandName);
		mTvSeries.setText(mCar.seriesName);
		mTvYear.setText(mCar.typeYear);
		mTvType.setText(mCar.typeName);
		// The plate row is shown based on getPlate() but filled from the licensePlate field.
		if (!TextUtils.isEmpty(mCar.getPlate())) {
			mRl1.setVisibility(View.VISIBLE);
			mTvLicensePlate.setText(mCar.licensePlate);
		} else {
			mRl1.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(mCar.framenumber)) {
			mRl2.setVisibility(View.VISIBLE);
			mTvVehicleNum.setText(mCar.framenumber);
		} else {
			mRl2.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(mCar.engineNo)) {
			mRl3.setVisibility(View.VISIBLE);
			mTvEngineNum.setText(mCar.engineNo);
		} else {
			mRl3.setVisibility(View.GONE);
		}
		// Builds the image address from a fixed host plus the series image path; if it fails, the
		// large-image options show the add-car drawable.
		mImageLoader.displayImage("http://api.carsite.example/" + mCar.getSeriesImg(), mIvCarImg, mOptionsCarImg);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the on-screen back icon: it starts home and finishes. The key event is still
		// passed to super, and its return value is used.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
