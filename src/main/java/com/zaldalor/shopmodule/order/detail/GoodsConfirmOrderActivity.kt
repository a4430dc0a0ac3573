/*
 * Confirmation screen where the user redeems one goods order with points, driven by
 * OrderDetailPresenter. initData hides the address block for virtual orders and otherwise keeps
 * its space until onResume asks the presenter to load a consignee. showConsignee then fills the
 * block and writes the consignee into the OrderCache singleton. The confirm button reads that same
 * cached consignee before opening a yes/no dialog whose confirm calls submitOrder. onSubmitSuccess
 * closes the screen.
 */
package com.zaldalor.shopmodule.order.detail

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.zaldalor.basemodule.dao.CarStore
import com.zaldalor.commonlibrary.dialog.HintNormalDialog
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.shopmodule.R
import com.zaldalor.shopmodule.bean.ConsigneeBean
import com.zaldalor.shopmodule.bean.OrderBean
import com.zaldalor.shopmodule.cache.OrderCache
import com.zaldalor.shopmodule.order.detail.contract.OrderDetailContract
import com.zaldalor.shopmodule.order.detail.presenter.OrderDetailPresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class GoodsConfirmOrderActivity : AbsMvpActivity<OrderDetailPresenter>(), OrderDetailContract.OrderDetailView {
    override fun newPresenter(): OrderDetailPresenter {
        return OrderDetailPresenter(this)
    }

    override fun getLayoutView(bundle: Bundle?): Int {
        return R.layout.activity_goods_confirm_order
    }

    override fun initView(bundle: Bundle?) {
        findViewById<FrameLayout>(R.id.rl_address_root).setOnClickListener {
            presenter.openConsigneeList()
        }

        findViewById<Button>(R.id.btn_confirm_order).setOnClickListener {
            // Only non-virtual orders need an address: if showConsignee has not stored a consignee
            // in OrderCache, an error tip is shown and no dialog opens.
            if (!presenter.isVirtualOrder()) {
                val orderManage = OrderCache.getInstance()
                if (orderManage.consignee == null) {
                    showErrorTip("没有选择收货地址")
                    return@setOnClickListener
                }
            }

            val hintDialog = HintNormalDialog(this)
            hintDialog.setMessage("确认兑换此商品？")
            hintDialog.setConfirmText("确认")
            hintDialog.setCancelText("取消")
            // The order is submitted only from this confirm handler; the dialog is dismissed first
            // so it does not stay on screen while the request runs.
            hintDialog.setConfirmListener(View.OnClickListener {
                hintDialog.dismiss()
                presenter.submitOrder()
            }).setCancelListener(View.OnClickListener {
                hintDialog.dismiss()
            })
            hintDialog.show()
        }

        val title = findViewById<TextView>(R.id.tv_title)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        title.text = "确认订单"
    }

    override fun initData() {
        if (presenter.isVirtualOrder()) {
            // GONE removes the address block from the layout for virtual orders, while INVISIBLE
            // keeps its space reserved until showConsignee sets it VISIBLE.
            findViewById<FrameLayout>(R.id.rl_address_root).visibility = View.GONE
        } else {
            findViewById<FrameLayout>(R.id.rl_address_root).visibility = View.INVISIBLE
        }

        showOrder(presenter.getOrder())
    }

    /**
     * A null order leaves every order view with its layout defaults.
     */
    private fun showOrder(bean: OrderBean?) {
        if (bean == null) {
            return
        }
        findViewById<TextView>(R.id.tv_goods_express_money).text = "后视镜编码："

        // The device code comes from the first stored car; with no car or a null imei the field is
        // set to an empty string.
        val car = CarStore().getFirstCar()
        findViewById<TextView>(R.id.tv_express_price).text = car?.imei?.toString() ?: ""

        Glide.with(mContext).load(bean.img).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(ContextCompat.getDrawable(mContext, R.mipmap.ic_default_global_rectangle))
                .into(findViewById<ImageView>(R.id.iv_goods_image))

        findViewById<TextView>(R.id.tv_goods_name).text = bean.name

        // Empty or null specs are skipped, so those views keep whatever text the layout gives
        // them.
        if (!TextUtils.isEmpty(bean.specOne)) {
            findViewById<TextView>(R.id.tv_goods_color).text = bean.specOne
        }

        if (!TextUtils.isEmpty(bean.specTwo)) {
            findViewById<TextView>(R.id.tv_goods_size).text = bean.specTwo
        }

        // The same pointCount fills both fields: for 300 the price reads "300积分" and the deduction
        // reads "- 300积分".
        findViewById<TextView>(R.id.tv_goods_price).text = bean.pointCount.toString() + "积分"
        findViewById<TextView>(R.id.tv_pay_point).text = "- " + bean.pointCount + "积分"
    }

    override fun onResume() {
        super.onResume()
        // The consignee is reloaded on every resume, so the address shown is refreshed whenever
        // the screen returns to the foreground, such as after openConsigneeList.
        if (!presenter.isVirtualOrder()) {
            presenter.loadConsignee()
        }
    }

    override fun showConsignee(bean: ConsigneeBean?) {
        // Null is stored as well, which replaces any earlier consignee held by OrderCache.
        OrderCache.getInstance().setConsignee(bean)

        findViewById<FrameLayout>(R.id.rl_address_root).visibility = View.VISIBLE

        // With a consignee, the add-address prompt is hidden and the details are shown. The
        // default badge appears only when isDefault is 1. The district and address are joined with
        // no separator.
        if (bean != null) {
            findViewById<FrameLayout>(R.id.fl_add_address_root).visibility = View.INVISIBLE

            findViewById<TextView>(R.id.tv_consignee_name).text = bean.getName()
            findViewById<TextView>(R.id.tv_consignee_phone).text = bean.getPhone()
            findViewById<ImageView>(R.id.iv_consignee_default).visibility = if (bean.isDefault == 1) View.VISIBLE else View.INVISIBLE

            findViewById<TextView>(R.id.tv_confirm_address_str).text = bean.district + bean.address
        } else {
            // With no consignee, the add-address prompt is shown instead, and the confirm check
            // will block submission for non-virtual orders.
            findViewById<FrameLayout>(R.id.fl_add_address_root).visibility = View.VISIBLE
        }
    }

    override fun onSubmitSuccess() {
        finish()
    }
}
