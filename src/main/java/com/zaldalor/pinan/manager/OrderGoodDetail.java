/*
 * Plain data holder for one purchased item as filled by GoodDetailManager.getOrderGoodDetail:
 * name, quantity, price, spec text, thumbnail and spec id. Its toString prints every field.
 */
package com.zaldalor.pinan.manager;

/**
 * 用户购买商品的详细信息
 */

public class OrderGoodDetail {
    public String name;
    public int number;
    public float price;

    @Override
    public String toString() {
        return "OrderGoodDetail{" +
                "name='" + name + '\'' +
                ", number=" + number +
                ", price=" + price +
                ", spec='" + spec + '\'' +
                ", thumb='" + thumb + '\'' +
                ", goodSpecId=" + goodSpecId +
                '}';
    }

    public String spec;
    public String thumb;
    public long goodSpecId;

}
