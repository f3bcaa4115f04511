/*
 * Keeps one process-wide FIFO of QueueMessage objects shared by producers and the EventWorker. The
 * list is guarded by its own lock, and dequeue returns null instead of blocking when the list is
 * empty.
 */
package com.ly.statistics.queue;

import java.util.LinkedList;

public class EventQueue {
    private LinkedList<QueueMessage> queue;
    private static EventQueue instance;

    public static synchronized EventQueue getInstance() {
        if (instance == null) {
            instance = new EventQueue();
        }
        return instance;
    }

    private EventQueue() {
        queue = new LinkedList<>();
    }

    public void enqueue(QueueMessage message) {
        synchronized (queue) {
            queue.addLast(message);
        }
    }

    public QueueMessage dequeue() {
        synchronized (queue) {
            if (queue.size() > 0) {
                return queue.removeFirst();
            }

            return null;
        }
    }
}
