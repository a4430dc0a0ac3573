/*
 * Presenter for the main home feed. Home info, more topics, the unfinished-accident lookup and
 * accident cancelling go to a HomeDataModelImpl, while location requests go to a separate
 * LocationModelImpl. This presenter is the callback for all of them and forwards each result to
 * the view. The location model is created in createM alongside the main model, so getLocation
 * needs createM to have run first, and detachV releases it too. Location failures stop here and
 * are not passed on.
 */
package com.zaldalor.pinan.home.presenter;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.zaldalor.basemodule.bean.TopicBean;
import com.zaldalor.basemodule.model.LocationModelImpl;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.pinan.bean.AccidentUnfinishedEvidence;
import com.zaldalor.pinan.bean.home.HomeDataBean;
import com.zaldalor.pinan.home.contract.HomeDataContract;
import com.zaldalor.pinan.home.model.HomeDataModelImpl;

import java.util.List;

public class HomeDataPresenterImpl extends BasePresenter<HomeDataContract.IHomeDataView, HomeDataModelImpl>
        implements HomeDataContract.IHomeDataPresenter, HomeDataContract.IHomeDataCallBack,
        HomeDataContract.IMoreTopicCallBack, HomeDataContract.IUnfinishedAccidentCallBack,
        HomeDataContract.ICancelAccidentCallBack, LocationModelImpl.ILocationCallBack {

    /**
     * Second model, kept apart from the base class's model; assigned only in createM and detached
     * in detachV.
     */
    private LocationModelImpl mLocationModel;

    @Override
    public void getLocation(Context context) {
        // Relies on createM having set mLocationModel, since that is the only place it is
        // assigned.
        mLocationModel.getLocation(context, this);
    }

    @Override
    public void getHomeInfo(Context context, String locationCity) {
        getM().getHomeInfo(context, locationCity, this);
    }

    @Override
    public void getMoreTopics(Context context, int id, int topicId, int categoryId, int isRecommend) {
        getM().getMoreTopics(context, id, topicId, categoryId, isRecommend, this);
    }

    @Override
    public void getUnfinishedAccident(Context context,int type, int takeCount) {
        // type and takeCount reach the model unchanged.
        getM().getUnfinishedAccident(context,type, takeCount, this);
    }

    @Override
    public void cancelAccident(Context context, int accidentId) {
        getM().cancelAccident(context, accidentId, this);
    }

    @Override
    protected HomeDataModelImpl createM() {
        mLocationModel = new LocationModelImpl();
        return new HomeDataModelImpl();
    }

    @Override
    public void onGetHomeDataSuccess(HomeDataBean homeDataBean) {
        getV().onGetHomeDataSuccess(homeDataBean);
    }

    @Override
    public void onStopRefresh(boolean success) {
        getV().onStopRefresh(success);
    }

    @Override
    public void onGetMoreTopicSuccess(List<TopicBean> topicList) {
        getV().onGetMoreTopicSuccess(topicList);
    }

    @Override
    public void onNoMoreData(boolean state) {
        getV().onNoMoreData(state);
    }

    @Override
    public void onGetUnfinishedAccidentSuccess(AccidentUnfinishedEvidence unfinishedAccident) {
        getV().onGetUnfinishedAccidentSuccess(unfinishedAccident);
    }

    @Override
    public void onCancelAccidentSuccess() {
        getV().onCancelAccidentSuccess();
    }

    @Override
    public void detachV() {
        super.detachV();

        // The null check covers a detach that happens before createM has set the location model.
        if (mLocationModel != null) {
            mLocationModel.detachP();
        }
    }

    @Override
    public void onLocationSuccess(BDLocation location) {
        // Hands the raw BDLocation to the view without reading any field of it.
        getV().onGetLocationSuccess(location);
    }

    @Override
    public void onLocationFail() {

    }
}
