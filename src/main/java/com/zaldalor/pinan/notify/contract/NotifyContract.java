/*
 * Groups the MVP interfaces for the notification list. The presenter hands load-newest, load-more
 * and mark-read requests to the model with a callback. The callbacks' methods share names and
 * arguments with the view's methods, so each result can be passed straight on. Notification items
 * flow through here, while the alarm and security contracts carry NotifyBean.
 */
package com.zaldalor.pinan.notify.contract;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BaseContract;
import com.zaldalor.pinan.notify.bean.Notification;

import java.util.List;

public class NotifyContract {


    public interface INotifyView extends BaseContract.IView {

        void onDataEmpty();
        void onStopRefresh(boolean isRefresh);
        void onGetNewNotifySuccess(List<Notification> notifications);
        void onGetMoreNotifySuccess(List<Notification> notifications);
        void onNoMoreData(boolean isFirst);

        /**
         * 当前消息以读
         */
        void onSetNotifyReadSuccess(String msg);
    }

    public interface INotifyModel {

        /**
         * The paging arguments match the presenter method of the same name; lastId can come from
         * NotifyMsgAdapter.getLastId, which returns 0 for an empty list.
         */
        void getNewNotification(Context context, int carId, int lastId, int size, INewNotifyCallBack callback);

        void getMoreNotification(Context context, int carId, int lastId, int size, IMoreNotifyCallBack callback);

        /**
         * Unlike the alarm and security contracts, marking read takes no carId, only one id; the
         * presenter method below names that id alarmId.
         */
        void setNotifyRead(Context context, int notifyId, INotifyReadCallBack callback);
    }

    /**
     * Each method here matches a view method by name and argument, so a presenter can forward it
     * directly.
     */
    public interface INewNotifyCallBack extends BaseContract.ICallBack {
        void onGetNewNotifySuccess(List<Notification> notifications);
        void onDataEmpty();
        void onStopRefresh(boolean isRefresh);
    }

    public interface IMoreNotifyCallBack extends BaseContract.ICallBack {
        void onGetMoreNotifySuccess(List<Notification> notifications);
        void onNoMoreData(boolean isFirst);
    }

    public interface INotifyReadCallBack extends BaseContract.ICallBack {
        /**
         * 当前消息以读
         */
        void onSetNotifyReadSuccess(String msg);
    }

    public interface INotifyPresenter {

        void getNewNotification(Context context, int carId, int lastId, int size);

        void getMoreNotification(Context context, int carId, int lastId, int size);

        void setNotifyRead(Context context, int alarmId);
    }
}
