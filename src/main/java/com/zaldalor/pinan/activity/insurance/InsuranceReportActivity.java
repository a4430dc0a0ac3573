/*
 * Entry screen of an insurance report, where the user picks a single-vehicle or multi-vehicle
 * accident. On creation it shows a notice dialog and starts a location client that reports every
 * second; the listener either stores the coordinates in InsuranceManager and stops the client, or
 * posts message 222 so the handler shows a dialog whose button closes this screen. Tapping a type
 * asks the server for a case still in progress: if one comes back, message 333 opens a dialog to
 * resume it, routed by its reportStep, or to cancel it; otherwise the camera screen for that type
 * opens. A single non-cancelable loading dialog covers the request.
 */
package com.zaldalor.pinan.activity.insurance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.manager.InsuranceManager;
import com.zaldalor.pinan.model.DealingAccident;
import com.zaldalor.pinan.net.BaseResponse;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiDealingAccident;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.pinan.utils.Utils;

import java.text.ParseException;

/**
 * 保险报案：选择一车或者多车事故
 */
public class InsuranceReportActivity extends Activity implements View.OnClickListener{
	private ImageView mIvInsuranceMoreCar,mIvInsuranceOneCar,mIvBack,mIvMoreInsurance;
	public LocationClient mLocClient;
	/**
	 * Written by the location listener; the initial 0 counts as no location found.
	 */
	private double longitude = 0;
	private double latitude = 0;
	public MyLocationListenner myListener = new MyLocationListenner();
	private int locType = 0;
	/**
	 * One loading dialog, shared by showTipsDialog and dismissTipsDialog.
	 */
	private Dialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_report);
		// Not cancelable, so the back key cannot close it while a request is running.
		mDialog = new Dialog(this, R.style.SettleDialog);
		mDialog.setCancelable(false); 
		mDialog.setContentView(R.layout.custom_loading_dialog2);
		initView();
		initData();
	}

	private void initView(){
		mIvInsuranceMoreCar =  (ImageView) findViewById(R.id.more_car_accident_rl);
		mIvInsuranceOneCar =  (ImageView) findViewById(R.id.one_car_accident_rl);
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mIvMoreInsurance = (ImageView) findViewById(R.id.iv_more_insurance);
		mIvInsuranceMoreCar.setOnClickListener(this);
		mIvInsuranceOneCar.setOnClickListener(this);
		mIvBack.setOnClickListener(this);
		mIvMoreInsurance.setOnClickListener(this);
	}

	/**
	 * Shows the shared loading dialog and returns it to the caller.
	 */
	public Dialog showTipsDialog(int resId) {
		mDialog.show();
		return mDialog;
	}

	public void dismissTipsDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	private void initData(){
		// The notice appears every time this screen is created, before location starts.
		NoticeDialog noticeDialog = new NoticeDialog(this, R.drawable.ic_dialog_insurance_index, R.string.insurance_report_i_know);
		noticeDialog.show();

		// 开始定位
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// Requests Baidu's bd09ll coordinates; the 1000 ms scan span makes the client report every
		// second until the listener stops it.
		option.setCoorType("bd09ll");
		option.setScanSpan(1*1000);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setIsNeedAddress(true);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also stops the client when the screen goes away before any fix or failure has stopped
		// it.
		mLocClient.stop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// Clears the stored location so the next report has to locate again.
			InsuranceManager.getInstance().clearLocation();
			finish();
			break;
		case R.id.iv_more_insurance:
			Intent intent = new Intent(InsuranceReportActivity.this,InsuranceReportListActivity.class);
			startActivity(intent);
			break;
		case R.id.more_car_accident_rl:
			// 1 means a multi-vehicle accident and 0 a single-vehicle one; getDealingAccident uses
			// the same values to pick the camera screen.
			getDealingAccident(1);
			break;
		case R.id.one_car_accident_rl:
			getDealingAccident(0);
			break;
		default:
			break;
		}
	}

	/**
	 * 拿不到定位信息
	 */
	private void showConfirmDialog(){
		final Dialog dialog = new Dialog(this, R.style.CustomLoadingDialog);
		dialog.setContentView(R.layout.logout_confirm_dialog);
		dialog.setCancelable(false);
		TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
		tvTitle.setText(getResources().getString(R.string.limits_location_no_text));
		View mBtCancel = dialog.findViewById(R.id.btn_confirm);
		mBtCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});
		dialog.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
		dialog.findViewById(R.id.center_line).setVisibility(View.GONE);
		dialog.show();
	}

	/**
	 * 定时定位监听器
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location leaves the earlier values in place, but the check below still treats
			// it as a failure.
			if (location != null) {
				locType = location.getLocType();
				longitude = location.getLongitude();
				latitude = location.getLatitude();
			}
			// 没有定位到位置
			if (location == null || longitude <= 0 || latitude <= 0 || locType == 62 || locType == 63
					|| longitude ==Double.MIN_VALUE || latitude ==Double.MIN_VALUE ) {
				Message message = new Message();
				message.what = 222;
				// The failure dialog is shown through the handler, which runs on the thread that
				// created this activity.
				handler.sendMessage(message);
			} else {
				InsuranceManager.getInstance().setmLongitude(longitude);
				InsuranceManager.getInstance().setmLatitude(latitude);
				//停止定时定位
				mLocClient.unRegisterLocationListener(myListener);
				mLocClient.stop();
			}
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 222:
				showConfirmDialog();
				//停止定时定位
				mLocClient.unRegisterLocationListener(myListener);
				mLocClient.stop();
				break;
			case 333:
			    // The unfinished case found by getDealingAccident travels in msg.obj.
			    DealingAccident obj = (DealingAccident) msg.obj;
				showContinueConfirmDialog(obj);
				break;
			}
		}
	};

	private void getDealingAccident(final int accidentType){
		// Shown before the request; onResult dismisses it first on both the success and the error
		// path.
		showTipsDialog(R.string.loading);
		HttpRequestController.dealingAccident(getBaseContext(), accidentType, new HttpResponseListener<ApiDealingAccident.ApiDealingAccidentResponse>(){
			@Override
			public void onResult(ApiDealingAccident.ApiDealingAccidentResponse response) {
				dismissTipsDialog();
				// retCode 0 is success; a non-null dealingAccident means a case of this type is
				// still in progress.
				if (response.getRetCode() == 0) {
					DealingAccident dealingAccident = response.dealingAccident;
					if (dealingAccident!=null) {
						Message message = new Message();
						message.what = 333;
						message.obj = dealingAccident;
						// Passed through the handler so the resume dialog is shown by the
						// handler's thread.
						handler.sendMessage(message);
					}else{
						Intent intent;
						if (accidentType == 0) {//一车事故
							intent = new Intent(getBaseContext(),InsuranceOneCameraActivity.class);
						}else{//多车事故
							intent = new Intent(getBaseContext(),InsuranceMoreCameraActivity.class);
						}
						startActivity(intent);
					}
				}else{
					// On failure the server's message is shown and nothing opens.
					Utils.toast(getBaseContext(), response.getRetInfo());
				}
			}
		});
	}
	
	private void showContinueConfirmDialog(final DealingAccident dealingAccident){
		UnDealReportCaseNoticeDialog dialog = new UnDealReportCaseNoticeDialog(this, R.drawable.continue_report_case_notice, dealingAccident);
		dialog.setListener(new UnDealReportCaseNoticeDialog.insuranceReportListener() {
			@Override
			public void continueReport(DealingAccident dealingAccident) {
				toIntent(dealingAccident);
			}
			
			@Override
			public void cancelReport(DealingAccident dealingAccident) {
				// Cancelling only sends the request and shows the result; no screen opens.
				cancelCase(dealingAccident.id);
			}
		});
		dialog.show();
	}
	
	private void toIntent(DealingAccident dealingAccident){
		Intent intent = null;
		// reportStep picks the resume screen: 0 the info screen for the accident type, 1 police
		// help with parsed times, 2 police advice, 4 and 6 settlement, and 3, 5, 7 and 8 the
		// detail screen.
		switch (dealingAccident.reportStep) {
		case 0:
			if (dealingAccident.type == 0) {//一车事故
				intent = new Intent(getBaseContext(),InsurancePrefectAccidentInfoOneActivity.class);
			}else {//多车事故
				intent = new Intent(getBaseContext(),InsurancePrefectAccidentInfoMoreActivity.class);
			}
			break;
		case 1:
			intent = new Intent(getBaseContext(),InsurancePoliceHelpDealActivity.class);
			try {
				// Both times are parsed as yyyy-MM-dd HH:mm:ss; if the first parse fails neither
				// extra is set, and if only the second fails the first one is kept.
				intent.putExtra("assistanceStartTime",DateFormatUtils.stringToLong(dealingAccident.assistanceStartTime,"yyyy-MM-dd HH:mm:ss"));
				intent.putExtra("serverTime",DateFormatUtils.stringToLong(dealingAccident.serverTime,"yyyy-MM-dd HH:mm:ss"));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		case 2:
			intent = new Intent(getBaseContext(),InsurancePoliceAdviceActivity.class);
			break;
		case 3:
			intent = new Intent(getBaseContext(),InsuranceDetailActivity.class);
			break;
		case 4:
			intent = new Intent(getBaseContext(),InsuranceSettlementActivity.class);
			// Settlement receives accident_type 1 only for multi-vehicle cases; single-vehicle
			// cases get no extra.
			if (dealingAccident.type == 1) {//多车理赔
				intent.putExtra("accident_type", 1);//标示
			}
			break;
		case 5:
			intent = new Intent(getBaseContext(),InsuranceDetailActivity.class);
			break;
		case 6:
			intent = new Intent(getBaseContext(),InsuranceSettlementActivity.class);
			if (dealingAccident.type == 1) {//多车理赔
				intent.putExtra("accident_type", 1);//标示
			}
			break;
		case 7:
			intent = new Intent(getBaseContext(),InsuranceDetailActivity.class);
			break;
		case 8:
			intent = new Intent(getBaseContext(),InsuranceDetailActivity.class);
			break;
		default:
			break;
		}
		// Every resume screen receives the case id.
		intent.putExtra("accidentId", dealingAccident.id);
		startActivity(intent);
	}
	
	public void cancelCase(int accidentId){
		HttpRequestController.cancelCase(this, accidentId, new HttpResponseListener<BaseResponse>(){
			@Override
			public void onResult(BaseResponse response) {
				// Reports the outcome only; on failure the server's retInfo is shown as text.
				if (response.getRetCode() == 0) {//取消报案成功
					Utils.toast(getBaseContext(), "取消报案成功");
				}else{
					Utils.toast(getBaseContext(), ""+response.getRetInfo());
				}
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Same cleanup as the back icon: the stored location is cleared before finishing.
		InsuranceManager.getInstance().clearLocation();
		finish();
	}
	
	
}
