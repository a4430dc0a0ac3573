/*
 * Gathers a user's violation report: text content, address, latitude and longitude, a topic id,
 * two separate MediaBean lists and one PeccancyItem with the plate and violation type. The object
 * only carries this data, and toString prints every field for logging.
 */
package com.zaldalor.pinan.bean;

import com.zaldalor.basemodule.bean.MediaBean;

import java.util.List;

public class ViolationItem {
    public String content;
    public String address;
    public double lat;
    public double lng;
    public int topicId;

    /**
     * Two media lists are kept apart; each is printed under its own name and either may be null.
     */
    public List<MediaBean> mediaLocationItems;
    public List<MediaBean> mMediaBeen;

    /**
     * Holds a single PeccancyItem despite the plural name.
     */
    public PeccancyItem peccancyItems;

    @Override
    public String toString() {
        return "ViolationItem{" +
                "content='" + content + '\'' +
                ", address='" + address + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", topicId=" + topicId +
                ", mMediaBeen=" + mMediaBeen +
                ", mediaLocationItems=" + mediaLocationItems +
                ", peccancyItems=" + peccancyItems +
                '}';
    }
}
