/*
 * Fetches forum home data, banners and further topic pages from IAppServices and passes each
 * outcome to a BbsDataContract callback. Every method builds the same chain: the HttpManager
 * singleton creates the service, the RxSchedulers transformer and the callback's lifecycle
 * transformer are composed, and a BaseObserver subscribes. Each observer registers its
 * subscription through BaseModel's addDisposable and calls hideLoading once the stream completes.
 * Result code 0 means success, -1 goes to showNetError and other codes go to showErrorTip, except
 * in the banner request, which ignores failures.
 */
package com.zaldalor.pinan.home.model;

import android.content.Context;

import com.zaldalor.basemodule.bean.BannerBean;
import com.zaldalor.basemodule.bean.TopicBean;
import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.bean.home.BbsHomeDataBean;
import com.zaldalor.pinan.home.contract.BbsDataContract;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class BbsDataModelImpl extends BaseModel implements BbsDataContract.IBbsModel {

    @Override
    public void getBbsHomeData(final Context context, final BbsDataContract.IBbsHomeDataCallBack mCallBack) {

        HttpManager.getInstance(context)
                .create(IAppServices.class)
                .getBbsHomeData()
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(mCallBack.bindToLifecycle())
                .subscribe(new BaseObserver<BbsHomeDataBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // super.onSubscribe runs first so that BaseObserver's own setup is kept,
                        // and addDisposable then hands the subscription to BaseModel for tracking.
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<BbsHomeDataBean> baseResponse) {
                        if (baseResponse.getResultCode() == 0) {
                            BbsHomeDataBean bbsHomeDataBean = baseResponse.getData();
                            mCallBack.onGetBbsHomeInfoSuccess(bbsHomeDataBean);
                            mCallBack.onStopRefresh(true);
                        } else if (baseResponse.getResultCode() == -1) {
                            mCallBack.showNetError(baseResponse.getErrorMsg());
                            mCallBack.onStopRefresh(false);
                        } else {
                            mCallBack.showErrorTip(baseResponse.getErrorMsg());
                            mCallBack.onStopRefresh(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // This runs whatever the result code was, so the loading state is cleared
                        // after any response that completes.
                        mCallBack.hideLoading();
                    }
                });
    }

    @Override
    public void getBbsBanner(final Context context, int type, final BbsDataContract.IBbsBannerCallBack mCallBack) {

        HttpManager.getInstance(context)
                .create(IAppServices.class)
                .getBanner(type)
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(mCallBack.bindToLifecycle())
                .subscribe(new BaseObserver<List<BannerBean>>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<List<BannerBean>> baseResponse) {
                        if (baseResponse.getResultCode() == 0) {
                            List<BannerBean> bannerBeans = baseResponse.getData();
                            mCallBack.onGetBbsBannerSuccess(bannerBeans);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mCallBack.hideLoading();
                    }
                });

    }

    /**
     * The fixed 20 sent as the first getTopics argument is the page size, and handleResult reuses
     * the same 20 to decide whether paging has ended.
     */
    @Override
    public void getMoreTopics(Context context, int id, int topicId, int categoryId, int isRecommend,
                              final BbsDataContract.IMoreTopicCallBack mCallBack) {
        HttpManager.getInstance(context)
                .create(IAppServices.class)
                .getTopics(20, id, topicId, categoryId, isRecommend)
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(mCallBack.bindToLifecycle())
                .subscribe(new BaseObserver<List<TopicBean>>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<List<TopicBean>> baseResponse) {
                        if (baseResponse.getResultCode() == 0) {
                            List<TopicBean> topicBeanList = baseResponse.getData();
                            // With 0 topics only onNoMoreData(false) is called. With 1 to 19
                            // topics, for example 7, onNoMoreData(false) is called and then
                            // onGetMoreTopicSuccess receives those 7. With 20 topics only
                            // onGetMoreTopicSuccess is called, which leaves paging open. Keep this
                            // threshold equal to the requested page size.
                            if (topicBeanList.size() == 0) {
                                mCallBack.onNoMoreData(false);
                            } else if (topicBeanList.size() < 20) {
                                mCallBack.onNoMoreData(false);
                                mCallBack.onGetMoreTopicSuccess(topicBeanList);
                            } else {
                                mCallBack.onGetMoreTopicSuccess(topicBeanList);
                            }
                        } else if (baseResponse.getResultCode() == -1) {
                            mCallBack.showNetError(baseResponse.getErrorMsg());
                            mCallBack.onNoMoreData(true);
                        } else {
                            mCallBack.onNoMoreData(true);
                            mCallBack.showErrorTip(baseResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mCallBack.hideLoading();
                    }
                });
    }
}
