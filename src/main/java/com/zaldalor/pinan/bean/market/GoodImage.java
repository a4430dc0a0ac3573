/*
 * One image of a product, tied to it by goodsId; implementing Serializable lets instances go
 * through Java serialization.
 */
package com.zaldalor.pinan.bean.market;

import java.io.Serializable;

public class GoodImage implements Serializable{
    public int id;
    public int goodsId;
    public String url;

    @Override
    public String toString() {
        return "GoodImage{" +
                "id=" + id +
                ", goodsId=" + goodsId +
                ", url='" + url + '\'' +
                '}';
    }
}
