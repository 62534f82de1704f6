/*
 * Maps ChannelInfo entities to the CHANNEL_INFO table and back for greenDAO's AbstractDao. One
 * numbering ties it together. Each Properties ordinal is the cursor offset that readEntity uses
 * and is one less than the bind index that bindValues uses. createTable declares the columns in
 * that same order. The id is the row key: insert leaves it unbound when null, and
 * updateKeyAfterInsert writes the generated row id back. Adding or reordering a column means
 * changing Properties, createTable, both bindValues and both readEntity together.
 */
package it.solsatro.iptvmobile.Entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "CHANNEL_INFO". */
public class ChannelInfoDao extends AbstractDao<ChannelInfo, Long> {

    /**
     * Table name, matching the name written into createTable and dropTable.
     */
    public static final String TABLENAME = "CHANNEL_INFO";

    /** Properties of entity ChannelInfo, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make this the key column "_id". For example,
         * IdPlaylist at ordinal 2 is read at offset + 2 and bound at index 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IdChannnelDB = new Property(1, Long.class, "idChannnelDB", false, "ID_CHANNNEL_DB");
        public final static Property IdPlaylist = new Property(2, Long.class, "idPlaylist", false, "ID_PLAYLIST");
        public final static Property IdChannel = new Property(3, String.class, "idChannel", false, "ID_CHANNEL");
        public final static Property StrChannel = new Property(4, String.class, "strChannel", false, "STR_CHANNEL");
        public final static Property StrChannelAlternate = new Property(5, String.class, "strChannelAlternate", false, "STR_CHANNEL_ALTERNATE");
        public final static Property StrPackageIDs = new Property(6, String.class, "strPackageIDs", false, "STR_PACKAGE_IDS");
        public final static Property StrLyngsat = new Property(7, String.class, "strLyngsat", false, "STR_LYNGSAT");
        public final static Property StrCountry = new Property(8, String.class, "strCountry", false, "STR_COUNTRY");
        public final static Property StrLyngsatLogo = new Property(9, String.class, "strLyngsatLogo", false, "STR_LYNGSAT_LOGO");
        public final static Property StrLogoWide = new Property(10, String.class, "strLogoWide", false, "STR_LOGO_WIDE");
        public final static Property StrLogoWideBW = new Property(11, String.class, "strLogoWideBW", false, "STR_LOGO_WIDE_BW");
        public final static Property StrLogoSquare = new Property(12, String.class, "strLogoSquare", false, "STR_LOGO_SQUARE");
        public final static Property StrLogoSquareBW = new Property(13, String.class, "strLogoSquareBW", false, "STR_LOGO_SQUARE_BW");
        public final static Property StrFanart1 = new Property(14, String.class, "strFanart1", false, "STR_FANART1");
        public final static Property StrDescription = new Property(15, String.class, "strDescription", false, "STR_DESCRIPTION");
        /**
         * The last ordinal is 16, so rows have 17 columns and the highest bind index is 17.
         */
        public final static Property DateModified = new Property(16, String.class, "dateModified", false, "DATE_MODIFIED");
    }

    /**
     * Unlike ChannelsDao, it keeps no session reference, so loaded entities get no session
     * attached.
     */
    public ChannelInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, which does
        // nothing when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only "_id" is a key, as INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite supplies it when
        // the insert leaves it NULL. Every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"ID_CHANNNEL_DB\" INTEGER," + // 1: idChannnelDB
                "\"ID_PLAYLIST\" INTEGER," + // 2: idPlaylist
                "\"ID_CHANNEL\" TEXT," + // 3: idChannel
                "\"STR_CHANNEL\" TEXT," + // 4: strChannel
                "\"STR_CHANNEL_ALTERNATE\" TEXT," + // 5: strChannelAlternate
                "\"STR_PACKAGE_IDS\" TEXT," + // 6: strPackageIDs
                "\"STR_LYNGSAT\" TEXT," + // 7: strLyngsat
                "\"STR_COUNTRY\" TEXT," + // 8: strCountry
                "\"STR_LYNGSAT_LOGO\" TEXT," + // 9: strLyngsatLogo
                "\"STR_LOGO_WIDE\" TEXT," + // 10: strLogoWide
                "\"STR_LOGO_WIDE_BW\" TEXT," + // 11: strLogoWideBW
                "\"STR_LOGO_SQUARE\" TEXT," + // 12: strLogoSquare
                "\"STR_LOGO_SQUARE_BW\" TEXT," + // 13: strLogoSquareBW
                "\"STR_FANART1\" TEXT," + // 14: strFanart1
                "\"STR_DESCRIPTION\" TEXT," + // 15: strDescription
                "\"DATE_MODIFIED\" TEXT);"); // 16: dateModified
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping removes every row. With ifExists false, SQLite reports an error if the table is
        // missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNEL_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChannelInfo entity) {
        // Clearing first sets every slot back to NULL. A null field then stays NULL instead of
        // keeping the value bound for an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so the insert stores NULL in "_id" and SQLite generates
            // the key.
            stmt.bindLong(1, id);
        }

        Long idChannnelDB = entity.getIdChannnelDB();
        if (idChannnelDB != null) {
            // Long fields at indices 2 and 3 go in as INTEGER; a null leaves the column NULL.
            stmt.bindLong(2, idChannnelDB);
        }

        Long idPlaylist = entity.getIdPlaylist();
        if (idPlaylist != null) {
            stmt.bindLong(3, idPlaylist);
        }

        String idChannel = entity.getIdChannel();
        if (idChannel != null) {
            // From index 4 to 17 every field is TEXT. Each one follows the same rule: bind when
            // non-null, otherwise leave it NULL.
            stmt.bindString(4, idChannel);
        }

        String strChannel = entity.getStrChannel();
        if (strChannel != null) {
            stmt.bindString(5, strChannel);
        }

        String strChannelAlternate = entity.getStrChannelAlternate();
        if (strChannelAlternate != null) {
            stmt.bindString(6, strChannelAlternate);
        }

        String strPackageIDs = entity.getStrPackageIDs();
        if (strPackageIDs != null) {
            stmt.bindString(7, strPackageIDs);
        }

        String strLyngsat = entity.getStrLyngsat();
        if (strLyngsat != null) {
            stmt.bindString(8, strLyngsat);
        }

        String strCountry = entity.getStrCountry();
        if (strCountry != null) {
            stmt.bindString(9, strCountry);
        }

        String strLyngsatLogo = entity.getStrLyngsatLogo();
        if (strLyngsatLogo != null) {
            stmt.bindString(10, strLyngsatLogo);
        }

        String strLogoWide = entity.getStrLogoWide();
        if (strLogoWide != null) {
            stmt.bindString(11, strLogoWide);
        }

        String strLogoWideBW = entity.getStrLogoWideBW();
        if (strLogoWideBW != null) {
            stmt.bindString(12, strLogoWideBW);
        }

        String strLogoSquare = entity.getStrLogoSquare();
        if (strLogoSquare != null) {
            stmt.bindString(13, strLogoSquare);
        }

        String strLogoSquareBW = entity.getStrLogoSquareBW();
        if (strLogoSquareBW != null) {
            stmt.bindString(14, strLogoSquareBW);
        }

        String strFanart1 = entity.getStrFanart1();
        if (strFanart1 != null) {
            stmt.bindString(15, strFanart1);
        }

        String strDescription = entity.getStrDescription();
        if (strDescription != null) {
            stmt.bindString(16, strDescription);
        }

        String dateModified = entity.getDateModified();
        if (dateModified != null) {
            // Index 17 is the last slot and matches ordinal 16, the dateModified column.
            stmt.bindString(17, dateModified);
        }
    }

    /**
     * Does the same binding for the platform SQLiteStatement. Both overloads must keep the same
     * indices and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChannelInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long idChannnelDB = entity.getIdChannnelDB();
        if (idChannnelDB != null) {
            stmt.bindLong(2, idChannnelDB);
        }

        Long idPlaylist = entity.getIdPlaylist();
        if (idPlaylist != null) {
            stmt.bindLong(3, idPlaylist);
        }

        String idChannel = entity.getIdChannel();
        if (idChannel != null) {
            stmt.bindString(4, idChannel);
        }

        String strChannel = entity.getStrChannel();
        if (strChannel != null) {
            stmt.bindString(5, strChannel);
        }

        String strChannelAlternate = entity.getStrChannelAlternate();
        if (strChannelAlternate != null) {
            stmt.bindString(6, strChannelAlternate);
        }

        String strPackageIDs = entity.getStrPackageIDs();
        if (strPackageIDs != null) {
            stmt.bindString(7, strPackageIDs);
        }

        String strLyngsat = entity.getStrLyngsat();
        if (strLyngsat != null) {
            stmt.bindString(8, strLyngsat);
        }

        String strCountry = entity.getStrCountry();
        if (strCountry != null) {
            stmt.bindString(9, strCountry);
        }

        String strLyngsatLogo = entity.getStrLyngsatLogo();
        if (strLyngsatLogo != null) {
            stmt.bindString(10, strLyngsatLogo);
        }

        String strLogoWide = entity.getStrLogoWide();
        if (strLogoWide != null) {
            stmt.bindString(11, strLogoWide);
        }

        String strLogoWideBW = entity.getStrLogoWideBW();
        if (strLogoWideBW != null) {
            stmt.bindString(12, strLogoWideBW);
        }

        String strLogoSquare = entity.getStrLogoSquare();
        if (strLogoSquare != null) {
            stmt.bindString(13, strLogoSquare);
        }

        String strLogoSquareBW = entity.getStrLogoSquareBW();
        if (strLogoSquareBW != null) {
            stmt.bindString(14, strLogoSquareBW);
        }

        String strFanart1 = entity.getStrFanart1();
        if (strFanart1 != null) {
            stmt.bindString(15, strFanart1);
        }

        String strDescription = entity.getStrDescription();
        if (strDescription != null) {
            stmt.bindString(16, strDescription);
        }

        String dateModified = entity.getDateModified();
        if (dateModified != null) {
            stmt.bindString(17, dateModified);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset + 0. The offset lets these columns start later in a
        // wider cursor row. A NULL cell gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChannelInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order, so they must match ChannelInfo's constructor parameters.
        // Every cell is checked with isNull first, so a NULL cell stays null rather than being
        // read as a number or text.
        ChannelInfo entity = new ChannelInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // idChannnelDB
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // idPlaylist
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // idChannel
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // strChannel
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // strChannelAlternate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // strPackageIDs
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // strLyngsat
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // strCountry
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // strLyngsatLogo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // strLogoWide
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // strLogoWideBW
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // strLogoSquare
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // strLogoSquareBW
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // strFanart1
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // strDescription
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // dateModified
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChannelInfo entity, int offset) {
        // Refills an existing instance in place, using the same offsets and null checks as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdChannnelDB(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIdPlaylist(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setIdChannel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStrChannel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStrChannelAlternate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStrPackageIDs(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStrLyngsat(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStrCountry(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStrLyngsatLogo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStrLogoWide(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStrLogoWideBW(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStrLogoSquare(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStrLogoSquareBW(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStrFanart1(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStrDescription(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDateModified(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChannelInfo entity, long rowId) {
        // Writes the SQLite row id into the entity after insert, so hasKey is true from then on.
        // The returned value becomes the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChannelInfo entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChannelInfo entity) {
        // True once an id is set, whether by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on these entities.
        return true;
    }

}
