/*
 * Plain holder for one named attribute value attached to a goods spec.
 */
package com.zaldalor.shopmodule.bean

class GoodsSpecAttr(
    var id: Int,
    var goodsSpecId: Int,
    var attrId: Int,
    var attrName: String,
    var attrValue: String,
    var createTime: String
)
