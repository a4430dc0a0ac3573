package com.zaldalor.pinan.model;

import java.io.Serializable;

/**
 * 照片证据模型
 */
public class PhotoItem implements Serializable{

    /**
     * Every field is a String or boolean, which keeps the Serializable contract holding.
     */
    public String image; // 照片
    public String photoDescribe; // 照片描述
    public boolean isCurrent = false; // 当前选择 默认为false
    public boolean isClickLast = false; // 是否点击了最后一张适配器
    public boolean isCurrentClick = false; // 是否选中默认位置
    public String locationImage; // 地图截图
}
