/*
 * Connects the security-alarm view to a SecurityModelImpl. Requests go to the model with this
 * presenter as the callback, and each callback forwards its result straight to getV(). The
 * first-page request takes only a size and a type, with no read filter. Loading more and marking
 * as read take a businessType and an id.
 */
package com.zaldalor.pinan.notify.presenter;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.pinan.notify.bean.NotifyBean;
import com.zaldalor.pinan.notify.contract.SecurityContract;
import com.zaldalor.pinan.notify.model.SecurityModelImpl;

import java.util.List;

public class SecurityPresenterImpl extends BasePresenter<SecurityContract.ISecurityView,SecurityModelImpl>
        implements SecurityContract.ISecurityPresenter,SecurityContract.INewAlarmCallBack,SecurityContract.IMoreAlarmCallBack,SecurityContract.ISecurityReadCallBack {

    @Override
    protected SecurityModelImpl createM() {
        return new SecurityModelImpl();
    }

    @Override
    public void getNewAlarm(Context context,int size,int type) {
        // Unlike getMoreAlarm, this passes no id, only the size and type.
        getM().getNewAlarm(context,size,type,this);
    }

    @Override
    public void getMoreAlarm(Context context,int pageSize, int businessType,int id) {
        // The model gets the id and the page size, and its answer arrives on onLoadMoreSuccess or
        // onNoMoreData.
        getM().getMoreAlarm(context,pageSize, businessType,id, this);
    }

    @Override
    public void setSecurityRead(Context context, int businessType,int id) {
        getM().setSecurityRead(context,businessType,id, this);
    }

    @Override
    public void onRefreshSuccess(List<NotifyBean> alarmList) {
        // A refreshed first page goes to the view's onRefreshSuccess.
        getV().onRefreshSuccess(alarmList);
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
    public void onLoadMoreSuccess(List<NotifyBean> alarmList) {
        getV().onLoadMoreSuccess(alarmList);
    }

    @Override
    public void onNoMoreData(boolean isError) {
        getV().onNoMoreData(isError);
    }

    @Override
    public void onSetSecurityReadSuccess(String msg) {
        getV().onSetSecurityReadSuccess(msg);
    }
}
