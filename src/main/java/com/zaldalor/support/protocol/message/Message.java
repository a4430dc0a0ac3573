/*
 * Converts protocol messages to and from frames: a 0x7e start byte, a 14-byte header, the body, an
 * XOR check byte and a 0x7e end byte. To send, pack writes the header via Header.pack and the body
 * via its Body.Req, adds the check byte and end marker, escapes the frame in place and returns the
 * escaped length. unescape reverses that escaping in place. unpack reads a frame from raw bytes:
 * it checks the start marker, parses the header, gets a Body.Resp from BodyFactory, then checks
 * the end marker and check byte. Both directions stage bytes in static buffers shared by every
 * call.
 */
package com.zaldalor.support.protocol.message;

import com.zaldalor.support.protocol.exception.IllegalMessageException;
import com.zaldalor.support.protocol.message.body.BodyFactory;
import com.zaldalor.support.protocol.util.BitUtils;
import com.zaldalor.support.protocol.util.Hex;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class Message<T> {

    /**
     * Both markers are the same byte; escaping keeps it from appearing anywhere else in the frame.
     */
    public static final byte SYMBOL_BEGIN = 0x7e;
    public static final byte SYMBOL_END = 0x7e;

    /**
     * One of these values goes in Header.id, and unpack passes it to BodyFactory to choose the
     * response body type.
     */
    public static final int MESSAGE_ID_CLIENT_RESP_COMMON = 0x0001;    // 客户端通用响应
    public static final int MESSAGE_ID_SERVER_RESP_COMMON = 0x8001;    // 服务端通用响应
    public static final int MESSAGE_ID_CLIENT_REQ_HEARTBEAT = 0x0002;  // 客户端心跳请求
    public static final int MESSAGE_ID_CLIENT_REQ_AUTH = 0x0102;       // 客户端认证请求
    public static final int MESSAGE_ID_SERVER_RESP_AUTH = 0x8102;      // 服务器认证响应
    public static final int MESSAGE_ID_CLIENT_REQ_LOCATION = 0x0200;   // 客户端位置请求
    public static final int MESSAGE_ID_CLIENT_REQ_EVENT = 0x0301;      // 客户端事件请求

    /**
     * Set only by unpack: OK means a full frame was parsed, and LACK means len held too few bytes
     * for a full frame.
     */
    public static final int MESSAGE_STATUS_OK = 0;
    public static final int MESSAGE_STATUS_LACK = 1;

    /**
     * Escaping turns 0x7e into the pair 0x7d 0x02, and 0x7d into 0x7d 0x01.
     */
    private static final byte ESCAPE_CHAR_7E = 0x7e;        // 需要转义的字符
    private static final byte ESCAPE_CHAR_7D = 0x7d;        // 需要转义的字符
    private static final byte ESCAPED_CHAR_7E = 0x02;       // ESCAPE_CHAR_7E的转义字符
    private static final byte ESCAPED_CHAR_7D = 0x01;       // ESCAPE_CHAR_7D的转义字符

    private static final byte ESCAPE_SYMBOL = 0x7d;         // 转义标识符

    /**
     * The 5120-byte send buffer must hold pack's whole escaped frame. unescape uses the 3072-byte
     * receive buffer when its input fits and allocates a new array otherwise.
     */
    private static final byte[] ESCAPE_BUF_SEND = new byte[5 * 1024];
    private static final byte[] ESCAPE_BUF_RECEIVE = new byte[3 * 1024];

    private long id;

    private int status;

    private Header header;

    private T body;

    private byte checkCode;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public byte getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(byte checkcode) {
        this.checkCode = checkcode;
    }

    @Override
    public String toString() {
        return "Message{" +
                "id=" + id +
                ", status=" + status +
                ", header=" + header +
                ", body=" + body +
                ", checkCode=" + checkCode +
                '}';
    }

    /**
     * XORs length bytes starting at offset. It reads bytes[offset] unconditionally, so length must
     * be at least 1. Example: 0x01, 0x02, 0x03 gives 0x01^0x02^0x03 = 0x00.
     */
    private byte genCheckCode(byte[] bytes, int offset, int length) {
        byte res = bytes[offset];
        for (int i = 1; i < length; i++) {
            res ^= bytes[offset + i];
        }

        return res;
    }

    /**
     * 对所有的数据进行转义直接在源数组里操作，不新建数据浪费时间
     */
    private int escape(byte[] src, int len) {
        // The first and last bytes, the markers, are copied unchanged, and each byte between them
        // may expand to two. The result is copied back over src, so src must have room for up to
        // 2*len-2 bytes. Example: 7e 01 7d 05 7e becomes 7e 01 7d 01 05 7e, and 6 is returned.
        int escapeIndex = 0;
        for (int i = 0; i < len; i++) {
            if (i == 0 || i == len - 1) {
                ESCAPE_BUF_SEND[escapeIndex++] = src[i];
                continue;
            }

            if (src[i] == ESCAPE_CHAR_7E) {
                ESCAPE_BUF_SEND[escapeIndex++] = ESCAPE_CHAR_7D;
                ESCAPE_BUF_SEND[escapeIndex++] = ESCAPED_CHAR_7E;
            } else if (src[i] == ESCAPE_CHAR_7D) {
                ESCAPE_BUF_SEND[escapeIndex++] = ESCAPE_CHAR_7D;
                ESCAPE_BUF_SEND[escapeIndex++] = ESCAPED_CHAR_7D;
            } else {
                ESCAPE_BUF_SEND[escapeIndex++] = src[i];
            }
        }

        System.arraycopy(ESCAPE_BUF_SEND, 0, src, 0, escapeIndex);
        return escapeIndex;
    }

    public int getSize() {
        // Gives the unescaped frame length: header, body, plus 3 bytes for start marker, check
        // byte and end marker. A 4-byte body gives 14+4+3 = 21.
        return Header.HEADER_SIZE + this.header.getBodySize() + 3;
    }

    /**
     * 在src的基础上反转义
     *
     * @param src 字节数组
     * @param offset 要解析的字节在src中的起始位置,反转义后的字节也从这里放起
     * @param len 要解析的字节长度
     * @return 新字节组的大小
     */
    public static int unescape(byte[] src, int offset, int len) {
        // Clamps the end to src.length, so a len that runs past the array is cut short rather than
        // read out of bounds.
        int end = Math.min(offset + len, src.length);
        byte[] buf = end - offset <= ESCAPE_BUF_RECEIVE.length ? ESCAPE_BUF_RECEIVE : new byte[end - offset];
        int unescapeIndex = 0;
        for (int i = offset; i < end; i++) {
            // A 0x7d followed by 0x02 or 0x01 collapses into one byte, for example 7d 02 becomes
            // 7e. A 0x7d followed by anything else, or at the last position, is copied unchanged.
            if (src[i] == ESCAPE_SYMBOL && i + 1 < end) {
                if (src[i + 1] == ESCAPED_CHAR_7E) {
                    buf[unescapeIndex++] = ESCAPE_CHAR_7E;
                    i++;
                } else if (src[i + 1] == ESCAPED_CHAR_7D) {
                    buf[unescapeIndex++] = ESCAPE_CHAR_7D;
                    i++;
                } else {
                    buf[unescapeIndex++] = src[i];
                }
            } else {
                buf[unescapeIndex++] = src[i];
            }
        }

        // The result overwrites src starting at offset. Bytes after offset plus the returned count
        // still hold leftover input.
        System.arraycopy(buf, 0, src, offset, unescapeIndex);
        return unescapeIndex;
    }

    public int pack(byte[] dest) throws IllegalMessageException, UnsupportedEncodingException {
        // Only Body.Req bodies know how to write themselves, so any other body type is rejected
        // before anything is written.
        if (!(body instanceof Body.Req)) {
            throw new IllegalMessageException("请求消息体必须实现Body.Req接口");
        }

        // Fixed layout: dest[0] is the start marker, the header fills indices 1 to 14, and the
        // body starts at 15. The body is placed using reqBody.getSize(), while the header writes
        // its own bodySize, so the two values must match.
        dest[0] = SYMBOL_BEGIN;
        this.header.pack(dest, 1);
        Body.Req reqBody = ((Body.Req) body);
        reqBody.pack(dest, Header.HEADER_SIZE + 1);
        // The check byte is the XOR of the header and body, indices 1 to 14+size, and is stored
        // right after the body. With a 4-byte body it goes at index 19 and the end marker at 20.
        dest[Header.HEADER_SIZE + 1 + reqBody.getSize()] = genCheckCode(dest, 1, Header.HEADER_SIZE + reqBody.getSize());
        dest[Header.HEADER_SIZE + 1 + reqBody.getSize() + 1] = SYMBOL_END;
        // Prints the unescaped frame as hex to standard output before it is escaped.
        System.out.println(Hex.encodeHexStr(Arrays.copyOfRange(dest, 0, Header.HEADER_SIZE + 3 + reqBody.getSize())));
        // Returns the escaped length, which can exceed getSize(); dest[0] up to that length is the
        // frame to transmit.
        return escape(dest, Header.HEADER_SIZE + reqBody.getSize() + 3);
    }

    public static Message unpack(byte[] src, int offset, int len) throws IllegalMessageException, UnsupportedEncodingException {
        // Checks the start marker before any length check, so offset must already be inside src.
        if (src[offset] != SYMBOL_BEGIN) {
            throw new IllegalMessageException("消息起始位不正确");
        }

        Message message = new Message();
        // Fewer than 15 bytes cannot hold the marker and header, so the message is returned with
        // status LACK and no header.
        if (len < Header.HEADER_SIZE + 1) {
            message.setStatus(MESSAGE_STATUS_LACK);
            return message;
        }

        Header header = Header.unPack(src, offset + 1);
        message.setHeader(header);
        if (header.getBodySize() > Math.pow(2, 10)) {
            throw new IllegalMessageException("消息体长度不正确");
        }

        // The frame needs 14 + bodySize + 3 bytes; for a 4-byte body, len below 21 returns LACK
        // with only the header set.
        if (Header.HEADER_SIZE + header.getBodySize() + 3 > len) {
            message.setStatus(MESSAGE_STATUS_LACK);
            return message;
        }

        // The body is parsed before the end marker and check byte are verified, so a later
        // exception discards it.
        Body.Resp body = BodyFactory.getRespBody(header.getId());
        body.unpack(src, offset + Header.HEADER_SIZE + 1, header.getBodySize());
        message.setBody(body);

        // 判断结束位
        if (src[offset + Header.HEADER_SIZE + 2 + header.getBodySize()] != SYMBOL_END) {
            throw new IllegalMessageException("消息结束位不正确");
        }

        // 判断校验码
        byte checkCode = src[offset + Header.HEADER_SIZE + 1 + header.getBodySize()];
        // Recomputes the XOR over the header and body, starting at offset+1 for 14+bodySize bytes,
        // and compares it with the received byte.
        if (message.genCheckCode(src, offset + 1, Header.HEADER_SIZE + header.getBodySize()) != checkCode) {
            throw new IllegalMessageException("消息校验码不正确");
        }
        message.setCheckCode(checkCode);

        message.setStatus(MESSAGE_STATUS_OK);
        return message;
    }

    /**
     * Req bodies are written by pack and must return from getSize exactly the number of bytes
     * their pack writes. Resp bodies are filled by unpack from the bytes that follow the header.
     */
    public interface Body {

        public interface Req {

            public byte[] pack(byte[] dest, int offest) throws UnsupportedEncodingException;

            public int getSize() throws UnsupportedEncodingException;

        }

        public interface Resp {

            public void unpack(byte[] src, int offset, int len) throws UnsupportedEncodingException;

        }

    }

    /**
     * Wire layout within the 14 bytes: message id at 0 to 1, property word at 2 to 3, device id as
     * 8 BCD bytes at 4 to 11, sequence id at 12 to 13.
     */
    public static final class Header {

        public final static int HEADER_SIZE = 14;

        private int id;                // 消息Id

        private int version;           // 版本号

        private int subpackage;        // 分包标识

        private int encryptType;       // 加密标识

        private int bodySize;          // 消息体长度

        private long deviceId;         // 产品id

        private int seqId;             // 消息流水号

        public Header(){}

        public Header(int id, int bodySize) {
            this.id = id;
            this.bodySize = bodySize;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public int getSubpackage() {
            return subpackage;
        }

        public void setSubpackage(int subpackage) {
            this.subpackage = subpackage;
        }

        public int getEncryptType() {
            return encryptType;
        }

        public void setEncryptType(int encryptType) {
            this.encryptType = encryptType;
        }

        public int getBodySize() {
            return bodySize;
        }

        public void setBodySize(int bodySize) {
            this.bodySize = bodySize;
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

        @Override
        public String toString() {
            return "Header{" +
                    "id=" + id +
                    ", version=" + version +
                    ", subpackage=" + subpackage +
                    ", encryptType=" + encryptType +
                    ", bodySize=" + bodySize +
                    ", deviceId=" + deviceId +
                    ", seqId=" + seqId +
                    '}';
        }

        public byte[] pack(byte[] dest, int offset) {
            BitUtils.setInt16(dest, offset, this.id);

            // The property word packs version from bit 14, the subpackage flag at bit 13,
            // encryptType from bit 10 and bodySize in the low 10 bits. Only bodySize is masked, to
            // at most 1023. Example: encryptType 1 with bodySize 4 gives 0x0404.
            int property = (version << 14) | (subpackage << 13) | (encryptType << 10) | (bodySize & 0x3ff);
            BitUtils.setInt16(dest, offset + 2, property);

            // Adds 9×10^15 before writing 16 BCD digits, so deviceId 123 is written as
            // 9000000000000123. unPack subtracts the same amount.
            BitUtils.setBCD(dest, offset + 4, deviceId + (long) (Math.pow(10, 15) * 9), 8);

            BitUtils.setInt16(dest, offset + 12, seqId);
            return dest;
        }

        public static Header unPack(byte[] src, int offset) {
            Header header = new Header();
            header.setId(BitUtils.readInt16(src, offset));
            int property = BitUtils.readInt16(src, offset + 2);
            // Reverses pack's bit layout: version from the top bits, then a 1-bit subpackage flag,
            // a 3-bit encryptType and a 10-bit body size.
            header.setVersion(property >> 14);
            header.setSubpackage((property >> 13) & 1);
            header.setEncryptType((property >> 10) & 7);
            header.setBodySize(property & 0x3ff);
            header.setDeviceId(BitUtils.readBCD(src, offset + 4, 8) - (long) (Math.pow(10, 15) * 9));
            header.setSeqId(BitUtils.readInt16(src, offset + 12));

            return header;
        }

    }


}
