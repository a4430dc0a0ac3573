/*
 * Static helpers that move bytes between a WebSocketImpl and its byte channel. read and readMore
 * refill the caller's buffer and leave it flipped for reading, and they report end of stream to ws
 * through eot. batch drains ws.outQueue into the channel and, for a WrappedByteChannel, pushes out
 * its pending writes. Once the queue is empty and a server-role connection is flagged
 * flush-and-close, batch closes the connection while holding the lock on ws.
 */
package com.zaldalor.livelibrary.live.java_websocket;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;

public class SocketChannelIOHelper {
    /**
     * Clears buf, reads once and flips it, so buf then holds only the new bytes, starting at
     * position 0. Returns false at end of stream (after eot) and false when zero bytes arrived;
     * any positive count returns true.
     */
    public static boolean read( ByteBuffer buf, WebSocketImpl ws, ByteChannel channel ) throws IOException {
        buf.clear();
        int read = channel.read( buf );
        buf.flip();

        if( read == -1  ) {
            ws.eot();
            return false;
        }
        return read != 0;
    }

    /**
     * Uses the same clear, read, flip cycle through readMore. The result is whether the wrapped
     * channel still needs reading, so a caller can keep calling until it returns false.
     */
    public static boolean readMore( ByteBuffer buf, WebSocketImpl ws, WrappedByteChannel channel) throws IOException {
        buf.clear();
        int read = ((WrappedByteChannel)channel).readMore(buf);
        buf.flip();
        if( read == -1  ) {
            ws.eot();
            return false;
        }
        return ((WrappedByteChannel)channel).isNeedRead();
    }

    /**
     * Writes queued buffers head first, and a buffer leaves the queue only once it is fully
     * written. A partial write returns false at once and keeps that buffer for the next call.
     */
    public static boolean batch( WebSocketImpl ws, ByteChannel sockchannel ) throws IOException {
        ByteBuffer buffer = ws.outQueue.peek();
        WrappedByteChannel c = null;
        if( buffer == null ) {
            // With an empty queue, the only output left to push is the wrapped channel's own
            // pending data.
            if( sockchannel instanceof WrappedByteChannel ) {
                c = (WrappedByteChannel) sockchannel;
                if( c.isNeedWrite() )
                    c.writeMore();
            }
        } else {
            do {
                sockchannel.write( buffer );
                if( buffer.remaining() > 0 ) {
                    return false;
                } else {
                    ws.outQueue.poll(); // Buffer finished. Remove it.
                    buffer = ws.outQueue.peek();
                }
            } while ( buffer != null );
        }

        /* 服务端在outQueue中的数据发送完毕且需要关闭时，关闭连接 */
        if( ws != null &&
                ws.outQueue.isEmpty() && ws.isFlushAndClose() &&
                ws.getDraft() != null &&
                ws.getDraft().getRole() != null &&
                ws.getDraft().getRole() == WebSocket.Role.SERVER ) {

            // The close runs only when outQueue is empty, so it never drops queued outgoing
            // buffers.
            synchronized ( ws ) {
                ws.closeConnection();
            }

        }

        // c is set only on the empty-queue path with a wrapped channel. After queued buffers were
        // written, this returns true without asking the channel about pending writes.
        return c == null || !((WrappedByteChannel)sockchannel).isNeedWrite();
    }
}
