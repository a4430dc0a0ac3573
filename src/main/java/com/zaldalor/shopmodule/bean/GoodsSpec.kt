/*
 * A goods item's spec with prices, stock, image and the attribute values identifying it.
 */
package com.zaldalor.shopmodule.bean

/**
 * 商品规格
 */
data class GoodsSpec(
    var id: Int,
    var goodsId: Int,
    var originPrice: Double,
    var salePrice: Double,
    var shelveNumber: Int,
    var stock: Int,
    var image: String,
    var createTime: String,
    var specAttrList: List<GoodsSpecAttr>
) {
    fun hasSpecAttr(attrValueList: Collection<String>): Boolean {
        val valueList = mutableListOf<String>()
        specAttrList.forEach {
            valueList.add(it.attrValue)
        }
        // True if attrValueList holds all of this spec's values, so a spec with no attributes
        // always matches.
        return attrValueList.containsAll(valueList)
    }
}
