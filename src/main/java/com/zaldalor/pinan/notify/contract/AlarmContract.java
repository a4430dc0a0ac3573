/*
 * Groups the interfaces of an MVP flow for vehicle alarms. The presenter takes requests to load
 * the newest alarms, load more, or mark one read, and passes each to the model with a callback.
 * Every callback method has the same name and argument as a view method, so results can be
 * forwarded to the view unchanged. Both load calls take a lastId and a size.
 */
package com.zaldalor.pinan.notify.contract;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BaseContract;
import com.zaldalor.pinan.notify.bean.NotifyBean;

import java.util.List;

public class AlarmContract {


    public interface IAlarmView extends BaseContract.IView {

        void onDataEmpty();

        void onStopRefresh(boolean isRefresh);

        void onGetNewAlarmSuccess(List<NotifyBean> alarms);

        void onGetMoreAlarmSuccess(List<NotifyBean> alarms);

        void onNoMoreData(boolean isFirst);

        /**
         * 当前消息以读
         */
        void onSetAlarmReadSuccess(String traceId);
    }

    public interface IAlarmModel {

        /**
         * Takes the same carId, lastId and size as the presenter method of the same name, plus the
         * callback that receives the result; lastId is an item id, such as the adapters' getLastId
         * returns, which is 0 when the list is empty.
         */
        void getNewAlarm(Context context, int carId, int lastId, int size, INewAlarmCallBack callback);

        void getMoreAlarm(Context context, int carId, int lastId, int size, IMoreAlarmCallBack callback);

        void setAlarmRead(Context context, int carId, int alarmId, IAlarmReadCallBack callback);
    }

    public interface INewAlarmCallBack extends BaseContract.ICallBack {

        void onGetNewAlarmSuccess(List<NotifyBean> alarms);

        void onDataEmpty();

        void onStopRefresh(boolean isRefresh);
    }

    public interface IMoreAlarmCallBack extends BaseContract.ICallBack {
        void onGetMoreAlarmSuccess(List<NotifyBean> alarms);

        void onNoMoreData(boolean isFirst);
    }

    /**
     * Extends the base callback, so any failure method declared in BaseContract.ICallBack comes
     * alongside the success method here.
     */
    public interface IAlarmReadCallBack extends BaseContract.ICallBack {
        /**
         * 当前消息以读
         */
        void onSetAlarmReadSuccess(String traceId);
    }

    public interface IAlarmPresenter {

        void getNewAlarm(Context context, int carId, int lastId, int size);

        void getMoreAlarm(Context context, int carId, int lastId, int size);

        void setAlarmRead(Context context, int carId, int alarmId);
    }
}
