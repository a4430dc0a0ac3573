/*
 * Carries one forum post: its author, counters, text, address, media list, replies, praises and an
 * attached violation report, plus title, source, layout, url and share count fields. Every field
 * is public and set from outside the class. toString joins them all and nests the toString output
 * of the three lists and the Illegal object.
 */
package com.zaldalor.pinan.bean.bbs;

import java.util.List;

public class BBsDetails {
    public int id;
    public int topicId;
    public int refId;
    /**
     * A praise flag kept as an int, unlike the boolean flags used elsewhere in this package.
     */
    public int isPraised;
    public int praiseNumber;
    public int replyNumber;
    public long uid;
    public String nickName;
    public String headImgUrl;
    public String content;
    public String createTime;
    //标题
    public String topic;
    public String address;
    //媒体文件
    public List<MediaBean> medias;
    public List<Replie> replies;
    public List<Praise> praises;
    //违章举报
    public Illegal illegal;
    public String title;
    public String source;
    public int layout;
    public String url;
    public int sharedNumber;

    @Override
    public String toString() {
        // The output labels topic as mTopic and medias as mMediaBeen, so the names seen in printed
        // text differ from the field names.
        return "BBsDetails{" +
                "id=" + id +
                ", topicId=" + topicId +
                ", refId=" + refId +
                ", isPraised=" + isPraised +
                ", praiseNumber=" + praiseNumber +
                ", replyNumber=" + replyNumber +
                ", uid=" + uid +
                ", nickName='" + nickName + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", mTopic='" + topic + '\'' +
                ", address='" + address + '\'' +
                ", mMediaBeen=" + medias +
                ", replies=" + replies +
                ", praises=" + praises +
                ", illegal=" + illegal +
                ", title='" + title + '\'' +
                ", source='" + source + '\'' +
                ", layout=" + layout +
                ", url='" + url + '\'' +
                ", sharedNumber=" + sharedNumber +
                '}';
    }
}
