/*
 * One attribute name and value attached to a specification through goodsSpecId, together with an
 * isSelected flag.
 */
package com.zaldalor.pinan.bean.market;

public class SpecificationAttrs {
    public int id;
    public int attrId;
    public int goodsSpecId;
    public String attrName;
    public String attrValue;
    /**
     * Set to 1 in every newly constructed object, not Java's default 0, until a caller overwrites
     * it.
     */
    public int isSelected = 1;

    @Override
    public String toString() {
        return "SpecificationAttrs{" +
                "id=" + id +
                ", attrId=" + attrId +
                ", goodsSpecId=" + goodsSpecId +
                ", attrName='" + attrName + '\'' +
                ", attrValue='" + attrValue + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
