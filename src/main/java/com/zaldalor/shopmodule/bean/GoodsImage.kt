package com.zaldalor.shopmodule.bean

import java.io.Serializable

/**
 * 商品图片
 */
class GoodsImage(
    var id: Int,
    var goodsId: Int,
    var url: String,
    var createTime: String
): Serializable
