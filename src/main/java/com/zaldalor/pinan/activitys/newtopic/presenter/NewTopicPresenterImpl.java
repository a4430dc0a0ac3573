/*
 * Fetches the device location for a new topic through LocationModelImpl and passes both outcomes
 * to the attached view unchanged. getLocation shows a loading indicator first, then hands the
 * model this presenter as its callback.
 */
package com.zaldalor.pinan.activitys.newtopic.presenter;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.zaldalor.basemodule.model.LocationModelImpl;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.pinan.activitys.newtopic.contract.NewTopicContract;

public class NewTopicPresenterImpl extends BasePresenter<NewTopicContract.INewTopicView, LocationModelImpl> implements NewTopicContract.INewTopicPresenter, LocationModelImpl.ILocationCallBack {
    @Override
    public void getLocation(Context context) {
        getV().showLoading("获取定位信息");
        // The presenter itself is the callback, so the model's reply arrives at the two methods
        // below.
        getM().getLocation(context, this);
    }

    @Override
    protected LocationModelImpl createM() {
        return new LocationModelImpl();
    }


    @Override
    public void onLocationSuccess(BDLocation bdLocation) {
        getV().onLocationSuccess(bdLocation);
    }

    @Override
    public void onLocationFail() {
        getV().onLocationFail();
    }
}
