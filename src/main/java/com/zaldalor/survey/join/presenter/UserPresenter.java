/*
 * Serves the user step of joining with a SurveyorRepository, which combines the inherited
 * getUserInfo request with loadSurveyor. loadUser shows a user profile and submitSurveyor fetches
 * the surveyor certification. Both show a loading message, bind to the view's lifecycle, show the
 * server message on failure and clear loading in onComplete.
 */
package com.zaldalor.survey.join.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.survey.bean.SurveyorBean;
import com.zaldalor.survey.join.contract.UserContract;
import com.zaldalor.survey.join.model.SurveyorRepository;

import java.util.Map;

public class UserPresenter extends BasePresenter {
    public UserPresenter(UserContract.UserView view) {
        super(view);
    }

    /**
     * Both requests cast getModel() to SurveyorRepository, so the model has to come from
     * createRepository.
     */
    @Override
    protected BaseModel createModel() {
        return createRepository();
    }

    protected SurveyorRepository createRepository() {
        return new SurveyorRepository();
    }

    /**
     * params is passed unchanged to getUserInfo; a successful response with null data shows
     * nothing.
     */
    public void loadUser(Map<String, String> params) {
        ((UserContract.UserView) getView()).showLoading("加载中...");
        ((SurveyorRepository) getModel()).getUserInfo(params)
            .compose(((UserContract.UserView) getView()).<BaseResponse<User>>bindToLifecycle())
            .subscribe(new BaseObserver<User>() {
                @Override
                protected void handleResult(@NonNull BaseResponse<User> response) {
                    if (response.isOk()) {
                        User user = response.getData();
                        if (null != user) {
                            ((UserContract.UserView) getView()).showUser(user);
                        }
                    } else {
                        ((UserContract.UserView) getView()).showErrorTip(response.getMsg());
                    }
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    ((UserContract.UserView) getView()).hideLoading();
                }
            });
    }

    /**
     * Takes no arguments, so this presenter sends no user id with the surveyor request.
     */
    public void submitSurveyor() {
        ((UserContract.UserView) getView()).showLoading("提交中...");
        ((SurveyorRepository) getModel()).loadSurveyor()
            .compose(((UserContract.UserView) getView()).<BaseResponse<SurveyorBean>>bindToLifecycle())
            .subscribe(new BaseObserver<SurveyorBean>() {
                @Override
                protected void handleResult(@NonNull BaseResponse<SurveyorBean> response) {
                    if (response.isOk()) {
                        // There is no null check here, so showSurveyor may receive null when the
                        // response is ok but carries no data.
                        SurveyorBean surveyor = response.getData();
                        ((UserContract.UserView) getView()).showSurveyor(surveyor);
                    } else {
                        ((UserContract.UserView) getView()).showErrorTip(response.getMsg());
                    }
                }

                @Override
                public void onComplete() {
                    // Calling super first runs the base observer's completion handling before
                    // loading is hidden.
                    super.onComplete();
                    ((UserContract.UserView) getView()).hideLoading();
                }
            });
    }
}
