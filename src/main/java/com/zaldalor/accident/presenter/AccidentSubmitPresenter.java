/*
 * Drives the View2 screen through three calls on the category list API: loading an accident's
 * detail, listing categories for a flag, and submitting an accident with a code. Each call
 * composes the request with the view's bindToLifecycle and maps the BaseResponse onto a single
 * view callback. The detail and submit calls show loading up front and hide it in onComplete, and
 * both send code 191002 to onCaseCancelled. The view is cast to AccidentContract2.View2 on each
 * use, so the attached view must implement it.
 */
package com.zaldalor.accident.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.accident.bean.AccidentCategoryBean;
import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.accident.contract.AccidentContract2;
import com.zaldalor.accident.model.AccidentCategoryListApi;
import com.zaldalor.basemodule.bean.accident.AccidentBean;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;

import java.util.List;

public class AccidentSubmitPresenter extends BasePresenter2 {
    @Override
    protected BaseModel createModel() {
        // getModel() is what createService returns, and every method casts it to
        // AccidentCategoryListApi; the declared return type keeps any override to that type.
        return createService();
    }

    protected AccidentCategoryListApi createService(){
        return new AccidentCategoryListApi();
    }

    /**
     * Shows loading, then requests the detail by id. OK data goes to onAccidentDetailLoaded
     * without a null check.
     */
    public void loadAccidentDetail(long accidentId) {
        ((AccidentContract2.View2) getView()).showLoading("加载中...");
        ((AccidentCategoryListApi) getModel()).getAccidentDetailById(accidentId)
                .compose(((AccidentContract2.View2) getView()).bindToLifecycle())
                .subscribe(new BaseObserver<AccidentDetailBean>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<AccidentDetailBean> baseResponse) {
                        if (baseResponse.isOk()) {
                            ((AccidentContract2.View2) getView()).onAccidentDetailLoaded(baseResponse.getData());
                        } else {
                            // Code 191002 is kept apart from other failures, which show the server
                            // message instead.
                            if (baseResponse.getCode() == 191002) {
                                ((AccidentContract2.View2) getView()).onCaseCancelled();
                            } else {
                                ((AccidentContract2.View2) getView()).showErrorTip(baseResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Runs the base completion first, then hides the loading shown before the
                        // request.
                        super.onComplete();
                        ((AccidentContract2.View2) getView()).hideLoading();
                    }
                });
    }

    /**
     * Shows no loading. An OK response with a list opens the category dialog; an OK response with
     * null data makes no view call; any non-OK response shows the server message.
     * AccidentInfoPresenter's version handles these last two cases the other way round.
     */
    public void loadCategories(final int accreditFlag) {
        ((AccidentCategoryListApi) getModel()).listAccidentCategories(accreditFlag)
                .compose(((AccidentContract2.View2) getView()).bindToLifecycle())
                .subscribe(new BaseObserver<List<AccidentCategoryBean>>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<List<AccidentCategoryBean>> baseResponse) {
                        if (baseResponse.isOk()) {
                            List<AccidentCategoryBean> categoryBeans = baseResponse.getData();
                            if (categoryBeans != null) {
                                ((AccidentContract2.View2) getView()).showCategoryDialog(categoryBeans);
                            }
                        } else {
                            ((AccidentContract2.View2) getView()).showErrorTip(baseResponse.getMsg());
                        }


                    }

                });
    }

    /**
     * Submits by id and code, and passes the response data on without a null check. Code 191002
     * goes to onCaseCancelled, and loading is hidden in onComplete.
     */
    public void submitAccident(long accidentId, String code) {
        ((AccidentContract2.View2) getView()).showLoading("加载中...");
        ((AccidentCategoryListApi) getModel()).perfectAccident(accidentId, code)
                .compose(((AccidentContract2.View2) getView()).bindToLifecycle())
                .subscribe(new BaseObserver<AccidentBean>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<AccidentBean> baseResponse) {
                        if (baseResponse.isOk()) {
                            ((AccidentContract2.View2) getView()).onSubmitSuccess(baseResponse.getData());
                        } else {
                            if (baseResponse.getCode() == 191002) {
                                ((AccidentContract2.View2) getView()).onCaseCancelled();
                            } else {
                                ((AccidentContract2.View2) getView()).showErrorTip(baseResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Hides the loading shown by submitAccident once the stream completes.
                        super.onComplete();
                        ((AccidentContract2.View2) getView()).hideLoading();
                    }
                });
    }
}
