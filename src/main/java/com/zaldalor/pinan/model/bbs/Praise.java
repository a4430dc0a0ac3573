/*
 * One like on a post: its id, the post id, the liker's id, name and avatar and the creation time,
 * all public fields printed by toString.
 */
package com.zaldalor.pinan.model.bbs;

/**
 * 点赞对象类
 */
public class Praise {
    public int id;  //点赞id
    public int postId;  //活动id
    public int uid; //点赞人id
    public String nickName; //点赞人名称
    public String headImageUrl; //点赞人头像
    public String createTime;   //创建时间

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
