/*
 * Gives each of the five entity DAOs its own config and ties them to one session. The constructor
 * clones every config from the master's map and sets up its identity scope with the requested
 * type. It then builds each DAO on that clone and registers it under its entity class. The getters
 * return these same DAO objects for the session's lifetime, and because each session holds clones,
 * identity caches are not shared with other sessions.
 */
package it.solsatro.iptvmobile.Entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity, each with its own identity scope cloned from the DaoMaster's configs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig playlistsDaoConfig;
    private final DaoConfig favoritesDaoConfig;
    private final DaoConfig offLineDaoConfig;
    private final DaoConfig channelsDaoConfig;
    private final DaoConfig channelInfoDaoConfig;

    private final PlaylistsDao playlistsDao;
    private final FavoritesDao favoritesDao;
    private final OffLineDao offLineDao;
    private final ChannelsDao channelsDao;
    private final ChannelInfoDao channelInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps initIdentityScope from altering the master's shared config; get returns
        // null for an unregistered DAO class, and clone would then throw.
        playlistsDaoConfig = daoConfigMap.get(PlaylistsDao.class).clone();
        playlistsDaoConfig.initIdentityScope(type);

        favoritesDaoConfig = daoConfigMap.get(FavoritesDao.class).clone();
        favoritesDaoConfig.initIdentityScope(type);

        offLineDaoConfig = daoConfigMap.get(OffLineDao.class).clone();
        offLineDaoConfig.initIdentityScope(type);

        channelsDaoConfig = daoConfigMap.get(ChannelsDao.class).clone();
        channelsDaoConfig.initIdentityScope(type);

        channelInfoDaoConfig = daoConfigMap.get(ChannelInfoDao.class).clone();
        channelInfoDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, so each starts with its cache in
        // place.
        playlistsDao = new PlaylistsDao(playlistsDaoConfig, this);
        favoritesDao = new FavoritesDao(favoritesDaoConfig, this);
        offLineDao = new OffLineDao(offLineDaoConfig, this);
        channelsDao = new ChannelsDao(channelsDaoConfig, this);
        channelInfoDao = new ChannelInfoDao(channelInfoDaoConfig, this);

        // Registering under the entity class lets the base session route generic calls such as
        // insert(entity) to the right DAO.
        registerDao(Playlists.class, playlistsDao);
        registerDao(Favorites.class, favoritesDao);
        registerDao(OffLine.class, offLineDao);
        registerDao(Channels.class, channelsDao);
        registerDao(ChannelInfo.class, channelInfoDao);
    }

    public PlaylistsDao getPlaylistsDao() {
        return playlistsDao;
    }

    public FavoritesDao getFavoritesDao() {
        return favoritesDao;
    }

    public OffLineDao getOffLineDao() {
        return offLineDao;
    }

    public ChannelsDao getChannelsDao() {
        return channelsDao;
    }

    public ChannelInfoDao getChannelInfoDao() {
        return channelInfoDao;
    }

}
