/*
 * Declares the MVP contract for one merchant's detail screen, which loads the merchant, creates a
 * rescue order and sends a location. The presenter implements all three callback interfaces and
 * hands itself to the model, so results flow from model to presenter to view.
 */
package com.zaldalor.car.services.contract;

import android.content.Context;

import com.zaldalor.car.bean.CarServiceDetailBean;
import com.zaldalor.car.bean.RescueOrderBean;
import com.zaldalor.commonlibrary.mvp.BaseContract;

public class CarServiceDetailContract {

    public interface ICarServicesDetailModel {
        void getDetail(Context context, long id, IServiceDetailCallBack callBack);

        void rescueOrder(Context context, long id, String type, double lat, double lng, IRescueOrderCallBack rescueOrderCallBack);

        void sendLocation(Context context, long deviceCode, double lat, double lng, int type, ISendLocationCallBack callBack);
    }

    public interface ICarServicesDetailView extends BaseContract.IView {
        void onGetDetailSuccess(CarServiceDetailBean detail);

        void onRescueOrderSuccess(RescueOrderBean orderBean);

    }

    public interface ICarServicesDetailPresenter {//presenter接口
        void getDetail(Context context, long id);

        void rescueOrder(Context context, long id, String type, double lat,
                         double lng);

        void sendLocation(Context context, long deviceCode, double lat, double lng, int type);
    }

    public interface IServiceDetailCallBack extends BaseContract.ICallBack {
        void onGetDetailSuccess(CarServiceDetailBean detail);
    }

    public interface IRescueOrderCallBack extends BaseContract.ICallBack {
        void onRescueOrderSuccess(RescueOrderBean orderBean);
    }

    /**
     * Declares no methods of its own, so a sent location reports only through the base callback
     * methods, and the view has no matching success method.
     */
    public interface ISendLocationCallBack extends BaseContract.ICallBack {

    }

}
