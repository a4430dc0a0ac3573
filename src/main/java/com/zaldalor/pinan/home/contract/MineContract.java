/*
 * Declares the personal-centre contract. Each IMinePresenter method needs only a Context and maps
 * to an IMineModel method that adds one of four callbacks, whose methods together make up
 * IMineView. Outcomes are split into separate methods rather than a flag or value, such as success
 * versus fail for the car update and exist versus none-exist for unread notifications.
 */
package com.zaldalor.pinan.home.contract;

import android.content.Context;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.commonlibrary.mvp.BaseContract;

/***
 * @describe 个人中心契约
 */

public class MineContract {
    public interface IUserInfoCallBack extends BaseContract.ICallBack {
        void onGetUserInfoSuccess(User user);
    }

    public interface IUpdataCarCallBack extends BaseContract.ICallBack {
        void onUpdataCarSuccess(Car car);
        void onUpdataCarFail();
    }

    public interface ICheckAuthenticateCallBack extends BaseContract.ICallBack {
        void onAuthenticateState(boolean isAuthenticate);
    }

    public interface IUnreadNotifyCallBack extends BaseContract.ICallBack {
        void onExistUnreadNotify();
        void onNoneExistUnreadNotify();
    }

    public interface IMineView extends BaseContract.IView {
        void onGetUserInfoSuccess(User user);
        void onUpdataCarSuccess(Car car);
        void onUpdataCarFail();
        void onAuthenticateState(boolean isAuthenticate);
        void onExistUnreadNotify();
        void onNoneExistUnreadNotify();
    }

    public interface IMinePresenter {
        void getUserInfo(Context context);
        /**
         * Named updataCar here while the model method is updateCar, so a presenter implementation
         * must call the differently spelled model method.
         */
        void updataCar(Context context);
        void checkAuthenticateState(Context context);
        void getUnreadMessage(Context context);
    }

    public interface IMineModel {
        void getUserInfo(Context context, IUserInfoCallBack callBack);
        void updateCar(Context context, IUpdataCarCallBack callBack);
        void checkAuthenticateState(Context context, ICheckAuthenticateCallBack callBack);
        void getUnreadMessage(Context context, IUnreadNotifyCallBack callBack);
    }
}
