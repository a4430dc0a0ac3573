/*
 * Declares the interfaces for choosing among rescue service types: the model fetches the types for
 * an int selector and hands the list to the callback.
 */
package com.zaldalor.car.rescue.contract;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.zaldalor.car.bean.ServiceTypeBean;
import com.zaldalor.commonlibrary.mvp.BaseContract;

import java.util.List;

/**
 * Description:多服务类型选择
 */
public class CarRescueTypeContract {

    public interface ICarRescueTypeModel{

        void getCarRescueType(Context context,int types,ICarRescueTypeCallBack iCarRescueTypeCallBack);
    }

    public interface ICarRescueTypePresenter{

        void getCarRescueType(Context context, int types);
    }

    public interface ICarRescueTypeCallBack extends BaseContract.ICallBack{

        void onGetRescueTypeSuccess(List<ServiceTypeBean> typeList);
    }

    public interface ICarRescueTypeView extends BaseContract.IView{

        /**
         * Location results reach only the view, since the model callback has no location signals.
         */
        void onLocationSuccess(BDLocation location);

        void onGetRescueTypeSuccess(List<ServiceTypeBean> typeList);

        void onLocationFail();
    }

}
