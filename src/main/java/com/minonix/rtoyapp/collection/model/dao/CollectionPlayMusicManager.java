/*
 * Holds one process-wide database session for saved collection items: the first call opens a
 * writable database through the helper, wraps it in a DaoMaster and opens one DaoSession. Callers
 * then get the item DAO or the raw database from that shared session.
 */
package com.minonix.rtoyapp.collection.model.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 收藏管理类
 */
public class CollectionPlayMusicManager {
    public static final int OLD_DATABASE_NEAR_VERSION = 2;

    public static CollectionPlayMusicManager instance;
    public DaoMaster mDaoMaster;
    public DaoSession mDaoSession;
    public SQLiteDatabase mDb;

    public CollectionPlayMusicSQLIiteHelper mHelper;

    public CollectionPlayMusicManager(Context context) {
        // The database name fixes which file on the device holds the collection data.
        mHelper = new CollectionPlayMusicSQLIiteHelper(context, "minonix_collection_play_music_db", null);
        mDb = mHelper.getWritableDatabase();
        mDaoMaster = new DaoMaster(mDb);
        mDaoSession = mDaoMaster.newSession();
    }

    public static CollectionPlayMusicManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CollectionPlayMusicManager.class) {
                // Double-checked locking builds the instance at most once; only the context from
                // the first call is used, so later callers' contexts are ignored.
                if (instance == null) {
                        instance = new CollectionPlayMusicManager(context);
                }
            }
        }
        return instance;
    }

    public PlayMusicCollectionDao getPlayMusicCollectionDao() {
        return mDaoSession.getPlayMusicCollectionDao();
    }

    public SQLiteDatabase getPlayMusicCollectionDb() {
        return mDb;
    }



}
