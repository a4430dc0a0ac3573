/*
 * Declares the view callbacks for the flow purchase screen, through which its presenter delivers
 * the remaining-flow info, the package categories, a newly created order and an order's details,
 * alongside the base view's loading and error methods.
 */
package com.zaldalor.pinan.device.flow.contract;

import com.zaldalor.basemodule.bean.device.flow.FlowInfoBean;
import com.zaldalor.commonlibrary.presenter.MvpContract2;
import com.zaldalor.pinan.bean.device.flow.FlowOrderBean;
import com.zaldalor.pinan.bean.device.flow.FlowOrderDetailBean;
import com.zaldalor.pinan.bean.device.flow.FlowPkgCategoryBean;

import java.util.List;

public class FlowOrderContract {
    public interface FlowOrderView extends MvpContract2.BaseView {
        void showFlowInfo(FlowInfoBean infoBean);

        void showPackageCategories(List<FlowPkgCategoryBean> pkgBeans);

        void showOrder(FlowOrderBean orderBean);

        void showOrderDetail(FlowOrderDetailBean detailBean);
    }
}
