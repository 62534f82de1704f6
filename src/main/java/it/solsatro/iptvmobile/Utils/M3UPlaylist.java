/*
 * A mutable list: M3UParser appends to the list returned by getPlaylistItems, and callers get that
 * same list.
 */
package it.solsatro.iptvmobile.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of a parsed M3U/M3U8 file, in file order.
 */
public class M3UPlaylist {

    private List<M3UItem> playlistItems = new ArrayList<>();

    public List<M3UItem> getPlaylistItems() {
        return playlistItems;
    }
}
