package com.ly.taokandian.model;

/**
 * Envelope of every backend response: code 0 is success.
 */
public class BaseEntity<T> {
    public int code;
    public String message;
    public T data;
    public long server_time;
}
