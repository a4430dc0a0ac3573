/*
 * Loads the user's profile and the unread message total through MineModel for HomeContract2's
 * view. loadUser shows a loading message before its request and hides it on completion, while
 * loadMessageCount shows no loading state. Both streams are bound to the view's lifecycle.
 */
package com.zaldalor.pinan.home.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.pinan.home.contract.HomeContract2;
import com.zaldalor.pinan.home.model.MineModel;
import com.zaldalor.pinan.mine.notify.bean.MessageCountBean;

public class UserPresenter extends BasePresenter<HomeContract2.HomeView, MineModel> {

    public UserPresenter(HomeContract2.HomeView view) {
        super(view);
    }

    @NonNull
    @Override
    protected MineModel createModel() {
        return new MineModel();
    }

    public void loadUser() {
        getView().showLoading("加载中...");
        getModel().getUserInfo(1, 1, 0)
                .compose(getView().<BaseResponse<User>>bindToLifecycle())
                .subscribe(new BaseObserver<User>() {
                    @Override
                    protected void handleResult(BaseResponse<User> response) {
                        // A failed response shows its message, while an OK response with null data
                        // changes nothing in the view.
                        if (response.isOk()) {
                            User user = response.getData();
                            if (user != null) {
                                getView().showUser(user);
                            }
                        } else {
                            getView().showErrorTip(response.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Pairs with the showLoading call at the start of loadUser. It does not
                        // run if the stream ends in onError.
                        getView().hideLoading();
                    }
                });
    }

    public void loadMessageCount() {
        getModel().getMessageCount()
                .compose(getView().<BaseResponse<MessageCountBean>>bindToLifecycle())
                .subscribe(new BaseObserver<MessageCountBean>() {
                    @Override
                    protected void handleResult(BaseResponse<MessageCountBean> response) {
                        if (response.isOk()) {
                            MessageCountBean bean = response.getData();
                            if (bean != null) {
                                // The unread total is notifications plus vehicle messages, so 3
                                // and 2 show 5. The security count that DevicePresenter uses is
                                // not included.
                                getView().showUnreadCount(bean.getNotificationNumber() + bean.getVehicleNumber());
                            } else {
                                // Null data in an OK response resets the count to 0, while a
                                // failed response leaves it as it was.
                                getView().showUnreadCount(0);
                            }
                        }
                    }
                });
    }
}
