/*
 * Holds one media entry's id, type, width and height, plus several link, cover and description
 * strings, and lets it move between Android components as a Parcelable. A Parcel carries no field
 * names, so writeToParcel and the Parcel constructor must handle the twelve fields in the same
 * order. CREATOR is what the platform uses to rebuild single instances and arrays from a Parcel.
 */
package com.zaldalor.basemodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaBean implements Parcelable {
    /**
     * 媒体Id
     */
    public int id;
    /**
     * 媒体类型
     */
    public int type;
    /**
     * 媒体链接
     */
    public String url;
    /**
     * 图片缩略图
     */
    public String thumbUrl;
    /**
     * 图片原图
     */
    public String originUrl;
    /**
     * 媒体的描述
     */
    public String desc;
    /**
     * 封面
     */
    public String cover;
    /**
     * 媒体宽
     */
    public int width;
    /**
     * 媒体高
     */
    public int height;
    /**
     * 视频缩略封面
     */
    public String thumbCover;
    /**
     * 视频的原始封面
     */
    public String originCover;
    /**
     * 视频原始文件
     */
    public String largeUrl;

    /**
     * The no-argument constructor leaves the ints at 0 and the strings null, for code that fills
     * the public fields directly.
     */
    public MediaBean() {
    }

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

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor or other special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel format. Ints and strings go out in declaration
        // order, and the Parcel constructor reads them back in exactly this sequence. Adding,
        // removing or reordering a field on only one side shifts every later value.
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

    /**
     * Rebuilds an instance from a Parcel filled by writeToParcel, reading with the same int and
     * string calls in the same order. Strings that were null when written come back as null.
     */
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

    public static final Creator<MediaBean> CREATOR = new Creator<MediaBean>() {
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
