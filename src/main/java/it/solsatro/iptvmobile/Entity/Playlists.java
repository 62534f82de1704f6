/*
 * Plain data holder for one PLAYLISTS row: a nullable Long key with a name and a URL.
 * FileExplorerActivity creates one with a null id, the file name and the file path, and
 * PlaylistsDao fills in the id on insert.
 */
package it.solsatro.iptvmobile.Entity;

/**
 * Playlist entity: a name and the URL (or file path) it was read from.
 */
public class Playlists {

    /**
     * Null before insert; after insert it is the key copied into each imported channel.
     */
    private Long id;
    private String playlistName;
    private String playlistURL;

    public Playlists(Long id, String playlistName, String playlistURL) {
        this.id = id;
        this.playlistName = playlistName;
        this.playlistURL = playlistURL;
    }

    public Playlists() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPlaylistName() {
        return playlistName;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }

    public String getPlaylistURL() {
        return playlistURL;
    }

    public void setPlaylistURL(String playlistURL) {
        this.playlistURL = playlistURL;
    }

}
