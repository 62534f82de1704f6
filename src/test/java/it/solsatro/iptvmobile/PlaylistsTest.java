/*
 * Robolectric tests of the playlists screen. They cover adding a playlist from a URL served by
 * ReplacementServices, failed downloads, swipe removal, refresh, and opening a playlist's
 * channels. Each test gets new services, a started MainActivity and its playlists grid. MIX holds
 * two live channels and two movies whose titles carry a year or a tag. info fetches a channel's
 * ChannelInfo row, and swipe drags a row to the right.
 */
package it.solsatro.iptvmobile;

import static it.solsatro.iptvmobile.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import it.solsatro.iptvmobile.Activities.ChannelsActivity;
import it.solsatro.iptvmobile.Entity.ChannelInfo;
import it.solsatro.iptvmobile.Entity.ChannelInfoDao;
import it.solsatro.iptvmobile.Entity.Channels;
import it.solsatro.iptvmobile.Entity.ChannelsDao;
import it.solsatro.iptvmobile.Entity.Playlists;
import it.solsatro.iptvmobile.VideoPlayer.PlayerActivity;
import it.solsatro.iptvmobile.stubs.ReplacementServices;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {

    /**
     * The first tvg-name has a comma inside quotes, so the title must come from after the
     * attributes. Nowhere TV is the entry that gets no info.
     */
    private static final String MIX = "#EXTM3U\r\n"
            + "#EXTINF:-1 tvg-name=\"News, 24\" group-title=\"News\",News 24 Streaming\r\n"
            + "http://live.example/news24.m3u8\r\n"
            + "#EXTINF:-1,Nowhere TV\r\n"
            + "http://live.example/nowhere.m3u8\r\n"
            + "#EXTINF:-1,The Silent Harbour (1998)\r\n"
            + "http://vod.example/harbour.mp4\r\n"
            + "#EXTINF:-1,Red Desert Road [HD]\r\n"
            + "http://vod.example/red.mp4\r\n";

    private ReplacementServices services;
    private MainActivity activity;
    private RecyclerView playlists;

    @Before
    public void startAppAndServices() throws Exception {
        services = ReplacementServices.start();
        activity = start();
        playlists = (RecyclerView) activity.findViewById(R.id.gridviewPlaylists);
    }

    @After
    public void stopServices() throws Exception {
        services.close();
    }

    @Test
    public void addByUrlStoresPlaylistChannelsAndTheirInfoThenReloads() {
        addPlaylistByUrl(activity, "Mix", services.servePlaylist("mix.m3u", MIX));
        // The test first waits until the grid has the playlist and the progress dialog is gone. It
        // then waits separately for all three info rows, which may arrive after the grid reloads.
        await(() -> playlists.getAdapter().getItemCount() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        await(() -> dao().getChannelInfoDao().count() == 3);

        Playlists playlist = dao().getPlaylistsDao().loadAll().get(0);
        assertEquals("Mix", playlist.getPlaylistName());
        assertEquals("http://playlists.example/mix.m3u", playlist.getPlaylistURL());
        // Sorted by name: News 24 Streaming, Nowhere TV, Red Desert Road [HD], The Silent Harbour
        // (1998). This fixes the indexes used below.
        List<Channels> channels = dao().getChannelsDao().queryBuilder().orderAsc(ChannelsDao.Properties.ChannelName).list();
        assertEquals(4, channels.size());
        assertEquals("News 24 Streaming", channels.get(0).getChannelName());
        assertEquals("http://live.example/news24.m3u8", channels.get(0).getChannelURL());
        // The .m3u8 channel is stored as streaming and the .mp4 one is not.
        assertTrue(channels.get(0).getStreaming());
        assertEquals("http://vod.example/red.mp4", channels.get(2).getChannelURL());
        assertFalse(channels.get(2).getStreaming());

        // "Streaming" dropped and spaces made underscores find the logo; Nowhere TV has none
        assertEquals("News 24", info(channels.get(0)).getStrChannel());
        // The info row records the owning playlist's id as well as the channel's.
        assertEquals(playlist.getId(), info(channels.get(0)).getIdPlaylist());
        assertNull(info(channels.get(1)));
        // movies: the title up to its last "(" or "["
        assertEquals("Red Desert Road", info(channels.get(2)).getStrChannel());
        assertEquals("2017-01-13", info(channels.get(2)).getStrChannelAlternate());
        assertEquals("The Silent Harbour", info(channels.get(3)).getStrChannel());
    }

    @Test
    public void anUnreachableOrMissingUrlStoresNothingAndClosesTheProgress() {
        // Two failures: an unreachable host and a path the services do not serve. Both must close
        // the progress dialog and store no playlist.
        addPlaylistByUrl(activity, "Gone", "http://nowhere.example/gone.m3u");
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, dao().getPlaylistsDao().count());
        addPlaylistByUrl(activity, "Missing", "http://playlists.example/missing.m3u");
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, dao().getPlaylistsDao().count());
    }

    @Test
    public void swipeRemovesThePlaylistWithItsChannelsAndTapsStayRight() {
        long first = storePlaylist("A", "One", "http://live.example/1.m3u8");
        long last = storePlaylist("C", "Three", "http://live.example/3.m3u8");
        addPlaylistByUrl(activity, "B", services.servePlaylist("b.m3u", MIX));
        await(() -> playlists.getAdapter().getItemCount() == 3);

        // Afterwards only two channels remain, One and Three, so the swiped middle row was B with
        // its four MIX channels.
        swipe(playlists, 1);
        assertEquals(2, playlists.getAdapter().getItemCount());
        assertEquals(2, dao().getPlaylistsDao().count());
        assertEquals(2, dao().getChannelsDao().count());

        // Taps after the removal must map to the current positions: row 1 now opens C, and the
        // null check shows that a tap starts exactly one activity.
        tapRow(playlists, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChannelsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(last, opened.getLongExtra("ID", 0));
        assertNull(shadowOf(activity).getNextStartedActivity());
        tapRow(playlists, 0);
        assertEquals(first, shadowOf(activity).getNextStartedActivity().getLongExtra("ID", 0));
    }

    @Test
    public void refreshReplacesTheChannelsWithAFreshDownload() {
        String url = services.servePlaylist("live.m3u", "#EXTINF:-1,Old One\nhttp://live.example/old.m3u8\n");
        addPlaylistByUrl(activity, "Live", url);
        await(() -> playlists.getAdapter().getItemCount() == 1);
        // New content is served under the same name before the refresh. After the refresh, the
        // four MIX channels replace Old One instead of being added to it.
        services.servePlaylist("live.m3u", MIX);

        row(playlists, 0).findViewById(R.id.btnRefresh).performClick();
        await(() -> dao().getChannelsDao().count() == 4);
        assertTrue(dao().getChannelsDao().queryBuilder().where(ChannelsDao.Properties.ChannelName.eq("Old One")).list().isEmpty());
    }

    @Test
    public void aPlaylistShowsItsChannelsByNameFiltersAndPlays() {
        storePlaylist("Other", "Also News", "http://live.example/other.m3u8");
        long id = storePlaylist("Mix", "Sport One", "http://live.example/sport.m3u8", "News 24", "http://live.example/news.m3u8");
        // Showing the screen again reloads the grid with both directly stored playlists. Row 0 is
        // Mix, as the ID extra confirms.
        show(activity, R.id.nav_playlists);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.gridviewPlaylists);
        tapRow(list, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(id, intent.getLongExtra("ID", 0));

        ChannelsActivity channels = Robolectric.buildActivity(ChannelsActivity.class, intent).setup().get();
        RecyclerView rows = (RecyclerView) channels.findViewById(R.id.gridviewChannels);
        // Only Mix's two channels are listed, by name, so News 24 comes first.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(Screens.text(row(rows, 0)).startsWith("News 24"));
        // The channel filter also ignores case.
        type(channels, "SPORT", false);
        assertEquals(1, rows.getAdapter().getItemCount());
        tapRow(rows, 0);
        Intent played = shadowOf(channels).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), played.getComponent().getClassName());
        assertEquals("http://live.example/sport.m3u8", played.getStringExtra("VIDEO_URI"));
    }

    private static ChannelInfo info(Channels channel) {
        // unique returns null when the channel has no info row, which the Nowhere TV check relies
        // on.
        return dao().getChannelInfoDao().queryBuilder().where(ChannelInfoDao.Properties.IdChannnelDB.eq(channel.getId())).unique();
    }

    /** A finger dragging the row to the right past half the list's width. */
    private static void swipe(RecyclerView list, int position) {
        View row = row(list, position);
        // Down at x=10, then ten moves 40 pixels apart up to x=400, timed x/4 ms after the down,
        // and the up at 110 ms. Idling the looper for two seconds lets the swipe animation and
        // removal finish.
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int x = 40; x <= 400; x += 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + x / 4, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, 400, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idle();
    }
}
