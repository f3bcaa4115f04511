/*
 * Runs a background thread that drains the shared EventQueue and passes each message to an
 * EventStorage. Event messages are stored, heartbeat messages trigger a flush, and flush messages
 * trigger a flush that may first add a logout row. When the queue is empty the thread waits on its
 * own monitor, so a message is handled only after some caller notifies this worker.
 */
package com.ly.statistics.core;

import android.content.Context;

import com.ly.statistics.queue.EventQueue;
import com.ly.statistics.queue.EventRecord;
import com.ly.statistics.queue.QueueMessage;
import com.ly.statistics.storage.EventStorage;
import com.ly.statistics.util.LogUtil;

public class EventWorker extends Thread {
    private static final String TAG = EventWorker.class.getSimpleName();

    private Context context;
    private final int timeout = 1000;

    private EventQueue eventQueue;
    private EventStorage storage;

    public EventWorker(Context context) {
        this.context = context;
        eventQueue = EventQueue.getInstance();
        storage = new EventStorage();
    }

    @Override
    public void run() {
        loop();
    }

    private boolean stopped = false;

    private void loop() {
        synchronized (this) {
            // stopped is read only here, after a message is handled or the thread wakes, so
            // setStopped(true) on an idle worker takes effect only once it is notified.
            while (!stopped) {
                QueueMessage msg = eventQueue.dequeue();
                if (msg != null) {
                    switch (msg.getType()) {
                        case QueueMessage.TYPE_EVENT:
                            storage.insertEvent(context, (EventRecord) msg.getData());
                            LogUtil.i(TAG, ((EventRecord) msg.getData()).getEventId() + " " + ((EventRecord) msg.getData()).getActionTime());
                            break;
                        case QueueMessage.TYPE_HEARTBEAT:
                            storage.flushEvents(false, context);
                            break;
                        case QueueMessage.TYPE_FLUSH:
                            storage.flushEvents(true, context);
                            break;
                    }
                } else {
                    try {
                        this.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

}
