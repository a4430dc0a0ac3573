/*
 * Holds one row of the message table: MessageDAO fills it on reads and takes it as input for
 * inserts, lookups and deletes.
 */
package com.zaldalor.support.protocol.db.model;

public class MessageModel {

    /**
     * Holds the table's _id. It is set only when a row is read back; saveMessage does not write
     * it, and deleteMessage uses it as an exclusive upper bound.
     */
    private long id;

    private long msgId;        // 消息的id

    private long deviceId;     // 设备id

    private int seqId;         // 消息流水号(设备消息和用户消息分别维护)

    private byte[] fullPack;   // 消息体字节流

    private int isReceive;     // 发送还是接收

    private int status;        // 是否处理, 0: 未处理

    public MessageModel() {
    }

    /**
     * Holds just the key fields, which is all getMessageBySeqId reads from its argument.
     */
    public MessageModel(long deviceId, int seqId) {
        this.deviceId = deviceId;
        this.seqId = seqId;
    }

    /**
     * Leaves id at 0 because the database assigns it on insert. The fullPack array reference is
     * stored as given, not copied.
     */
    public MessageModel(long msgId, long deviceId, int seqId, byte[] fullPack, int isReceive, int status) {
        this.msgId = msgId;
        this.deviceId = deviceId;
        this.seqId = seqId;
        this.fullPack = fullPack;
        this.isReceive = isReceive;
        this.status = status;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getSeqId() {
        return seqId;
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    public byte[] getFullPack() {
        return fullPack;
    }

    public void setFullPack(byte[] fullPack) {
        this.fullPack = fullPack;
    }

    public int getIsReceive() {
        return isReceive;
    }

    public void setIsReceive(int isReceive) {
        this.isReceive = isReceive;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
