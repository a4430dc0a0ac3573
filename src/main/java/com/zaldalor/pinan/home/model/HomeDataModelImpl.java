/*
 * Loads the home screen data for a city, pages of topics and the first unfinished accident record,
 * and cancels an accident, each through IAppServices with results passed to a HomeDataContract
 * callback. All four methods share one chain: HttpManager creates the service, the scheduler and
 * lifecycle transformers are composed, and a BaseObserver subscribes, registers its disposable
 * with BaseModel and calls hideLoading on completion. Result code 0 is success. Home data, topics
 * and cancel route -1 to showNetError and other codes to showErrorTip, while the
 * unfinished-accident lookup reports nothing on failure.
 */
package com.zaldalor.pinan.home.model;

import android.content.Context;

import com.zaldalor.basemodule.bean.TopicBean;
import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.bean.AccidentUnfinishedEvidence;
import com.zaldalor.pinan.bean.home.HomeDataBean;
import com.zaldalor.pinan.home.contract.HomeDataContract;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class HomeDataModelImpl extends BaseModel implements HomeDataContract.IHomeDataModel {
    @Override
    public void getHomeInfo(Context context, String city, final HomeDataContract.IHomeDataCallBack mCallBack) {

        HttpManager.getInstance(context)
                .create(IAppServices.class)
                .getHomeData(city)
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(mCallBack.bindToLifecycle())
                .subscribe(new BaseObserver<HomeDataBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Tracks the subscription through BaseModel's addDisposable after
                        // BaseObserver's own onSubscribe has run.
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<HomeDataBean> baseResponse) {
                        if (baseResponse.getResultCode() == 0) {
                            HomeDataBean homeDataBean = baseResponse.getData();
                            mCallBack.onGetHomeDataSuccess(homeDataBean);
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
                        mCallBack.hideLoading();
                    }
                });
    }

    @Override
    public void getMoreTopics(Context context, int id, int topicId, int categoryId, int isRecommend,
                              final HomeDataContract.IMoreTopicCallBack mCallBack) {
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
                            // An empty page only reports onNoMoreData(false) and delivers no list,
                            // so onGetMoreTopicSuccess never receives an empty list.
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

    @Override
    public void getUnfinishedAccident(Context context, int type, int takeCount, final
    HomeDataContract.IUnfinishedAccidentCallBack mCallBack) {
        HttpManager.getInstance(context)
                .create(IAppServices.class)
                .getUnfinishedAccident(type, takeCount)
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(mCallBack.bindToLifecycle())
                .subscribe(new BaseObserver<List<AccidentUnfinishedEvidence>>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<List<AccidentUnfinishedEvidence>> baseResponse) {
                        if (baseResponse.getResultCode() == 0) {
                            List<AccidentUnfinishedEvidence> dataList = baseResponse.getData();
                            if (dataList != null && dataList.size() > 0) {
                                //仅需要第一条未结束取证数据
                                mCallBack.onGetUnfinishedAccidentSuccess(dataList.get(0));
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mCallBack.hideLoading();
                    }
                });
    }

    @Override
    public void cancelAccident(Context context, int accidentId, final HomeDataContract.ICancelAccidentCallBack mCallBack) {
        HttpManager.getInstance(context)
                .create(IAppServices.class)
                .cancelAccident(accidentId)
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(mCallBack.bindToLifecycle())
                .subscribe(new BaseObserver<String>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<String> baseResponse) {
                        // The String payload of a successful cancel is never read; success is
                        // signalled by result code 0 alone.
                        if (baseResponse.getResultCode() == 0) {
                            mCallBack.onCancelAccidentSuccess();
                        } else if (baseResponse.getResultCode() == -1) {
                            mCallBack.showNetError(baseResponse.getErrorMsg());
                        } else {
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
