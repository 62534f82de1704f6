/*
 * Maps Channels entities to the CHANNELS table for greenDAO's AbstractDao, using the same ordinal,
 * offset and bind-index numbering as the other DAO: cursor offset = ordinal, bind index = ordinal
 * + 1. Two things differ. It keeps the DaoSession and hands it to every entity it attaches. It
 * also stores two booleans as INTEGER 1/0: nullable inStreaming and non-null streaming.
 * ChannelsActivity and PlaylistAdapter find a playlist's channels through the PLAYLIST_ID column.
 */
package it.solsatro.iptvmobile.Entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "CHANNELS". */
public class ChannelsDao extends AbstractDao<Channels, Long> {

    public static final String TABLENAME = "CHANNELS";

    /** Properties of entity Channels, for QueryBuilder and column names. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Holds a playlist's id. Both the channel list query and the playlist delete select rows
         * by this column.
         */
        public final static Property PlaylistID = new Property(1, Long.class, "playlistID", false, "PLAYLIST_ID");
        public final static Property ChannelName = new Property(2, String.class, "channelName", false, "CHANNEL_NAME");
        public final static Property ChannelURL = new Property(3, String.class, "channelURL", false, "CHANNEL_URL");
        public final static Property ChannelIMAGE = new Property(4, String.class, "channelIMAGE", false, "CHANNEL_IMAGE");
        public final static Property ChannelFAV = new Property(5, String.class, "channelFAV", false, "CHANNEL_FAV");
        /**
         * inStreaming is a nullable Boolean, so its column can be NULL. Streaming at ordinal 12 is
         * a primitive boolean and is never null.
         */
        public final static Property InStreaming = new Property(6, Boolean.class, "inStreaming", false, "IN_STREAMING");
        public final static Property GroupTitle = new Property(7, String.class, "groupTitle", false, "GROUP_TITLE");
        public final static Property TvgLogo = new Property(8, String.class, "tvgLogo", false, "TVG_LOGO");
        public final static Property TvgId = new Property(9, String.class, "tvgId", false, "TVG_ID");
        public final static Property UrlEpg = new Property(10, String.class, "urlEpg", false, "URL_EPG");
        public final static Property EpgId = new Property(11, String.class, "epgId", false, "EPG_ID");
        public final static Property Streaming = new Property(12, boolean.class, "streaming", false, "STREAMING");
    }

    /**
     * Set once in the constructor and given to each entity in attachEntity.
     */
    private DaoSession daoSession;

    public ChannelsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // STREAMING is the only column declared NOT NULL, matching its primitive boolean field.
        // IN_STREAMING and STREAMING are INTEGER columns holding 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNELS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"PLAYLIST_ID\" INTEGER," + // 1: playlistID
                "\"CHANNEL_NAME\" TEXT," + // 2: channelName
                "\"CHANNEL_URL\" TEXT," + // 3: channelURL
                "\"CHANNEL_IMAGE\" TEXT," + // 4: channelIMAGE
                "\"CHANNEL_FAV\" TEXT," + // 5: channelFAV
                "\"IN_STREAMING\" INTEGER," + // 6: inStreaming
                "\"GROUP_TITLE\" TEXT," + // 7: groupTitle
                "\"TVG_LOGO\" TEXT," + // 8: tvgLogo
                "\"TVG_ID\" TEXT," + // 9: tvgId
                "\"URL_EPG\" TEXT," + // 10: urlEpg
                "\"EPG_ID\" TEXT," + // 11: epgId
                "\"STREAMING\" INTEGER NOT NULL);"); // 12: streaming
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNELS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Channels entity) {
        // Clearing first makes any null field below stay NULL instead of keeping an earlier
        // entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so SQLite assigns the key on insert.
            stmt.bindLong(1, id);
        }

        Long playlistID = entity.getPlaylistID();
        if (playlistID != null) {
            stmt.bindLong(2, playlistID);
        }

        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(3, channelName);
        }

        String channelURL = entity.getChannelURL();
        if (channelURL != null) {
            stmt.bindString(4, channelURL);
        }

        String channelIMAGE = entity.getChannelIMAGE();
        if (channelIMAGE != null) {
            stmt.bindString(5, channelIMAGE);
        }

        String channelFAV = entity.getChannelFAV();
        if (channelFAV != null) {
            stmt.bindString(6, channelFAV);
        }

        Boolean inStreaming = entity.getInStreaming();
        if (inStreaming != null) {
            // true is bound as 1 and false as 0. A null inStreaming leaves the column NULL.
            stmt.bindLong(7, inStreaming ? 1L : 0L);
        }

        String groupTitle = entity.getGroupTitle();
        if (groupTitle != null) {
            stmt.bindString(8, groupTitle);
        }

        String tvgLogo = entity.getTvgLogo();
        if (tvgLogo != null) {
            stmt.bindString(9, tvgLogo);
        }

        String tvgId = entity.getTvgId();
        if (tvgId != null) {
            stmt.bindString(10, tvgId);
        }

        String urlEpg = entity.getUrlEpg();
        if (urlEpg != null) {
            stmt.bindString(11, urlEpg);
        }

        String epgId = entity.getEpgId();
        if (epgId != null) {
            stmt.bindString(12, epgId);
        }

        // Always bound, because getStreaming returns a primitive that can't be null; this keeps
        // the NOT NULL column satisfied.
        stmt.bindLong(13, entity.getStreaming() ? 1L : 0L);
    }

    /**
     * Does the same binding for the platform SQLiteStatement. It must match the DatabaseStatement
     * overload index for index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Channels entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long playlistID = entity.getPlaylistID();
        if (playlistID != null) {
            stmt.bindLong(2, playlistID);
        }

        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(3, channelName);
        }

        String channelURL = entity.getChannelURL();
        if (channelURL != null) {
            stmt.bindString(4, channelURL);
        }

        String channelIMAGE = entity.getChannelIMAGE();
        if (channelIMAGE != null) {
            stmt.bindString(5, channelIMAGE);
        }

        String channelFAV = entity.getChannelFAV();
        if (channelFAV != null) {
            stmt.bindString(6, channelFAV);
        }

        Boolean inStreaming = entity.getInStreaming();
        if (inStreaming != null) {
            stmt.bindLong(7, inStreaming ? 1L : 0L);
        }

        String groupTitle = entity.getGroupTitle();
        if (groupTitle != null) {
            stmt.bindString(8, groupTitle);
        }

        String tvgLogo = entity.getTvgLogo();
        if (tvgLogo != null) {
            stmt.bindString(9, tvgLogo);
        }

        String tvgId = entity.getTvgId();
        if (tvgId != null) {
            stmt.bindString(10, tvgId);
        }

        String urlEpg = entity.getUrlEpg();
        if (urlEpg != null) {
            stmt.bindString(11, urlEpg);
        }

        String epgId = entity.getEpgId();
        if (epgId != null) {
            stmt.bindString(12, epgId);
        }

        stmt.bindLong(13, entity.getStreaming() ? 1L : 0L);
    }

    /**
     * The base class is attached first, then the entity gets this DAO's session.
     */
    @Override
    protected final void attachEntity(Channels entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset + 0; a NULL cell gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Channels readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order to match the Channels constructor. For inStreaming, a
        // stored 1 gives true, 0 gives false and NULL gives null.
        Channels entity = new Channels( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // playlistID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // channelName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // channelURL
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // channelIMAGE
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // channelFAV
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // inStreaming
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // groupTitle
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // tvgLogo
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // tvgId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // urlEpg
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // epgId
            cursor.getShort(offset + 12) != 0 // streaming
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Channels entity, int offset) {
        // Refills an existing instance in place, using the same offsets and conversions as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlaylistID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setChannelName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChannelURL(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChannelIMAGE(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChannelFAV(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setInStreaming(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setGroupTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTvgLogo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTvgId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUrlEpg(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEpgId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStreaming(cursor.getShort(offset + 12) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(Channels entity, long rowId) {
        // Writes the SQLite row id into the entity after insert and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Channels entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Channels entity) {
        // True once an id is set, for example after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on these entities.
        return true;
    }

}
