/*
 * Presenter for the home page's activity data. getActive asks a HomeModelImpl for it, with this
 * presenter as the callback, and onGetActiveSuccess hands the resulting ActiveBean to the view.
 */
package com.zaldalor.pinan.home.presenter;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.pinan.home.bean.ActiveBean;
import com.zaldalor.pinan.home.contract.HomeContract;
import com.zaldalor.pinan.home.model.HomeModelImpl;

/**
 * Home 首页的presenter
 */
public class HomePresenterImpl extends BasePresenter<HomeContract.IHomeView, HomeModelImpl>
    implements HomeContract.IHomePresenter, HomeContract.IActiveCallBack{


    @Override
    protected HomeModelImpl createM() {
        return new HomeModelImpl();
    }

    @Override
    public void getActive(Context context) {
        getM().getActive(context, this);
    }

    @Override
    public void onGetActiveSuccess(ActiveBean activeBean) {
        getV().onGetActiveSuccess(activeBean);
    }
}
