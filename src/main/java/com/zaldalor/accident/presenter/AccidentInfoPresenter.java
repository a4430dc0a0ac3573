/*
 * Drives an accident view through three server calls on the category API: loading an accident's
 * detail, loading the category list for a flag, and submitting an accident with a code. Each call
 * casts getModel(), composes the request with the view's bindToLifecycle transformer, and maps the
 * response onto one view callback inside a BaseObserver. The detail and submit calls show a
 * loading indicator first and hide it in onComplete. The view is cast to
 * AccidentContract.AccidentView on each use, so the attached view must implement it.
 */
package com.zaldalor.accident.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.accident.bean.AccidentCategoryBean;
import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.accident.contract.AccidentContract;
import com.zaldalor.accident.model.AccidentCategoryApi;
import com.zaldalor.basemodule.bean.accident.AccidentBean;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;

import java.util.List;

public class AccidentInfoPresenter extends BasePresenter2 {
    @Override
    protected BaseModel createModel() {
        // The model is whatever createService returns, so every cast of getModel() below relies on
        // it being an AccidentCategoryApi; the declared return type keeps any override to that
        // type.
        return createService();
    }

    protected AccidentCategoryApi createService(){
        return new AccidentCategoryApi();
    }

    /**
     * Shows loading, then requests the detail for the id. An OK response with data goes to
     * onDetailLoaded, while an OK response without data makes no view call, so only the hidden
     * loading marks the end.
     */
    public void loadAccidentDetail(long accidentId) {
        ((AccidentContract.AccidentView) getView()).showLoading("加载中...");
        ((AccidentCategoryApi) getModel()).getAccidentDetail(accidentId).compose(((AccidentContract.AccidentView) getView()).bindToLifecycle())
                .subscribe(new BaseObserver<AccidentDetailBean>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<AccidentDetailBean> baseResponse) {
                        if (baseResponse.isOk()) {
                            AccidentDetailBean detailBean = baseResponse.getData();
                            if (detailBean != null) {
                                ((AccidentContract.AccidentView) getView()).onDetailLoaded(detailBean);
                            }
                        } else {
                            // Code 191002 is kept apart from other failures and opens the dialog
                            // instead of showing the server message.
                            if (baseResponse.getCode() == 191002) {
                                ((AccidentContract.AccidentView) getView()).showCancelledDialog();
                            } else {
                                ((AccidentContract.AccidentView) getView()).showErrorTip(baseResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Runs the base completion first, then hides the loading shown before the
                        // request.
                        super.onComplete();
                        ((AccidentContract.AccidentView) getView()).hideLoading();
                    }
                });
    }

    /**
     * Shows no loading. An OK response with a list opens the category dialog, even if the list is
     * empty; an OK response with null data shows the server message; a non-OK response reaches no
     * view method.
     */
    public void loadCategories(final int accreditFlag) {
        ((AccidentCategoryApi) getModel()).getAccidentCategories(accreditFlag).compose(((AccidentContract.AccidentView) getView()).bindToLifecycle())
                .subscribe(new BaseObserver<List<AccidentCategoryBean>>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<List<AccidentCategoryBean>> baseResponse) {
                        if (baseResponse.isOk()) {
                            List<AccidentCategoryBean> categoryBeans = baseResponse.getData();
                            if (categoryBeans != null) {
                                ((AccidentContract.AccidentView) getView()).showCategoryDialog(categoryBeans);
                            } else {
                                ((AccidentContract.AccidentView) getView()).showErrorTip(baseResponse.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Submits by accident id and code. Code 191002 goes to showCancelledDialog, other failures show
     * the server message, and loading is hidden in onComplete.
     */
    public void submitAccident(long accidentId, String code) {
        ((AccidentContract.AccidentView) getView()).showLoading("正在提交...");
        ((AccidentCategoryApi) getModel()).perfectAccident(accidentId, code)
                .compose(((AccidentContract.AccidentView) getView()).bindToLifecycle())
                .subscribe(new BaseObserver<AccidentBean>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<AccidentBean> baseResponse) {
                        if (baseResponse.isOk()) {
                            // The data goes to onAccidentSubmitted as returned, with no null
                            // check, unlike loadAccidentDetail.
                            AccidentBean accidentBean = baseResponse.getData();
                            ((AccidentContract.AccidentView) getView()).onAccidentSubmitted(accidentBean);
                        } else {
                            if (baseResponse.getCode() == 191002) {
                                ((AccidentContract.AccidentView) getView()).showCancelledDialog();
                            } else {
                                ((AccidentContract.AccidentView) getView()).showErrorTip(baseResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        ((AccidentContract.AccidentView) getView()).hideLoading();
                    }
                });
    }
}
