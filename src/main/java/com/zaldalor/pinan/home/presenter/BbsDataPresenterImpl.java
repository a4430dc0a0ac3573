/*
 * Presenter for the forum home screen. It forwards home-data, banner and more-topics requests to a
 * BbsDataModelImpl, passing itself as the callback for each, and relays every model result
 * unchanged to the attached view. It keeps no state of its own, so each callback maps one-to-one
 * onto a view method of the same name.
 */
package com.zaldalor.pinan.home.presenter;

import android.content.Context;

import com.zaldalor.basemodule.bean.BannerBean;
import com.zaldalor.basemodule.bean.TopicBean;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.pinan.bean.home.BbsHomeDataBean;
import com.zaldalor.pinan.home.contract.BbsDataContract;
import com.zaldalor.pinan.home.model.BbsDataModelImpl;

import java.util.List;

public class BbsDataPresenterImpl extends BasePresenter<BbsDataContract.IBbsView, BbsDataModelImpl>
        implements BbsDataContract.IBbsPresenter, BbsDataContract.IBbsHomeDataCallBack,
        BbsDataContract.IBbsBannerCallBack, BbsDataContract.IMoreTopicCallBack {

    @Override
    public void getBbsHomeData(Context context) {
        getM().getBbsHomeData(context, this);
    }

    @Override
    public void getBbsBanner(Context context, int type) {
        getM().getBbsBanner(context, type, this);
    }

    @Override
    public void getMoreTopics(Context context, int id, int topicId, int categoryId, int isRecommend) {
        // The four ids go to the model unchanged and in the same order; this class does not check
        // them.
        getM().getMoreTopics(context, id, topicId, categoryId, isRecommend, this);
    }

    @Override
    protected BbsDataModelImpl createM() {
        return new BbsDataModelImpl();
    }

    @Override
    public void onGetBbsHomeInfoSuccess(BbsHomeDataBean infoBean) {
        getV().onGetBbsHomeInfoSuccess(infoBean);
    }

    /**
     * Passes the model's success flag straight through, so the view decides how to end its
     * refresh.
     */
    @Override
    public void onStopRefresh(boolean success) {
        getV().onStopRefresh(success);
    }

    @Override
    public void onGetBbsBannerSuccess(List<BannerBean> list) {
        getV().onGetBbsBannerSuccess(list);
    }

    @Override
    public void onGetMoreTopicSuccess(List<TopicBean> topicList) {
        getV().onGetMoreTopicSuccess(topicList);
    }

    @Override
    public void onNoMoreData(boolean state) {
        // state is forwarded as is; its meaning is left to the view.
        getV().onNoMoreData(state);
    }

}
