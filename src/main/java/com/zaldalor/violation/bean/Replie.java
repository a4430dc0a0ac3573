/*
 * A reply on a post that may quote an earlier reply, made Parcelable so it can travel in a Parcel.
 * Replie and RefReply each write their fields in a fixed order, and their Parcel constructors read
 * them back in exactly that order. Adding or moving a field therefore means changing both sides of
 * the same class. uid is a long in Replie but an int in RefReply, and each is written and read
 * with the matching call. isSelected is parcelled last, after the nested reference.
 */
package com.zaldalor.violation.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：回复的实体类
 */

public class Replie implements Parcelable {
    /**
     * Not shown in toString but carried through the parcel as a byte.
     */
    public boolean isSelected=false;
    //评论id
    public int id;
    //帖子id
    public int postId;
    //评论人
    public long uid;
    //评论人昵称
    public String nickName;
    //评论人头像
    public String headImgUrl;
    //评论内容
    public String content;
    //评论时间
    public String createTime;
    //引用评论
    public RefReply refReply;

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

    /**
     * 引用的评论
     */
    public static class RefReply implements Parcelable {
        //评论id
        public int id;
        //帖子id
        public int postId;
        //评论人
        public int uid;
        //评论人昵称
        public String nickName;
        //评论人头像
        public String headImgUrl;
        //评论内容
        public String content;
        //评论时间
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

        /**
         * Returns 0 because neither class writes file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is id, postId, uid as an int, then the four strings; the constructor below
            // must read them in the same order.
            dest.writeInt(this.id);
            dest.writeInt(this.postId);
            dest.writeInt(this.uid);
            dest.writeString(this.nickName);
            dest.writeString(this.headImgUrl);
            dest.writeString(this.content);
            dest.writeString(this.createTime);
        }

        public RefReply() {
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

        /**
         * Parcelable looks up this static field by the name CREATOR; readParcelable in Replie uses
         * it to rebuild the quoted reply.
         */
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.postId);
        dest.writeLong(this.uid);
        dest.writeString(this.nickName);
        dest.writeString(this.headImgUrl);
        dest.writeString(this.content);
        dest.writeString(this.createTime);
        // writeParcelable records the class name before the contents and writes a null marker when
        // there is no quoted reply, so it reads back as null.
        dest.writeParcelable(this.refReply, flags);
        // The boolean is stored as 1 or 0; the constructor treats any nonzero byte as true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public Replie() {
    }

    protected Replie(Parcel in) {
        this.id = in.readInt();
        this.postId = in.readInt();
        this.uid = in.readLong();
        this.nickName = in.readString();
        this.headImgUrl = in.readString();
        this.content = in.readString();
        this.createTime = in.readString();
        // The class loader of RefReply lets readParcelable find the nested class named in the
        // parcel.
        this.refReply = in.readParcelable(RefReply.class.getClassLoader());
        this.isSelected = in.readByte() != 0;
    }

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
}
