/*
 * Holds the points rule: a minimum order total, the ratio between points and cash, and the largest
 * share of the order total that points may cover.
 */
package com.zaldalor.pinan.bean.market;

public class PointRule {

    public float minOrderPrice;//积分使用条件--最低订单总额
    public float offsetProp;//积分与现金的兑换比例
    public float maxUsageProp;//积分抵用占比，根据订单总额

    @Override
    public String toString() {
        return "PointRule{" +
                "minOrderPrice=" + minOrderPrice +
                ", offsetProp=" + offsetProp +
                ", maxUsageProp=" + maxUsageProp +
                '}';
    }
}
