/*
 * Carries one advert entry, made of an image address, a link url and a title, all printed by
 * toString.
 */
package com.zaldalor.pinan.bean.market;

public class MarketHomeAd {

    public String img;
    public String url;
    public String title;

    @Override
    public String toString() {
        return "MarketHomeAd{" +
                "img='" + img + '\'' +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
