/*
 * Holds a forum reply and can cross Android component boundaries as a Parcelable. A reply may
 * quote an earlier reply, held as a nested RefReply that is itself parcelled. writeToParcel and
 * the Parcel constructor must write and read the same fields in the same order and with the same
 * types. Otherwise every later field would be read from the wrong bytes. CREATOR is the entry
 * point the framework uses to rebuild either class from a Parcel.
 */
package com.zaldalor.pinan.bean.bbs;

import android.os.Parcel;
import android.os.Parcelable;

public class Replie implements Parcelable {

    public int id;
    public int postId;
    public long uid;
    public String nickName;
    public String headImgUrl;
    public String content;
    public String createTime;
    /**
     * Null when the reply quotes nothing; writeParcelable and readParcelable carry that null
     * through.
     */
    public RefReply refReply;
    /**
     * UI selection state; it is parcelled but left out of toString.
     */
    public boolean isSelected = false;

    @Override
    public String toString() {
        return "Replie{" +
                "id=" + id +
                ", postId=" + postId +
                ", uid=" + uid +
                ", nickName='" + nickName + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", refReply=" + refReply +
                '}';
    }

    public Replie() {}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format: int, int, long, four strings, the nested parcelable,
     * then one byte; the Parcel constructor reads in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.postId);
        dest.writeLong(this.uid);
        dest.writeString(this.nickName);
        dest.writeString(this.headImgUrl);
        dest.writeString(this.content);
        dest.writeString(this.createTime);
        dest.writeParcelable(this.refReply, flags);
        // Parcel has no boolean writer in this code path, so true is stored as byte 1 and false as
        // 0; reading treats any non-zero byte as true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    /**
     * Protected so that only CREATOR and subclasses build instances from a Parcel; each read
     * mirrors the matching write above.
     */
    protected Replie(Parcel in) {
        this.id = in.readInt();
        this.postId = in.readInt();
        this.uid = in.readLong();
        this.nickName = in.readString();
        this.headImgUrl = in.readString();
        this.content = in.readString();
        this.createTime = in.readString();
        // RefReply's class loader is passed so the framework can find and instantiate the nested
        // class when unparcelling.
        this.refReply = in.readParcelable(RefReply.class.getClassLoader());
        this.isSelected = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to recreate Replie objects and arrays from
     * parcels.
     */
    public static final Parcelable.Creator<Replie> CREATOR = new Parcelable.Creator<Replie>() {
        @Override
        public Replie createFromParcel(Parcel source) {
            return new Replie(source);
        }

        @Override
        public Replie[] newArray(int size) {
            return new Replie[size];
        }
    };

    /**
     * The quoted reply, with the same fields as Replie except that uid is an int and there is no
     * nested quote or selection flag.
     */
    public static class RefReply implements Parcelable {

        public int id;
        public int postId;
        public int uid;
        public String nickName;
        public String headImgUrl;
        public String content;
        public String createTime;

        @Override
        public String toString() {
            return "RefReply{" +
                    "id=" + id +
                    ", postId=" + postId +
                    ", uid=" + uid +
                    ", nickName='" + nickName + '\'' +
                    ", headImgUrl='" + headImgUrl + '\'' +
                    ", content='" + content + '\'' +
                    ", createTime='" + createTime + '\'' +
                    '}';
        }

        public RefReply() {}

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes int, int, int and then four strings; the Parcel constructor below must keep this
         * order, including uid as an int.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.postId);
            dest.writeInt(this.uid);
            dest.writeString(this.nickName);
            dest.writeString(this.headImgUrl);
            dest.writeString(this.content);
            dest.writeString(this.createTime);
        }

        protected RefReply(Parcel in) {
            this.id = in.readInt();
            this.postId = in.readInt();
            this.uid = in.readInt();
            this.nickName = in.readString();
            this.headImgUrl = in.readString();
            this.content = in.readString();
            this.createTime = in.readString();
        }

        public static final Parcelable.Creator<RefReply> CREATOR = new Parcelable.Creator<RefReply>() {
            @Override
            public RefReply createFromParcel(Parcel source) {
                return new RefReply(source);
            }

            @Override
            public RefReply[] newArray(int size) {
                return new RefReply[size];
            }
        };
    }
}
