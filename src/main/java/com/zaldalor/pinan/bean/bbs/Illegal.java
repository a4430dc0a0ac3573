package com.zaldalor.pinan.bean.bbs;

/**
 * One violation report linked to a post through postId. Only status and received have their codes
 * listed; illegalType and rewardType are not mapped here.
 */
public class Illegal {
    public int id;
    public int postId;
    public int illegalType;
    public String illegalTypeName;
    public String licensePlate;
    public int handlerId;
    public String handlerName;
    public String handlerHeadImgUrl;
    public String handlerRemarks;
    /**
     * handleTime is kept as a string and is not parsed here.
     */
    public String handleTime;
    /**
     * points is a float, so fractional values are kept.
     */
    public float points;
    public int rewardType;
    public int status; //0待处理 1处理中 2拒绝 3已实现
    public int received; //0未领取 1已领取

    @Override
    public String toString() {
        return "Illegal{" +
                "id=" + id +
                ", postId=" + postId +
                ", illegalType=" + illegalType +
                ", illegalTypeName='" + illegalTypeName + '\'' +
                ", licensePlate='" + licensePlate + '\'' +
                ", handlerId=" + handlerId +
                ", handlerName='" + handlerName + '\'' +
                ", handlerHeadImgUrl='" + handlerHeadImgUrl + '\'' +
                ", handlerRemarks='" + handlerRemarks + '\'' +
                ", handleTime='" + handleTime + '\'' +
                ", points=" + points +
                ", rewardType=" + rewardType +
                ", status=" + status +
                ", received=" + received +
                '}';
    }
}
