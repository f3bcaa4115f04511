package com.ly.taokandian.model.takecash;

import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.model.user.UserEntity;
import com.ly.taokandian.utils.SharedPreferencesUtil;

/**
 * Today's download-task progress of the current user, as TaskAdapter stores it from the task list
 * in the "today" preferences.
 */
public class DownloadAdEntity {
    private static final String SP_DOWNLOADAD_COUNT = "SP_DOWNLOADAD_COUNT_";
    private static final String SP_TASK_DOWNLOADAD_TIMES = "SP_TASK_DOWNLOADAD_TIMES_";

    private static DownloadAdEntity instance;

    public static synchronized DownloadAdEntity getInstance() {
        if (instance == null) {
            instance = new DownloadAdEntity();
        }
        return instance;
    }

    private String getUserId() {
        UserEntity entity = TaoApplication.getInstance().getUser_2();
        return entity != null ? entity.getId() : "";
    }

    /**
     * Downloads done today.
     */
    public int getDownloadCount() {
        return (int) SharedPreferencesUtil.getDataByName(TaoApplication.getInstance(), "today", SP_DOWNLOADAD_COUNT + getUserId(), 0);
    }

    /**
     * Downloads the task asks for.
     */
    public int getDownloadTaskTimes() {
        return (int) SharedPreferencesUtil.getDataByName(TaoApplication.getInstance(), "today", SP_TASK_DOWNLOADAD_TIMES + getUserId(), 0);
    }
}
