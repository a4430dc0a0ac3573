/*
 * Event payload pairing an int code with optional data; data stays null when only the code is
 * given.
 */
package com.zaldalor.commonlibrary.event;

public class EventMessage2<T> {

    private int code;
    private T data;

    public EventMessage2(int code) {
        this.code = code;
    }

    public EventMessage2(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
