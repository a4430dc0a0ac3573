/*
 * Declares the interfaces of the rescue detail screen. The presenter takes a context and an order
 * id, and the model takes the same plus the callback it reports to. The callback and the view
 * share the success and failure signatures.
 */
package com.zaldalor.car.rescue.contract;

import android.content.Context;

import com.zaldalor.car.bean.RescueOrderBean;
import com.zaldalor.commonlibrary.mvp.BaseContract;

/**
 * Description:救援详情
 */
public class CarRescueDetailContract {

    public interface ICarRescueDetailModel {

        void getRescueDetail(Context context, int id, ICarRescueDetailCallBack callBack);
    }

    public interface ICarRescueDetailPresenter {

        void getRescueDetail(Context context, int id);
    }

    public interface ICarRescueDetailCallBack extends BaseContract.ICallBack {

        void onGetRescueDetailSuccess(RescueOrderBean rescueOrder);

        void onGetRescueDetailFail();
    }

    public interface ICarRescueDetailView extends BaseContract.IView {

        void onGetRescueDetailSuccess(RescueOrderBean rescueOrder);

        void onGetRescueDetailFail();
    }

}
