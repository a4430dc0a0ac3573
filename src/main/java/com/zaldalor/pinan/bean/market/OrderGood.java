package com.zaldalor.pinan.bean.market;

/**
 * Line of an order to place: spec ID and quantity only, with no price.
 */
public class OrderGood {

    public long goodsSpecId;//规格ID
    public int number;//数量

    @Override
    public String toString() {
        return "OrderGood{" +
                "goodsSpecId=" + goodsSpecId +
                ", number=" + number +
                '}';
    }
}
