/*
 * Declares the view callbacks for a merchant detail screen: one receives the merchant's detail,
 * the other an Integer count.
 */
package com.zaldalor.car.services.contract;

import com.zaldalor.car.bean.MchDetail;
import com.zaldalor.commonlibrary.presenter.MvpContract2;

public class ServiceDetailContract {

    public interface ServiceDetailView extends MvpContract2.BaseView {

        void showDetail(MchDetail detail);

        void showCount(Integer count);
    }
}
