/*
 * Drives the rescue type screen from two sources: the rescue model for the list of service types
 * by id, and a location model for the device position as a Baidu BDLocation. Both fetches show a
 * loading indicator first. The type success path and the location failure path hide it, while
 * onLocationSuccess forwards the location without hiding it. createM builds both models, so
 * getLocation needs createM to have run first, and detachV also detaches the location model.
 */
package com.zaldalor.car.rescue.presenter;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.zaldalor.basemodule.model.LocationModelImpl;
import com.zaldalor.car.R;
import com.zaldalor.car.bean.ServiceTypeBean;
import com.zaldalor.car.rescue.contract.CarRescueTypeContract;
import com.zaldalor.car.rescue.model.CarRescueTypeModelImpl;
import com.zaldalor.commonlibrary.mvp.BasePresenter;

import java.util.List;

public class CarRescueTypePresenterImpl extends BasePresenter<CarRescueTypeContract.ICarRescueTypeView, CarRescueTypeModelImpl> implements
		CarRescueTypeContract.ICarRescueTypePresenter, CarRescueTypeContract.ICarRescueTypeCallBack, LocationModelImpl.ILocationCallBack {

	private LocationModelImpl mLocationModel;

	@Override
	public void getCarRescueType(Context context, int id) {
		getV().showLoading(context.getString(R.string.loading));
		getM().getCarRescueType(context, id, this);
	}

	public void getLocation(Context context) {
		getV().showLoading("获取定位信息...");
		mLocationModel.getLocation(context, this);
	}

	@Override
	protected CarRescueTypeModelImpl createM() {
		// This is the only place that sets mLocationModel, so it is created together with the
		// rescue model.
		mLocationModel = new LocationModelImpl();
		return new CarRescueTypeModelImpl();
	}

	@Override
	public void onGetRescueTypeSuccess(List<ServiceTypeBean> serviceTypeBeenList) {
		getV().hideLoading();
		super.getV().onGetRescueTypeSuccess(serviceTypeBeenList);
	}

	@Override
	public void detachV() {
		super.detachV();
		// The null check covers a detach before createM has run.
		if (mLocationModel != null) {
			mLocationModel.detachP();
		}
	}

	@Override
	public void onLocationSuccess(BDLocation location) {
		Log.d("CarRescueTypePresenterI", location.getAddrStr());
		Log.d("CarRescueTypePresenterI", location.getCity());
		// The indicator from getLocation stays up here, and the view receives the location while
		// it is still showing.
		getV().onLocationSuccess(location);
	}

	@Override
	public void onLocationFail() {
		getV().hideLoading();
		Log.d("CarRescueTypePresenterI", "定位失败");
		getV().onLocationFail();
	}
}
