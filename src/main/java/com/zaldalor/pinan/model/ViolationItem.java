/*
 * Event report to be submitted: description, address with its latitude and longitude, topic id,
 * two lists of media items and one accident-details object.
 */
package com.zaldalor.pinan.model;

import java.util.List;

/**
 * 事件上报对象类
 */

public class ViolationItem {
    public String content;  //描述
    public String address;  //地址
    public double lat;   //经纬度（地址所对应的经纬度）
    public double lng;
    public int topicId; //话题id
    public List<MediaItem> mediaItems;  //上传多媒体集合信息
    /**
     * A second media list, independent of mediaItems; both are printed by toString and may each be
     * null if never set.
     */
    public List<MediaItem> mediaLocationItems;
    /**
     * Holds a single PeccancyItem, not a list.
     */
    public PeccancyItem peccancyItems;  //交通事故信息

    @Override
    public String toString() {
        return "ViolationItem{" +
                "content='" + content + '\'' +
                ", address='" + address + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", topicId=" + topicId +
                ", mediaItems=" + mediaItems +
                ", mediaLocationItems=" + mediaLocationItems +
                ", peccancyItems=" + peccancyItems +
                '}';
    }
}
