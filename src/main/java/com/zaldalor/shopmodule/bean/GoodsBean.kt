package com.zaldalor.shopmodule.bean

/**
 * 商品列表项 (shop/goods): type 1 is sold for cash, any other type for points; price is in yuan or
 * points accordingly.
 */
class GoodsBean(
    var id: Int,
    var name: String,
    var thumb: String,
    var type: Int,
    var price: Double
)
