/*
 * Serializable holder for bind information: a string f plus a nested GenericBean that carries a
 * device's settings as ints and its hardware identity as strings. Since both classes implement
 * Serializable, a BindInfoBean and its GenericBean can be written as one object graph by Java
 * serialization.
 */
package com.zaldalor.pinan.activitys.device.bean;

import java.io.Serializable;

public class BindInfoBean implements Serializable{

    public String f;
    public GenericBean generic;

    /**
     * Builds a debug string from f and generic, with generic rendered through
     * GenericBean.toString, or as null when it is unset.
     */
    @Override
    public String toString() {
        return "BindInfoBean = {" +
                " f = " + f +
                ", generic = " + generic;
    }

    /**
     * Static nested, so it serializes without an enclosing instance; it must stay Serializable, or
     * serializing a BindInfoBean with a non-null generic throws NotSerializableException.
     */
    public static class GenericBean  implements Serializable{

        public int autosleeptime;
        public int gsensor_enable;
        public int video_lock_enable;
        public int gsensor_sensitive;
        public int screen_brightness;
        public int system_volume;
        public int mobile_network;
        public int gps_enable;
        public String manufacturer;
        public String model;
        public String board;
        public String cpu_abi;
        public String imei;

        @Override
        public String toString() {
            return "GenericBean = { autosleeptime = " + autosleeptime +
                    ", gsensor_enable = " + gsensor_enable +
                    ", video_lock_enable = " + video_lock_enable +
                    ", gsensor_sensitive = " + gsensor_sensitive +
                    ", screen_brightness = " + screen_brightness +
                    ", system_volume = " + system_volume +
                    ", mobile_network = " + mobile_network +
                    ", gps_enable = " + gps_enable +
                    ", manufacturer = " + manufacturer +
                    ", model = " + model +
                    ", board = " + board +
                    ", cpu_abi = " + cpu_abi +
                    ", imei =" + imei +
                    "}";
        }
    }
}
