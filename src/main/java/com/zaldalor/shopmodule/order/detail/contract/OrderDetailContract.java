/*
 * Declares the callbacks the order detail presenter makes on its screen: one after an order is
 * submitted, and one to display a consignee.
 */
package com.zaldalor.shopmodule.order.detail.contract;

import com.zaldalor.commonlibrary.presenter.MvpContract2;
import com.zaldalor.shopmodule.bean.ConsigneeBean;

public interface OrderDetailContract {

    interface OrderDetailView extends MvpContract2.BaseView {

        void onSubmitSuccess();

        void showConsignee(ConsigneeBean consignee);
    }
}
