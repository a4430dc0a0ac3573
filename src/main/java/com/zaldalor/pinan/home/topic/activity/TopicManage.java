/*
 * Lazily creates one shared instance on the first getInstance call; its public isDelete flag
 * starts false and is shared state that other code sets and reads.
 */
package com.zaldalor.pinan.home.topic.activity;

public class TopicManage {
    private static TopicManage sManage;
    public boolean isDelete = false;//是否删除了话题

    private TopicManage() {
    }

    public static TopicManage getInstance() {
        if (sManage == null) {
            sManage = new TopicManage();
        }
        return sManage;
    }
}
