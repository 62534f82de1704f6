/*
 * Maps Favorites objects to and from the FAVORITES table. createTable and dropTable issue the DDL,
 * and bindValues writes an entity into an insert or update statement by column position. readKey
 * and readEntity turn a cursor row back into a key or an object, and updateKeyAfterInsert stores
 * the rowid SQLite assigns. The ordinals 0 to 3 in Properties, the DDL column order, the bind
 * indexes 1 to 4 and the cursor offsets 0 to 3 must all stay in step.
 */
package it.solsatro.iptvmobile.Entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "FAVORITES". */
public class FavoritesDao extends AbstractDao<Favorites, Long> {

    public static final String TABLENAME = "FAVORITES";

    /** Properties of entity Favorites, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make this the primary key, named _id in SQL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChannelName = new Property(1, String.class, "channelName", false, "CHANNEL_NAME");
        public final static Property ChannelURL = new Property(2, String.class, "channelURL", false, "CHANNEL_URL");
        /**
         * The primitive boolean type is why this column is NOT NULL and is read without a null
         * check.
         */
        public final static Property InStreaming = new Property(3, boolean.class, "inStreaming", false, "IN_STREAMING");
    }

    public FavoritesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Called from createAllTables in DaoMaster; onCreate passes false, so no IF NOT EXISTS
        // guard is added there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FAVORITES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"CHANNEL_NAME\" TEXT," + // 1: channelName
                "\"CHANNEL_URL\" TEXT," + // 2: channelURL
                "\"IN_STREAMING\" INTEGER NOT NULL);"); // 3: inStreaming
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVORITES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Favorites entity) {
        // The statement is reused, and a null field skips its bind, so without this clear the
        // previous entity's value would be written instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are one-based, so index 1 is the id at property ordinal 0. An unbound
            // id stays NULL, letting INTEGER PRIMARY KEY AUTOINCREMENT pick the key.
            stmt.bindLong(1, id);
        }

        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(2, channelName);
        }

        String channelURL = entity.getChannelURL();
        if (channelURL != null) {
            stmt.bindString(3, channelURL);
        }

        // true is stored as 1 and false as 0, matching the != 0 test used when reading.
        stmt.bindLong(4, entity.getInStreaming() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Favorites entity) {
        // Same binding for the platform SQLiteStatement type; any column change must be made in
        // both overloads.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(2, channelName);
        }

        String channelURL = entity.getChannelURL();
        if (channelURL != null) {
            stmt.bindString(3, channelURL);
        }

        stmt.bindLong(4, entity.getInStreaming() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which can be above zero when
        // rows come from a join; column offset+0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Favorites readEntity(Cursor cursor, int offset) {
        // Builds the object from columns offset+0 to offset+3; only a stored 0 in IN_STREAMING
        // reads as false, and any other value, such as 1, reads as true.
        Favorites entity = new Favorites( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // channelName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // channelURL
            cursor.getShort(offset + 3) != 0 // inStreaming
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Favorites entity, int offset) {
        // Refreshes an existing object in place, so callers already holding it see the row's
        // current values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChannelName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChannelURL(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInStreaming(cursor.getShort(offset + 3) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(Favorites entity, long rowId) {
        // Writes the new rowid back into the entity so getId returns it after insert; for example,
        // the first row inserted into a new table gets 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Favorites entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Favorites entity) {
        // Throws on a null entity, unlike getKey, which returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the DAO update and refresh rows that already exist.
        return true;
    }

}
