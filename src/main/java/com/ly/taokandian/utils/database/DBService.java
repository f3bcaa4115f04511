/*
 * A lazily built singleton over one greenDAO session on a fixed database name, through whose DAOs
 * every local read and write goes. Each backend call builds a parameter map that starts with the
 * current token. It then goes through call, which runs the request on the io scheduler and reports
 * code 0 as success to an optional callback on the main thread.
 */
package com.ly.taokandian.utils.database;

import android.content.Context;

import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.greendao.BannerEntityDao;
import com.ly.taokandian.greendao.DaoMaster;
import com.ly.taokandian.greendao.DaoSession;
import com.ly.taokandian.greendao.TabConfigureDao;
import com.ly.taokandian.greendao.UserEntityDao;
import com.ly.taokandian.greendao.VideoEntityDao;
import com.ly.taokandian.model.BannerEntity;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.SwitchInfoEntity;
import com.ly.taokandian.model.VideoEntity;
import com.ly.taokandian.model.init.TabConfigure;
import com.ly.taokandian.model.taskcenter.VajraEntity;
import com.ly.taokandian.model.user.UserEntity;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * The app's storage: the local database (switches, tabs, activity entries, the user, banners and
 * the play history) and, through the backend, the user's collection and the play counts.
 * History rows carry the video's type: "1" small videos, "2" short ones.
 */
public class DBService {
    private static final String DB_NAME = "taokandian.db";
    private static DBService instance;

    private final DaoSession daoSession;

    private DBService(Context context) {
        daoSession = DaoMaster.newDevSession(context, DB_NAME);
    }

    /**
     * Synchronized so that two threads never open two sessions; the application context is kept so
     * that the singleton holds no activity.
     */
    public static synchronized DBService getInstance(Context context) {
        if (instance == null) {
            instance = new DBService(context.getApplicationContext());
        }
        return instance;
    }

    /** The answer of a backend call: ok, and the server's message. */
    public interface CollectionCallBack {
        void onCallBack(boolean isOk, String message);
    }

    public SwitchInfoEntity getSwitchInfo() {
        return first(daoSession.getSwitchInfoEntityDao().queryBuilder());
    }

    /** Replaces the stored switches. */
    public void insertSwitchInfo(SwitchInfoEntity switchInfo) {
        // Deleting first leaves at most one row, which getSwitchInfo reads back.
        daoSession.getSwitchInfoEntityDao().deleteAll();
        daoSession.getSwitchInfoEntityDao().insert(switchInfo);
    }

    /** Replaces the stored tabs, keeping the list's order. */
    public void insertTabConfigure(List<TabConfigure> list) {
        daoSession.getTabConfigureDao().deleteAll();
        for (TabConfigure tab : list) {
            // Clearing the key lets the database give fresh ids in insertion order, which
            // getTabConfigureList sorts by.
            tab._id = null;
        }
        daoSession.getTabConfigureDao().insertInTx(list);
    }

    public List<TabConfigure> getTabConfigureList() {
        return daoSession.getTabConfigureDao().queryBuilder().orderAsc(TabConfigureDao.Properties._id).list();
    }

    /** Replaces the stored activity entries. */
    public void insertVajraList(List<VajraEntity> list) {
        daoSession.getVajraEntityDao().deleteAll();
        daoSession.getVajraEntityDao().insertInTx(list);
    }

    /** At most count banners, in stored order. */
    public List<BannerEntity> getFocusList(int count) {
        return daoSession.getBannerEntityDao().queryBuilder().orderAsc(BannerEntityDao.Properties._id).limit(count).list();
    }

    public UserEntity loadUserByToken(String token) {
        return first(daoSession.getUserEntityDao().queryBuilder().where(UserEntityDao.Properties.Token.eq(token)));
    }

    /** Stores the user, over the row of the same user id if there is one. */
    public void saveUser(UserEntity user) {
        // insertOrReplace matches on the key _id, so a user arriving without one takes the key of
        // the stored row with the same user id. It then overwrites that row instead of adding a
        // second one.
        if (user._id == null && user.id != null) {
            UserEntity old = first(daoSession.getUserEntityDao().queryBuilder().where(UserEntityDao.Properties.Id.eq(user.id)));
            if (old != null) {
                user._id = old._id;
            }
        }
        daoSession.getUserEntityDao().insertOrReplace(user);
    }

