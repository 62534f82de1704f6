/*
 * Plain data holder for one favorite row: a nullable Long key, the channel name and URL, and a
 * streaming flag. FavoritesDao builds it through the four-argument constructor when reading, uses
 * the setters when refreshing, and sets the id after insert.
 */
package it.solsatro.iptvmobile.Entity;

/**
 * Favorite channel entity, matched to a channel by its URL.
 */
public class Favorites {

    /**
     * Null until the row is inserted; a null id makes the DAO leave the key unbound so SQLite
     * assigns it.
     */
    private Long id;
    private String channelName;
    private String channelURL;
    /**
     * Primitive, so it is never null; it maps to a NOT NULL column stored as 1 or 0.
     */
    private boolean inStreaming;

    public Favorites(Long id, String channelName, String channelURL, boolean inStreaming) {
        this.id = id;
        this.channelName = channelName;
        this.channelURL = channelURL;
        this.inStreaming = inStreaming;
    }

    public Favorites() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public boolean getInStreaming() {
        return inStreaming;
    }

    public void setInStreaming(boolean inStreaming) {
        this.inStreaming = inStreaming;
    }

}
