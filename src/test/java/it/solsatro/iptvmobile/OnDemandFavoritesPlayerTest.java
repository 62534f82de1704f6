/*
 * Robolectric tests of the on-demand and favorites screens and of PlayerActivity. Playlists are
 * stored through the Screens helpers, with a live .m3u8 channel and .mp4 movies. The tests click
 * row buttons, type filters and tap rows. They then read the started Intents, the database rows,
 * the download manager's requests and the Ads log. OLD is the movie URL that most tests play,
 * filter or download.
 */
package it.solsatro.iptvmobile;

import static it.solsatro.iptvmobile.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;

import it.solsatro.iptvmobile.Activities.ChannelsActivity;
import it.solsatro.iptvmobile.Entity.Favorites;
import it.solsatro.iptvmobile.Entity.FavoritesDao;
import it.solsatro.iptvmobile.Entity.OffLine;
import it.solsatro.iptvmobile.VideoPlayer.PlayerActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import tcking.github.com.giraffeplayer2.Option;
import tcking.github.com.giraffeplayer2.VideoInfo;

@RunWith(RobolectricTestRunner.class)
public class OnDemandFavoritesPlayerTest {

    private static final String OLD = "http://vod.example/old.mp4";

    @Test
    public void starsMakeFavoritesThatTheFavoritesScreenListsFiltersAndPlays() {
        MainActivity activity = start();
        // The on-demand list shows only the movie, so its row 0 is Old Movie. Row 0 of the
        // channels screen is News 24.
        long id = storePlaylist("Mix", "News 24", "http://tv.example/news.m3u8", "Old Movie", OLD);
        RecyclerView onDemand = (RecyclerView) show(activity, R.id.nav_ondemand).getView().findViewById(R.id.gridviewOnDemand);
        row(onDemand, 0).findViewById(R.id.btnFavorites).performClick();
        ChannelsActivity channels = Robolectric.buildActivity(ChannelsActivity.class,
                new Intent().putExtra("ID", id)).setup().get();
        // The star on the channels screen adds News 24, which is stored with inStreaming true,
        // unlike the movie starred from on-demand.
        row((RecyclerView) channels.findViewById(R.id.gridviewChannels), 0).findViewById(R.id.btnFavorites).performClick();

        List<Favorites> favorites = dao().getFavoritesDao().queryBuilder().orderAsc(FavoritesDao.Properties.ChannelName).list();
        assertEquals(2, favorites.size());
        assertEquals("News 24", favorites.get(0).getChannelName());
        assertTrue(favorites.get(0).getInStreaming());
        assertEquals(OLD, favorites.get(1).getChannelURL());
        assertFalse(favorites.get(1).getInStreaming());

        RecyclerView list = (RecyclerView) show(activity, R.id.nav_favorites).getView().findViewById(R.id.gridviewFavorites);
        assertEquals(2, list.getAdapter().getItemCount());
        // Filtering ignores case: old and OLD both narrow the list to the movie, and an empty
        // query brings both rows back.
        type(activity, "old", false);
        assertEquals(1, list.getAdapter().getItemCount());
        type(activity, "", false);
        assertEquals(2, list.getAdapter().getItemCount());
        type(activity, "OLD", false);
        // A favorite tap goes through PlayerActivity with the URL in the VIDEO_URI extra, while an
        // on-demand tap starts the ACTION_VIEW player Intent directly.
        tapRow(list, 0);
        Intent played = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), played.getComponent().getClassName());
        assertEquals(OLD, played.getStringExtra("VIDEO_URI"));
    }

    @Test
    public void aSecondStarTapRemovesTheFavorite() {
        MainActivity activity = start();
        storePlaylist("Mix", "Old Movie", OLD);
        RecyclerView list = (RecyclerView) show(activity, R.id.nav_ondemand).getView().findViewById(R.id.gridviewOnDemand);
        // The star toggles: the first click inserts a favorite and a second click on the same row
        // deletes it.
        row(list, 0).findViewById(R.id.btnFavorites).performClick();
        assertEquals(1, dao().getFavoritesDao().count());
        row(list, 0).findViewById(R.id.btnFavorites).performClick();
        assertEquals(0, dao().getFavoritesDao().count());
    }

    @Test
    public void onDemandListsMoviesAndShowsOneAdInFiveTaps() {
        MainActivity activity = start();
        storePlaylist("Mix", "News 24", "http://tv.example/news.m3u8", "Old Movie", OLD, "New Movie", "http://vod.example/new.mp4");
        RecyclerView list = (RecyclerView) show(activity, R.id.nav_ondemand).getView().findViewById(R.id.gridviewOnDemand);
        // Three channels are stored, but only the two .mp4 entries are on demand.
        assertEquals(2, list.getAdapter().getItemCount());
        type(activity, "Old", false);
        assertEquals(1, list.getAdapter().getItemCount());

        ShadowLog.clear();
        // Six taps on the same row must log onAdOpened twice in total. Each tap is checked to play
        // regardless of whether an ad opened.
        for (int tap = 0; tap < 6; tap++) {
            tapRow(list, 0);
            Intent played = shadowOf(activity).getNextStartedActivity();
            // Every tap starts ACTION_VIEW with the movie URL as data and a video_info extra
            // holding nine options and no top bar.
            assertEquals(Intent.ACTION_VIEW, played.getAction());
            assertEquals(OLD, played.getDataString());
            VideoInfo info = (VideoInfo) played.getSerializableExtra("video_info");
            assertFalse(info.isShowTopBar());
            assertEquals(9, info.getOptions().size());
        }
        assertEquals(2, ads());
    }

    @Test
    public void withNoAdLoadedATapStillPlays() {
        // The offline switch is static, so the finally block turns it back off for the tests that
        // follow.
        InterstitialAd.setOfflineForTest(true);
        try {
            MainActivity activity = start();
            storePlaylist("Mix", "Old Movie", OLD);
            tapRow((RecyclerView) show(activity, R.id.nav_ondemand).getView().findViewById(R.id.gridviewOnDemand), 0);
            assertEquals(OLD, shadowOf(activity).getNextStartedActivity().getDataString());
        } finally {
            InterstitialAd.setOfflineForTest(false);
        }
    }

    @Test
    public void downloadAsksFirstThenStoresAndEnqueuesTheFile() {
        MainActivity activity = start();
        storePlaylist("Mix", "Old Movie", OLD);
        RecyclerView list = (RecyclerView) show(activity, R.id.nav_ondemand).getView().findViewById(R.id.gridviewOnDemand);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);

        row(list, 0).findViewById(R.id.btnDownload).performClick();
        // Cancelling the confirmation dialog must leave both the OffLine table and the download
        // queue empty.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        idle();
        assertEquals(0, dao().getOffLineDao().count());
        assertEquals(0, shadowOf(manager).getRequestCount());

        row(list, 0).findViewById(R.id.btnDownload).performClick();
        // Confirming stores an OffLine row with the channel name and the downloads directory name,
        // and enqueues exactly one DownloadManager request.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle();
        OffLine stored = dao().getOffLineDao().loadAll().get(0);
        assertEquals("Old Movie", stored.getFileName());
        assertEquals(Environment.DIRECTORY_DOWNLOADS, stored.getFilePath());
        assertEquals(1, shadowOf(manager).getRequestCount());
    }

    @Test
    public void playerPlaysItsUriWithTheTopBar() {
        // PlayerActivity forwards VIDEO_URI to the player. It starts one ACTION_VIEW Intent with
        // the top bar on and nine options, the first a category 1 option named timeout, and starts
        // nothing after it.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class,
                new Intent().putExtra("VIDEO_URI", "http://tv.example/news.m3u8")).setup().get();
        Intent played = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, played.getAction());
        assertEquals("http://tv.example/news.m3u8", played.getDataString());
        VideoInfo info = (VideoInfo) played.getSerializableExtra("video_info");
        assertTrue(info.isShowTopBar());
        Option timeout = info.getOptions().get(0);
        assertEquals(1, timeout.getCategory());
        assertEquals("timeout", timeout.getName());
        assertEquals(30000000L, timeout.getValue());
        assertEquals(9, info.getOptions().size());
        assertNull(shadowOf(player).getNextStartedActivity());
    }

    /**
     * Counts the onAdOpened entries logged under the Ads tag since ShadowLog.clear was called.
     */
    private static int ads() {
        int opened = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            opened += item.msg.equals("onAdOpened") ? 1 : 0;
        }
        return opened;
    }
}