    public void updateUser(UserEntity user) {
        // update needs the key; without one the user goes through saveUser's lookup by user id.
        if (user._id == null) {
            saveUser(user);
        } else {
            daoSession.getUserEntityDao().update(user);
        }
    }

    /** Puts the video at the top of its type's history, once. */
    public void saveVideoHistory(VideoEntity video) {
        VideoEntityDao dao = daoSession.getVideoEntityDao();
        // Removing earlier rows with the same id and type first keeps each video once per history.
        dao.deleteInTx(dao.queryBuilder().where(VideoEntityDao.Properties.Id.eq(video.id), VideoEntityDao.Properties.Type.eq(video.type)).list());
        // Clearing the key makes insert create a new row, and the fresh saveTime sorts it first in
        // history's newest-first order.
        video._id = null;
        video.saveTime = System.currentTimeMillis();
        dao.insert(video);
    }

    public List<VideoEntity> getSmallVideoHistory() {
        return history("1");
    }

    public List<VideoEntity> getShortVideoHistory() {
        return history("2");
    }

    /** Removes the video from its type's history. */
    public void deleteVideo(VideoEntity video) {
        VideoEntityDao dao = daoSession.getVideoEntityDao();
        dao.deleteInTx(dao.queryBuilder().where(VideoEntityDao.Properties.Id.eq(video.id), VideoEntityDao.Properties.Type.eq(video.type)).list());
    }

    /** Empties the history of one type. */
    public void clearVideo(String type) {
        VideoEntityDao dao = daoSession.getVideoEntityDao();
        // Touches only the local history; the two-argument clearVideo empties the backend
        // collection instead.
        dao.deleteInTx(dao.queryBuilder().where(VideoEntityDao.Properties.Type.eq(type)).list());
    }

    /** Empties the user's collection of one type, on the backend. */
    public void clearVideo(String type, CollectionCallBack callBack) {
        Map<String, String> map = tokenMap();
        map.put("type", type);
        call(ApiService.getInstance(TaoApplication.getInstance()).apiInterface.clearVideoCollection_TKD(map), callBack);
    }

    public void saveVideoCollection(VideoEntity video, CollectionCallBack callBack) {
        // The backend call carries token, vid and type; the local database is not touched.
        call(ApiService.getInstance(TaoApplication.getInstance()).apiInterface.addVideoCollection_TKD(videoMap(video.id, video.type)), callBack);
    }

    public void delVideoCollection(VideoEntity video, CollectionCallBack callBack) {
        call(ApiService.getInstance(TaoApplication.getInstance()).apiInterface.delVideoCollection_TKD(videoMap(video.id, video.type)), callBack);
    }

    /** Reports one event on a video (type "1" a play, "3" a share); callBack may be null. */
    public void videoCount(String type, String id, CollectionCallBack callBack) {
        // Without a callback the result is dropped, errors included.
        call(ApiService.getInstance(TaoApplication.getInstance()).apiInterface.setVideoCount_TKD(videoMap(id, type)), callBack);
    }

    private List<VideoEntity> history(String type) {
        // Newest saveTime first, so the video saved last heads the list.
        return daoSession.getVideoEntityDao().queryBuilder().where(VideoEntityDao.Properties.Type.eq(type))
                .orderDesc(VideoEntityDao.Properties.SaveTime).list();
    }

    private static <T> T first(QueryBuilder<T> builder) {
        // limit(1) loads at most one row; an empty result gives null.
        List<T> list = builder.limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    private static Map<String, String> tokenMap() {
        Map<String, String> map = new HashMap<>();
        // The token is read anew on each call, so requests made after a login carry the new one.
        map.put("token", TaoApplication.getInstance().getToken());
        return map;
    }

    private static Map<String, String> videoMap(String vid, String type) {
        Map<String, String> map = tokenMap();
        map.put("vid", vid);
        map.put("type", type);
        return map;
    }

    private static void call(Observable<BaseEntity> request, final CollectionCallBack callBack) {
        // The request runs on the io scheduler and its answer arrives on the main thread, where
        // callbacks can touch views.
        request.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (callBack != null) {
                    // A failed request reports false with the exception's message, which may be
                    // null.
                    callBack.onCallBack(false, e.getMessage());
                }
            }

            @Override
            public void onNext(BaseEntity entity) {
                if (callBack != null) {
                    // Only code 0 counts as success; the server's message is passed on either way.
                    callBack.onCallBack(entity.code == 0, entity.message);
                }
            }
        });
    }
}
