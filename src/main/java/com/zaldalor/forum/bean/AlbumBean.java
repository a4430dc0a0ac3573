package com.zaldalor.forum.bean;

/**
 * Plain data for one image folder, listed in the album popup.
 */
public class AlbumBean {
    //文件夹名称
    public String name;
    //文件夹封面图
    public String coverPath;
    //文件夹路径
    public String path;
    //图片数量
    public int imageCount;
    //文件夹最后修改时间
    public long dateModified;
}
