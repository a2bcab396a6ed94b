package com.galriza.network.base;

/**
 * The server's response envelope: a status code and the payload.
 */
public class BaseBean<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    /**
     * Stays null, with code 0, when nothing sets the fields.
     */
    public T getData() {
        return data;
    }
}
