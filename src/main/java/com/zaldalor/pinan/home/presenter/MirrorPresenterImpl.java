/*
 * Presenter for the mirror page. It asks a MirrorModelImpl for a device's location by deviceCode
 * and for unread notifications, with this presenter as the callback. Every success, failure or
 * unread result then goes to the view unchanged.
 */
package com.zaldalor.pinan.home.presenter;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.pinan.bean.Location;
import com.zaldalor.pinan.home.contract.MirrorContract;
import com.zaldalor.pinan.home.model.MirrorModelImpl;

/**
 * Mirror 页面的presenter
 */
public class MirrorPresenterImpl extends BasePresenter<MirrorContract.IMirrorView, MirrorModelImpl>
        implements MirrorContract.IMirrorPresenter, MirrorContract.IMirrorStateCallBack,
        MirrorContract.IUnreadNotifyCallBack{

    @Override
    public void getMirrorLocation(Context context, long deviceCode) {
        // deviceCode is a long and goes to the model as is.
        getM().getMirrorLocation(context, deviceCode, this);
    }

    @Override
    public void getUnreadMessage(Context context) {
        getM().getUnreadMessage(context, this);
    }

    @Override
    protected MirrorModelImpl createM() {
        return new MirrorModelImpl();
    }

    /**
     * Both values go to the view together; this class does not act on hasLocation itself.
     */
    @Override
    public void onGetMirrorLocationSuccess(Location location, boolean hasLocation) {
        getV().onGetMirrorLocationSuccess(location, hasLocation);
    }

    @Override
    public void onGetMirrorLocationFail() {
        getV().onGetMirrorLocationFail();
    }

    /**
     * Unread state comes as two separate callbacks, each forwarded to its own view method.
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
