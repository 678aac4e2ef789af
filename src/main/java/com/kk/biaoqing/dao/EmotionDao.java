/*
 * Maps Emotion objects to rows of the EMOTION table for greenDAO. One column order runs through
 * the code: the Properties ordinals, the CREATE TABLE columns, the cursor offsets in both
 * readEntity methods and the bind indexes (ordinal plus one) all follow daoId, type, Id, Url,
 * Thumb, SharingLockBatch, Title, Count. The base DAO calls bindValues to write an entity,
 * updateKeyAfterInsert to record the new row id, and readKey or readEntity to turn query rows back
 * into objects.
 */
package com.kk.biaoqing.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.kk.biaoqing.storage.beans.Emotion;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EMOTION".
*/
public class EmotionDao extends AbstractDao<Emotion, Long> {

    public static final String TABLENAME = "EMOTION";

    /**
     * Properties of entity Emotion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in the _id column. Ordinals are column positions,
         * so adding a property means changing createTable, both readEntity methods and both
         * bindValues methods in the same order.
         */
        public final static Property DaoId = new Property(0, Long.class, "daoId", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Id = new Property(2, int.class, "Id", false, "ID");
        public final static Property Url = new Property(3, String.class, "Url", false, "URL");
        public final static Property Thumb = new Property(4, String.class, "Thumb", false, "THUMB");
        public final static Property SharingLockBatch = new Property(5, int.class, "SharingLockBatch", false, "SHARING_LOCK_BATCH");
        public final static Property Title = new Property(6, String.class, "Title", false, "TITLE");
        public final static Property Count = new Property(7, int.class, "Count", false, "COUNT");
    }


    public EmotionDao(DaoConfig config) {
        super(config);
    }
    
    public EmotionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the call also succeeds on a database that already has the table;
        // with false, SQLite raises an error if EMOTION exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The int fields are NOT NULL because they are read and bound as primitives, while _id and
        // the text columns may be null; AUTOINCREMENT lets SQLite assign _id when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"EMOTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: daoId
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"ID\" INTEGER NOT NULL ," + // 2: Id
                "\"URL\" TEXT," + // 3: Url
                "\"THUMB\" TEXT," + // 4: Thumb
                "\"SHARING_LOCK_BATCH\" INTEGER NOT NULL ," + // 5: SharingLockBatch
                "\"TITLE\" TEXT," + // 6: Title
                "\"COUNT\" INTEGER NOT NULL );"); // 7: Count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping deletes every stored Emotion row; ifExists avoids an error when the table is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMOTION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Emotion entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getDaoId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    protected final Long updateKeyAfterInsert(Emotion entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so later updates and deletes
        // address the same row. For example, if SQLite assigns row 8, daoId becomes 8 and 8 is
        // returned as the key.
        entity.setDaoId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; a null _id yields a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public Emotion readEntity(Cursor cursor, int offset) {
        // Only daoId and the three text columns are checked for null. The int columns are declared
        // NOT NULL, so getInt reads them directly.
        Emotion entity = new Emotion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // daoId
            cursor.getInt(offset + 1), // type
            cursor.getInt(offset + 2), // Id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Url
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Thumb
            cursor.getInt(offset + 5), // SharingLockBatch
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Title
            cursor.getInt(offset + 7) // Count
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Emotion entity, int offset) {
        // Refills an existing entity in place, reading the same offsets as the constructor-based
        // readEntity.
        entity.setDaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setId(cursor.getInt(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setThumb(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSharingLockBatch(cursor.getInt(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCount(cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Emotion entity) {
        // A prepared statement keeps its earlier bindings. A null field below skips its bind, so
        // without this clear the previous entity's value would stay at that index.
        stmt.clearBindings();
 
        Long daoId = entity.getDaoId();
        // Leaving index 1 unbound after the clear binds NULL to _id, so SQLite picks the row id on
        // insert.
        if (daoId != null) {
            stmt.bindLong(1, daoId);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getId());
 
        // Null strings are skipped, which leaves the cleared index as NULL in the TEXT column.
        String Url = entity.getUrl();
        if (Url != null) {
            stmt.bindString(4, Url);
        }
 
        String Thumb = entity.getThumb();
        if (Thumb != null) {
            stmt.bindString(5, Thumb);
        }
        stmt.bindLong(6, entity.getSharingLockBatch());
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(7, Title);
        }
        stmt.bindLong(8, entity.getCount());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Emotion entity) {
        // Same bindings as the SQLiteStatement overload, through greenDAO's Database abstraction;
        // the two overloads must stay identical.
        stmt.clearBindings();
 
        Long daoId = entity.getDaoId();
        if (daoId != null) {
            stmt.bindLong(1, daoId);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getId());
 
        String Url = entity.getUrl();
        if (Url != null) {
            stmt.bindString(4, Url);
        }
 
        String Thumb = entity.getThumb();
        if (Thumb != null) {
            stmt.bindString(5, Thumb);
        }
        stmt.bindLong(6, entity.getSharingLockBatch());
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(7, Title);
        }
        stmt.bindLong(8, entity.getCount());
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Emotion entity) {
        // An entity counts as stored only once daoId is set, as updateKeyAfterInsert does after an
        // insert.
        return entity.getDaoId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
