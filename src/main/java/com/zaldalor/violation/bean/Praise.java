/*
 * Plain data holder for one like on a post: who liked it (uid, nickname, avatar URL) and when,
 * with a toString listing each field.
 */
package com.zaldalor.violation.bean;

/**
 * 描述：点赞
 */

public class Praise {
    public int id;
    public int postId;
    public int uid;
    public String nickName;
    public String headImageUrl;
    public String createTime;

    @Override
    public String toString() {
        return "Praise{" +
                "id=" + id +
                ", postId=" + postId +
                ", uid=" + uid +
                ", nickName='" + nickName + '\'' +
                ", headImageUrl='" + headImageUrl + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
