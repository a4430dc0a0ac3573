/*
 * Unchecked exception that PostDraft getters throw when no draft is held.
 */
package com.zaldalor.forum.engin;

/**
 * Desc        ：帖子保存异常
 */

class PostSaveHandlerException extends RuntimeException{

    PostSaveHandlerException(String detailMessage) {
        super(detailMessage);
    }
}
