package com.ly.statistics.core;

import android.content.Context;

import com.ly.statistics.Config;
import com.ly.statistics.queue.EventQueue;
import com.ly.statistics.queue.EventRecord;
import com.ly.statistics.queue.QueueMessage;
import com.ly.statistics.util.LocationHelper;
import com.ly.statistics.util.LogUtil;

import java.util.Map;

/**
 * Statistics is the class for the stat sdk.
 * You should call init() before recording events.
 *
 * @field appId global value for app id, used to identify app.
 * @field appUserId global value for app user id
 * @field sdkName global value for sdk name to mark this product.
 * @field context application's context.
 */
public class Statistics {
    private static final String TAG = Statistics.class.getSimpleName();
    private EventWorker worker;
    private volatile boolean running;
    private volatile Thread heartbeatThread;

    /**
     * These stay empty until the location callback fires. Uploads made before then send empty
     * strings.
     */
    public static String lng = "";
    public static String lat = "";

    private Context context;

    /**
     * Static so EventStorage can read them when it builds each upload. They are set only by init.
     */
    public static String bundleId = "";
    public static String appId = "";             // app id
    public static String appUserId = "";         // app user id
    public static String sdkUserId = "";         // sdk user id
    public static String sdkCode = "";           // 应用id
    public static String sdkName = "";           // 应用名称
    public static String channel = "";           // 渠道

    private String spareN;
    private String spareO;
    private String spareP;
    private String spareQ;
    private String spareR;
    private String spareS;
    private String spareT;
    private String spareU;
    private String spareV;

    /**
     * This must run before any onEvent call, because those calls use the worker. The worker starts
     * before anything is queued, and the flush is queued ahead of the startup event, so the FIFO
     * handles the flush first.
     */
    public void init(Config config) {
        this.context = config.context;

        // 配置
        appId = config.appId;
        appUserId = config.appUserId;
        sdkUserId = config.sdkUserId;
        sdkName = config.sdkName;
        sdkCode = config.sdkCode;
        bundleId = config.bundleId;
        channel = config.channel;

        if (worker != null) {
            worker.setStopped(true);
            notifyWorker();
        }
        worker = new EventWorker(context);
        worker.start();

        // 获取经纬度
        initOaid(context);

        // 发送数据冲刷标志，将数据库数据发送到服务端
        EventQueue.getInstance().enqueue(new QueueMessage(QueueMessage.TYPE_FLUSH));

        // 发送心跳
        startHeartbeat();

        onEvent2("startup");
    }

    /**
     * 获取经纬度
     */
    private void initOaid(Context context) {
        // Stores the coordinates passed to the callback for later uploads.
        LocationHelper.requestLocation(context, new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(String mlng, String mlat) {
                lng = mlng;
                lat = mlat;
            }
        });
    }

    /**
     * 发送心跳
     */
    private void startHeartbeat() {
        // A heartbeat is queued every 3 seconds, and each one makes the worker attempt an upload.
        // These enqueues do not notify the worker. They are handled once an event call wakes it.
        running = true;

        heartbeatThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running && heartbeatThread == Thread.currentThread()) {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    EventQueue.getInstance().enqueue(new QueueMessage(QueueMessage.TYPE_HEARTBEAT));
                }
            }
        });
        heartbeatThread.start();
    }

    /**
     * 停止发送心跳
     */
    private void stopHeartbeat() {
        running = false;
    }

    /**
     * 记录事件的调用方式
     *
     * @param eventId 事件(事件唯一标识)
     */
    public void onEvent2(String eventId) {
        LogUtil.i(TAG, "onEvent(" + eventId + ") " + worker.getState() + " " + worker.isAlive());

        // -1 marks "no duration".
        onEventWithDuration(eventId, -1);
    }

    /**
     * 记录事件的调用方式
     */
    public void onEventObject2(String eventId, Map<String, Object> attributes) {
        LogUtil.i(TAG, "onEventObject(" + eventId + ") " + worker.getState() + " " + worker.isAlive());

        onEventFull(eventId, -1, attributes);
    }

    /**
     * Record an event with its duration.
     *
     * @param eventId     the global id for this event described
     * @param duration    event used time
     */
    public void onEventWithDuration(String eventId, long duration) {
        LogUtil.i(TAG, "onEvent(" + eventId + ") " + worker.getState() + " " + worker.isAlive());

        onEventFull(eventId, duration, null);
    }

    /**
     * Record an event with its duration and attributes.
     *
     * @param eventId     the global id for this event described
     * @param duration    event used time
     * @param attributes  attributes for this event be defined.
     */
    public void onEventFull(String eventId, long duration, Map<String, Object> attributes) {
        LogUtil.i(TAG, "onEvent(" + eventId + ") " + worker.getState() + " " + worker.isAlive());

        QueueMessage msg = new QueueMessage();
        msg.setType(QueueMessage.TYPE_EVENT);

        EventRecord event = new EventRecord(eventId);
        event.setParams(attributes);
        event.setDuration(duration);
        msg.setData(event);
        EventQueue.getInstance().enqueue(msg);

        // Starts a new worker if the old one has left its loop, for example after logout stopped
        // it.
        if(worker == null || !worker.isAlive()){
            worker = new EventWorker(context);
            worker.start();
        }

        // 通知线程去处理数据
        notifyWorker();

    }

    private void notifyWorker() {
        // Calling notify requires the worker's monitor. The worker waits on itself when the queue
        // is empty.
        synchronized (worker) {
            try {
                worker.notify();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 记录登出事件并停止发送心跳
     */
    public void logout() {
        // 数据入库
        onEvent2("logout");

        // 停止发送数据
        worker.setStopped(true);

        // 停止发送心跳
        stopHeartbeat();
    }

}
