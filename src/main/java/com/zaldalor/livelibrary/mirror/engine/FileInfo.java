/*
 * Describes one file or directory with its name, base path, size, dates, media dimensions,
 * selection, download progress and optional remote URLs. getUrl and getThunbnailUrl fall back to
 * getFullPath, which concatenates path and name, when no explicit URL has been set. compareTo
 * orders instances by modifytime ascending, so sorting a list puts the oldest first.
 */
package com.zaldalor.livelibrary.mirror.engine;

import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * @描述: 记录文件属性
 */

public class FileInfo implements Comparable<FileInfo>, Serializable {
    public String name;
    public String path;
    public String date; // 文件日期
    public String size;//文件大小
    public long lsize = 0L;
    public String sduration;
    //选中状态
    public boolean selected;
    public int fileType = 0; // 记录文件类型
    public boolean isDirectory;//是否文件目录
    public long modifytime;//修改日期
    public int section; //类型区域

    public int width;
    public int height;
    public int duration;
    //下载状态
    public boolean downloading = false;
    public int downloadProgress = 0;
    public int sub = 0;
    //下载资源
    public String url = null;
    public String thunbnailUrl = null;

    public boolean isLock;

    public FileInfo() {

    }

    /**
     * Leaves path null, so getFullPath yields a string starting with null until path is assigned:
     * name a.mp4 gives nulla.mp4.
     */
    public FileInfo(String name, boolean isDirectory) {
        this.name = name;
        this.isDirectory = isDirectory;
        this.selected = false;
    }

    /**
     * A non-null url is returned even when it is empty; only null triggers the fallback.
     */
    public String getUrl() {
        if (url != null)
            return url;
        else
            return getFullPath();
    }

    public String getThunbnailUrl() {
        if (thunbnailUrl != null)
            return thunbnailUrl;
        else
            return getFullPath();
    }

    /**
     * No separator is inserted: path /DCIM/ with name b.jpg gives /DCIM/b.jpg, but path /DCIM
     * gives /DCIMb.jpg.
     */
    public String getFullPath() {
        return path + name;
    }

    public String getMainName() {
        return null;
    }

    @Override
    public String toString() {
        return "FileInfo{" +
                "name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", size='" + size + '\'' +
                ", sduration='" + sduration + '\'' +
                ", selected=" + selected +
                ", fileType=" + fileType +
                ", isDirectory=" + isDirectory +
                ", modifytime=" + modifytime +
                ", lsize=" + lsize +
                ", width=" + width +
                ", height=" + height +
                ", duration=" + duration +
                ", downloading=" + downloading +
                ", downloadProgress=" + downloadProgress +
                ", sub=" + sub +
                ", url='" + url + '\'' +
                ", thunbnailUrl='" + thunbnailUrl + '\'' +
                ", date='" + date + '\'' +
                ", section=" + section +
                ", isLock=" + isLock +
                '}';
    }

    @Override
    public int compareTo(@NonNull FileInfo o) {
        //根据修改时间进行从小到大排
        if (this.modifytime > o.modifytime) {
            return 1;
        } else if (this.modifytime < o.modifytime) {
            return -1;
        }
        return 0;
    }
}
