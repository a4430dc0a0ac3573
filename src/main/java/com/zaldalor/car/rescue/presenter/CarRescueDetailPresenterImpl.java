/*
 * Loads one rescue order by its vendor order number and passes the result to the view.
 * getRescueDetail shows a loading indicator and asks the model for the order, giving itself as the
 * callback. The model then answers through onGetRescueDetailSuccess or onGetRescueDetailFail, and
 * each of these hides the indicator before forwarding the order or the failure to the view.
 */
package com.zaldalor.car.rescue.presenter;

import android.content.Context;

import com.zaldalor.car.R;
import com.zaldalor.car.bean.RescueOrderBean;
import com.zaldalor.car.rescue.contract.CarRescueDetailContract;
import com.zaldalor.car.rescue.model.CarRescueDetailModelImpl;
import com.zaldalor.commonlibrary.mvp.BasePresenter;

public class CarRescueDetailPresenterImpl extends BasePresenter<CarRescueDetailContract.ICarRescueDetailView, CarRescueDetailModelImpl>
        implements CarRescueDetailContract.ICarRescueDetailPresenter, CarRescueDetailContract.ICarRescueDetailCallBack {

    @Override
    public void getRescueDetail(Context context, int vendorOrdNo) {
        getV().showLoading(context.getString(R.string.loading));
        // Passing this as callback routes the model's answer to the two callback methods below.
        getM().getRescueDetail(context, vendorOrdNo, this);
    }

    @Override
    protected CarRescueDetailModelImpl createM() {
        return new CarRescueDetailModelImpl();
    }

    @Override
    public void onGetRescueDetailSuccess(RescueOrderBean orderBean) {
        // Hiding first closes the indicator opened in getRescueDetail before the view handles the
        // order.
        getV().hideLoading();
        getV().onGetRescueDetailSuccess(orderBean);
    }

    @Override
    public void onGetRescueDetailFail() {
        getV().hideLoading();
        getV().onGetRescueDetailFail();
    }
}
