/*
 * Carries one topic article with its counters, author details, replies and media, and passes it
 * between Android components as a Parcel. writeToParcel flattens the fields into a fixed sequence.
 * The protected Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence. Both lists are written as typed lists, so Replie and MediaBean must each supply their
 * own CREATOR for the read side.
 */
package com.zaldalor.pinan.bean.topic;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaldalor.basemodule.bean.MediaBean;
import com.zaldalor.pinan.bean.bbs.Replie;

import java.util.List;

public class TopicDetailBean implements Parcelable {

    public String createTime;
    public int praiseNumber;
    public int readNumber;
    public int refId;
    public int sharedNumber;
    public String url;
    public int id;//id 文章id
    public String title;
    public String source;
    public int layout;
    public int topicId;
    public int isPraised;
    public int replyNumber;
    public String nickName;
    public String headImgUrl;
    public String address;
    public String content;
    public int anonymity;
    public int certified;
    public long uid;
    public String topic;
    public List<Replie> replies;//评论
    public List<MediaBean> medias;


    @Override
    public String toString() {
        return "TopicDetailBean{" +
                "createTime='" + createTime + '\'' +
                ", praiseNumber=" + praiseNumber +
                ", readNumber=" + readNumber +
                ", refId=" + refId +
                ", sharedNumber=" + sharedNumber +
                ", url='" + url + '\'' +
                ", id=" + id +
                ", title='" + title + '\'' +
                ", source='" + source + '\'' +
                ", layout=" + layout +
                ", topicId=" + topicId +
                ", isPraised=" + isPraised +
                ", replyNumber=" + replyNumber +
                ", nickName='" + nickName + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", address='" + address + '\'' +
                ", content='" + content + '\'' +
                ", anonymity=" + anonymity +
                ", certified=" + certified +
                ", uid=" + uid +
                ", topic='" + topic + '\'' +
                ", replies=" + replies +
                ", mMedias=" + medias +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor that would need special marshalling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the wire format. Each field written here must be read at the same
     * position in the Parcel constructor. Inserting or reordering one line without mirroring it
     * shifts every later read onto the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.createTime);
        dest.writeInt(this.praiseNumber);
        dest.writeInt(this.readNumber);
        dest.writeInt(this.refId);
        dest.writeInt(this.sharedNumber);
        dest.writeString(this.url);
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.source);
        dest.writeInt(this.layout);
        dest.writeInt(this.topicId);
        dest.writeInt(this.isPraised);
        dest.writeInt(this.replyNumber);
        dest.writeString(this.nickName);
        dest.writeString(this.headImgUrl);
        dest.writeString(this.address);
        dest.writeString(this.content);
        dest.writeInt(this.anonymity);
        dest.writeInt(this.certified);
        // uid is a long, so it uses writeLong here and readLong on the way back; writing it as an
        // int would misalign every field after it.
        dest.writeLong(this.uid);
        dest.writeString(this.topic);
        // A null list is written as a -1 length marker and comes back from createTypedArrayList as
        // null, not as an empty list.
        dest.writeTypedList(this.replies);
        dest.writeTypedList(this.medias);
    }

    /**
     * The empty constructor leaves every int at 0 and every reference at null, so callers fill the
     * public fields directly.
     */
    public TopicDetailBean() {
    }

    /**
     * Only CREATOR calls this, and it must consume values in exactly the order writeToParcel
     * produced them.
     */
    protected TopicDetailBean(Parcel in) {
        this.createTime = in.readString();
        this.praiseNumber = in.readInt();
        this.readNumber = in.readInt();
        this.refId = in.readInt();
        this.sharedNumber = in.readInt();
        this.url = in.readString();
        this.id = in.readInt();
        this.title = in.readString();
        this.source = in.readString();
        this.layout = in.readInt();
        this.topicId = in.readInt();
        this.isPraised = in.readInt();
        this.replyNumber = in.readInt();
        this.nickName = in.readString();
        this.headImgUrl = in.readString();
        this.address = in.readString();
        this.content = in.readString();
        this.anonymity = in.readInt();
        this.certified = in.readInt();
        this.uid = in.readLong();
        this.topic = in.readString();
        this.replies = in.createTypedArrayList(Replie.CREATOR);
        this.medias = in.createTypedArrayList(MediaBean.CREATOR);
    }

    /**
     * Android looks up this static field by name when unmarshalling, so it has to stay public,
     * static and named CREATOR.
     */
    public static final Creator<TopicDetailBean> CREATOR = new Creator<TopicDetailBean>() {
        @Override
        public TopicDetailBean createFromParcel(Parcel source) {
            return new TopicDetailBean(source);
        }

        @Override
        public TopicDetailBean[] newArray(int size) {
            return new TopicDetailBean[size];
        }
    };
}
