/*
 * Drives the profile edit screen through ModifyModel with three requests: load the current user,
 * fetch a WXUser for a code, and update profile fields. Each subscribes through a BaseObserver
 * bound to the view's lifecycle. When response.isOk() it forwards the data to the view; otherwise
 * it shows response.getMsg() as an error tip. Each hides loading in onComplete. Only loadUserInfo
 * and updateUser show a loading indicator first.
 */
package com.zaldalor.pinan.mine.modify.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.bean.WXUser;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.pinan.mine.modify.contract.ModifyContract;
import com.zaldalor.pinan.mine.modify.model.ModifyModel;

public class ModifyPresenter extends BasePresenter<ModifyContract.View, ModifyModel> {

    @NonNull
    @Override
    protected ModifyModel createModel() {
        // Supplies the ModifyModel used by every request below.
        return new ModifyModel();
    }

    public ModifyPresenter(ModifyContract.View view) {
        super(view);
    }


    public void loadUserInfo() {
        getView().showLoading("");
        // Passes the fixed arguments 0, 0, 1 to the inherited getUserInfo overload. The loaded
        // user goes to showUpdatedUser, while updateUser's result goes to showUser.
        getModel().getUserInfo(0, 0, 1)
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<User>() {

                    @Override
                    protected void handleResult(BaseResponse<User> response) {
                        if (response.isOk()) {
                            getView().showUpdatedUser(response.getData());

                        } else {
                            getView().showErrorTip(response.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // BaseObserver's completion runs first, then the indicator shown at the
                        // start is hidden.
                        getView().hideLoading();
                    }
                });


    }

    /**
     * Shows no loading indicator, though onComplete still calls hideLoading.
     */
    public void loadWxUser(String code) {

        getModel().fetchWxUser(code)
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<WXUser>() {

                    @Override
                    protected void handleResult(BaseResponse<WXUser> response) {
                        if (response.isOk()) {
                            WXUser data = response.getData();
                            getView().showWxUser(data);
                        } else {
                            getView().showErrorTip(response.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().hideLoading();
                    }
                });
    }

    public void updateUser(String nickname, String avatar, Long birthday, int sex, Long districtIndustryId,String city) {
        getView().showLoading("更新中...");

        // Forwards all six fields plus an empty string as the last argument to the seven-argument
        // getUserInfo overload. A null birthday or districtIndustryId is passed on as is.
        getModel().getUserInfo(nickname, avatar, birthday, sex, districtIndustryId,city,"")
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<User>() {

                    @Override
                    protected void handleResult(BaseResponse<User> response) {
                        if (response.isOk()) {
                            User data = response.getData();
                            getView().showUser(data);
                        } else {
                            getView().showErrorTip(response.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().hideLoading();
                    }
                });
    }

}
