/*
 * Declares the view callbacks the order-record presenter drives: replacing or appending a page of
 * orders, showing the empty state, and ending a refresh or a load-more.
 */
package com.zaldalor.shopmodule.order.record.contract;

import com.zaldalor.commonlibrary.presenter.MvpContract2;
import com.zaldalor.shopmodule.bean.OrderDetailBean;

import java.util.List;

public interface RecordContract {
    interface View2 extends MvpContract2.BaseView {
        void showOrders(List<OrderDetailBean> detailBeans);

        void finishRefresh(boolean enable);

        void finishLoadMore(boolean success, boolean isNoMoreLoad);

        void showEmptyView();

        void appendOrders(List<OrderDetailBean> detailBeans);
    }
}
