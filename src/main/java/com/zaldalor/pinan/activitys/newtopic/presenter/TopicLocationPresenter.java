package com.zaldalor.pinan.activitys.newtopic.presenter;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.zaldalor.basemodule.model.LocationModelImpl;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.presenter.MvpContract;
import com.zaldalor.pinan.activitys.newtopic.contract.PhotoListContract;

/**
 * The posting screen's presenter: one location fix (LocationModelImpl), handed to the screen as a
 * PhotoListContract.PhotoListView.
 */
public class TopicLocationPresenter extends BasePresenter2<MvpContract.MvpView, BaseModel> implements LocationModelImpl.ILocationCallBack {

    private final LocationModelImpl mLocationModel = new LocationModelImpl();

    @Override
    protected BaseModel createModel() {
        return null;
    }

    public void startLocation(Context context) {
        mLocationModel.getLocation(context, this);
    }

    @Override
    public void onLocationSuccess(BDLocation location) {
        if (getView() instanceof PhotoListContract.PhotoListView) {
            ((PhotoListContract.PhotoListView) getView()).onLocationReceived(location);
        }
    }

    @Override
    public void onLocationFail() {
        if (getView() instanceof PhotoListContract.PhotoListView) {
            ((PhotoListContract.PhotoListView) getView()).onLocationFailed();
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        mLocationModel.detachP();
    }
}
