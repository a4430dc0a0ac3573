/*
 * Drives the bank-card step of joining: each request shows a loading message, runs one
 * JoinRepository call and hands the result to a BankCardContract.BankCardView. All three requests
 * follow the same path, from getModel() cast to JoinRepository, through the view's bindToLifecycle
 * transformer, into a BaseObserver whose handleResult checks isOk(). They differ in where
 * hideLoading is called and in how null data and failed responses are treated.
 */
package com.zaldalor.survey.join.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.basemodule.bean.BankCard;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.survey.bean.SurveyorBean;
import com.zaldalor.survey.join.contract.BankCardContract;
import com.zaldalor.survey.join.model.JoinRepository;

import java.util.Map;

public class BankCardPresenter extends BasePresenter {

    public BankCardPresenter(BankCardContract.BankCardView view) {
        super(view);
    }

    /**
     * Each request casts getModel() to JoinRepository, so the model has to come from
     * createRepository; overrides should change that method rather than this one.
     */
    @Override
    protected BaseModel createModel() {
        return createRepository();
    }

    protected JoinRepository createRepository() {
        return new JoinRepository();
    }

    /**
     * Loads the card for an id; only a successful response with non-null data reaches
     * showBankCard, and a failed response shows no error tip.
     */
    public void loadBankCard(int surveyorId) {
        ((BankCardContract.BankCardView) getView()).showLoading("加载中...");
        ((JoinRepository) getModel()).fetchBankCard(surveyorId)
            .compose(((BankCardContract.BankCardView) getView()).<BaseResponse<BankCard>>bindToLifecycle())
            .subscribe(new BaseObserver<BankCard>() {
                @Override
                protected void handleResult(@NonNull BaseResponse<BankCard> response) {
                    if (response.isOk()) {
                        BankCard bankCard = response.getData();
                        if (null != bankCard) {
                            ((BankCardContract.BankCardView) getView()).showBankCard(bankCard);
                        }
                    }
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    ((BankCardContract.BankCardView) getView()).hideLoading();
                }
            });
    }

    /**
     * Loading is hidden inside handleResult before the isOk check, so it clears on both success
     * and a server-side failure.
     */
    public void submitJoin(Map<String, String> params) {
        ((BankCardContract.BankCardView) getView()).showLoading("操作中...");
        ((JoinRepository) getModel()).submitJoin(params)
                .compose(((BankCardContract.BankCardView) getView()).<BaseResponse<Long>>bindToLifecycle())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<Long> response) {
                        ((BankCardContract.BankCardView) getView()).hideLoading();
                        if (response.isOk()) {
                            Long data = response.getData();
                            // The null check comes before showSubmitResult unboxes the Long into
                            // its long parameter, which would otherwise throw a
                            // NullPointerException.
                            if (null != data) {
                                ((BankCardContract.BankCardView) getView()).showSubmitResult(data);
                            }
                        } else {
                            ((BankCardContract.BankCardView) getView()).showErrorTip(response.getMsg());
                        }
                    }
                });
    }
    
    /**
     * Certifies the user through fetchSurveyor; unlike loadBankCard, a null payload on success is
     * passed straight to showSurveyor.
     */
    public void submitSurveyor(long userId) {
        ((BankCardContract.BankCardView) getView()).showLoading("提交中...");
        ((JoinRepository) getModel()).fetchSurveyor(userId)
            .compose(((BankCardContract.BankCardView) getView()).<BaseResponse<SurveyorBean>>bindToLifecycle())
            .subscribe(new BaseObserver<SurveyorBean>() {
                @Override
                protected void handleResult(@NonNull BaseResponse<SurveyorBean> response) {
                    if (response.isOk()) {
                        SurveyorBean surveyor = response.getData();
                        ((BankCardContract.BankCardView) getView()).showSurveyor(surveyor);
                    } else {
                        ((BankCardContract.BankCardView) getView()).showErrorTip(response.getMsg());
                    }
                }

                @Override
                public void onComplete() {
                    // Loading is cleared after the base class's completion handling.
                    super.onComplete();
                    ((BankCardContract.BankCardView) getView()).hideLoading();
                }
            });
    }
}
