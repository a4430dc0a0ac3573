/*
 * Relays paged rescue record requests to the model and forwards each paging outcome from the model
 * to the view unchanged. getRescueRecord passes the page number and the isLoadData flag, with
 * itself as the callback. The model then reports a refreshed list, an appended page, the end of
 * data, an empty result or the end of refreshing through the callback methods, each of which is a
 * one-line hand-off to the view.
 */
package com.zaldalor.car.rescue.presenter;

import android.content.Context;

import com.zaldalor.car.bean.RescueOrderBean;
import com.zaldalor.car.rescue.contract.CarRescueRecordContract;
import com.zaldalor.car.rescue.model.CarRescueRecordModelImpl;
import com.zaldalor.commonlibrary.mvp.BasePresenter;

import java.util.List;

public class CarRescueRecordPresenterImpl
		extends
		BasePresenter<CarRescueRecordContract.ICarRescueRecordView, CarRescueRecordModelImpl>
		implements CarRescueRecordContract.ICarRescueRecordCallBack,
		CarRescueRecordContract.ICarRescueRecordPresenter {
	@Override
	protected CarRescueRecordModelImpl createM() {
		return new CarRescueRecordModelImpl();
	}

	@Override
	public void getRescueRecord(Context context, int currentPage,
			boolean isLoadData) {
		// No loading indicator is shown here, so none of the callbacks below hide one.
		getM().getRescueRecord(context, currentPage, isLoadData, this);
	}

	@Override
	public void onRefreshSuccess(List<RescueOrderBean> orderBeanList) {
		getV().onRefreshSuccess(orderBeanList);
	}

	@Override
	public void onLoadMoreSuccess(List<RescueOrderBean> orderBeanList) {
		getV().onLoadMoreSuccess(orderBeanList);
	}



	@Override
	public void onNoMoreData(boolean isLoadData) {
		getV().onNoMoreData(isLoadData);
	}

	@Override
	public void onDataEmpty() {
		getV().onDataEmpty();
	}

	@Override
	public void stopRefreshing(boolean isLoadData) {
		getV().stopRefreshing(isLoadData);
	}
}
