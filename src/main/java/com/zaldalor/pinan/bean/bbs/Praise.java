package com.zaldalor.pinan.bean.bbs;

/**
 * One praise on a post. uid is an int here, unlike the long uid in BbsUserInfo, and createTime
 * stays a string.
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
