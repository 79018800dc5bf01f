/*
 * Opens one SQLite database through an inline open helper and wraps it in a single
 * PuddingHistoryCacheDao. Callers reach it through the lazily created shared instance. The
 * constructor opens the writable database at once, so the table exists before the DAO is built. A
 * schema change drops the table and creates it again, which discards the cached rows.
 */
package com.minonix.rtoyapp.collection.model.historydao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * 播放历史缓存管理类: one database with the PUDDING_HISTORY_CACHE table. The rows are only a
 * cache of the cloud history, so an upgrade recreates the table.
 */
public class PuddingHistoryCacheManager {
    /**
     * Raising this value makes the helper's onUpgrade run on the next open, which drops and
     * recreates the table.
     */
    public static final int SCHEMA_VERSION = 1;

    public static PuddingHistoryCacheManager instance;
    public PuddingHistoryCacheDao mDao;

    public PuddingHistoryCacheManager(Context context) {
        // Taking the application context means the helper, kept alive by the singleton, holds no
        // Activity.
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context.getApplicationContext(),
                "minonix_pudding_history_db", null, SCHEMA_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                PuddingHistoryCacheDao.createTable(db, false);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                PuddingHistoryCacheDao.dropTable(db, true);
                onCreate(db);
            }
        };
        // getWritableDatabase creates or upgrades the file here, on the calling thread, before the
        // DAO is configured.
        DaoConfig config = new DaoConfig(helper.getWritableDatabase(), PuddingHistoryCacheDao.class);
        config.initIdentityScope(IdentityScopeType.None);
        mDao = new PuddingHistoryCacheDao(config);
    }

    public static synchronized PuddingHistoryCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new PuddingHistoryCacheManager(context);
        }
        return instance;
    }

    public PuddingHistoryCacheDao getPuddingHistoryCacheDao() {
        return mDao;
    }
}
