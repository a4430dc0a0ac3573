/*
 * Plain serializable record of one file entry; toString is inherited and does not print the
 * fields.
 */
package com.zaldalor.livelibrary.bean;

import java.io.Serializable;

public class FileInfoBean implements Serializable {

    public boolean selected=false;
    public int section;
    /*url*/
    public String url;
    public String date;
    public String startTime;
    /*文件类型*/
    public int type;

    /*文件类型分类*/
    public int category;

    /**
     * Delegates to Object, so it yields the class name and hash code.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
