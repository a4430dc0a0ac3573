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
     * showViolations replaces the shown list and appendViolations adds to it. showLoading4 takes
     * isRefresh so a refresh can be told apart from other loads.
     */
    interface View2 : MvpContract2.BaseView{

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
         * 显示加载中
         * @param isRefresh 是否为刷新操作
         */
        fun showLoading4(isRefresh: Boolean)

        /**
         * 隐藏加载中
         */
        fun hideLoading6()

        /**
         * 设置加载状态
         */
        fun setLoadingState(isLoading: Boolean, hasMore: Boolean)

        /**
         * 显示空数据
         */
        fun showEmpty()
    }
}
