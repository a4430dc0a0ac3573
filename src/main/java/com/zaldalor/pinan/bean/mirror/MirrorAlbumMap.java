/*
 * Holds mirror album items grouped under String keys, with each key mapping to a list of
 * MirrorAlbumItem. Both classes implement Serializable, but the whole structure serializes only if
 * the Map and List instances put into it are serializable too.
 */
package com.zaldalor.pinan.bean.mirror;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MirrorAlbumMap implements Serializable {

    public Map<String, List<MirrorAlbumItem>> mirrorAlbums;

    /**
     * Inner, non-static class, so every item holds a reference to an enclosing MirrorAlbumMap and
     * must be created through one, for example outer.new MirrorAlbumItem(url, day). Serializing an
     * item therefore also serializes that outer map.
     */
    public class MirrorAlbumItem implements Serializable {

        public String image;
        public String locationImage;
        public String photoDescribe;
        /**
         * These three flags start false on every new item, whichever constructor is used.
         */
        public boolean isCurrent = false;
        public boolean isClickLast = false;
        public boolean isCurrentClick = false;
        public long id;
        public long deviceCode;
        public int alarmId;
        public int type;
        public String url;
        public String alarmTime;
        public String alarmDay;
        public double longitude;
        public double latitude;
        public String location;
        public int section;
        public int isLocation;

        /**
         * Sets only url and alarmDay. Every other field keeps its default of null, 0, 0.0 or
         * false.
         */
        public MirrorAlbumItem(String url, String alarmDay) {
            this.url = url;
            this.alarmDay = alarmDay;
        }

        /**
         * Leaves every field at its default except the three flags above, which are false anyway.
         */
        public MirrorAlbumItem() {
        }

        @Override
        public String toString() {
            return "MirrorAlbumItem{" +
                    "image='" + image + '\'' +
                    ", locationImage='" + locationImage + '\'' +
                    ", photoDescribe='" + photoDescribe + '\'' +
                    ", isCurrent=" + isCurrent +
                    ", isClickLast=" + isClickLast +
                    ", isCurrentClick=" + isCurrentClick +
                    ", id=" + id +
                    ", deviceCode=" + deviceCode +
                    ", alarmId=" + alarmId +
                    ", type=" + type +
                    ", url='" + url + '\'' +
                    ", alarmTime='" + alarmTime + '\'' +
                    ", alarmDay='" + alarmDay + '\'' +
                    ", longitude=" + longitude +
                    ", latitude=" + latitude +
                    ", location='" + location + '\'' +
                    ", section=" + section +
                    ", isLocation=" + isLocation +
                    '}';
        }
    }
}
