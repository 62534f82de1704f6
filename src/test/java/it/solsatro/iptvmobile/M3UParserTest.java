/*
 * Runs one playlist string through M3UParser.parseString and checks which entries survive and the
 * name and URL each one gets.
 */
package it.solsatro.iptvmobile;

import static org.junit.Assert.assertEquals;

import it.solsatro.iptvmobile.Utils.M3UItem;
import it.solsatro.iptvmobile.Utils.M3UParser;

import java.util.List;

import org.junit.Test;

public class M3UParserTest {

    @Test
    public void titlesFollowTheAttributesAndEachTakesTheNextUrlLine() {
        // The input mixes CRLF and LF line endings. The commas inside the quoted attributes must
        // not end the title, but the comma in "Movie, The" must stay in it.
        List<M3UItem> items = new M3UParser().parseString("#EXTM3U\r\n"
                + "#EXTINF:-1 tvg-name=\"A, B\" group-title=\"x,y\", News 24\r\n"
                + "#EXTVLCOPT:http-user-agent=Player\r\n"
                + "\r\n"
                + "http://live.example/news.m3u8\r\n"
                + "#EXTINF:-1,No Url\n"
                + "#EXTINF:0,Movie, The\n"
                + "http://vod.example/movie.mp4\n"
                + "#EXTINF:-1,Last Without Url\n").getPlaylistItems();
        // "No Url" is followed by another #EXTINF and the last title by nothing, so both are
        // dropped. The option line and the blank line are skipped.
        assertEquals(2, items.size());
        assertEquals("News 24", items.get(0).getItemName());
        assertEquals("http://live.example/news.m3u8", items.get(0).getItemUrl());
        assertEquals("Movie, The", items.get(1).getItemName());
        assertEquals("http://vod.example/movie.mp4", items.get(1).getItemUrl());
    }
}
