package com.zaldalor.shopmodule.bean

/**
 * 商品类型
 */
data class GoodsCategory(
    var id: Int,
    var categoryId: Int,
    var name: String,
    var createTime: String,
    var specAttrValue: String
)
