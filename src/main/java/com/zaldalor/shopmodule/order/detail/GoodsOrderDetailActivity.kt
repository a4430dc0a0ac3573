/*
 * Shows one past order, fetched by id from ShopApi. initData reads the id from the intent and
 * closes the screen when it is empty. Otherwise it shows a loading dialog and subscribes to
 * getOrderDetail on IO schedulers. A successful response goes to bindOrderDetail; a failed one
 * shows the server message and closes the screen. bindOrderDetail fills the consignee or the
 * device code, the status, the first goods item, the prices and the bill number.
 */
package com.zaldalor.shopmodule.order.detail

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.zaldalor.basemodule.dao.CarStore
import com.zaldalor.commonlibrary.base.BaseActivity
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.zaldalor.shopmodule.R
import com.zaldalor.shopmodule.api.ShopApi
import com.zaldalor.shopmodule.bean.OrderDetailBean
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * 显示历史订单详情
 * */
class GoodsOrderDetailActivity : BaseActivity() {
    companion object {
        /**
         * Intent extra key under which callers must pass the order id as a String, since initData
         * reads it with getStringExtra.
         */
        val extraOrderId = "order_id"
    }

    override fun getLayoutView(bundle: Bundle?): Int {
        return R.layout.activity_goods_order_detail
    }

    override fun initView(bundle: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_title).text = "订单详情"
    }

    override fun initData() {
        val orderId = intent.getStringExtra(extraOrderId)

        // TextUtils.isEmpty treats both a missing extra (null) and an empty string as an invalid
        // id.
        if (TextUtils.isEmpty(orderId)) {
            Toast.makeText(this, "订单号有误", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        showLoadingDialog("")
        HttpUtils.instance.create(ShopApi::class.java)
                .getOrderDetail(0, orderId)
                .compose(RxSchedulers.applyIoSchedulers())
                .subscribe(object : BaseObserver<OrderDetailBean>() {
                    override fun handleResult(response: BaseResponse<OrderDetailBean>) {
                        if (response.isOk) {
                            bindOrderDetail(response.data!!)
                        } else {
                            showToast(response.msg)
                            finish()
                        }
                    }

                    // The loading dialog is dismissed here, when the stream completes, rather than
                    // in handleResult.
                    override fun onComplete() {
                        super.onComplete()
                        dismissLoadingDialog()
                    }
                })
    }

    private fun bindOrderDetail(bean: OrderDetailBean) {
        val car = CarStore().getFirstCar()
        // With no consignee, the consignee block is hidden. The transport and express-number rows
        // are reused to show the first car's imei, or an empty string when there is no car.
        if (bean.shopConsignee == null) {
            findViewById<ConstraintLayout>(R.id.cl_consignee).visibility = View.GONE

            findViewById<TextView>(R.id.tv_transport).text = "后视镜编码："
            findViewById<TextView>(R.id.tv_express_number).text = car?.imei?.toString() ?: ""
        } else {
            findViewById<TextView>(R.id.tv_consignee_name).text = bean.shopConsignee.name
            findViewById<TextView>(R.id.tv_consignee_phone).text = bean.shopConsignee.phone
            findViewById<TextView>(R.id.tv_consignee_address).text = bean.shopConsignee.address

            // With a consignee but no express number, both express rows are hidden; otherwise the
            // express name gets a trailing colon as its label.
            if (TextUtils.isEmpty(bean.expressNo)) {
                findViewById<TextView>(R.id.tv_express_number).visibility = View.GONE
                findViewById<TextView>(R.id.tv_transport).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_express_number).text = bean.expressNo
                findViewById<TextView>(R.id.tv_transport).text = bean.expressName + ":"
            }
        }

        // payStatus 0, 1 and 2 get their own labels; any other value falls into the final "交易失败"
        // label.
        val statusStr = when (bean.payStatus) {
            0 -> "待支付"
            1 -> "交易成功"
            2 -> "支付失败"
            else -> "交易失败"
        }
        findViewById<TextView>(R.id.tv_order_status).text = statusStr

        // Only the first entry of goodsOrderList is displayed, and first() requires the list to be
        // non-empty.
        findViewById<TextView>(R.id.tv_goods_name).text = bean.goodsOrderList.first().name
        findViewById<TextView>(R.id.tv_goods_color).text = bean.goodsOrderList.first().spec

        // The price is printed as a Double and a trailing ".0" is cut. For example, 120 becomes
        // "120.0" and then "120", while 120.5 stays "120.5".
        var price = bean.goodsOrderList.first().price.toDouble().toString()
        if (price.endsWith(".0")){
            price = price.substringBefore(".")
        }
        // The express fee is written only when it is non-zero; a zero fee leaves the layout's own
        // text.
        if (bean.expressMoney != 0.0){
            findViewById<TextView>(R.id.tv_express_price).text = bean.expressMoney.toString()
        }
        findViewById<TextView>(R.id.tv_express_price)
        findViewById<TextView>(R.id.tv_goods_price).text = "$price 积分"
        findViewById<TextView>(R.id.tv_pay_point).text = "-$price"+"积分"

        findViewById<TextView>(R.id.tv_order_number).text = bean.billNo
        findViewById<TextView>(R.id.tv_order_date).text = bean.createTime

        // The goods image uses the first item's thumb, with a default placeholder shown until it
        // loads.
        Glide.with(mContext).load(bean.goodsOrderList.first().thumb).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(ContextCompat.getDrawable(mContext, R.mipmap.ic_default_global_rectangle))
                .into(findViewById<ImageView>(R.id.iv_goods_image))
    }


}
