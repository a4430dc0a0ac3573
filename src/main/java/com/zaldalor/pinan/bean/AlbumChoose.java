package com.zaldalor.pinan.bean;

/**
 * Plain holder for one album entry; every field stays at its default until assigned.
 */
public class AlbumChoose {
    public String albumName;
    public int pictureNum;
    public String firstPicPath;
    public String albumFilePath;
}
