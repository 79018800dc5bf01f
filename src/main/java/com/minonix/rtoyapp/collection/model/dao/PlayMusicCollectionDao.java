/*
 * Maps PlayMusicCollection objects to rows of one SQLite table through greenDAO. The Properties
 * ordinals, the column order in createTable, the 1-based bind positions in bindValues and the
 * cursor offsets in both readEntity methods all follow one 17-column order, so a column change
 * must touch each of them together. The key is the auto-incremented PLAY_ID, which is written back
 * into the entity after an insert. Every other column may be NULL, and null fields are left
 * unbound rather than stored as defaults. When the DAO is built with a DaoSession, attached
 * entities receive that session.
 */
package com.minonix.rtoyapp.collection.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table PLAY_MUSIC_COLLECTION.
*/
public class PlayMusicCollectionDao extends AbstractDao<PlayMusicCollection, Long> {

    /**
     * The SQL in createTable and dropTable spells the table name out instead of using this
     * constant, so a rename must change all three.
     */
    public static final String TABLENAME = "PLAY_MUSIC_COLLECTION";

    /**
     * Properties of entity PlayMusicCollection.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the column's cursor offset, so readKey and readEntity read this key at
         * offset + 0; the fourth argument true marks it as the primary key.
         */
        public final static Property PlayId = new Property(0, Long.class, "playId", true, "PLAY_ID");
        /**
         * The Java field id is an ordinary column, not the key; the key is playId above.
         */
        public final static Property Id = new Property(1, Integer.class, "id", false, "ID");
        public final static Property Pid = new Property(2, Integer.class, "pid", false, "PID");
        public final static Property Act = new Property(3, String.class, "act", false, "ACT");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property Thumb = new Property(6, String.class, "thumb", false, "THUMB");
        public final static Property Url = new Property(7, String.class, "url", false, "URL");
        public final static Property PlayType = new Property(8, String.class, "playType", false, "PLAY_TYPE");
        public final static Property CatetoryName = new Property(9, String.class, "catetoryName", false, "CATETORY_NAME");
        public final static Property Userid = new Property(10, String.class, "userid", false, "USERID");
        public final static Property Masterid = new Property(11, String.class, "masterid", false, "MASTERID");
        /**
         * A Long rather than an Integer: it is read with getLong and bound with bindLong.
         */
        public final static Property Length = new Property(12, Long.class, "length", false, "LENGTH");
        public final static Property Available = new Property(13, Integer.class, "available", false, "AVAILABLE");
        public final static Property Version = new Property(14, Integer.class, "version", false, "VERSION");
        public final static Property Favoriteid = new Property(15, Integer.class, "favoriteid", false, "FAVORITEID");
        public final static Property Resdb = new Property(16, String.class, "resdb", false, "RESDB");
    };

    /**
     * Set only by the two-argument constructor; when the DAO is built from a config alone it stays
     * null, and attachEntity then passes null to each entity.
     */
    private DaoSession daoSession;


    public PlayMusicCollectionDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used when a DaoSession creates the DAO, so that attachEntity can give entities this session.
     */
    public PlayMusicCollectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true, creating a table that already exists does nothing instead of raising an
        // SQLite error; DaoMaster's OpenHelper passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the PLAY_ID values of deleted rows. No other
        // column has NOT NULL, which is why every field below may be read back as null.
        db.execSQL("CREATE TABLE " + constraint + "'PLAY_MUSIC_COLLECTION' (" + //
                "'PLAY_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: playId
                "'ID' INTEGER ," + // 1: id
                "'PID' INTEGER ," + // 2: pid
                "'ACT' TEXT ," + // 3: act
                "'TITLE' TEXT ," + // 4: title
                "'DESCRIPTION' TEXT ," + // 5: description
                "'THUMB' TEXT ," + // 6: thumb
                "'URL' TEXT ," + // 7: url
                "'PLAY_TYPE' TEXT ," + // 8: playType
                "'CATETORY_NAME' TEXT ," + // 9: catetoryName
                "'USERID' TEXT ," + // 10: userid
                "'MASTERID' TEXT ," + // 11: masterid
                "'LENGTH' INTEGER ," + // 12: length
                "'AVAILABLE' INTEGER ," + // 13: available
                "'VERSION' INTEGER ," + // 14: version
                "'FAVORITEID' INTEGER ," + // 15: favoriteid
                "'RESDB' TEXT);"); // 16: resdb
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With true, dropping a table that does not exist does nothing instead of raising an
        // error; the favourites helper's upgrade passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PLAY_MUSIC_COLLECTION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PlayMusicCollection entity) {
        // The statement is reused from one entity to the next, so old bindings must be cleared; a
        // bind skipped below then leaves NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        // Position 1 is PLAY_ID: leaving it unbound lets SQLite assign the next key on insert,
        // while a set value is stored as the key.
        Long playId = entity.getPlayId();
        if (playId != null) {
            stmt.bindLong(1, playId);
        }
 
        Integer id = entity.getId();
        if (id != null) {
            // Each bind position is one above the Properties ordinal: ordinal 1 (id) goes to
            // position 2, and ordinal 16 (resdb) goes to position 17.
            stmt.bindLong(2, id);
        }
 
        Integer pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(3, pid);
        }
 
        String act = entity.getAct();
        if (act != null) {
            stmt.bindString(4, act);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String thumb = entity.getThumb();
        if (thumb != null) {
            stmt.bindString(7, thumb);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }
 
        String playType = entity.getPlayType();
        if (playType != null) {
            stmt.bindString(9, playType);
        }
 
        String catetoryName = entity.getCatetoryName();
        if (catetoryName != null) {
            stmt.bindString(10, catetoryName);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(11, userid);
        }
 
        String masterid = entity.getMasterid();
        if (masterid != null) {
            stmt.bindString(12, masterid);
        }
 
        Long length = entity.getLength();
        if (length != null) {
            // Position 13 is ordinal 12, the LENGTH column; the Long is bound without narrowing.
            stmt.bindLong(13, length);
        }
 
        Integer available = entity.getAvailable();
        if (available != null) {
            stmt.bindLong(14, available);
        }
 
        Integer version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(15, version);
        }
 
        Integer favoriteid = entity.getFavoriteid();
        if (favoriteid != null) {
            stmt.bindLong(16, favoriteid);
        }
 
        String resdb = entity.getResdb();
        if (resdb != null) {
            // The last of the 17 positions. An entity with every field null binds nothing and
            // inserts a row of NULLs, apart from the generated key.
            stmt.bindString(17, resdb);
        }
    }

    @Override
    protected void attachEntity(PlayMusicCollection entity) {
        super.attachEntity(entity);
        // Runs after the base class attaches the entity and gives it the session this DAO holds.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column; with offset 5 the key is read
        // from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PlayMusicCollection readEntity(Cursor cursor, int offset) {
        // Builds a new entity in constructor argument order, which must match the column order.
        // Each isNull check keeps an SQL NULL as a Java null instead of turning it into a number
        // or value.
        PlayMusicCollection entity = new PlayMusicCollection( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // playId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // pid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // act
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // thumb
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // url
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // playType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // catetoryName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // userid
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // masterid
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // length
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // available
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // version
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // favoriteid
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // resdb
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlayMusicCollection entity, int offset) {
        // Overwrites every field of an existing entity, nulls included, using the same offsets as
        // the constructor path.
        entity.setPlayId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setPid(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setAct(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setThumb(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPlayType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCatetoryName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMasterid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLength(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setAvailable(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setVersion(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setFavoriteid(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setResdb(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PlayMusicCollection entity, long rowId) {
        // rowId equals PLAY_ID because that column is INTEGER PRIMARY KEY. Storing it lets later
        // update and delete calls find the row.
        entity.setPlayId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(PlayMusicCollection entity) {
        // A null entity yields null instead of throwing; an entity whose playId was never set also
        // yields null.
        if(entity != null) {
            return entity.getPlayId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Allows update calls on this DAO; rows are addressed by their PLAY_ID key.
        return true;
    }
    
}
