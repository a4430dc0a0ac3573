package com.zaldalor.support.protocol.message.body;

import com.zaldalor.support.protocol.message.Message;
import com.zaldalor.support.protocol.util.BitUtils;

/**
 * Platform common reply (0x8001): the acknowledged 2-byte sequence id, the 2-byte id of the
 * acknowledged message, and a 1-byte result.
 */
public class CommonResponse implements Message.Body.Resp {
    private int seqId;
    private int messageId;
    private byte result;

    public int getSeqId() {
        return seqId;
    }

    @Override
    public String toString() {
        return "CommonResponse{" +
                "seqId=" + seqId +
                ", messageId=" + messageId +
                ", result=" + result +
                '}';
    }

    @Override
    public void unpack(byte[] body, int offset, int size) {
        seqId = BitUtils.readInt16(body, offset);
        messageId = BitUtils.readInt16(body, offset + 2);
        result = body[offset + 4];
    }
}
