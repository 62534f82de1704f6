/*
 * Checks the search tab end to end against ReplacementServices. It covers which results each query
 * lists, the dialog shown for an empty query or a failing server, playback from a tap with and
 * without a loaded interstitial, and playback sent to the cast device while a session is open.
 * openSearch starts the services and MainActivity and shows the search tab before every test. stop
 * then ends any open cast session before closing the services, because the CastContext used here
 * keeps one shared instance in a static field.
 */
package it.solsatro.iptvmobile;

import static it.solsatro.iptvmobile.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;

import it.solsatro.iptvmobile.Chromecast.ExpandedControlsActivity;
import it.solsatro.iptvmobile.Fragments.SearchFragment;
import it.solsatro.iptvmobile.stubs.ReplacementServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchCastTest {

    /**
     * The URL the tests expect in both the started VIEW intent and the cast media for the Jazz
     * Club result.
     */
    private static final String JAZZ_CLUB = "http://streams.example/live/jazz-club.m3u8";
    private ReplacementServices services;
    private MainActivity activity;
    private SearchFragment search;
    private RecyclerView results;

    @Before
    public void openSearch() throws Exception {
        services = ReplacementServices.start();
        activity = start();
        search = (SearchFragment) show(activity, R.id.nav_search);
        // The results list lives in the fragment's own view under the gridviewChannels id.
        results = (RecyclerView) search.getView().findViewById(R.id.gridviewChannels);
    }

    @After
    public void stop() throws Exception {
        SessionManager sessions = CastContext.getSharedInstance(activity).getSessionManager();
        if (sessions.getCurrentCastSession() != null) {
            sessions.endCurrentSession();
        }
        services.close();
    }

    @Test
    public void queriesListTheirOwnStreamsAndATapPlaysOne() {
        type(activity, "jazz", true);
        // The adapter stays null until the first results arrive, so it is checked before its
        // count; 3 is the count the services give for "jazz".
        await(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 3);
        // Row 1 is the second result; text() joins its name and its time with " | ".
        assertEquals("Jazz Club | 2024-03-01 18:40:00", text(row(results, 1)));

        tapRow(results, 1);
        Intent played = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, played.getAction());
        assertEquals(JAZZ_CLUB, played.getDataString());
        // Besides starting playback, the tap is expected to raise the app's interstitial counter
        // from 0 to 1.
        assertEquals(1, App.getInstance().getInterstitialAdCounter());

        type(activity, "news", true);
        // The adapter already exists after the first query, so only the new count of 2 is awaited.
        await(() -> results.getAdapter().getItemCount() == 2);
        assertEquals("News Live | 2024-03-03 07:00:00", text(row(results, 0)));
    }

    @Test
    public void aReplyWithoutStreamsOrAnErrorStatusShowsWhy() {
        // Calls performSearch directly with an empty query, bypassing the search box.
        search.performSearch("");
        assertEquals("Type the name of a stream to search for.", shownReason());
        services.takeSearchDown();
        type(activity, "jazz", true);
        // Once takeSearchDown has run, the same query meets an error status. The adapter is still
        // null because no results ever arrived.
        assertEquals("Server Error", shownReason());
        assertNull(results.getAdapter());
    }

    @Test
    public void withNoAdLoadedATapStillPlays() {
        // The offline flag is static and outlives the test, so the finally block always resets it.
        InterstitialAd.setOfflineForTest(true);
        try {
            show(activity, R.id.nav_playlists);
            show(activity, R.id.nav_search);
            // The list is looked up again through the activity rather than reusing results,
            // because the tab switch can leave a different view in the container.
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.gridviewChannels);
            type(activity, "club", true);
            await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
            tapRow(list, 0);
            assertEquals(JAZZ_CLUB, shadowOf(activity).getNextStartedActivity().getDataString());
        } finally {
            InterstitialAd.setOfflineForTest(false);
        }
    }

    @Test
    public void withACastSessionATapPlaysOnTheDeviceUntilTheSessionEnds() {
        // The first click on the route item opens a session; the second, further down, ends it.
        menu(activity).performIdentifierAction(R.id.media_route_menu_item, 0);
        assertNotNull(App.getInstance().getmCastSession());
        type(activity, "club", true);
        await(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1);

        tapRow(results, 0);
        Intent controls = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExpandedControlsActivity.class.getName(), controls.getComponent().getClassName());
        // While casting, the tap starts only the controls activity and no VIEW intent.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Robolectric records a started activity but does not launch it, so the activity is built
        // from the intent to read the title it shows.
        ExpandedControlsActivity screen = Robolectric.buildActivity(ExpandedControlsActivity.class, controls).setup().get();
        assertEquals("Jazz Club", ((TextView) screen.findViewById(R.id.media_title)).getText().toString());
        assertEquals(JAZZ_CLUB, App.getInstance().getmCastSession().getRemoteMediaClient().getMediaInfo().getContentId());

        menu(activity).performIdentifierAction(R.id.media_route_menu_item, 0);
        assertNull(App.getInstance().getmCastSession());
        tapRow(results, 0);
        // With the session ended, the same row plays locally again through a VIEW intent.
        assertEquals(JAZZ_CLUB, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    private static String shownReason() {
        // Waits until the latest dialog is a SweetAlertDialog whose content text is shown, then
        // returns that text.
        await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text).isShown());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }
}
