/*
 * Maps OffLine objects to and from the OFF_LINE table, which holds only the key and two nullable
 * text columns. bindValues fills statement slots 1 to 3 from the entity, and readKey and the two
 * readEntity methods read cursor columns offset to offset+2 back. updateKeyAfterInsert copies the
 * assigned rowid into the entity. The column order in Properties, the CREATE TABLE text, the bind
 * indexes and the cursor offsets must all agree.
 */
package it.solsatro.iptvmobile.Entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "OFF_LINE". */
public class OffLineDao extends AbstractDao<OffLine, Long> {

    public static final String TABLENAME = "OFF_LINE";

    /** Properties of entity OffLine, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; its SQL name _id is the one used in the DDL
         * below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileName = new Property(1, String.class, "fileName", false, "FILE_NAME");
        public final static Property FilePath = new Property(2, String.class, "filePath", false, "FILE_PATH");
    }

    public OffLineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // onCreate passes false, so creating over an existing table fails there instead of being
        // skipped.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"OFF_LINE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"FILE_NAME\" TEXT," + // 1: fileName
                "\"FILE_PATH\" TEXT);"); // 2: filePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OFF_LINE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OffLine entity) {
        // The statement is reused across entities, so clearing stops a null name or path from
        // keeping the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Skipped for a new entity so that SQLite assigns the AUTOINCREMENT key.
            stmt.bindLong(1, id);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(2, fileName);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OffLine entity) {
        // Mirrors the DatabaseStatement overload; both must change together when a column is
        // added.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(2, fileName);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null only when the key column itself is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OffLine readEntity(Cursor cursor, int offset) {
        // Every column is null-checked because all three are nullable, so a NULL name or path
        // becomes a null field in the object.
        OffLine entity = new OffLine( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fileName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // filePath
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OffLine entity, int offset) {
        // Overwrites all three fields, including the id, from the current row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFilePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(OffLine entity, long rowId) {
        // After insert the entity carries its new key, so a following update or delete finds the
        // same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OffLine entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OffLine entity) {
        // Dereferences the entity directly, so a null entity throws here, whereas getKey above
        // returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
