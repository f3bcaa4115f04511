package com.ly.taokandian.view.exception;

/** A response with no data; subscribers' onError tell it by its message "data empty". */
public class EmptyException extends RuntimeException {
    public EmptyException() {
        super("data empty");
    }
}
