/*
 * Holds one goods item's detail record with its category attributes, images and specs, and can
 * flatten the images into their URLs.
 */
package com.zaldalor.shopmodule.bean

data class GoodsDetail(
    var id: Int,
    var name: String,
    var desc: String,
    var detailUrl: String,
    var categoryId: Int,
    var offShelf: Int,
    var thumb: String,
    var price: Double,
    var virtual: Int,
    var freeFreight: Int,
    var sortId: Int,
    var createTime: String,
    var keyword: String,
    var changeProcess: String,
    var attentionMatters: String,
    var type: Int,
    val categoryAttrList: ArrayList<GoodsCategory>,
    val imageList: ArrayList<GoodsImage>,
    val specList: ArrayList<GoodsSpec>
) {
    /**
     * Returns a new list of each image's url in imageList order; an empty imageList gives an empty
     * list.
     */
    fun getImageUrlList(): List<String> {
        val result = mutableListOf<String>()
        imageList.forEach {
            result.add(it.url)
        }
        return result
    }
}
