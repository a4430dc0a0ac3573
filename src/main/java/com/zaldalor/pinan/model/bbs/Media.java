/*
 * One media attachment of a post: id, type code, file address, thumbnail and unmosaicked original
 * image address. It is Serializable without a declared serialVersionUID, so Java computes one from
 * the class shape.
 */
package com.zaldalor.pinan.model.bbs;

import java.io.Serializable;

/**
 * 多媒体对象类
 */
public class Media implements Serializable{
    public int id;  //多媒体id
    public int type;    //文件类型    1 图片    2 视频    3 录音
    public String url;  //文件地址
    public String thumbUrl; //图片地址
    public String originUrl;    //原始图片地址无马赛克的

    @Override
    public String toString() {
        return "Media{" +
                "id=" + id +
                ", type=" + type +
                ", url='" + url + '\'' +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", originUrl='" + originUrl + '\'' +
                '}';
    }
}
