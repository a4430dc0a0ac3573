/*
 * Defines the home screen's contract in the same layered shape: each model method takes the
 * presenter method's arguments plus a single-purpose callback, and IHomeDataView combines the
 * methods of all four callbacks. The view also has onGetLocationSuccess and the presenter has
 * getLocation, but neither has a model or callback counterpart, so location results reach the view
 * by a route other than IHomeDataModel. Every method is void, so results never come back as return
 * values.
 */
package com.zaldalor.pinan.home.contract;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.zaldalor.basemodule.bean.TopicBean;
import com.zaldalor.commonlibrary.mvp.BaseContract;
import com.zaldalor.pinan.bean.AccidentUnfinishedEvidence;
import com.zaldalor.pinan.bean.home.HomeDataBean;

import java.util.List;

/**
 * @describe 首页数据接口
 */

public class HomeDataContract {

    /***
     * 首页数据回调
     */
    public interface IHomeDataCallBack extends BaseContract.ICallBack {
        void onGetHomeDataSuccess(HomeDataBean homeDataBean);
        /**
         * The flag is named isSuccess here and top in IHomeDataView.onStopRefresh, so the same
         * boolean is passed on under a different name.
         */
        void onStopRefresh(boolean isSuccess);
    }

    /**
     * 获取未处理完的现场数据回调
     */
    public interface IUnfinishedAccidentCallBack extends BaseContract.ICallBack {
        void onGetUnfinishedAccidentSuccess(AccidentUnfinishedEvidence evidence);
    }

    /**
     * 取消现场回调
     */
    public interface ICancelAccidentCallBack extends BaseContract.ICallBack {
        void onCancelAccidentSuccess();
    }

    /**
     * 数据加载
     */
    public interface IMoreTopicCallBack extends BaseContract.ICallBack {
        void onGetMoreTopicSuccess(List<TopicBean> topicBeanList);
        void onNoMoreData(boolean isLast);
    }

    /**
     * 首页view层回调接口
     */
    public interface IHomeDataView extends BaseContract.IView {
        void onGetHomeDataSuccess(HomeDataBean homeDataBean);
        void onGetUnfinishedAccidentSuccess(AccidentUnfinishedEvidence evidence);
        void onCancelAccidentSuccess();

        void onGetMoreTopicSuccess(List<TopicBean> list);
        void onNoMoreData(boolean isLast);

        void onStopRefresh(boolean top);
        /**
         * BDLocation is the Baidu location SDK's result type, and no callback interface here
         * carries it.
         */
        void onGetLocationSuccess(BDLocation location);
    }

    /**
     * 首页presenter层接口
     */
    public interface IHomeDataPresenter {
        void getHomeInfo(Context context, String cityCode);
        /**
         * The third argument is called carNum here but carId in
         * IHomeDataModel.getUnfinishedAccident; both are plain ints passed in the same position.
         */
        void getUnfinishedAccident(Context context, int userId, int carNum);
        void cancelAccident(Context context, int accidentId);
        void getMoreTopics(Context context, int forumId, int clientId, int page, int pageSize);
        void getLocation(Context context);
    }

    /**
     * 首页data层接口
     */
    public interface IHomeDataModel {
        void getHomeInfo(Context context, String cityCode, IHomeDataCallBack callBack);
        void getUnfinishedAccident(Context context, int userId, int carId, IUnfinishedAccidentCallBack callBack);
        void cancelAccident(Context context, int accidentId, ICancelAccidentCallBack callBack);
        void getMoreTopics(Context context, int forumId, int clientId, int page, int pageSize, IMoreTopicCallBack callBack);
    }
}
