package com.zaldalor.pinan.violationquery.contract

import com.zaldalor.commonlibrary.presenter.MvpContract2
import com.zaldalor.pinan.bean.violationquery.StatisticsBean
import com.zaldalor.pinan.bean.violationquery.VehicleBean
import com.zaldalor.pinan.bean.violationquery.ViolationInfoBean

/**
 * Desc: 违章查询契约接口
 */
class ViolationQueryContract {

    /**
     * showViolations replaces the shown list and appendViolations adds to it.
     */
    interface View : MvpContract2.BaseView{

        /**
         * 显示违章列表
         */
        fun showViolations(violations: List<ViolationInfoBean>)

        /**
         * 追加显示违章列表
         */
        fun appendViolations(violations: List<ViolationInfoBean>)

        /**
         * 显示统计信息
         */
        fun showStatistics(statistics: StatisticsBean)

        /**
         * 显示车辆信息
         */
        fun showVehicle(vehicle: VehicleBean)

        /**
         * 结束下拉刷新
         */
        fun finishRefresh(success: Boolean)

        /**
         * 没有车辆: 显示添加车辆
         */
        fun showNoVehicle()

        /**
         * 结束上拉加载
         */
        fun setLoadingState(success: Boolean, hasMore: Boolean)

        /**
         * 显示空数据
         */
        fun showEmpty()
    }
}
