/*
 * Full detail of one forum post: its ids and topic, author name and avatar, content, address and
 * time, the current user's praise flag and counts, and the reply, praise and media lists plus an
 * optional violation-handling record.
 */
package com.zaldalor.pinan.model.bbs;

import java.util.List;

/**
 * 帖子详情对象类
 */
public class BBsDetails {
    public int id;  //活动ID
    public int topicId; //话题id
    public String topic;    //话题
    public int refId;   //外键id
    public int isPraised;   //是否点过赞  0 否  1 是 默认是0
    /**
     * praiseNumber and replyNumber are separate counts; nothing here keeps them equal to the sizes
     * of the praises and replies lists.
     */
    public int praiseNumber;    //点赞数量
    public int replyNumber; //评论数量
    public int uid; //每个用户的唯一ID号
    public String nickName; //名称
    public String headImgUrl;   //头像
    public String content;  //内容
    public String address;  //地址
    public String createTime;   //创建时间
    public List<Replie> replies;    //回复实体类集合
    public List<Praise> praises;    //点赞实体类集合
    public List<Media> medias;  //多媒体集合
    /**
     * Stays null when unset; string concatenation in toString then prints null.
     */
    public Illegal illegal; //处理违章记录


    @Override
    public String toString() {
        return "BBsDetails{" +
                "id=" + id +
                ", topicId=" + topicId +
                ", topic='" + topic + '\'' +
                ", refId=" + refId +
                ", isPraised=" + isPraised +
                ", praiseNumber=" + praiseNumber +
                ", replyNumber=" + replyNumber +
                ", uid=" + uid +
                ", nickName='" + nickName + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", content='" + content + '\'' +
                ", address='" + address + '\'' +
                ", createTime='" + createTime + '\'' +
                ", replies=" + replies +
                ", praises=" + praises +
                ", medias=" + medias +
                ", illegal=" + illegal +
                '}';
    }


}
