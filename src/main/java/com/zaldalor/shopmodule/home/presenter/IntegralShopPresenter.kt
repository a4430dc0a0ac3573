/*
 * Supplies the points-shop screen with the current user's points label and with paged goods lists.
 * loadGoods asks the model for a page and then tells the view what to do: replace or append the
 * items, and end the refresh or load-more. Whether the list may have more items is decided by
 * comparing the page's size to pageSize.
 */
package com.zaldalor.shopmodule.home.presenter

import com.zaldalor.basemodule.dao.UserStore
import com.zaldalor.commonlibrary.utils.PreferenceUtils2
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.shopmodule.bean.GoodsBean
import com.zaldalor.shopmodule.contract.GoodsContract
import com.zaldalor.shopmodule.home.goods.GoodsListModel

class IntegralShopPresenter(view: GoodsContract.GoodsView) : BasePresenter<GoodsContract.GoodsView, GoodsListModel>(view) {

    override fun createModel(): GoodsListModel = GoodsListModel()

    fun getPointsText() : String{
        // The user id is read from preferences, and that user's points are read from UserStore on
        // every call.
        val uid = PreferenceUtils2.getLong("user_uid")
        val points  = UserStore().getUserById(uid).points
        val text: String
        // Only values above 10000 are shown in units of ten thousand with two decimals: 25000
        // gives 2.50万, while exactly 10000 stays 10000.
        if (points > 10000) {
            text = "我的积分：" + String.format("%.2f", points / 10000.0) + "万"
        } else {
            text = "我的积分：" + points
        }
        return text
    }

    fun loadGoods(type: Int, keyword: String, page: Int, pageSize: Int, isRefresh: Boolean) {
        getModel().loadGoods(type, keyword, page, pageSize)
                .compose(getView().bindToLifecycle())
                .subscribe(object : BaseObserver<List<GoodsBean>>() {
                    override fun handleResult(response: BaseResponse<List<GoodsBean>>) {
                        if (response.isOk) {
                            val dataList = response.data
                            if (isRefresh) {
                                // An empty refresh result only calls onNoData and returns, so no
                                // finish call is made for this refresh.
                                if (dataList == null || dataList.isEmpty()) {
                                    //刷新时却出现列表为空
                                    getView().onNoData()
                                    return
                                }

                                getView().showNewGoods(dataList)
                                getView().finishRefresh(true)
                                // A full page keeps load-more available: with pageSize 20, 20
                                // items allow another load, and 13 items mark the end.
                                getView().finishLoading(true, dataList.size == pageSize)
                            } else {
                                // An empty load-more ends loading with more set to false, so the
                                // layout shows it has no more data.
                                if (dataList == null || dataList!!.isEmpty()) {
                                    //是否加载更多
                                    getView().finishLoading(true, false)
                                } else {
                                    getView().appendGoods(dataList)
                                    getView().finishLoading(true, dataList!!.size == pageSize)
                                }
                            }

                        } else {
                            // A failed load-more passes more as true, so the layout finishes
                            // loading without entering the no-more-data state and can be retried.
                            if (isRefresh) getView().finishRefresh(false) else getView().finishLoading(false, true)
                            getView().showErrorTip(response.msg)
                        }
                    }
                })
    }
}
