/*
 * Relays alarm-list requests from the view to an AlarmModelImpl and relays the model's answers
 * back to the view. Each request method passes the presenter itself as the callback, so the model
 * reports results through this same object. The onX methods forward those results to getV()
 * unchanged. No state is kept here beyond what BasePresenter holds, and createM builds the model
 * instance.
 */
package com.zaldalor.pinan.notify.presenter;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.pinan.notify.bean.NotifyBean;
import com.zaldalor.pinan.notify.contract.AlarmContract;
import com.zaldalor.pinan.notify.model.AlarmModelImpl;

import java.util.List;

public class AlarmPresenterImpl extends BasePresenter<AlarmContract.IAlarmView, AlarmModelImpl>
        implements AlarmContract.IAlarmPresenter,
                    AlarmContract.INewAlarmCallBack, AlarmContract.IMoreAlarmCallBack, AlarmContract.IAlarmReadCallBack {
    /**
     * Builds a new AlarmModelImpl each time it is called.
     */
    @Override
    protected AlarmModelImpl createM() {
        return new AlarmModelImpl();
    }

    @Override
    public void getNewAlarm(Context context, int pageSize,int businessType,int read) {
        // The read value is passed on as given, together with this presenter as the callback for
        // the first page.
        getM().getNewAlarm(context, pageSize,businessType,read,this);
    }

    @Override
    public void getMoreAlarm(Context context,int pageSize, int businessType,int id) {
        // The id is passed with the page size, so the model can fetch the next page relative to
        // it.
        getM().getMoreAlarm(context,pageSize, businessType,id,this);
    }

    @Override
    public void setAlarmRead(Context context,int businessType,int id) {
        getM().setAlarmRead(context,businessType,id,this);
    }

    @Override
    public void onGetNewAlarmSuccess(List<NotifyBean> alarmList) {
        getV().onGetNewAlarmSuccess(alarmList);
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
    public void onGetMoreAlarmSuccess(List<NotifyBean> alarmList) {
        getV().onGetMoreAlarmSuccess(alarmList);
    }

    /**
     * The isError flag is passed through unchanged, so the view can tell an error apart from the
     * end of the list.
     */
    @Override
    public void onNoMoreData(boolean isError) {
        getV().onNoMoreData(isError);
    }

    @Override
    public void onSetAlarmReadSuccess(String msg) {
        getV().onSetAlarmReadSuccess(msg);
    }
}
