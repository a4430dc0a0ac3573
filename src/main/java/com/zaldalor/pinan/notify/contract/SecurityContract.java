/*
 * Groups the MVP interfaces for the security alarm list. The presenter passes refresh, load-more
 * and mark-read requests to the model with a callback, and each callback method mirrors a view
 * method by name and argument. Refresh takes no lastId, only a size, while load-more continues
 * from a given id.
 */
package com.zaldalor.pinan.notify.contract;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BaseContract;
import com.zaldalor.pinan.notify.bean.NotifyBean;

import java.util.List;

public class SecurityContract {


    public interface ISecurityView extends BaseContract.IView {


        void onDataEmpty();

        void onStopRefresh(boolean isRefresh);

        void onRefreshSuccess(List<NotifyBean> alarms);

        void onLoadMoreSuccess(List<NotifyBean> alarms);

        void onNoMoreData(boolean isFirst);

        /**
         * 当前消息以读
         */
        void onSetSecurityReadSuccess(String traceId);
    }

    public interface ISecurityModel {

        /**
         * Takes no lastId, so where the list starts is left to the model; only getMoreAlarm names
         * an id to continue from.
         */
        void getNewAlarm(Context context, int carId, int size, INewAlarmCallBack callback);

        void getMoreAlarm(Context context, int carId, int lastId, int size, IMoreAlarmCallBack callback);

        void setSecurityRead(Context context, int carId, int alarmId, ISecurityReadCallBack callback);
    }

    /**
     * Shares its name with AlarmContract.INewAlarmCallBack but is a separate nested type with
     * onRefreshSuccess, so the two cannot stand in for each other.
     */
    public interface INewAlarmCallBack extends BaseContract.ICallBack {
        void onRefreshSuccess(List<NotifyBean> alarms);

        void onDataEmpty();

        void onStopRefresh(boolean isRefresh);
    }

    public interface IMoreAlarmCallBack extends BaseContract.ICallBack {
        void onLoadMoreSuccess(List<NotifyBean> alarms);

        void onNoMoreData(boolean isFirst);
    }

    public interface ISecurityReadCallBack extends BaseContract.ICallBack {
        /**
         * 当前消息以读
         */
        void onSetSecurityReadSuccess(String traceId);
    }

    /**
     * Its parameters match ISecurityModel's methods minus the callback, which the presenter
     * supplies itself.
     */
    public interface ISecurityPresenter {

        void getNewAlarm(Context context, int carId, int size);

        void getMoreAlarm(Context context, int carId, int lastId, int size);

        void setSecurityRead(Context context, int carId, int alarmId);
    }
}
