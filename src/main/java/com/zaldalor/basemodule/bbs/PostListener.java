package com.zaldalor.basemodule.bbs;

import com.zaldalor.basemodule.bean.bbs.PostDetailBean;
import com.zaldalor.basemodule.bean.bbs.PostReplyBean;

import java.util.ArrayList;

/**
 * 论坛交互过程中需要的状态的监听者
 */

public abstract class PostListener {

    /**
     * 开始操作
     */
    public void onStart(){

    }

    /**
     * 异常
     */
    public abstract void onError(String error);

    /**
     * 重试
     */
    public void onRetry(){

    }

    /**
     * 取消
     */
    public void onCancel(){

    }

    /**
     * 服务器处理状态
     * @param progress 状态
     */
    public void onStatus(int progress){

    }

    /**
     * 帖子详情
     */
    public void onDetailLoaded(PostDetailBean bean){

    }

    /**
     * 帖子回复
     */
    public void onReplyLoaded(PostReplyBean bean){

    }


    /**
     * 消息
     */
    public void onMessage(String msg){

    }

    /**
     * 帖子回复列表
     */
    public void onRepliesLoaded(ArrayList<PostReplyBean> replies){

    }

    /**
     * 操作结束
     */
    public void onFinish(){

    }

    /**
     * 楼中楼回复
     */
    public void onReplySelected(PostReplyBean mReplySelected) {

    }

}
