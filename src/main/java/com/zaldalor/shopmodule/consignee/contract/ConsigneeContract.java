/*
 * Declares the address view: the base MVP view plus one success callback.
 */
package com.zaldalor.shopmodule.consignee.contract;

import com.zaldalor.commonlibrary.presenter.MvpContract2;

public class ConsigneeContract {

    public interface ConsigneeView extends MvpContract2.BaseView {
        void onSuccess();
    }
}
