/*
 * One purchasable variant of a product with its own original and sale price, stock and image, plus
 * the attribute values that define it.
 */
package com.zaldalor.pinan.bean.market;

import java.util.List;

public class GoodSpecification {
    public int id;//规格ID
    public int goodsId;//商品ID
    public float originPrice;//原价
    public float salePrice;//现价
    public int stock;//库存
    public String image;//商品图片地址
    /**
     * Omitted from toString, so logs show prices and stock but not which attribute values make up
     * the variant.
     */
    public List<SpecificationAttrs> specAttrs;

    @Override
    public String toString() {
        return "GoodSpecification{" +
                "id=" + id +
                ", goodsId=" + goodsId +
                ", originPrice=" + originPrice +
                ", salePrice=" + salePrice +
                ", stock=" + stock +
                ", image='" + image + '\'' +
                '}';
    }
}
