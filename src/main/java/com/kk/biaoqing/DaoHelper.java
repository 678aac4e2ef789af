/*
 * Opens emotion.db once through init and hands out DAOs of its single session; getInstance returns
 * null until init runs.
 */
package com.kk.biaoqing;

import android.content.Context;

import com.kk.biaoqing.dao.DaoMaster;
import com.kk.biaoqing.dao.DaoSession;
import com.kk.biaoqing.dao.EmotionDao;

/**
 * Holds the one session over the app's database; the application opens it with init(context).
 */
public class DaoHelper {

    private static DaoHelper instance;

    private final DaoSession daoSession;

    private DaoHelper(Context context) {
        daoSession = new DaoMaster(new DaoMaster.OpenHelper(context, "emotion.db").getWritableDb()).newSession();
    }

    public static void init(Context context) {
        // The application context is kept, not the caller's, so no activity is held; each call
        // replaces the instance.
        instance = new DaoHelper(context.getApplicationContext());
    }

    public static DaoHelper getInstance() {
        return instance;
    }

    public EmotionDao getEmotionDao() {
        return daoSession.getEmotionDao();
    }
}
