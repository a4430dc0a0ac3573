package com.zaldalor.commonlibrary.mvp;

import com.zaldalor.commonlibrary.presenter.MvpContract2;

public class BaseViewContract {

    public interface BaseView extends MvpContract2.BaseView {
    }
}
