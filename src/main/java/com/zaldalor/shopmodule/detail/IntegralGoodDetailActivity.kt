/*
 * Shows one shop item's detail screen and lets the user start an exchange or a purchase from it.
 * initData reads the goodsID extra and hands it to the presenter's loadGoodsDetail.
 * showGoodsDetail and refresh are the view callbacks: showGoodsDetail fills the banner, price
 * label, button text, spec area and optional text sections, while refresh only shows a failure
 * toast. urlList is written by showGoodsDetail and read by the banner click listener set up in
 * initView. The exchange button's handler branches on the presenter's hasSpecItems and
 * isSingleSpec before it opens GoodsConfirmOrderActivity.
 */
package com.zaldalor.shopmodule.detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zaldalor.basemodule.dialog.BindDialogHelper
import com.zaldalor.basemodule.util.BannerImageLoader
import com.zaldalor.basemodule.view.PinanBanner
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.shopmodule.R
import com.zaldalor.shopmodule.bean.GoodsDetail
import com.zaldalor.shopmodule.contract.GoodsDetailView
import com.zaldalor.shopmodule.detail.presenter.GoodsDetailPresenter
import com.zaldalor.shopmodule.order.detail.GoodsConfirmOrderActivity

class IntegralGoodDetailActivity : AbsMvpActivity<GoodsDetailPresenter>(), GoodsDetailView {

    private lateinit var urlList: MutableList<String>
    /**
     * Taken from the "goodsID" extra. It stays 0 when the extra is absent, and that 0 is still
     * passed to loadGoodsDetail.
     */
    private var goodsId: Int = 0

    /**
     * presenter() reads the GoodsDetailPresenter this returns.
     */
    override fun newPresenter(): GoodsDetailPresenter {
        return createPresenter()
    }

    protected fun createPresenter(): GoodsDetailPresenter {
        return GoodsDetailPresenter(this)
    }

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_integral_good_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = "商品详情"

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // There are three outcomes: a bind dialog when hasSpecItems is false, the confirm-order
        // screen when isSingleSpec is true, and a toast otherwise. releaseModel runs before the
        // new activity starts.
        findViewById<Button>(R.id.bt_exchange).setOnClickListener {
            if (!presenter().hasSpecItems()) {
                BindDialogHelper().showBindDialog(this)
                return@setOnClickListener
            }
            if (presenter().isSingleSpec()) {
                presenter().releaseModel()
                val intent = Intent(this, GoodsConfirmOrderActivity::class.java)
                startActivity(intent)
            } else {
                showToast("积分余额不足")
            }
        }
        findViewById<PinanBanner>(R.id.banner_integral).setOnBannerListener {
            // Passes the clicked position together with the list last stored by showGoodsDetail.
            presenter().previewImages(it, urlList)
        }
    }

    override fun initData() {
        goodsId = intent.getIntExtra("goodsID", 0)
        presenter().loadGoodsDetail(goodsId)
    }

    private fun presenter(): GoodsDetailPresenter {
        return presenter
    }

    override fun showGoodsDetail(detail: GoodsDetail) {
        // The button is made visible only once a detail has arrived.
        findViewById<Button>(R.id.bt_exchange).visibility = View.VISIBLE
        //banner
        this.urlList = detail.getImageUrlList().toMutableList()
        findViewById<PinanBanner>(R.id.banner_integral).setImages(urlList)
                .setImageLoader(BannerImageLoader())
                .start()
        //name
        findViewById<TextView>(R.id.tv_goods_name).text = detail.name
        //integral
        if (detail.type == 2) {
            // Only type 2 is priced in points. Above 10000 the value is shown in units of ten
            // thousand with the fraction kept, so 25000 gives 2.5 and 12345 gives 1.2345. Exactly
            // 10000 falls to the integer branch.
            if (detail.price > 10000) {
                findViewById<TextView>(R.id.tv_goods_integral).text = (detail.price / 10000.0).toString() + "万积分"
            } else {
                // toInt drops any fraction, so 99.9 shows as 99. The currency label below
                // truncates the same way.
                findViewById<TextView>(R.id.tv_goods_integral).text = detail.price.toInt().toString() + "积分"
            }
            findViewById<Button>(R.id.bt_exchange).text = "立即兑换"
        } else {
            findViewById<TextView>(R.id.tv_goods_integral).text = "￥${detail.price.toInt()}"
            findViewById<Button>(R.id.bt_exchange).text = "立即购买"
        }

        //是否下架 1已下架
        if (detail.offShelf == 1) {
            // Runs after the type branch, so it replaces the label chosen there and also stops
            // clicks on the button.
            findViewById<Button>(R.id.bt_exchange).text = "已下架"
            findViewById<Button>(R.id.bt_exchange).background = getDrawable(R.color.base_color_686868)
            findViewById<Button>(R.id.bt_exchange).isClickable = false

        }

        //spec
        presenter().showGoodsSpec(this, findViewById<LinearLayout>(R.id.ll_goods_attribute) as ViewGroup, detail)
        // Checked only after showGoodsSpec has added its views. An empty container hides both
        // itself and the spacer below it.
        if (findViewById<LinearLayout>(R.id.ll_goods_attribute).childCount == 0) {
            findViewById<LinearLayout>(R.id.ll_goods_attribute).visibility = View.GONE
            findViewById<View>(R.id.view_space).visibility = View.GONE
        }
        //desc
        if (!detail.desc.isNullOrEmpty()) {
            // These sections are made visible only here, and only when their text is non-empty.
            findViewById<LinearLayout>(R.id.ll_goods_desc).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_goods_desc).text = detail.desc
        }
        //att
        if (!detail.attentionMatters.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_attention_matter).visibility = View.VISIBLE
            // Turns each literal backslash followed by n into a real line break, so "a\\nb"
            // becomes two lines.
            findViewById<TextView>(R.id.tv_attention_matter).text = detail.attentionMatters.replace("\\n", "\n")
        }
        //change
        if (!detail.changeProcess.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_change_process).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_change_process).text = detail.changeProcess.replace("\\n", "\n")
        }
        //type
        if (detail.virtual == 1) {
            // Only virtual == 1 gets the first label. Every other value, including 0, gets the
            // second.
            findViewById<TextView>(R.id.tv_type).text = "即买即用"
        } else {
            findViewById<TextView>(R.id.tv_type).text = "免运费"
        }
    }

    override fun refresh() {
        // A failed load only shows a toast, and the screen keeps whatever it showed before.
        showToast("获取商品详情失败")
    }

}
