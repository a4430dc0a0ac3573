package com.zaldalor.accident.bean;

import java.io.Serializable;

/**
 * One photo slot of the camera strip and the albums.
 */
public class PhotoItemBean implements Serializable {
    public String image; //图片uri
    public String locationImage; //地图图片
    public String photoDescribe;//照片描述
    public boolean isCurrent = false;//是否是当前拍照的照片
    public boolean isClickLast = false;//是否是点击详情最后一个
    public boolean isCurrentClick = false;

    public String getImage() {
        return image;
    }
}
