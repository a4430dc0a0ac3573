/*
 * Shows the car stored by ApiCarDb, with its brand, series, year, type, plate, frame and engine
 * numbers, and changes the screen according to the car's certified value. onResume calls updateUI
 * each time the screen returns, so mCar and the views are reloaded after the editor or auth
 * screens close, and every click handler reads mCar from that load. The two rows open
 * VehicleBrandChooseActivity or CarInfoActivity, asking for confirmation first when certified is 1
 * or 2. The image, the banner and the submit button go through isNext to CarAuthActivity. When the
 * car has a device code, updateUI also starts a detection request whose score is written to
 * preferences and shown.
 */
package com.zaldalor.pinan.activity.car;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.activity.VehicleBrandChooseActivity;
import com.zaldalor.pinan.activity.detection.CarStatusDetectionActivity;
import com.zaldalor.pinan.model.Car;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.car.ApiCarDetection;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CarDetailActivity extends BaseActivity implements View.OnClickListener{
	public static final int ITEM_UNBIND_OBD = 1;
	//删除车辆
	public static final int ITEM_DELETE_CAR = 2;

	private RelativeLayout mCarRoot,mRoot,mTopRoot,mRlVehicleInfo,mRlCarInfo,mRlCarStatusTest;
	private ImageView mIvBrandLogo,mIvCarAuthStatus,right1,right2;
	private TextView mTvBrand,mTvSeries,mTvYear,mTvType,mTvLicensePlate,mTvFramenumber,mTvRegistration,mTvScores;
	private Button mBtSubmitAuth;
	private RelativeLayout rl_no_auth;
	private ScrollView mSvCarDetail;

	/**
	 * Reloaded from ApiCarDb in updateUI on every onResume, which always runs before any click can
	 * reach onClick.
	 */
	private Car mCar;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private static final int RQUEST_CODE_MORE = 0x100;
	//车辆类型
	public static final int TYPE_VEHICLE_TYPE = 1;
	/**
	 * The TYPE values tell showIsUpdateConfirmDialog which editor to open after confirmation.
	 */
	public static final int TYPE_VEHICLE_INFO = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_detail);

		mCarRoot = (RelativeLayout) super.findViewById(R.id.root2);
		mRoot = (RelativeLayout) super.findViewById(R.id.root);
		mTopRoot = (RelativeLayout) super.findViewById(R.id.rl_top);
		findViewById(R.id.iv_back).setOnClickListener(this);

		//未认证 的布局
		findViewById(R.id.iv_more).setOnClickListener(this);
		mIvBrandLogo = (ImageView) findViewById(R.id.iv_car_img);
		mIvBrandLogo.setOnClickListener(this);
		rl_no_auth = (RelativeLayout) findViewById(R.id.rl_car_no_auth);
		rl_no_auth.setOnClickListener(this);
		mIvCarAuthStatus = (ImageView) findViewById(R.id.iv_car_auth_status);
		//车辆类型的布局
		mRlVehicleInfo = (RelativeLayout) findViewById(R.id.rl_vehicle_info);
		mRlVehicleInfo.setOnClickListener(this);
		mTvBrand = (TextView) findViewById(R.id.tv_brand);
		mTvSeries = (TextView) findViewById(R.id.tv_series);
		mTvYear = (TextView) findViewById(R.id.tv_year);
		mTvType = (TextView) findViewById(R.id.tv_type);
		right1 = (ImageView) findViewById(R.id.iv_img_right_1);

		//车辆信息
		mRlCarInfo = (RelativeLayout) findViewById(R.id.rl_car_info);
		mRlCarInfo.setOnClickListener(this);
		mTvLicensePlate = (TextView) findViewById(R.id.tv_license_plate);
		mTvFramenumber = (TextView) findViewById(R.id.tv_vehicle_num);
		mTvRegistration = (TextView) findViewById(R.id.tv_engine_num);
		right2 = (ImageView) findViewById(R.id.iv_img_right_2);

		//提交验证
		mBtSubmitAuth = (Button) findViewById(R.id.btn_submit_auth);
		mBtSubmitAuth.setOnClickListener(this);
		//车务体检
		mRlCarStatusTest = (RelativeLayout)findViewById(R.id.rl_car_status_test);
		mRlCarStatusTest.setOnClickListener(this);
		mTvScores = (TextView) findViewById(R.id.tv_scores_value);

		mImageLoader = ImageLoader.getInstance();
		// The same add-car drawable is used while loading, for an empty URI and on a failed load,
		// with caching in memory and on disc.
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_add_car)
				.showImageForEmptyUri(R.drawable.ic_add_car)
				.showImageOnFail(R.drawable.ic_add_car)
				.cacheInMemory(true).cacheOnDisc(true).build();

		mSvCarDetail = (ScrollView) findViewById(R.id.sv_car_detail);


	}

    @Override
    protected void onResume() {
        super.onResume();
        updateUI();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_car_info: {//修改车辆信息
				// Certified values 1 and 2 ask for confirmation in a dialog before editing; 0, 3
				// and any other value open the editor directly.
				if (mCar.certified >= 1 && mCar.certified < 3) {
					showIsUpdateConfirmDialog(TYPE_VEHICLE_INFO);
				} else {
					toUpdateCarInfo();
				}
			}
			break;
			case R.id.iv_car_img: {//上传认证信息
				isNext();
			}
			break;
			case R.id.iv_back: {
				finish();
			}
			break;
			case R.id.rl_vehicle_info: {//修改车辆类型
				if (mCar.certified >= 1 && mCar.certified < 3) {
					showIsUpdateConfirmDialog(TYPE_VEHICLE_TYPE);
				} else {
					toUpdateCarType();
				}

			}
			break;
			case R.id.btn_submit_auth: {//重新认证
				isNext();
			}
			break;
			case R.id.rl_car_no_auth: {
				isNext();
			}
			break;
			case R.id.rl_car_status_test: {
				Intent testIntent = new Intent(this, CarStatusDetectionActivity.class);
				testIntent.putExtra("bundle_cid", mCar.cId);
				startActivity(testIntent);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results and results without data are dropped; RQUEST_CODE_MORE leads to no
		// action.
		if(data == null || resultCode != RESULT_OK)return;
		switch(requestCode){
			case RQUEST_CODE_MORE:
				break;
		}
	}

	/**
	 * Checks the text shown in the views rather than mCar, so it depends on updateUI having filled
	 * them. Fields are checked in a fixed order and only the first empty one is reported by toast.
	 * Only when all seven are non-empty does it open CarAuthActivity with the car id.
	 */
	private void isNext(){
		String brandName=mTvBrand.getText().toString();
		String serices=mTvSeries.getText().toString();
		String year=mTvYear.getText().toString();
		String type=mTvType.getText().toString();
		String licensePlate=mTvLicensePlate.getText().toString();
		String ftameNumber=mTvFramenumber.getText().toString();
		String registration=mTvRegistration.getText().toString();
		if(TextUtils.isEmpty(brandName)){
			Utils.toast(this,getResources().getString(R.string.vehicle_intput_brandname));
		}else if(TextUtils.isEmpty(serices)){
			Utils.toast(this,getResources().getString(R.string.vehicle_intput_serices));
		}else if(TextUtils.isEmpty(year)){
			Utils.toast(this,getResources().getString(R.string.vehicle_intput_year));
		}else if(TextUtils.isEmpty(type)){
			Utils.toast(this,getResources().getString(R.string.vehicle_intput_type));
		}else if(TextUtils.isEmpty(licensePlate)){
			Utils.toast(this,getResources().getString(R.string.vehicle_intput_licenseplate));
		}else if(TextUtils.isEmpty(ftameNumber)){
			Utils.toast(this,getResources().getString(R.string.vehicle_intput_ftamenumber));
		}else if(TextUtils.isEmpty(registration)){
			Utils.toast(this,getResources().getString(R.string.vehicle_intput_registration));
		}else{
			//跳转到 车辆认证
			Intent authIntent = new Intent(this, CarAuthActivity.class);
			authIntent.putExtra("bundle_cid",mCar.cId);
			startActivity(authIntent);
		}
	}

	private void updateUI() {
		this.mCar = ApiCarDb.getCar(this);
		mTvBrand.setText(mCar.brandName);
		mTvSeries.setText(mCar.vehicleSeries);
		mTvYear.setText(mCar.vehicleYear);
		mTvType.setText(mCar.vehicleType);
		// Each case sets only some views, so anything a case leaves untouched keeps what the
		// layout or an earlier resume set; values outside 0 to 3 change none of these views. Cases
		// 1 and 2 hide both arrows and make both rows unclickable, case 2 also hides the banner
		// and the button, and cases 0 and 3 make the rows clickable again.
		int certified = mCar.certified;
		switch (certified) {
			case 0:
                // Alpha 95 on the 0 to 255 scale is about 37% opacity, which dims the picture.
                mIvBrandLogo.setImageAlpha(95);//设置图片的透明度
				rl_no_auth.setVisibility(View.VISIBLE);
				mIvCarAuthStatus.setImageResource(R.drawable.ic_car_no_auth);
				mRlVehicleInfo.setVisibility(View.VISIBLE);
				mRlVehicleInfo.setClickable(true);
				mRlCarInfo.setVisibility(View.VISIBLE);
				mRlCarInfo.setClickable(true);
				break;

			case 1:
                mIvBrandLogo.setImageAlpha(95);//设置图片的透明度
				rl_no_auth.setVisibility(View.VISIBLE);
				mIvCarAuthStatus.setImageResource(R.drawable.ic_car_in_auth);
				right1.setVisibility(View.GONE);
				mRlVehicleInfo.setClickable(false);
				right2.setVisibility(View.GONE);
				mRlCarInfo.setClickable(false);
				// The button text is set here for state 1 and to a different text in state 3.
				mBtSubmitAuth.setText("审核中");
				break;

			case 2:
				rl_no_auth.setVisibility(View.GONE);
				right1.setVisibility(View.GONE);
				mRlVehicleInfo.setClickable(false);
				right2.setVisibility(View.GONE);
				mRlCarInfo.setClickable(false);
				mBtSubmitAuth.setVisibility(View.GONE);
				break;

			case 3:
                mIvBrandLogo.setImageAlpha(95);//设置图片的透明度
				rl_no_auth.setVisibility(View.VISIBLE);
				mIvCarAuthStatus.setImageResource(R.drawable.ic_car_faild_auth);
				right1.setVisibility(View.VISIBLE);
				right2.setVisibility(View.VISIBLE);
				mBtSubmitAuth.setVisibility(View.VISIBLE);
				mRlVehicleInfo.setVisibility(View.VISIBLE);
				mRlVehicleInfo.setClickable(true);
				mRlCarInfo.setVisibility(View.VISIBLE);
				mRlCarInfo.setClickable(true);
				mBtSubmitAuth.setText("重新认证");
				break;
		}

		//车辆图片
		String url = "http://api.carservice.example/" + mCar.image;
		// The stored image path is appended to a fixed base URL.
		mImageLoader.displayImage(url, mIvBrandLogo, mOptions);
		//车牌号码
		if(!TextUtils.isEmpty(mCar.licensePlate) && mCar.licensePlate.length() <= 1){
			mTvLicensePlate.setText("");
		} else {
			mTvLicensePlate.setText(mCar.licensePlate);
		}
		mTvFramenumber.setText(mCar.framenumber);
		mTvRegistration.setText(mCar.engineNO);

		// Runs on every resume, so the score is requested again each time the screen comes back.
		carDetection();

	}

    /**弹出修改车辆信息或类型的提示对话框*/
    private void showIsUpdateConfirmDialog(final int type){
        final Dialog dialog = new Dialog(CarDetailActivity.this, R.style.CustomLoadingDialog);
        dialog.setContentView(R.layout.title_info_confirm_cancel_dialog);
        // Not cancelable, so only the confirm and cancel buttons close the dialog.
        dialog.setCancelable(false);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
        tvTitle.setText(getResources().getString(R.string.vehicle_is_update_dialog_tip));

        dialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Any type other than TYPE_VEHICLE_TYPE opens the car info editor.
                if (type == TYPE_VEHICLE_TYPE) {
                    toUpdateCarType();
                } else {
                    toUpdateCarInfo();
                }
            }
        });

        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**跳转到修改车辆类型的界面*/
    private void toUpdateCarType() {
        Intent intentChooseBrand = new Intent(CarDetailActivity.this, VehicleBrandChooseActivity.class);
        // Passes the current id and brand name, with bundle_goto_obd_bind set to false.
        intentChooseBrand.putExtra("bundle_cid", mCar.cId);
        intentChooseBrand.putExtra("bundle_vehicle_brand", mCar.brandName);
        intentChooseBrand.putExtra("bundle_goto_obd_bind", false);
        startActivity(intentChooseBrand);
    }

    /**跳转到车辆信息界面*/
    private void toUpdateCarInfo() {
        Intent intentCarInfo = new Intent(CarDetailActivity.this, CarInfoActivity.class);
        intentCarInfo.putExtra("bundle_cid", mCar.cId);
        startActivity(intentCarInfo);
    }
	private void carDetection(){
		Log.i("mush",""+mCar.deviceCode);
		// Only a positive device code starts a request. Zero or a negative value leaves mTvScores
		// as it was.
		if(mCar.deviceCode>0){//存在设备 才可以检测
				HttpRequestController.carDected(this, mCar.cId, mCar.deviceCode, new HttpResponseListener<ApiCarDetection.ApiCarDetectionResponse>() {
					@Override
					public void onResult(ApiCarDetection.ApiCarDetectionResponse response) {
						if (response.getRetCode() == 0) {
							PreferenceUtils.putBoolean(CarDetailActivity.this.getBaseContext(), "last_is_detection", true);
							// The score is cast to int before it is stored, so 87.6 becomes "87".
							// The label then reads it back from preferences and appends 分, giving
							// "87分".
							PreferenceUtils.putString(CarDetailActivity.this.getBaseContext(), "score", (int) response.cdr.score + "");
							String scores = PreferenceUtils.getString(CarDetailActivity.this.getBaseContext(), "score", "")+"分";
							CarDetailActivity.this.mTvScores.setText(scores);

						} else {
							// A non-zero code shows retInfo. Appending an empty string turns a
							// null retInfo into the text "null".
							Utils.toast( CarDetailActivity.this.getBaseContext(), response.getRetInfo() + "");
						}
					}
				});
		}

	}

}
