/*
 * Builds the request body that carries a subscriber number and a version string. pack writes the
 * number as eight BCD bytes followed by the version's GBK bytes, and getSize reports the same
 * length so the caller can size the buffer first.
 */
package com.zaldalor.support.protocol.message.body;

import com.zaldalor.support.protocol.message.Message;
import com.zaldalor.support.protocol.util.BitUtils;

import java.io.UnsupportedEncodingException;

public class Auth implements Message.Body.Req {
    private long imsi;

    private String version;

    public Auth() {
    }

    public Auth(long imsi, String version) {
        this.imsi = imsi;
        this.version = version;
    }

    @Override
    public String toString() {
        return "Auth{" +
                "imsi=" + imsi +
                ", version='" + version + '\'' +
                '}';
    }

    @Override
    public byte[] pack(byte[] body, int offset) throws UnsupportedEncodingException {
        // Eight BCD bytes hold sixteen digits, so a 15-digit number gets a leading zero nibble.
        BitUtils.setBCD(body, offset, imsi, 8);

        offset += 8;

        BitUtils.setBytes(body, offset, version.getBytes("GBK"));

        return body;
    }

    @Override
    public int getSize() throws UnsupportedEncodingException {
        return 8 + version.getBytes("GBK").length;
    }
}
