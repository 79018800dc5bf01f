/*
 * Maps PuddingHistoryCache objects to one SQLite table through greenDAO. It uses one column order
 * across Properties, createTable, bindValues and both readEntity methods. Only ID, NAME, RESDB and
 * ALBUM_IMG may hold NULL. The primitive fields are always bound and are read without null checks,
 * matching their NOT NULL columns. The boolean favable is stored as the integer 1 or 0.
 */
package com.minonix.rtoyapp.collection.model.historydao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table PUDDING_HISTORY_CACHE.
*/
public class PuddingHistoryCacheDao extends AbstractDao<PuddingHistoryCache, Long> {

    public static final String TABLENAME = "PUDDING_HISTORY_CACHE";

    /**
     * Properties of entity PuddingHistoryCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * The primitive type long.class marks a column that is never null, unlike the Long.class
         * key above.
         */
        public final static Property HistroryId = new Property(1, long.class, "histroryId", false, "HISTRORY_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Resdb = new Property(3, String.class, "resdb", false, "RESDB");
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
        public final static Property CurrentLength = new Property(5, int.class, "currentLength", false, "CURRENT_LENGTH");
        public final static Property Length = new Property(6, long.class, "length", false, "LENGTH");
        public final static Property ResId = new Property(7, int.class, "resId", false, "RES_ID");
        public final static Property AlbumId = new Property(8, int.class, "albumId", false, "ALBUM_ID");
        public final static Property AlbumImg = new Property(9, String.class, "albumImg", false, "ALBUM_IMG");
        public final static Property FavoriteId = new Property(10, int.class, "favoriteId", false, "FAVORITE_ID");
        public final static Property Available = new Property(11, int.class, "available", false, "AVAILABLE");
        /**
         * Declared as boolean.class but stored as an SQLite INTEGER.
         */
        public final static Property Favable = new Property(12, boolean.class, "favable", false, "FAVABLE");
    };


    /**
     * The only constructor takes just a config; unlike PlayMusicCollectionDao, this DAO keeps no
     * session reference.
     */
    public PuddingHistoryCacheDao(DaoConfig config) {
        super(config);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column backed by a primitive field is NOT NULL. Inserts still succeed because
        // bindValues always binds those positions.
        db.execSQL("CREATE TABLE " + constraint + "'PUDDING_HISTORY_CACHE' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'HISTRORY_ID' INTEGER NOT NULL ," + // 1: histroryId
                "'NAME' TEXT ," + // 2: name
                "'RESDB' TEXT ," + // 3: resdb
                "'TIME' INTEGER NOT NULL ," + // 4: time
                "'CURRENT_LENGTH' INTEGER NOT NULL ," + // 5: currentLength
                "'LENGTH' INTEGER NOT NULL ," + // 6: length
                "'RES_ID' INTEGER NOT NULL ," + // 7: resId
                "'ALBUM_ID' INTEGER NOT NULL ," + // 8: albumId
                "'ALBUM_IMG' TEXT ," + // 9: albumImg
                "'FAVORITE_ID' INTEGER NOT NULL ," + // 10: favoriteId
                "'AVAILABLE' INTEGER NOT NULL ," + // 11: available
                "'FAVABLE' INTEGER NOT NULL);"); // 12: favable
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists set, dropping a table that was never created does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PUDDING_HISTORY_CACHE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PuddingHistoryCache entity) {
        // Clears the reused statement, so the nullable key and text columns become NULL whenever
        // their bind is skipped.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound unconditionally, so an unset histroryId stores 0, not NULL.
        stmt.bindLong(2, entity.getHistroryId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String resdb = entity.getResdb();
        if (resdb != null) {
            stmt.bindString(4, resdb);
        }
        stmt.bindLong(5, entity.getTime());
        stmt.bindLong(6, entity.getCurrentLength());
        stmt.bindLong(7, entity.getLength());
        stmt.bindLong(8, entity.getResId());
        stmt.bindLong(9, entity.getAlbumId());
 
        String albumImg = entity.getAlbumImg();
        if (albumImg != null) {
            stmt.bindString(10, albumImg);
        }
        stmt.bindLong(11, entity.getFavoriteId());
        stmt.bindLong(12, entity.getAvailable());
        // true is stored as 1 and false as 0. readEntity treats any non-zero short as true, so a
        // stored 2 would also read back as true.
        stmt.bindLong(13, entity.getFavable() ? 1l: 0l);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column; with offset 0 the key is
        // column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PuddingHistoryCache readEntity(Cursor cursor, int offset) {
        // Columns without isNull checks are read directly because the schema forbids NULL in them;
        // only the four nullable columns can come back null.
        PuddingHistoryCache entity = new PuddingHistoryCache( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // histroryId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // resdb
            cursor.getLong(offset + 4), // time
            cursor.getInt(offset + 5), // currentLength
            cursor.getLong(offset + 6), // length
            cursor.getInt(offset + 7), // resId
            cursor.getInt(offset + 8), // albumId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // albumImg
            cursor.getInt(offset + 10), // favoriteId
            cursor.getInt(offset + 11), // available
            cursor.getShort(offset + 12) != 0 // favable
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PuddingHistoryCache entity, int offset) {
        // Uses the same mapping as the constructor form but overwrites every field of an existing
        // entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHistroryId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setResdb(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.getLong(offset + 4));
        entity.setCurrentLength(cursor.getInt(offset + 5));
        entity.setLength(cursor.getLong(offset + 6));
        entity.setResId(cursor.getInt(offset + 7));
        entity.setAlbumId(cursor.getInt(offset + 8));
        entity.setAlbumImg(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFavoriteId(cursor.getInt(offset + 10));
        entity.setAvailable(cursor.getInt(offset + 11));
        // getShort reads back the stored 0 or 1, and any non-zero value means true.
        entity.setFavable(cursor.getShort(offset + 12) != 0);
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PuddingHistoryCache entity, long rowId) {
        // The new rowid is the ID value, since ID is INTEGER PRIMARY KEY; storing it lets later
        // updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(PuddingHistoryCache entity) {
        // Returns null for a null entity, or for one whose id was never set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Allows update calls on this DAO; rows are addressed by their ID key.
        return true;
    }
    
}
