package com.zaldalor.violation.bean;

/**
 * One photo slot of the violation camera: the saved picture's uri and file path, and the slot
 * flags the camera and its strip adapter keep.
 */
public class PhotoItem {
    public String image; //图片uri
    public String locationImage; //图片路径
    public boolean isCurrent = false;//是否是当前拍照的照片
    public boolean isClickLast = false;//是否是点击详情最后一个
    public boolean isCurrentClick = false;
}
