/*
 * Builds the schema for the five entity tables and opens sessions over one database.
 * createAllTables and dropAllTables run each DAO's static DDL in a fixed order. The constructor
 * registers the same five DAO classes so their configs land in daoConfigMap, which newSession
 * hands to each DaoSession. OpenHelper creates the tables when the database file is new, and
 * DevOpenHelper rebuilds them on any version change by dropping and recreating them, which loses
 * all rows.
 */
package it.solsatro.iptvmobile.Entity;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs and creates sessions on one database.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed both to the base master and to the open helper; raising it sends an existing database
     * through onUpgrade, which in DevOpenHelper wipes every table.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database tables using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, any table that already exists makes execSQL fail, so the false
        // call in onCreate relies on a fresh database file.
        PlaylistsDao.createTable(db, ifNotExists);
        FavoritesDao.createTable(db, ifNotExists);
        OffLineDao.createTable(db, ifNotExists);
        ChannelsDao.createTable(db, ifNotExists);
        ChannelInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database tables using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        PlaylistsDao.dropTable(db, ifExists);
        FavoritesDao.dropTable(db, ifExists);
        OffLineDao.dropTable(db, ifExists);
        ChannelsDao.dropTable(db, ifExists);
        ChannelInfoDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // A DAO class missing from this list gets no entry in daoConfigMap, and DaoSession's
        // constructor would then call clone on null.
        registerDaoClass(PlaylistsDao.class);
        registerDaoClass(FavoritesDao.class);
        registerDaoClass(OffLineDao.class);
        registerDaoClass(ChannelsDao.class);
        registerDaoClass(ChannelInfoDao.class);
    }

    public DaoSession newSession() {
        // Session scope means each session caches entities by key, so two sessions can hold
        // different objects for the same row.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true lets the drop succeed even for a table that was never created;
            // onCreate then recreates all five with no rows left.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
