/*
 * Declares the interfaces of the paged rescue record list. The presenter call carries a context, a
 * page position and whether this is a refresh, and the model adds the callback it reports to. The
 * callback members mirror the view's.
 */
package com.zaldalor.car.rescue.contract;

import android.content.Context;

import com.zaldalor.car.bean.RescueOrderBean;
import com.zaldalor.commonlibrary.mvp.BaseContract;

import java.util.List;

/**
 * Description:救援记录
 */
public class CarRescueRecordContract {

    public interface ICarRescueRecordModel{

        void getRescueRecord(Context context, int index, boolean isRefresh, ICarRescueRecordCallBack callBack);
    }

    public interface ICarRescueRecordPresenter{

        void getRescueRecord(Context context, int index, boolean isRefresh);
    }

    public interface ICarRescueRecordCallBack extends BaseContract.ICallBack{

        void onRefreshSuccess(List<RescueOrderBean> rescueOrderList);

        void onLoadMoreSuccess(List<RescueOrderBean> rescueOrderList);

        /**
         * CarRescueRecordModelImpl calls this with true when a load-more request comes back with a
         * non-zero result code.
         */
        void onNoMoreData(boolean isFailure);

        void onDataEmpty();

        void stopRefreshing(boolean success);
    }

    public interface ICarRescueRecordView extends BaseContract.IView{

        void onRefreshSuccess(List<RescueOrderBean> rescueOrderList);

        void onLoadMoreSuccess(List<RescueOrderBean> rescueOrderList);

        void onNoMoreData(boolean isFailure);

        void onDataEmpty();

        void stopRefreshing(boolean success);
    }
}
