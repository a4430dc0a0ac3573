/*
 * Describes one media item, with its id, type, several URLs, description, cover images and pixel
 * size, and lets it move between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor handle the same twelve fields in the same order, because a Parcel is read back by
 * position; CREATOR is what the platform calls to rebuild instances and arrays.
 */
package com.zaldalor.violation.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @detail 多媒体数据
 */
public class MediaBean implements Parcelable {
    public int id;

    public int type;
    public String url;
    public String thumbUrl;

    public String originUrl;
    public String desc;

    public String cover;
    public int width;
    public int height;
    public String thumbCover;
    public String originCover;

    @Override
    public String toString() {
        return "MediaBean{" +
                "id=" + id +
                ", type=" + type +
                ", url='" + url + '\'' +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", originUrl='" + originUrl + '\'' +
                ", desc='" + desc + '\'' +
                ", cover='" + cover + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", thumbCover='" + thumbCover + '\'' +
                ", originCover='" + originCover + '\'' +
                ", largeUrl='" + largeUrl + '\'' +
                '}';
    }

    //大图
    public String largeUrl;

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A field added to the class must be written here and read in the Parcel constructor at the
     * matching position, or it and every later field will be read from the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.url);
        dest.writeString(this.thumbUrl);
        dest.writeString(this.originUrl);
        dest.writeString(this.desc);
        dest.writeString(this.cover);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.thumbCover);
        dest.writeString(this.originCover);
        dest.writeString(this.largeUrl);
    }

    public MediaBean() {
    }

    protected MediaBean(Parcel in) {
        this.id = in.readInt();
        this.type = in.readInt();
        this.url = in.readString();
        this.thumbUrl = in.readString();
        this.originUrl = in.readString();
        this.desc = in.readString();
        this.cover = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.thumbCover = in.readString();
        this.originCover = in.readString();
        this.largeUrl = in.readString();
    }

    public static final Parcelable.Creator<MediaBean> CREATOR = new Parcelable.Creator<MediaBean>() {
        @Override
        public MediaBean createFromParcel(Parcel source) {
            return new MediaBean(source);
        }

        @Override
        public MediaBean[] newArray(int size) {
            return new MediaBean[size];
        }
    };
}
