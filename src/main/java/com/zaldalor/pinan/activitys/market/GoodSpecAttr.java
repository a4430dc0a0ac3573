/*
 * Holds one selectable value of a spec category, with its display status, stock counters and the
 * number of values sharing its rule. Two instances are equal when their attrValue strings match,
 * whatever their category or status.
 */
package com.zaldalor.pinan.activitys.market;

public class GoodSpecAttr {

    public int categoryId;
    
    public String attrValue;
    //状态： 0 未选择 1 禁止选择  2 已选择  3 显示更多(展开，收起)
    public int isSelected = 0;
    public int haveStok = 0;
    public int noStok = 0;
    //同一个规则属性值个数
    public int attrValueCount = 0;

    @Override
    public String toString() {
        return "GoodSpecAttr{" +
                "attrValue='" + attrValue + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GoodSpecAttr) {
            GoodSpecAttr goodSpecAttr = (GoodSpecAttr) o;
            return goodSpecAttr.attrValue.equals(attrValue);
        }

        return false;
    }

}
