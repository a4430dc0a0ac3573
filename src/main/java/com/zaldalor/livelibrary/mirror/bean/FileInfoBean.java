/*
 * Serializable record of one media entry in the getMedias response list, with public fields read
 * and written directly.
 */
package com.zaldalor.livelibrary.mirror.bean;

import java.io.Serializable;

public class FileInfoBean implements Serializable {
    public String url;
    public String date;
    public String startTime;
    public int type;
    public int category;

    public int section;

    public boolean selected;

    @Override
    public String toString() {
        return super.toString();
    }
}
