/*
 * Holds one day's group of mirror album items: a day string paired with its item list, with
 * getters, setters and a toString that prints both fields.
 */
package com.zaldalor.pinan.device.capture.bean;

import java.util.List;

public class MirrorAlbumBean {

    private String day;
    private List<MirrorAlbumItemBean> list;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public List<MirrorAlbumItemBean> getList() {
        return list;
    }

    public void setList(List<MirrorAlbumItemBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "MirrorAlbumBean{" +
                "day='" + day + '\'' +
                ", list=" + list +
                '}';
    }
}
