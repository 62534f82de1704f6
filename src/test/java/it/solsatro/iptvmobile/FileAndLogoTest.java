/*
 * Robolectric tests of adding a playlist from a file and of channel logo lookup, run against
 * ReplacementServices, which is started before and closed after each test. The first test drives
 * the file explorer opened from the add menu. It checks the stored playlist, channels and info
 * rows, then feeds the result back to MainActivity. The other tests store playlists directly and
 * run M3UTools.getChannelsInfo. The pick helper clicks an explorer row by its listed text.
 */
package it.solsatro.iptvmobile;

import static it.solsatro.iptvmobile.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import it.solsatro.iptvmobile.Entity.ChannelInfo;
import it.solsatro.iptvmobile.Entity.ChannelInfoDao;
import it.solsatro.iptvmobile.Entity.Channels;
import it.solsatro.iptvmobile.Entity.ChannelsDao;
import it.solsatro.iptvmobile.Entity.Favorites;
import it.solsatro.iptvmobile.Entity.Playlists;
import it.solsatro.iptvmobile.FileExplorer.FileExplorerActivity;
import it.solsatro.iptvmobile.M3U.M3UTools;
import it.solsatro.iptvmobile.stubs.ReplacementServices;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileAndLogoTest {

    private ReplacementServices services;

    @Before
    public void startServices() throws Exception {
        // A new instance for every test, closed again in stopServices.
        services = ReplacementServices.start();
    }

    @After
    public void stopServices() throws Exception {
        services.close();
    }

    @Test
    public void aPickedPlaylistFileIsStoredWithLogosAndShowsAtOnce() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Lists");
        folder.mkdirs();
        // notes.txt holds valid M3U text, yet the asserts below show that picking it neither
        // finishes the explorer nor stores a playlist, so content alone does not decide
        // acceptance.
        Files.write(new File(folder, "notes.txt").toPath(), "#EXTINF:-1,Sport One\nhttp://live.example/s.m3u8\n".getBytes(StandardCharsets.UTF_8));
        // CRLF line ends and one .mp4 entry, whose channel is asserted below to be stored as not
        // streaming.
        Files.write(new File(folder, "home.m3u").toPath(), ("#EXTINF:-1,Sport One\r\nhttp://live.example/sport.m3u8\r\n"
                + "#EXTINF:-1,Cinema Classic\r\nhttp://vod.example/classic.mp4\r\n").getBytes(StandardCharsets.UTF_8));
        MainActivity activity = start();
        // The add menu opens a sheet whose File choice starts the explorer. That started Intent is
        // used to build FileExplorerActivity, so the same request can later be answered through
        // receiveResult.
        menu(activity).performIdentifierAction(R.id.menu_add, 0);
        pickFromSheet("File");
        Intent request = shadowOf(activity).getNextStartedActivity();
        FileExplorerActivity explorer = Robolectric.buildActivity(FileExplorerActivity.class, request).setup().get();

        // Entering Lists, going up with .. and entering again checks that the parent entry
        // navigates before any file is picked.
        pick(explorer, "Lists");
        pick(explorer, "..");
        pick(explorer, "Lists");
        pick(explorer, "notes.txt");
        assertFalse(explorer.isFinishing());
        assertEquals(0, dao().getPlaylistsDao().count());
        pick(explorer, "home.m3u");
        assertTrue(explorer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(explorer).getResultCode());

        // The playlist takes the file name as its name and the file's full path as its URL.
        Playlists playlist = dao().getPlaylistsDao().loadAll().get(0);
        assertEquals("home.m3u", playlist.getPlaylistName());
        assertEquals(new File(folder, "home.m3u").getPath(), playlist.getPlaylistURL());
        // Ordering by name fixes the indexes: Cinema Classic sorts before Sport One.
        List<Channels> channels = dao().getChannelsDao().queryBuilder().orderAsc(ChannelsDao.Properties.ChannelName).list();
        assertEquals("Cinema Classic", channels.get(0).getChannelName());
        assertFalse(channels.get(0).getStreaming());
        assertEquals("http://live.example/sport.m3u8", channels.get(1).getChannelURL());
        assertEquals(1, dao().getChannelInfoDao().count());

        // Delivering RESULT_OK back to MainActivity is what reloads the playlists grid. After
        // idle, the grid shows the new playlist.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.gridviewPlaylists);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void logoLookupStoresTheFirstMatchOfKnownStreamsAndGoesOnPastUnknownOnes() {
        MainActivity activity = start();
        // Only Kids Planet and Sport One Streaming end up with info rows. Lost Channel gets none,
        // and the lookup still goes on past it. Music Box belongs to the other playlist and is not
        // looked up, because getChannelsInfo is given only this id.
        long id = storePlaylist("Mix", "Kids Planet", "http://live.example/kids.m3u8",
                "Lost Channel", "http://live.example/lost.m3u8",
                "Sport One Streaming", "http://live.example/sport.m3u8",
                "Cinema Classic", "http://vod.example/classic.mp4");
        storePlaylist("Other", "Music Box", "http://live.example/music.m3u8");
        new M3UTools().getChannelsInfo(activity, id);

        List<ChannelInfo> infos = dao().getChannelInfoDao().queryBuilder().orderAsc(ChannelInfoDao.Properties.IdChannnelDB).list();
        assertEquals(2, infos.size());
        assertEquals("Kids Planet", infos.get(0).getStrChannel());
        // The stored name drops the Streaming suffix, while IdChannnelDB still points at the
        // original channel row.
        assertEquals("Sport One", infos.get(1).getStrChannel());
        assertEquals(channel("Sport One Streaming").getId(), infos.get(1).getIdChannnelDB());
    }

    @Test
    public void aFavoriteShowsTheLogoOfItsChannel() {
        MainActivity activity = start();
        long id = storePlaylist("Mix", "Kids Planet", "http://live.example/kids.m3u8", "News 24", "http://live.example/news24.m3u8");
        new M3UTools().getChannelsInfo(activity, id);
        // A favorite is its own row with name and URL. Showing it in the favorites grid must make
        // the app request that channel's logo image, which await checks through services.asked.
        dao().getFavoritesDao().insert(new Favorites(null, "News 24", "http://live.example/news24.m3u8", true));
        row((RecyclerView) show(activity, R.id.nav_favorites).getView().findViewById(R.id.gridviewFavorites), 0);
        await(() -> services.asked("http://www.thelogodb.com/images/wide/news24.png"));
    }

    private static Channels channel(String name) {
        return dao().getChannelsDao().queryBuilder().where(ChannelsDao.Properties.ChannelName.eq(name)).unique();
    }

    /**
     * Matches the adapter item's text exactly and clicks by position. An entry that is not listed
     * fails the test instead of doing nothing.
     */
    private static void pick(FileExplorerActivity explorer, String entry) {
        ListView list = (ListView) explorer.findViewById(R.id.file_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (entry.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(entry + " is not listed");
    }
}
