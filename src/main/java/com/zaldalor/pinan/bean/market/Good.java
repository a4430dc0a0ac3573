/*
 * Holds one product as plain public fields with no behaviour except toString, which joins every
 * field into one string and wraps the text values in single quotes. GoodDetail declares these same
 * ten fields again and adds lists, so a field added here does not appear there by itself.
 */
package com.zaldalor.pinan.bean.market;

public class Good {
    public int id;
    public String name;
    public String desc;
    public String detailUrl;
    public int categoryId;
    public int offShelf;
    public String thumb;
    public float price;
    public int virtual;
    public int freeFreight;

    @Override
    public String toString() {
        return "Good{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", detailUrl='" + detailUrl + '\'' +
                ", categoryId=" + categoryId +
                ", offShelf=" + offShelf +
                ", thumb='" + thumb + '\'' +
                ", price=" + price +
                ", virtual=" + virtual +
                ", freeFreight=" + freeFreight +
                '}';
    }
}
