/*
 * Holds one greenDAO session over a database and owns its single Emotion DAO and that DAO's
 * configuration. The constructor copies the shared Emotion config, gives the copy an identity
 * scope of the requested type, builds the DAO on it and registers it under the Emotion entity
 * class, so the session's generic entity methods can find it.
 */
package com.kk.biaoqing.dao;

import com.kk.biaoqing.storage.beans.Emotion;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig emotionDaoConfig;

    private final EmotionDao emotionDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // daoConfigMap must hold an entry for EmotionDao.class, or the clone call throws
        // NullPointerException. The clone gives this session its own identity scope rather than
        // one on the map's shared config.
        emotionDaoConfig = daoConfigMap.get(EmotionDao.class).clone();
        emotionDaoConfig.initIdentityScope(type);

        emotionDao = new EmotionDao(emotionDaoConfig, this);

        registerDao(Emotion.class, emotionDao);
    }
    
    /**
     * Empties the Emotion identity scope, so later loads read rows from the database instead of
     * returning cached instances.
     */
    public void clear() {
        emotionDaoConfig.clearIdentityScope();
    }

    public EmotionDao getEmotionDao() {
        return emotionDao;
    }

}
