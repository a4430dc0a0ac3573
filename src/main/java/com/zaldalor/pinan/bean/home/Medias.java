/*
 * Smallest media record here: an id, a type, a url and two image URL variants, with no size or
 * large URL. ReadItem keeps its media list in this type.
 */
package com.zaldalor.pinan.bean.home;

public class Medias {
    public int id;
    public String thumbUrl;//带logo和水印的图片视频缩略图（400X400srcWHmin,保证小边最小400，不剪切）。
    public String originUrl;//原图
    public int type;
    public String url;

    @Override
    public String toString() {
        return "Medias{" +
                "id=" + id +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", originUrl='" + originUrl + '\'' +
                ", type=" + type +
                ", url='" + url + '\'' +
                '}';
    }
}
