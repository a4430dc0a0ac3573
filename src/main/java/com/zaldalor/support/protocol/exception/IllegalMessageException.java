/*
 * Checked exception thrown by Message.pack and Message.unpack when a frame breaks format rules.
 */
package com.zaldalor.support.protocol.exception;

public class IllegalMessageException extends Exception {

    public IllegalMessageException(String msg) {
        super(msg);
    }

}
