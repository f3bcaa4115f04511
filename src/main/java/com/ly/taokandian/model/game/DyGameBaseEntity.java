package com.ly.taokandian.model.game;

/**
 * Generic response wrapper: an int code, a message and a typed data payload.
 */
public class DyGameBaseEntity<T> {
    public int code;
    public String message;
    public T data;
}
