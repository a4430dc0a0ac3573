/*
 * Decodes the platform's reply to an auth request from a body buffer: a 16-bit sequence ID, a
 * one-byte result code, then a GBK host string that fills the rest of the body. Instances start
 * empty and are filled only by unpack.
 */
package com.zaldalor.support.protocol.message.body;

import com.zaldalor.support.protocol.message.Message;
import com.zaldalor.support.protocol.util.BitUtils;

import java.io.UnsupportedEncodingException;

public class AuthResponse implements Message.Body.Resp {
    private int seqId;
    private byte result;
    private String hosts;

    public int getSeqId() {
        return seqId;
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    public byte getResult() {
        return result;
    }

    public void setResult(byte result) {
        this.result = result;
    }

    public String getHosts() {
        return hosts;
    }

    public void setHosts(String hosts) {
        this.hosts = hosts;
    }

    @Override
    public String toString() {
        return "AuthResponse{" +
                "seqId=" + seqId +
                ", result=" + result +
                ", hosts='" + hosts + '\'' +
                '}';
    }

    @Override
    public void unpack(byte[] body, int offset, int size) throws UnsupportedEncodingException {
        // readInt16 reads big-endian and unsigned, so the ID lies in 0..65535.
        setSeqId(BitUtils.readInt16(body, offset));

        offset += 2;

        setResult(body[offset]);

        offset += 1;

        // size is the whole body length, so the host string gets everything after the three fixed
        // bytes; with size 20 it decodes 17 bytes. size must be at least 3.
        setHosts(new String(body, offset, size - 3, "GBK"));
    }
}
