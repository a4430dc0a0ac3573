package com.zaldalor.violation.bean;

import java.util.List;

/**
 * The violation being reported: position (BD-09), description, media and plate/type.
 */
public class ViolationItem {
    public String content;
    public double lat;
    public double lng;
    public List<MediaBean> mMediaBeen;
    public PeccancyItem peccancyItems;
}
