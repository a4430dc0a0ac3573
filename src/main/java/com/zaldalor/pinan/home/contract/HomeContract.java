/*
 * Declares the callbacks a home page view receives: loaded home data, loaded accident data, the
 * start of a request, location updates and the refresh indicator state.
 */
package com.zaldalor.pinan.home.contract;

import com.baidu.location.BDLocation;
import com.zaldalor.basemodule.bean.accident.AccidentBean;
import com.zaldalor.commonlibrary.presenter.MvpContract2;
import com.zaldalor.pinan.bean.home.HomeData;

/**
 * Description: 首页的Contract
 *
 */
public class HomeContract {

    /**
     * Extends the shared base view, so an implementer also provides its callbacks.
     */
    public interface HomeView extends MvpContract2.BaseView {
        /**
         * 当首页数据加载完成之后回调此方法
         * @param homeData homeData
         */
        void onHomeDataLoaded(HomeData homeData);

        void onAccidentLoaded(AccidentBean bean);

        void onRequestStart();

        /**
         * 当定位刷新了之后
         */
        void onLocationUpdated(BDLocation bdLocation);

        void setRefreshing(boolean refreshing);
    }
}
