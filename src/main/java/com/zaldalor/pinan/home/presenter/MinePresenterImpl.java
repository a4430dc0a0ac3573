/*
 * Presenter for the personal-centre page. Car updates, user info, authentication state and
 * unread-notification checks each go to a MineModelImpl with this presenter as the callback. Each
 * outcome, success or failure, is forwarded to the matching view method. Only getUserInfo touches
 * the view before its request is made, to show loading.
 */
package com.zaldalor.pinan.home.presenter;

import android.content.Context;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.pinan.home.contract.MineContract;
import com.zaldalor.pinan.home.model.MineModelImpl;

/**
 * 个人中心页面的presenter
 */
public class MinePresenterImpl extends BasePresenter<MineContract.IMineView, MineModelImpl>
        implements MineContract.IMinePresenter, MineContract.IUpdataCarCallBack, MineContract.IUserInfoCallBack,
        MineContract.ICheckAuthenticateCallBack, MineContract.IUnreadNotifyCallBack{

    @Override
    public void updataCar(Context context) {
        getM().updateCar(context, this);
    }

    @Override
    public void getUserInfo(Context context) {
        // 显示加载进度
        getV().showLoading("");
        // Nothing in this class hides the loading indicator; onGetUserInfoSuccess only forwards
        // the user, so the view has to end it.
        getM().getUserInfo(context, this);
    }

    @Override
    public void checkAuthenticateState(Context context) {
        getM().checkAuthenticateState(context, this);
    }

    @Override
    public void getUnreadMessage(Context context) {
        getM().getUnreadMessage(context, this);
    }

    @Override
    protected MineModelImpl createM() {
        return new MineModelImpl();
    }

    @Override
    public void onUpdataCarSuccess(Car car) {
        getV().onUpdataCarSuccess(car);
    }

    @Override
    public void onUpdataCarFail() {
        getV().onUpdataCarFail();
    }

    @Override
    public void onGetUserInfoSuccess(User user) {
        getV().onGetUserInfoSuccess(user);
    }

    @Override
    public void onAuthenticateState(boolean isV) {
        // isV is passed through as the authentication result without any check here.
        getV().onAuthenticateState(isV);
    }

    /**
     * Unread state arrives as two separate callbacks rather than one flag, and each maps to its
     * own view method.
     */
    @Override
    public void onExistUnreadNotify() {
        getV().onExistUnreadNotify();
    }

    @Override
    public void onNoneExistUnreadNotify() {
        getV().onNoneExistUnreadNotify();
    }
}
