/*
 * Drives ID card recognition and submission for an IdCardView. Both calls follow the same path:
 * show a loading tip, call the IdCardModel, and pass the stream through the view's bindToLifecycle
 * transformer. OK data then goes to the view, or the server message goes to showErrorTip, and the
 * tip is hidden on completion. Recognition delivers its result to showIdCard, while submission
 * delivers the returned record to showIdCardDetail.
 */
package com.zaldalor.pinan.mine.authentication.idcard.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.basemodule.bean.UserIdCard;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.pinan.mine.authentication.idcard.contract.IdCardContract;
import com.zaldalor.pinan.mine.authentication.idcard.model.IdCardModel;

import java.util.Map;

public class IdCardRecognizePresenter extends BasePresenter {

    @Override
    protected BaseModel createModel() {
        // recognizeIdCard and submitIdCard both cast getModel() to IdCardModel, so this must yield
        // an IdCardModel.
        return createIdCardModel();
    }

    public IdCardRecognizePresenter(IdCardContract.IdCardView mvpView) {
        super(mvpView);
    }

    protected IdCardModel createIdCardModel() {
        return new IdCardModel();
    }

    /**
     * The image string is handed to fetchIdCard unchanged, and the loading tip is shown before the
     * request starts.
     */
    public void recognizeIdCard(String image) {
        ((IdCardContract.IdCardView) getView()).showLoading("正在识别...");
        ((IdCardModel) getModel()).fetchIdCard(image)
                .compose(((IdCardContract.IdCardView) getView()).bindToLifecycle())
                .subscribe(new BaseObserver<UserIdCard>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<UserIdCard> response) {
                        if (response.isOk()) {
                            UserIdCard userIdCard = response.getData();
                            // A null payload in an OK response is ignored: no card is shown and no
                            // error tip appears.
                            if (userIdCard != null) {
                                ((IdCardContract.IdCardView) getView()).showIdCard(userIdCard);
                            }
                        } else {
                            ((IdCardContract.IdCardView) getView()).showErrorTip(response.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        ((IdCardContract.IdCardView) getView()).hideLoading();
                    }
                });
    }

    /**
     * The params map is passed to uploadIdCard as given; a success result goes to showIdCardDetail
     * rather than showIdCard, so the view can tell a submitted record from a recognized one.
     */
    public void submitIdCard(Map<String, String> params) {
        ((IdCardContract.IdCardView) getView()).showLoading("正在提交...");
        ((IdCardModel) getModel()).uploadIdCard(params)
                .compose(((IdCardContract.IdCardView) getView()).bindToLifecycle())
                .subscribe(new BaseObserver<UserIdCard>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<UserIdCard> response) {
                        if (response.isOk()) {
                            UserIdCard userIdCard = response.getData();
                            if (userIdCard != null) {
                                ((IdCardContract.IdCardView) getView()).showIdCardDetail(userIdCard);
                            }
                        } else {
                            ((IdCardContract.IdCardView) getView()).showErrorTip(response.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // hideLoading follows the base completion handling, closing the tip opened
                        // by showLoading in the calling method.
                        super.onComplete();
                        ((IdCardContract.IdCardView) getView()).hideLoading();
                    }
                });
    }
}
