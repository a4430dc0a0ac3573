package com.zaldalor.pinan.bean;

import com.zaldalor.pinan.bean.bbs.Illegal;
import com.zaldalor.pinan.bean.bbs.MediaBean;

import java.util.List;

/**
 * 帖子列表项 (v3 forum posts of a topic, my posts)
 */
public class Bbs {
    public int id;  //帖子ID
    public String topic;    //话题
    public int topicId;    //话题ID
    public int isPraised;   //是否点过赞  0 否  1 是
    public int praiseNumber;    //点赞数量
    public int replyNumber; //评论数量
    public int sharedNumber;    //转发数量
    public int uid; //发帖用户ID
    public String nickName; //名称
    public String headImgUrl;   //头像
    public String content;  //内容
    public String address;  //地址
    public String createTime;   //创建时间
    public int illegalStatus;   //违章处理状态 0待处理 1处理中 2拒绝
    public List<MediaBean> medias;  //多媒体集合
    public Illegal illegal; //处理违章记录
}
