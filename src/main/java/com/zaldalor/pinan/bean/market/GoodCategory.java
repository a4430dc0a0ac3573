/*
 * Groups one category attribute: two ids, a name, a raw attrValues string, and a list of
 * GoodSpecAttr objects from the activitys.market package.
 */
package com.zaldalor.pinan.bean.market;

import com.zaldalor.pinan.activitys.market.GoodSpecAttr;

import java.util.List;

public class GoodCategory {
    public int id;
    public int categoryId;
    public String name;
    public String attrValues;
    /**
     * Left out of toString, so logged output never shows this list.
     */
    public List<GoodSpecAttr> goodSpecAttrList;

    @Override
    public String toString() {
        return "GoodCategory{" +
                "id=" + id +
                ", categoryId=" + categoryId +
                ", name='" + name + '\'' +
                ", attrValues='" + attrValues + '\'' +
                '}';
    }
}
