/*
 * parseString keeps the title of the last #EXTINF seen until a URL line claims it, and titleOf
 * extracts that title. A second #EXTINF before any URL replaces the pending title, so the earlier
 * one is lost.
 */
package it.solsatro.iptvmobile.Utils;

/**
 * Reads an M3U/M3U8 text: each #EXTINF line gives a title, and the next line that is not a
 * comment gives its URL. An #EXTINF without a URL line is dropped.
 */
public class M3UParser {

    private static final String EXTINF = "#EXTINF";

    public M3UPlaylist parseString(String content) {
        M3UPlaylist playlist = new M3UPlaylist();
        String name = null;
        // Splitting on \n and trimming each line also handles \r\n files, because the trailing \r
        // is whitespace and trim removes it.
        for (String line : content.split("\n")) {
            String text = line.trim();
            if (text.startsWith(EXTINF)) {
                name = titleOf(text);
            } else if (name != null && !text.isEmpty() && !text.startsWith("#")) {
                playlist.getPlaylistItems().add(new M3UItem(name, text));
                name = null;
            }
        }
        return playlist;
    }

    /**
     * The title follows the first comma that is not inside a quoted attribute value.
     */
    private String titleOf(String extinf) {
        // Example: in tvg-name="A, B", News 24 the comma between the quotes is passed over and
        // News 24 is returned. With no unquoted comma the title is empty.
        boolean quoted = false;
        for (int i = 0; i < extinf.length(); i++) {
            char c = extinf.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == ',' && !quoted) {
                return extinf.substring(i + 1).trim();
            }
        }
        return "";
    }
}
