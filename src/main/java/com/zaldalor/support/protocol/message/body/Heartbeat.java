/*
 * Request body made of a single type byte; pack writes it at offset and getSize reports 1.
 */
package com.zaldalor.support.protocol.message.body;

import com.zaldalor.support.protocol.message.Message;

import java.io.UnsupportedEncodingException;

public class Heartbeat implements Message.Body.Req {
    private byte type;

    public Heartbeat() {
    }

    public Heartbeat(byte type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "Heartbeat{" +
                "type=" + type +
                '}';
    }

    @Override
    public byte[] pack(byte[] body, int offset) throws UnsupportedEncodingException {
        // Nothing else is written, and the offset passed in is not checked against the buffer
        // length.
        body[offset] = type;

        return body;
    }

    @Override
    public int getSize() throws UnsupportedEncodingException {
        return 1;
    }
}
