/*
 * Declares the mirror contract: IMirrorPresenter takes a device id or just a Context, IMirrorModel
 * adds a callback, and IMirrorView collects the callback methods. Location lookup reports either
 * success with an online flag or a bare failure.
 */
package com.zaldalor.pinan.home.contract;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BaseContract;
import com.zaldalor.pinan.bean.Location;

/***
 * @describe 行车记录仪契约
 */

public class MirrorContract {

    public interface IMirrorStateCallBack extends BaseContract.ICallBack {
        /**
         * Location is com.zaldalor.pinan.bean.Location, not android.location.Location.
         */
        void onGetMirrorLocationSuccess(Location location,boolean isOnline);
        void onGetMirrorLocationFail();
    }

    /**
     * Has the same methods as MineContract.IUnreadNotifyCallBack but is a distinct type, so an
     * object implementing one does not satisfy the other.
     */
    public interface IUnreadNotifyCallBack extends BaseContract.ICallBack {
        void onExistUnreadNotify();
        void onNoneExistUnreadNotify();
    }

    public interface IMirrorView extends BaseContract.IView {
        void onGetMirrorLocationSuccess(Location location, boolean isOnline);
        void onGetMirrorLocationFail();
        void onExistUnreadNotify();
        void onNoneExistUnreadNotify();
    }

    public interface IMirrorPresenter {
        void getMirrorLocation(Context context,long deviceId);
        void getUnreadMessage(Context context);
    }

    public interface IMirrorModel {
        void getMirrorLocation(Context context,long deviceId,IMirrorStateCallBack callBack);
        void getUnreadMessage(Context context, IUnreadNotifyCallBack callBack);
    }
}
