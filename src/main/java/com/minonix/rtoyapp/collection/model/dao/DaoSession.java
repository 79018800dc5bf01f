/*
 * Provides the data access session for saved items. It clones the DAO config registered for
 * PlayMusicCollectionDao, gives the clone its own identity scope, builds the DAO from it and
 * registers that DAO for the PlayMusicCollection entity.
 */
package com.minonix.rtoyapp.collection.model.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    public final DaoConfig zoneDownloadInfoDaoConfig;
    public final PlayMusicCollectionDao playMusicCollectionDao;


    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
        DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the shared config map; a missing
        // entry for PlayMusicCollectionDao would throw here.
        zoneDownloadInfoDaoConfig =
            daoConfigMap.get(PlayMusicCollectionDao.class).clone();

        zoneDownloadInfoDaoConfig.initIdentityScope(type);

        playMusicCollectionDao = new PlayMusicCollectionDao(zoneDownloadInfoDaoConfig, this);

        // Registration ties the entity class to this DAO so the session's generic entity
        // operations can find it.
        registerDao(PlayMusicCollection.class, playMusicCollectionDao);
    }

    public void clear() {
        // Clearing the identity scope drops cached entity instances, so later loads read fresh
        // rows.
        zoneDownloadInfoDaoConfig.getIdentityScope().clear();

    }

    public PlayMusicCollectionDao getPlayMusicCollectionDao() {
        return playMusicCollectionDao;
    }

}
