/*
 * Repeats every field of Good and adds three lists: images, category attributes and
 * specifications. toString prints each list through its elements' own toString, so the output
 * nests GoodImage, GoodCategory and GoodSpecification text.
 */
package com.zaldalor.pinan.bean.market;

import java.util.List;

public class GoodDetail {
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
    public List<GoodImage> images;
    public List<GoodCategory> categoryAttrs;
    /**
     * Null until assigned; toString then prints the word null rather than failing, because string
     * concatenation accepts null.
     */
    public List<GoodSpecification> specs;

    @Override
    public String toString() {
        return "GoodDetail{" +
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
                ", images=" + images +
                ", categoryAttrs=" + categoryAttrs +
                ", specs=" + specs +
                '}';
    }
}
