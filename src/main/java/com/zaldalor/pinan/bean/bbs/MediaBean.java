/*
 * Describes one picture or video in a post, with several URL variants, a cover, a size and a type,
 * and lets Android pass it between components as a Parcelable. writeToParcel and the protected
 * Parcel constructor walk all twelve fields in the same order, and CREATOR calls that constructor.
 * The two sequences therefore have to change together.
 */
package com.zaldalor.pinan.bean.bbs;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaBean implements Parcelable {
    public int id;
    public int type;
    public String url;//去除水印的原图或大图。
    public String thumbUrl;//带logo和水印的图片视频缩略图（400X400srcWHmin,保证小边最小400，不剪切）。
    public String originUrl;//原图
    public String desc;
    public String cover;
    public int width;
    public int height;
    public String thumbCover;//视频封面缩略图
    public String originCover;
    public String largeUrl;//最大的图片（宽或高超过1024时保持比例压缩到1024，否则为原图获得空）。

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
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the ints id and type, then five strings, the two size ints, then
        // three more strings. Reading them back in any other order would shift values into the
        // wrong fields.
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
     * Leaves the ints at 0 and the strings null.
     */
    public MediaBean() {
    }

    protected MediaBean(Parcel in) {
        // Reads exactly what writeToParcel wrote and in the same order; readString gives back null
        // wherever null was written.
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
        // createFromParcel hands the work to the protected constructor, while newArray only
        // allocates an array of the requested size filled with nulls.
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
