/*
 * Wraps each queue entry with a type that selects the worker's action. Only TYPE_EVENT messages
 * carry an EventRecord; heartbeat and flush messages built with the type-only constructor leave
 * data null.
 */
package com.ly.statistics.queue;

public class QueueMessage<T> {
    public final static int TYPE_EVENT = 1;
    public final static int TYPE_HEARTBEAT = 2;
    public final static int TYPE_FLUSH = 3;

    private int type;
    private T data;

    public QueueMessage() {
    }

    public QueueMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
