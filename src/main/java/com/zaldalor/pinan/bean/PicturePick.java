/*
 * Pairs a picture file path with a selection flag, which starts false when built.
 */
package com.zaldalor.pinan.bean;

public class PicturePick {
    public boolean isPick;
    public String filePath;

    public PicturePick(String filePath){
        this.filePath = filePath;
    }
}
