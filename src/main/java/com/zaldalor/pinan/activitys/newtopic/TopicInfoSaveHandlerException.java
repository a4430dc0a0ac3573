/*
 * Unchecked exception raised when saving topic data fails, optionally with a message.
 */
package com.zaldalor.pinan.activitys.newtopic;

/**
 * 数据保存处理失败异常
 */
public class TopicInfoSaveHandlerException extends RuntimeException {

    public TopicInfoSaveHandlerException(){
        super();
    }

    public TopicInfoSaveHandlerException(String msg){
        super(msg);
    }

}
