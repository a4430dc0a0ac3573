/*
 * Maps a reply message ID to a new, empty response body that the caller then fills through unpack.
 * Only the common and auth reply IDs are known; any other ID throws IllegalMessageException.
 */
package com.zaldalor.support.protocol.message.body;

import com.zaldalor.support.protocol.exception.IllegalMessageException;
import com.zaldalor.support.protocol.message.Message;

public class BodyFactory {

    public static Message.Body.Resp getRespBody(int messageId) throws IllegalMessageException {
        Message.Body.Resp body;

        switch (messageId) {
            case Message.MESSAGE_ID_SERVER_RESP_COMMON:
                body = new CommonResponse();
                break;
            case Message.MESSAGE_ID_SERVER_RESP_AUTH:
                body = new AuthResponse();
                break;
            default:
                throw new IllegalMessageException("平台回复消息ID不正确");
        }

        return body;
    }
}
