/*
 * Holds one photo capture: a time string, longitude and latitude, a location text, an int
 * isLocation flag and a list of strings. toString prints all of them.
 */
package com.zaldalor.pinan.bean.mirror;

import java.util.List;

/**
 * desc :拍照
 */

public class CaptureMirror {

    public String time;
    public double lng;
    public double lat;
    public String location;
    public int isLocation;
    public List<String> list;

    @Override
    public String toString() {
        return "CaptureMirror{" +
                "time='" + time + '\'' +
                ", lng=" + lng +
                ", lat=" + lat +
                ", location='" + location + '\'' +
                ", isLocation=" + isLocation +
                ", list=" + list +
                '}';
    }
}
