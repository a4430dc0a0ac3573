/*
 * A lighter media record than the forum class of the same simple name. It holds the id, type,
 * three URL variants plus url, and the pixel size, has no Parcelable support, and toString prints
 * all eight fields.
 */
package com.zaldalor.pinan.bean.home;

public class MediaBean{
    public int id;
    public String thumbUrl;//带logo和水印的图片视频缩略图（400X400srcWHmin,保证小边最小400，不剪切）。
    public String originUrl;//原图
    public String largeUrl;//最大的图片（宽或高超过1024时保持比例压缩到1024，否则为原图获得空）。
    public int type;
    public String url;
    public int width;
    public int height;

    @Override
    public String toString() {
        return "MediaBean{" +
                "id=" + id +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", originUrl='" + originUrl + '\'' +
                ", largeUrl='" + largeUrl + '\'' +
                ", type=" + type +
                ", url='" + url + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
