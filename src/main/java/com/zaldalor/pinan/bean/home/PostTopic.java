/*
 * Holds one posted topic: the author's id, name and avatar URL, the text, time and address
 * strings, a topic id, the praise, reply and read counts, and a list of home MediaBean records.
 * All fields are public, and counts that are never set read as 0.
 */
package com.zaldalor.pinan.bean.home;

import java.util.List;

public class PostTopic {
    public int id;
    public String headImgUrl;
    /**
     * uid is an int here, while BBsDetails keeps uid as a long and topicId as an int.
     */
    public int uid;
    public String content;
    public String createTime;
    public String nickName;
    public String address;
    public String topicId;
    public int praiseNumber;
    public int replyNumber;
    public int readNumber;
    public List<MediaBean> mMedias;


    @Override
    public String toString() {
        // The media list is printed under the label mMediaBeen.
        return "PostTopic{" +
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
                ", mMediaBeen=" + mMedias +
                '}';
    }
}
