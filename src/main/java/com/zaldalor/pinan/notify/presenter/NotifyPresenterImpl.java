/*
 * Relays notification-list requests from the view to a NotifyModelImpl and sends the model's
 * results back to the view. Every request hands this presenter to the model as the callback. The
 * model's replies then arrive on the onX methods, which forward them one-to-one to getV(). Unlike
 * the alarm and security presenters, marking an item read takes only an id, with no businessType.
 */
package com.zaldalor.pinan.notify.presenter;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.pinan.notify.bean.Notification;
import com.zaldalor.pinan.notify.contract.NotifyContract;
import com.zaldalor.pinan.notify.model.NotifyModelImpl;

import java.util.List;

public class NotifyPresenterImpl extends BasePresenter<NotifyContract.INotifyView, NotifyModelImpl> implements NotifyContract.INotifyPresenter,NotifyContract.INewNotifyCallBack,NotifyContract.IMoreNotifyCallBack,NotifyContract.INotifyReadCallBack {

    @Override
    public void getNewNotification(Context context, int pageSize,int businessType,int read) {
        // The read value is passed to the model unchanged, and this presenter receives the first
        // page of results.
        getM().getNewNotification(context,pageSize,businessType,read,this);
    }

    @Override
    public void getMoreNotification(Context context, int pageSize, int businessType,int id) {
        // The id goes to the model along with the page size, and the next page comes back through
        // onGetMoreNotifySuccess.
        getM().getMoreNotification(context,pageSize, businessType,id, this);
    }

    @Override
    public void setNotifyRead(Context context, int id) {
        // The result returns through onSetNotifyReadSuccess with the model's message.
        getM().setNotifyRead(context,id,this);
    }

    @Override
    protected NotifyModelImpl createM() {
        return new NotifyModelImpl();
    }

    @Override
    public void onGetNewNotifySuccess(List<Notification> notifyBeens) {
        getV().onGetNewNotifySuccess(notifyBeens);
    }

    @Override
    public void onDataEmpty() {
        getV().onDataEmpty();
    }

    @Override
    public void onStopRefresh(boolean isRefreshSucc) {
        getV().onStopRefresh(isRefreshSucc);
    }

    @Override
    public void onGetMoreNotifySuccess(List<Notification> notifyBeens) {
        getV().onGetMoreNotifySuccess(notifyBeens);
    }

    @Override
    public void onNoMoreData(boolean isError) {
        // The isError flag reaches the view as-is.
        getV().onNoMoreData(isError);
    }

    @Override
    public void onSetNotifyReadSuccess(String msg) {
        getV().onSetNotifyReadSuccess(msg);
    }
}
