/*
 * Static helpers that write and read protocol fields in byte arrays at a given position. Writers
 * split integers into big-endian bytes, pack decimal digits two per byte as BCD, and store a time
 * as six one-byte fields. Readers rebuild unsigned 16-bit values, signed 32-bit and 64-bit values,
 * and BCD numbers. None of them checks bounds, so the caller must supply a buffer with room for
 * the bytes.
 */
package com.zaldalor.support.protocol.util;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BitUtils {

    /**
     * Maps a signed byte to 0..255; -1 becomes 255.
     */
    private static int parseByteToUnsignedInt(byte b) {
        int i = b;

        if (i < 0) {
            i += 256;
        }

        return i;
    }

    public static void setTime(byte[] dest, int disPos, Date time) {
        // Uses the JVM's default time zone, so the same Date gives different bytes on devices set
        // to different zones.
        Calendar c = Calendar.getInstance(Locale.getDefault());

        c.setTime(time);

        // Only the last two year digits are kept, so a year ending in 07 is written as 7. The
        // month is stored 1-based, unlike Calendar.
        dest[disPos++] = (byte) (c.get(Calendar.YEAR) % 100);
        dest[disPos++] = (byte) (c.get(Calendar.MONTH) + 1);
        dest[disPos++] = (byte) (c.get(Calendar.DATE));
        dest[disPos++] = (byte) (c.get(Calendar.HOUR_OF_DAY));
        dest[disPos++] = (byte) (c.get(Calendar.MINUTE));
        dest[disPos++] = (byte) (c.get(Calendar.SECOND));
    }

    /**
     * Writes val as byteSize bytes of BCD, most significant digits first. For 1234 in two bytes,
     * the first pass takes 1 and 2 to make 0x12 and leaves 34, and the second makes 0x34.
     */
    public static void setBCD(byte[] dest, int disPos, long val, int byteSize) {
        for (int i = 0; i < byteSize; i++) {
            long pow = (byteSize - i) * 2;

            byte hVal = (byte) (val / Math.pow(10, pow - 1));
            long lVal = val % (long) Math.pow(10, pow - 1);
            byte lhVal = (byte) (lVal / Math.pow(10, pow - 2));

            val = lVal % (long) Math.pow(10, pow - 2);

            dest[disPos++] = (byte) (((hVal << 4) & 0xf0) | (lhVal & 0x0f));
        }
    }

    public static void setLong(byte[] dest, int disPos, long val) {
        dest[disPos++] = (byte) (val >> 56);
        dest[disPos++] = (byte) (val >> 48);
        dest[disPos++] = (byte) (val >> 40);
        dest[disPos++] = (byte) (val >> 32);
        dest[disPos++] = (byte) (val >> 24);
        dest[disPos++] = (byte) (val >> 16);
        dest[disPos++] = (byte) (val >> 8);
        dest[disPos++] = (byte) val;
    }

    /**
     * Big-endian; only the low 16 bits of val are kept.
     */
    public static void setInt16(byte[] dest, int disPos, int val) {
        dest[disPos++] = (byte) (val >> 8);
        dest[disPos++] = (byte) val;
    }

    public static void setInt32(byte[] dest, int disPos, int val) {
        dest[disPos++] = (byte) (val >> 24);
        dest[disPos++] = (byte) (val >> 16);
        dest[disPos++] = (byte) (val >> 8);
        dest[disPos++] = (byte) val;
    }

    public static void setBytes(byte[] dest, int disPos, byte[] val) {
        for (byte b : val) {
            dest[disPos++] = b;
        }
    }

    /**
     * The result is unsigned: bytes 0xFF 0xFE give 65534.
     */
    public static int readInt16(byte[] src, int srcPos) {
        int value;

        value = parseByteToUnsignedInt(src[srcPos++]) << 8;
        value |= parseByteToUnsignedInt(src[srcPos++]);

        return value;
    }

    public static int readInt32(byte[] src, int srcPos) {
        int value;

        // The top byte keeps its sign, which yields the same 32-bit pattern as an unsigned shift,
        // so negative values round-trip with setInt32.
        value = src[srcPos++] << 24;
        value |= parseByteToUnsignedInt(src[srcPos++]) << 16;
        value |= parseByteToUnsignedInt(src[srcPos++]) << 8;
        value |= parseByteToUnsignedInt(src[srcPos++]);

        return value;
    }

    public static long readLong(byte[] src, int srcPos) {
        long value;

        value = (long) readInt32(src, srcPos) << 32;
        // Masking stops the sign of the low word from filling the high 32 bits with ones.
        value |= readInt32(src, srcPos + 4) & 0xffffffffL;

        return value;
    }

    /**
     * Turns each nibble into its decimal text, high nibble first, and parses the joined digits:
     * bytes 0x12 0x34 give 1234. Leading zeros drop out, and a nibble above 9 adds two digits such
     * as 10.
     */
    public static long readBCD(byte[] src, int srcPos, int byteSize) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < byteSize; i++) {
            byte val = src[srcPos++];
            sb.append((val >> 4) & 0x0f).append(val & 0x0f);
        }

        // Long.valueOf throws NumberFormatException if the digits exceed the long range.
        return Long.valueOf(sb.toString());
    }
}
