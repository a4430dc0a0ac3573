/*
 * Binds each GoodsBean to a grid cell: a Glide-loaded thumbnail with a placeholder, the goods
 * name, and a price label whose format depends on the item's type.
 */
package com.zaldalor.shopmodule.home.adapter

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import com.zaldalor.shopmodule.R
import com.zaldalor.shopmodule.bean.GoodsBean
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class IntegralGoodsListAdapter : BaseQuickAdapter<GoodsBean, BaseViewHolder>(R.layout.integral_goods_list_item_layout) {

    /**
     * Items of type 1 get a ￥ prefix; every other type gets the 积分 suffix.
     */
    private val integralType: Int = 1



    override fun convert(helper: BaseViewHolder, item: GoodsBean) {

        // DiskCacheStrategy.ALL keeps both the source and the resized image on disk, so cells
        // scrolled back into view reload from cache.
        Glide.with(mContext)
                .load(item.thumb)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(ContextCompat.getDrawable(mContext, R.mipmap.ic_default_global_rectangle))
                .into(helper.getView<View>(R.id.iv_goods_image) as ImageView)

        helper.setText(R.id.tv_goods_name, item.name)
        if (item.type == integralType) {
            // toInt drops the fraction, so a price of 19.9 is shown as ￥19.
            helper.setText(R.id.tv_goods_price, "￥" + item.price.toInt())
        } else {
            helper.setText(R.id.tv_goods_price, item.price.toInt().toString() + "积分")
        }


    }
}
