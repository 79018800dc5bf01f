package com.minonix.rtoyapp.collection.model.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Opens the favourites cache. The table is only a cache of the cloud favourites, so an upgrade
 * from version OLD_DATABASE_NEAR_VERSION or older drops it and creates it anew.
 */
public class CollectionPlayMusicSQLIiteHelper extends DaoMaster.OpenHelper {

    public CollectionPlayMusicSQLIiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);
        // Upgrades from newer versions leave the table untouched, so a column change there needs
        // its own branch here.
        if (oldVersion <= CollectionPlayMusicManager.OLD_DATABASE_NEAR_VERSION) {
            DaoMaster.dropAllTables(db, true);
            // Recreates the table empty, so cached favourites have to be fetched again.
            onCreate(db);
        }
    }
}
