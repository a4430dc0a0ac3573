/*
 * Loads an ID card record and hands it to an IdCardLoadView. The presenter builds an
 * IdCardCacheModel as its model and shows a loading tip. It subscribes to the model's fetch
 * through the view's bindToLifecycle transformer. It then routes the response to showIdCard or
 * showErrorTip and hides the tip when the stream completes.
 */
package com.zaldalor.pinan.mine.authentication.idcard.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.basemodule.bean.UserIdCard;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.pinan.mine.authentication.idcard.contract.IdCardLoadContract;
import com.zaldalor.pinan.mine.authentication.idcard.model.IdCardCacheModel;

public class IdCardPresenter extends BasePresenter {

    @Override
    protected BaseModel createModel() {
        // loadIdCard casts getModel() to IdCardCacheModel, so the model returned here must stay an
        // IdCardCacheModel; overriding createCacheModel keeps that type.
        return createCacheModel();
    }

    public IdCardPresenter(IdCardLoadContract.IdCardLoadView mvpView) {
        super(mvpView);
    }

    protected IdCardCacheModel createCacheModel() {
        return new IdCardCacheModel();
    }

    public void loadIdCard() {
        ((IdCardLoadContract.IdCardLoadView) getView()).showLoading("加载中...");
        ((IdCardCacheModel) getModel()).fetchIdCardInfo()
                .compose(((IdCardLoadContract.IdCardLoadView) getView()).bindToLifecycle())
                .subscribe(new BaseObserver<UserIdCard>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<UserIdCard> response) {
                        // An OK response with null data shows nothing and no error tip; only a
                        // non-OK response reaches showErrorTip with the server message.
                        if (response.isOk()) {
                            UserIdCard userIdCard = response.getData();
                            if (userIdCard != null) {
                                ((IdCardLoadContract.IdCardLoadView) getView()).showIdCard(userIdCard);
                            }
                        } else {
                            ((IdCardLoadContract.IdCardLoadView) getView()).showErrorTip(response.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Base completion handling runs first, then the loading tip opened at the
                        // start of loadIdCard is hidden.
                        super.onComplete();
                        ((IdCardLoadContract.IdCardLoadView) getView()).hideLoading();
                    }
                });
    }
}
