/*
 * Wraps one media file's URL with a type flag, 0 for an image and 1 for a video.
 */
package com.zaldalor.pinan.bean;

/**
 * 视频和图片文件的包装类
 */
public class MediaBean {
    public int type;//0:图片 1:video
    public String url;

    @Override
    public String toString() {
        return "MediaBean{" +
                "type=" + type +
                ", url='" + url + '\'' +
                '}';
    }
}
