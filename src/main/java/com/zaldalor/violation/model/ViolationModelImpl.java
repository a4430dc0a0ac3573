/*
 * Loads pages of posts by topic, and also fetches one post's details and records shares, all on IO
 * schedulers bound to the callback's lifecycle. The two getViolationList overloads share the
 * result-code rules. Code 0 with data gives refresh success, then an empty, complete or success
 * callback. Code -5 shows a fixed parse-error message. Every other failure, including code 0 with
 * null data, shows the server's message. They differ in what they hand back: the eight-argument
 * form passes only the page just fetched. The seven-argument form accumulates pages in the static
 * TakeViolationActivity.bbses and passes that shared list.
 */
package com.zaldalor.violation.model;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.violation.TakeViolationActivity;
import com.zaldalor.violation.api.IViolationServices;
import com.zaldalor.violation.bean.Bbs;
import com.zaldalor.violation.contract.ViolationContract;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ViolationModelImpl extends BaseModel implements ViolationContract.IViolationModel {

    /**
     * Reports just the page fetched, leaving no accumulated list behind.
     */
    public void getViolationList(Context context, int pageSize, int categoryId, int topicId,int id, final boolean isRefresh, final ViolationContract.IViolationCallBack callBack,boolean isNew) {
            HttpManager.getInstance(context).create(IViolationServices.class)
                    .getBbsByTopic(pageSize, id, topicId, categoryId)
                    .compose(RxSchedulers.<BaseResponse<List<Bbs>>>applyIoSchedulers())
                    .compose(callBack.<BaseResponse<List<Bbs>>>bindToLifecycle())
                    .subscribe(new BaseObserver<List<Bbs>>(context) {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            addDisposable(d);
                        }

                        @Override
                        protected void handleResult(BaseResponse<List<Bbs>> response) {
                            List<Bbs> bbses = response.getData();
                            // Code 0 with null data skips this branch and lands in the final else,
                            // which shows the response's error message.
                            if (response.getResultCode() == 0 && bbses != null) {
                                callBack.onRefreshFinishSuccess();
                                // An empty refresh gives the empty state. An empty load-more page
                                // goes to success with an empty list and no complete signal,
                                // because size > 0 fails.
                                if (isRefresh && bbses.size() == 0) {
                                    callBack.onGetViolationListEmpty();
                                } else {
                                    // A short load-more page means nothing more is left. With
                                    // pageSize 10, a page of 4 triggers complete and then success,
                                    // while a page of 10 triggers success only.
                                    if (!isRefresh && bbses.size() > 0 && bbses.size() < pageSize) {
                                        callBack.onGetViolationListComplete();
                                    }
                                    callBack.onGetViolationListSuccess(bbses);
                                }
                            }else if (response.getResultCode() == -4) {
                                //刷新加载完成
                                callBack.onRefreshFinishError();
                                // Concatenating with "" turns a null message into the text "null"
                                // instead of passing null.
                                callBack.showErrorTip("" + response.getErrorMsg());
                            } else if (response.getResultCode() == -5) {
                                callBack.onRefreshFinishError();
                                // Code -5 shows a fixed parse-error message instead of the
                                // server's text.
                                callBack.showErrorTip("数据解析异常");
                            } else {
                                //刷新加载完成
                                callBack.onRefreshFinishError();
                                callBack.showErrorTip("" + response.getErrorMsg());
                            }

                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            callBack.hideLoading();
                        }
                    });

    }

    @Override
    public void getViolationList(Context context, int pageSize, int categoryId, int topicId,int id, final boolean isRefresh,final ViolationContract.IViolationCallBack callBack) {
        HttpManager.getInstance(context).create(IViolationServices.class)
                .getBbsByTopic(pageSize,id,topicId,categoryId)
                .compose(RxSchedulers.<BaseResponse<List<Bbs>>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<List<Bbs>>>bindToLifecycle())
                .subscribe(new BaseObserver<List<Bbs>>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<List<Bbs>> response) {
                        List<Bbs> data = response.getData();
                        if (response.getResultCode() == 0 && data != null) {
                            //刷新加载完成
                            callBack.onRefreshFinishSuccess();
                            // The shared list is created the first time it is needed.
                            if (TakeViolationActivity.bbses == null) {
                                TakeViolationActivity.bbses = new ArrayList<Bbs>();
                            }
                            if (isRefresh) {
                                // A refresh clears earlier pages first, so afterwards the list
                                // holds only the fresh page.
                                TakeViolationActivity.bbses.clear();
                            }

                            TakeViolationActivity.bbses.addAll(data);
                            // Emptiness is judged on the accumulated list, not the page. With 20
                            // posts held, an empty load-more page leaves 20 and goes to success
                            // rather than empty.
                            if (TakeViolationActivity.bbses.size() == 0) {
                                callBack.onGetViolationListEmpty();
                            } else {
                                // The completion check compares the page size, not the list size.
                                // Continuing the example, 0 < pageSize triggers complete, then
                                // success with the 20 held posts.
                                if (!isRefresh&&TakeViolationActivity.bbses.size()>0&&response.getData().size()<pageSize ) {
                                    callBack.onGetViolationListComplete();
                                }
                                // The shared list itself is passed, not a copy, so later calls
                                // change what the callback received.
                                callBack.onGetViolationListSuccess(TakeViolationActivity.bbses);
                            }
                        }else if (response.getResultCode() == -4) {
                            // Code -4 is handled the same as any other failure: refresh error,
                            // then the server's message.
                            callBack.onRefreshFinishError();
                            callBack.showErrorTip("" + response.getErrorMsg());
                        } else if (response.getResultCode() == -5) {
                            callBack.onRefreshFinishError();
                            callBack.showErrorTip("数据解析异常");
                        }else {
                            //刷新加载完成
                            callBack.onRefreshFinishError();
                            callBack.showErrorTip("" + response.getErrorMsg());
                        }

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callBack.hideLoading();
                    }
                });

    }

    @Override
    public void getBbsDetails(Context context, int id, final ViolationContract.IViolationCallBack callBack) {
        HttpManager.getInstance(context).create(IViolationServices.class)
                .getBbsDetails(id)
                .compose(RxSchedulers.<BaseResponse<Bbs>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<Bbs>>bindToLifecycle())
                .subscribe(new BaseObserver<Bbs>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<Bbs> response) {

                        if (response.getResultCode() == 0) {

                            // The post is passed on as returned, without a null check.
                            callBack.onGetBbsDetailSuccess(response.getData());
                        }else {
                            callBack.showErrorTip(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callBack.hideLoading();
                    }
                });

    }

    @Override
    public void sharedBBS(Context context, int id, final ViolationContract.IViolationCallBack callBack) {
        HttpManager.getInstance(context).create(IViolationServices.class)
                .sharedBBS(id)
                .compose(RxSchedulers.<BaseResponse<String>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<String>>bindToLifecycle())
                .subscribe(new BaseObserver<String>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<String> response) {

                        if (response.getResultCode() == 0) {

                            callBack.onSharedBBSSuccess(response.getData());
                        }else {
                            callBack.showErrorTip(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callBack.hideLoading();
                    }
                });
    }

    @Override
    public void sharedBbsRecord(Context context, int id,final ViolationContract.IViolationCallBack callBack) {
        // The first and third service arguments are fixed at 0, and the post id goes in the
        // middle.
        HttpManager.getInstance(context).create(IViolationServices.class)
                .sharedBbsRecord(0,id,0)
                .compose(RxSchedulers.<BaseResponse<String>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<String>>bindToLifecycle())
                .subscribe(new BaseObserver<String>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<String> response) {

                        // Success is silent. Only a non-zero code produces visible feedback, in
                        // the form of an error tip.
                        if (response.getResultCode() != 0) {

                            callBack.showErrorTip(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // hideLoading still runs on completion, even though success gave no other
                        // signal.
                        callBack.hideLoading();
                    }
                });
    }


}
