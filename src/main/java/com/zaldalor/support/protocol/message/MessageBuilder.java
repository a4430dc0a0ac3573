/*
 * Wraps a request body in a Message whose header carries the given id and the body's current size,
 * leaving every other header field at zero.
 */
package com.zaldalor.support.protocol.message;

import java.io.UnsupportedEncodingException;

public class MessageBuilder {

    public static Message build(int msgId, Message.Body.Req body) throws UnsupportedEncodingException {
        Message message = new Message();
        message.setHeader(new Message.Header(msgId, body.getSize()));
        message.setBody(body);

        return message;
    }


}
