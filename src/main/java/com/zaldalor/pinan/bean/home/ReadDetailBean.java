/*
 * Holds one article or post shown in a list, with author, counters, media, certification level and
 * link fields. It doubles as a list item through MultiItemEntity and can be passed as
 * Serializable. getItemType maps the layout code to one of two view types, so an adapter can
 * choose between a big-image row and a small-image row.
 */
package com.zaldalor.pinan.bean.home;

import com.zaldalor.basemodule.bean.MediaBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class ReadDetailBean implements MultiItemEntity, Serializable {

    /**
     * View type returned for layout 1.
     */
    public static final int BIG_IMAGE = 1;
    /**
     * View type for every layout value except 1.
     */
    public static final int SMALL_IMAGE = 2;

    /**
     * id : 2
     * uid : 2
     * content :
     * createTime : 1488619902361
     * praiseNumber : 0
     * replyNumber : 0
     * readNumber : 0
     * address :
     * medias : [{"id":2,"orientation":0,"mediaType":1}]
     * layout : 1
     * title : 公告：本账号为钻石VIP账号
     * source :
     * url :
     */

    public int id;
    public int uid;
    public String content;
    public String createTime;
    public String nickName;
    public String headImgUrl;
    public String address;
    /**
     * A string here, unlike the int topic ids in other beans.
     */
    public String topicId;
    /**
     * Counters start at 0, so a missing value reads as zero rather than an unset state.
     */
    public int praiseNumber = 0;
    public int replyNumber = 0;
    public int readNumber = 0;
    public int sharedNumber = 0;
    public int anonymity;
    public List<MediaBean> medias;
    public int layout;
    /**
     * Level codes 0 to 7, with the names listed in this comment.
     */
    public int certified; //0	平安物主  //   1	车圈达人 //   2	交管先锋 //   3	平安铁卫 //   4	路上精英 //   5	安全卫士 //   6	路政协警 //   7	官方认证
    public String title;
    public String source;
    public String url;

    @Override
    public String toString() {
        return "ReadDetailBean{" +
                "id=" + id +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", uid=" + uid +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", nickName='" + nickName + '\'' +
                ", address='" + address + '\'' +
                ", topicId='" + topicId + '\'' +
                ", praiseNumber=" + praiseNumber +
                ", replyNumber=" + replyNumber +
                ", readNumber=" + readNumber +
                ", mMediaBeen=" + medias +
                ", layout=" + layout +
                ", title='" + title + '\'' +
                ", source='" + source + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    /**
     * Only layout 1 gives BIG_IMAGE (1). Every other value gives SMALL_IMAGE (2), including the
     * default 0; layout 3, for example, also gives 2.
     */
    @Override
    public int getItemType() {
        return layout != 1 ? SMALL_IMAGE : BIG_IMAGE;
    }
}
