/*
 * Runs the goods detail screen's presenter logic. It fetches one goods record through its model
 * and gives a successful result with data to the view; any other result makes the view refresh.
 * Spec rendering and the boolean checks are handed to the model, which getModel returns on each
 * call. Image preview turns a URL list into media beans and opens a routed preview activity.
 */
package com.zaldalor.shopmodule.detail.presenter

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.basemodule.bean.bbs.PostMediaBean
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.shopmodule.bean.GoodsDetail
import com.zaldalor.shopmodule.contract.GoodsDetailView
import com.zaldalor.shopmodule.detail.model.GoodsSpecPresenter

class GoodsDetailPresenter(view: GoodsDetailView) : BasePresenter<GoodsDetailView, GoodsSpecPresenter>(view) {

    override fun createModel(): GoodsSpecPresenter = GoodsSpecPresenter()


    /**
     * 商品详情
     */
    fun loadGoodsDetail(goodsId: Int) {
        // compose ties the request to the view's lifecycle, so results are delivered only while
        // that lifecycle allows.
        getModel().loadDetail(goodsId)
                .compose(getView().bindToLifecycle())
                .subscribe(object : BaseObserver<GoodsDetail>() {
                    override fun handleResult(response: BaseResponse<GoodsDetail>) {
                        // An OK response with null data also falls through to refresh, the same as
                        // a failed response.
                        if (response.isOk && response.data != null) {
                            getView().showGoodsDetail(response.data!!)

                        } else {
                            getView().refresh()
                        }
                    }
                })
    }

    /**
     * 规格选择
     */
    fun showGoodsSpec(context: Context, ll_goods_spec: ViewGroup, detail: GoodsDetail) {
        getModel().renderSpecs(context, ll_goods_spec, detail)
    }

    fun releaseModel() {
        // This only forwards to the model's submitOrder and reports nothing back to the view.
        getModel().submitOrder()
    }

    /**
     * 预览图片
     */
    fun previewImages(position: Int, urlList: List<String>) {
        // Each URL becomes one PostMediaBean with only url set, so the list keeps the order and
        // count of urlList, and position is passed through unchanged.
        val bundle = Bundle()
        val mediaBeans = ArrayList<PostMediaBean>()
        for (img in urlList) {
            val postMediaBean = PostMediaBean()
            postMediaBean.url = img
            mediaBeans.add(postMediaBean)
        }
        bundle.putSerializable("imgs", mediaBeans)
        bundle.putInt("position", position)
        ARouter.getInstance().build("/base/PreviewImageActivity").with(bundle).navigation()
    }

    fun isSingleSpec(): Boolean {
        // Returns the model's hasEnoughPoints result as is.
        return getModel().hasEnoughPoints()
    }

    fun hasSpecItems(): Boolean {
        // Returns the model's hasMatchingCar result as is.
        return getModel().hasMatchingCar()
    }
}
