/*
 * Maps Playlists objects to and from the PLAYLISTS table. Statement binding, cursor reading and
 * key handling share one positional layout: property ordinal n, DDL column n, bind index n+1 and
 * cursor column offset+n. FileExplorerActivity relies on updateKeyAfterInsert: after an insert it
 * reads the key back with getKey and stamps it on every imported channel.
 */
package it.solsatro.iptvmobile.Entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "PLAYLISTS". */
public class PlaylistsDao extends AbstractDao<Playlists, Long> {

    public static final String TABLENAME = "PLAYLISTS";

    /** Properties of entity Playlists, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * Primary key mapped to _id; its value is the playlist id that FileExplorerActivity sets
         * on each imported channel.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PlaylistName = new Property(1, String.class, "playlistName", false, "PLAYLIST_NAME");
        public final static Property PlaylistURL = new Property(2, String.class, "playlistURL", false, "PLAYLIST_URL");
    }

    public PlaylistsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The key column is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite never reuses a deleted
        // playlist's id.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAYLISTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"PLAYLIST_NAME\" TEXT," + // 1: playlistName
                "\"PLAYLIST_URL\" TEXT);"); // 2: playlistURL
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAYLISTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Playlists entity) {
        // Clearing is needed because a skipped bind would otherwise keep the value from the entity
        // bound before.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Left unbound when null so the insert lets SQLite choose the key.
            stmt.bindLong(1, id);
        }

        String playlistName = entity.getPlaylistName();
        if (playlistName != null) {
            // A null name or URL is stored as NULL because its slot stays cleared.
            stmt.bindString(2, playlistName);
        }

        String playlistURL = entity.getPlaylistURL();
        if (playlistURL != null) {
            stmt.bindString(3, playlistURL);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Playlists entity) {
        // Same column binding for the platform statement type; keep the two overloads in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String playlistName = entity.getPlaylistName();
        if (playlistName != null) {
            stmt.bindString(2, playlistName);
        }

        String playlistURL = entity.getPlaylistURL();
        if (playlistURL != null) {
            stmt.bindString(3, playlistURL);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at this entity's offset, so the same code works for rows that are part of a
        // join.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Playlists readEntity(Cursor cursor, int offset) {
        // Reads name and URL at offset+1 and offset+2, mapping NULL columns to null fields.
        Playlists entity = new Playlists( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // playlistName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // playlistURL
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Playlists entity, int offset) {
        // Updates the given object in place from the current row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlaylistName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPlaylistURL(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(Playlists entity, long rowId) {
        // Copies the rowid into the entity; for example, a playlist inserted when the highest id
        // ever used is 4 gets 5, and getId returns 5 afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Playlists entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Playlists entity) {
        // Throws NullPointerException for a null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows update and refresh of stored playlists.
        return true;
    }

}
