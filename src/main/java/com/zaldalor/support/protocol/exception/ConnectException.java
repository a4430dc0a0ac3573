/*
 * Checked exception that carries only a message string.
 */
package com.zaldalor.support.protocol.exception;

public class ConnectException extends Exception {

    public ConnectException(String msg) {
        super(msg);
    }
}
