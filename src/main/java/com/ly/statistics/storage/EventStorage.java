/*
 * Stores recorded events in a local database and uploads them in batches. insertEvent writes one
 * t_click row per event and one t_click_map row per attribute, both keyed by event id and action
 * time. flushEvents reads up to 200 of the oldest rows and builds one JSON payload holding app,
 * device, network and location fields plus an events array. It encodes the payload with Codec,
 * URL-encodes it as parameter s and passes it to the Uploader. Rows are removed only in the
 * upload's success callback, so a failed batch stays stored and is sent again by a later flush.
 */
package com.ly.statistics.storage;

import android.content.Context;

import com.ly.statistics.core.Statistics;
import com.ly.statistics.database.DbExecutor;
import com.ly.statistics.net.Codec;
import com.ly.statistics.net.Uploader;
import com.ly.statistics.queue.EventRecord;
import com.ly.statistics.util.AppInfo;
import com.ly.statistics.util.DeviceInfo;
import com.ly.statistics.util.LogUtil;
import com.ly.statistics.util.NetworkUtils;
import com.ly.statistics.util.Prefs;
import com.ut.device.UTDevice;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventStorage {

    private static final String TAG = EventStorage.class.getSimpleName();

    public void insertEvent(final Context context, final EventRecord event) {
        DbExecutor db = new DbExecutor(context);
        try {
            // var1 holds the duration; -1 means none.
            db.execSqlWithArgs("insert into t_click(event_id,action_time,var1) values(?,?,?)",
                    new Object[]{event.getEventId(), event.getActionTime(), event.getDuration()});

            // Attribute rows are linked to their event only by event id and action time, which is
            // how queryEventMapList and deleteEvents find them again. A failing insert is only
            // logged, so rows written before the failure stay in place.
            if (event.getParams() != null) {
                for (Map.Entry<String, Object> e : event.getParams().entrySet()) {
                    db.execSqlWithArgs("insert into t_click_map(event_id,action_time,key,value) values(?,?,?,?)",
                            new Object[]{event.getEventId(), event.getActionTime(), e.getKey(), e.getValue()});
                }
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "" + e);
        }

    }

    public Map<String, Object> queryLatestEvent(final Context context) {
        DbExecutor db = new DbExecutor(context);
        Map<String, Object> theLatestEvent = null;
        try {
            // action_time is text in yyyy-MM-dd HH:mm:ss form, so sorting it as a string orders
            // events by time. The method returns null if the query throws.
            theLatestEvent = db.queryFirstRow("select id,event_id,action_time,var1 from t_click order by action_time desc limit 1");
        } catch (Exception e) {
            LogUtil.d(TAG, e.getMessage());
        }
        return theLatestEvent;
    }

    public List<Map<String, Object>> queryPendingEvents(final Context context) {
        DbExecutor db = new DbExecutor(context);
        List<Map<String, Object>> data = null;
        try {
            // Takes the oldest rows first, capped at 200 per flush, so a larger backlog drains
            // over several flushes. It returns null if the query throws, which flushEvents treats
            // as nothing to send.
            data = db.queryMaps("select id,event_id,action_time,var1 from t_click order by action_time asc limit "
                    + 200);
        } catch (Exception e) {
            LogUtil.d(TAG, e.getMessage());
        }
        return data;
    }

    /**
     * 查询参数列表
     */
    public Map<String, Object> queryEventMap(Context context, String eventId, String actionTime) {
        DbExecutor db = new DbExecutor(context);
        Map<String, Object> data = null;
        try {
            // Only the first matching attribute row is returned.
            data = db.queryFirstRowWithArgs("select id,event_id,action_time,key,value from t_click_map where event_id=? and action_time=?",
                    new String[]{eventId, actionTime});
        } catch (Exception e) {
            LogUtil.d(TAG, e.getMessage());
        }
        return data;
    }

    /**
     * 查询参数列表
     */
    public List<Map<String, Object>> queryEventMapList(Context context, String eventId, String actionTime) {
        DbExecutor db = new DbExecutor(context);
        List<Map<String, Object>> data = null;
        try {
            data = db.queryMapsWithArgs("select id,event_id,action_time,key,value from t_click_map where event_id=? and action_time=?",
                    new String[]{eventId, actionTime});
        } catch (Exception e) {
            LogUtil.d(TAG, e.getMessage());
        }
        return data;
    }

    public void deleteEvents(Context context, List<Map<String, Object>> events) {
        // A null or empty batch returns before any database handle is opened.
        if (events == null || events.size() == 0) {
            return;
        }

        DbExecutor db = new DbExecutor(context);
        try {
            for (Map<String, Object> event : events) {
                // Row maps are read with upper-case column names as keys, matching the reads in
                // buildUploadJson. The loop stops at the first failure, so the remaining events in
                // the batch stay stored.
                db.execSqlWithArgs("delete from t_click where id=?", new Object[]{event.get("ID")});
                db.execSqlWithArgs("delete from t_click_map where event_id=? and action_time=?", new Object[]{
                        event.get("EVENT_ID"), event.get("ACTION_TIME")
                });
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "" + e);
        }
    }

    public void flushEvents(boolean logoutFlag, Context context) {
        EventStorage storage = new EventStorage();
        // logoutFlag is true for flush messages. If the newest stored event is not already a
        // logout, a logout row stamped with that event's time is added first; for example, a
        // newest "pay" row gets a "logout" row with the same action time.
        if (logoutFlag) {
            Map<String, Object> lastEvent = storage.queryLatestEvent(context);
            if (lastEvent != null && !"logout".equals(lastEvent.get("EVENT_ID"))) {
                storage.insertEvent(context, new EventRecord("logout", "" + lastEvent.get("ACTION_TIME")));
            }
        }

        // events is final so that the success callback deletes exactly the rows that were
        // serialized, not rows inserted while the upload was in flight.
        final List<Map<String, Object>> events = storage.queryPendingEvents(context);
        if (events != null && events.size() > 0) {
            String json = buildUploadJson(context, events);
            LogUtil.i(TAG, Thread.currentThread() + " json:" + json);

            // 发送数据
            if (json != null && !"".equals(json)) {
                try {
                    String encoded = Codec.encode(json.getBytes());

                    Map<String, Object> params = new HashMap<>();
                    params.put("s", URLEncoder.encode(encoded, "utf-8"));

                    Uploader.getInstance(context).upload(params, new Uploader.UploadCallback() {
                        @Override
                        public void onFailure(String msg) {
                            LogUtil.d(TAG, "" + msg);
                        }

                        @Override
                        public void onSuccess(Object result) {
                            LogUtil.i(TAG, "succ");

                            storage.deleteEvents(context, events);
                        }
                    });

                } catch (Exception e1) {
                    // Encoding or upload setup errors are only printed, and the rows are kept for
                    // the next flush.
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * 构建上传json格式
     */
    private String buildUploadJson(Context context, List<Map<String, Object>> events) {
        // Starts empty, so a JSONException anywhere below makes the method return "".
        String json = "";
        try {
            String oaid = Prefs.getInstance().getString("OAID", "");

            JSONObject root = new JSONObject();
            root.put("app_id", Statistics.appId);
            root.put("app_user_id", Statistics.appUserId);
            root.put("sdk_user_id", Statistics.sdkUserId);
            root.put("sdk_name", Statistics.sdkName);
            root.put("sdk_code", Statistics.sdkCode);
            root.put("bundleid", Statistics.bundleId);
            root.put("channel", Statistics.channel);
            root.put("sc", "1");
            root.put("ver", AppInfo.getVersionName());

            root.put("dn", DeviceInfo.getDeviceName());
            root.put("db", DeviceInfo.getBrand());
            root.put("ov", DeviceInfo.getOsVersion());

            root.put("device_id", DeviceInfo.getDeviceId());
            root.put("serialno", DeviceInfo.getSerialNo(context));
            root.put("imei", DeviceInfo.getImei(context));
            root.put("oaid", oaid);
            root.put("idfa", "");
            root.put("idfv", "");
            root.put("utdid", UTDevice.getUtdid(context));
            root.put("aid", DeviceInfo.getAndroidId());
            root.put("os", "android");
            root.put("mac", DeviceInfo.getMacAddress());

            // Network and operator types are sent as the string form of their numeric values.
            root.put("network", "" + NetworkUtils.getNetworkType().getValue());
            root.put("mno", "" + NetworkUtils.getOperatorType(context).getValue());

            root.put("lng", Statistics.lng);
            root.put("lat", Statistics.lat);

            // 事件集合
            JSONArray eventArray = new JSONArray();

            for (Map<String, Object> event : events) {
                JSONObject ev = new JSONObject();

                ev.put("eid", event.get("EVENT_ID"));
                ev.put("atime", event.get("ACTION_TIME"));
                String dt = "" + event.get("VAR1");
                // length is included only when VAR1 holds a duration other than -1. A duration of
                // 1500 gives length 1500, while an event recorded with -1 leaves the field out.
                if (dt != null && !dt.trim().equals("") && Long.valueOf(dt).longValue() != -1L) {
                    ev.put("length", event.get("VAR1"));
                }

                // Attributes are fetched with a separate query for each event, so a full batch of
                // 200 events runs up to 200 extra queries.
                appendEventMap(context, "" + event.get("EVENT_ID"), "" + event.get("ACTION_TIME"), ev);

                eventArray.put(ev);
            }

            root.put("events", eventArray);

            json = root.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * 添加参数列表内容到json
     */
    private void appendEventMap(Context context, String eventId, String actionTime, JSONObject jsonObject) throws JSONException {
        // Copies every column entry of each matching t_click_map row onto the event's JSON object.
        // A null list, an empty list or null rows add nothing.
        List<Map<String, Object>> maps = queryEventMapList(context, eventId, actionTime);
        if (maps != null && maps.size() > 0) {
            for (Map<String, Object> map : maps) {
                if (map == null) continue;

                for (Map.Entry<String, Object> e : map.entrySet()) {
                    jsonObject.put(e.getKey(), e.getValue());
                }
            }
        }
    }
}
