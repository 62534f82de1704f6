/*
 * Channel entity with playlist membership, stream URL, favourite flag, EPG and tvg tags, plus
 * active-entity helpers. Once __setDaoSession attaches a session, delete, refresh and update
 * forward to the ChannelsDao, and getChannelInfo lazily loads the ChannelInfo stored under the
 * same id, caching it until the id changes. Objects built with either constructor start detached,
 * so those calls throw DaoException until a session is set.
 */
package it.solsatro.iptvmobile.Entity;

import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.DaoException;

public class Channels {

    /**
     * Gson reads and writes this field under the JSON name idChannnelDB; the same value is the key
     * used to load the related ChannelInfo.
     */
    @SerializedName("idChannnelDB")
    private Long id;
    private Long playlistID;
    private String channelName;
    private String channelURL;
    private String channelIMAGE;
    private String channelFAV;
    /**
     * Nullable wrapper, separate from the primitive streaming flag below, which defaults to false;
     * the two are not kept in sync.
     */
    private Boolean inStreaming;
    private String groupTitle;
    private String tvgLogo;
    private String tvgId;
    private String urlEpg;
    private String epgId;
    private boolean streaming;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ChannelsDao myDao;

    private ChannelInfo channelInfo;
    /**
     * Id that the cached channelInfo was loaded or set for; null means nothing has been resolved
     * yet.
     */
    private transient Long channelInfo__resolvedKey;

    public Channels(Long id, Long playlistID, String channelName, String channelURL, String channelIMAGE, String channelFAV, Boolean inStreaming, String groupTitle, String tvgLogo,
            String tvgId, String urlEpg, String epgId, boolean streaming) {
        this.id = id;
        this.playlistID = playlistID;
        this.channelName = channelName;
        this.channelURL = channelURL;
        this.channelIMAGE = channelIMAGE;
        this.channelFAV = channelFAV;
        this.inStreaming = inStreaming;
        this.groupTitle = groupTitle;
        this.tvgLogo = tvgLogo;
        this.tvgId = tvgId;
        this.urlEpg = urlEpg;
        this.epgId = epgId;
        this.streaming = streaming;
    }

    public Channels() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPlaylistID() {
        return playlistID;
    }

    public void setPlaylistID(Long playlistID) {
        this.playlistID = playlistID;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelURL() {
        return channelURL;
    }

    public void setChannelURL(String channelURL) {
        this.channelURL = channelURL;
    }

    public String getChannelIMAGE() {
        return channelIMAGE;
    }

    public void setChannelIMAGE(String channelIMAGE) {
        this.channelIMAGE = channelIMAGE;
    }

    public String getChannelFAV() {
        return channelFAV;
    }

    public void setChannelFAV(String channelFAV) {
        this.channelFAV = channelFAV;
    }

    public Boolean getInStreaming() {
        return inStreaming;
    }

    public void setInStreaming(Boolean inStreaming) {
        this.inStreaming = inStreaming;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getTvgLogo() {
        return tvgLogo;
    }

    public void setTvgLogo(String tvgLogo) {
        this.tvgLogo = tvgLogo;
    }

    public String getTvgId() {
        return tvgId;
    }

    public void setTvgId(String tvgId) {
        this.tvgId = tvgId;
    }

    public String getUrlEpg() {
        return urlEpg;
    }

    public void setUrlEpg(String urlEpg) {
        this.urlEpg = urlEpg;
    }

    public String getEpgId() {
        return epgId;
    }

    public void setEpgId(String epgId) {
        this.epgId = epgId;
    }

    /** To-one relationship, resolved on first access. */
    public ChannelInfo getChannelInfo() {
        Long __key = this.id;
        // Reloads only when nothing is cached or the id changed since the last load; e.g. after
        // loading for id 5, setId(7) makes the next call query id 7.
        if (channelInfo__resolvedKey == null || !channelInfo__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ChannelInfoDao targetDao = daoSession.getChannelInfoDao();
            // The query runs outside the lock; only the cached value and its key are written
            // together under it.
            ChannelInfo channelInfoNew = targetDao.load(__key);
            synchronized (this) {
                channelInfo = channelInfoNew;
            	channelInfo__resolvedKey = __key;
            }
        }
        return channelInfo;
    }

    public void setChannelInfo(ChannelInfo channelInfo) {
        synchronized (this) {
            this.channelInfo = channelInfo;
            // Setting a relation rewrites this entity's own id to the ChannelInfo's id, and null
            // clears it; marking that id resolved stops the next getChannelInfo from reloading.
            id = channelInfo == null ? null : channelInfo.getId();
            channelInfo__resolvedKey = id;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Each of these helpers needs an attached DAO and throws DaoException otherwise.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        myDao.refresh(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity, clearing both the session and the DAO.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getChannelsDao() : null;
    }

    /**
     * Returns the primitive flag, not inStreaming.
     */
    public boolean getStreaming() {
        return streaming;
    }

    public void setStreaming(boolean streaming) {
        this.streaming = streaming;
    }

}
