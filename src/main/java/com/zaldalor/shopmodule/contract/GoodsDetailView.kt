/*
 * View callbacks for a goods detail screen: show a loaded GoodsDetail or refresh.
 */
package com.zaldalor.shopmodule.contract

import com.zaldalor.commonlibrary.presenter.MvpContract2
import com.zaldalor.shopmodule.bean.GoodsDetail

interface GoodsDetailView : MvpContract2.BaseView {
    fun showGoodsDetail(goodsDetail: GoodsDetail)
    fun refresh()
}
