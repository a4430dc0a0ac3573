/*
 * Declares the forum home screen's three-layer contract. The presenter interface takes each
 * request's arguments, the model interface takes the same arguments plus a result callback, and
 * the view interface gathers every callback method so results can be passed on unchanged. All
 * methods return void, so data reaches the view only through these callbacks, with one callback
 * type per request.
 */
package com.zaldalor.pinan.home.contract;

import android.content.Context;

import com.zaldalor.basemodule.bean.BannerBean;
import com.zaldalor.basemodule.bean.TopicBean;
import com.zaldalor.commonlibrary.mvp.BaseContract;
import com.zaldalor.pinan.bean.home.BbsHomeDataBean;

import java.util.List;

/**
 * @describ 论坛数据接口
 */
public class BbsDataContract {

    /***
     * BBS首页数据回调
     */
    public interface IBbsHomeDataCallBack extends BaseContract.ICallBack {
        void onGetBbsHomeInfoSuccess(BbsHomeDataBean bbsData);
        void onStopRefresh(boolean top);
    }

    /**
     * BBS首页Banner回调
     */
    public interface IBbsBannerCallBack extends BaseContract.ICallBack {
        void onGetBbsBannerSuccess(List<BannerBean> bannerBeanList);
    }

    /**
     * 话题等回调
     */
    public interface IMoreTopicCallBack extends BaseContract.ICallBack {
        void onGetMoreTopicSuccess(List<TopicBean> topicBeanList);

        /**
         * Paired with onGetMoreTopicSuccess for paged topic requests. Its signature matches
         * IBbsView.onNoMoreData, so the flag can be forwarded as is.
         */
        void onNoMoreData(boolean isLast);
    }

    /**
     * BBS首页view层回调接口
     */
    public interface IBbsView extends BaseContract.IView {
        void onGetBbsHomeInfoSuccess(BbsHomeDataBean bbsData);

        void onGetBbsBannerSuccess(List<BannerBean> bannerBeanList);

        void onGetMoreTopicSuccess(List<TopicBean> list);

        void onNoMoreData(boolean isLast);

        void onStopRefresh(boolean top);
    }

    /**
     * BBS首页presenter层接口
     */
    public interface IBbsPresenter {
        void getBbsHomeData(Context context);

        void getBbsBanner(Context context, int clientId);

        /**
         * page and pageSize select one slice of topics. The model counterpart takes the same five
         * values in the same order.
         */
        void getMoreTopics(Context context, int searchType, int userId, int page, int pageSize);
    }

    /**
     * BBS首页data层接口
     */
    public interface IBbsModel {
        void getBbsHomeData(Context context, IBbsHomeDataCallBack callBack);

        void getBbsBanner(Context context,int clientId, IBbsBannerCallBack callBack);

        void getMoreTopics(Context context, int searchType, int userId, int page, int pageSize, IMoreTopicCallBack callBack);
    }
}
