/*
 * Launches MainActivity and checks that the DAO session exists, that the action bar's custom title
 * and subtitle are set and that the playlists fragment is shown first. Then it walks the bottom
 * navigation. current reads whichever fragment occupies R.id.container.
 */
package it.solsatro.iptvmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import it.solsatro.iptvmobile.Activities.InAppPurchaseActivity;
import it.solsatro.iptvmobile.Fragments.FavoritesFragment;
import it.solsatro.iptvmobile.Fragments.OnDemandFragment;
import it.solsatro.iptvmobile.Fragments.PlaylistsFragment;
import it.solsatro.iptvmobile.Fragments.SearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnPlaylistsAndNavigatesToEachScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(App.getInstance().getDaoSession());
        assertTrue(current(activity) instanceof PlaylistsFragment);
        TextView title = (TextView) activity.getSupportActionBar().getCustomView().findViewById(R.id.title_text);
        TextView subtitle = (TextView) activity.getSupportActionBar().getCustomView().findViewById(R.id.subtitle_text);
        assertEquals("iPTV Free", title.getText().toString());
        assertEquals("Playlists", subtitle.getText().toString());

        BottomNavigationView navigation = (BottomNavigationView) activity.findViewById(R.id.navigation);
        // The arrays are parallel: items[i] must show screens[i]. The walk ends on nav_playlists,
        // so the playlists screen is current for the store check below.
        int[] items = {R.id.nav_ondemand, R.id.nav_search, R.id.nav_favorites, R.id.nav_playlists};
        Class<?>[] screens = {OnDemandFragment.class, SearchFragment.class, FavoritesFragment.class, PlaylistsFragment.class};
        for (int i = 0; i < items.length; i++) {
            navigation.setSelectedItemId(items[i]);
            // Fragment transactions are committed asynchronously, so the main looper is idled
            // before the container is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screens[i].isInstance(current(activity)));
        }

        // The store item starts InAppPurchaseActivity. Because the listener returns false for it,
        // the container still holds the playlists fragment afterwards.
        navigation.setSelectedItemId(R.id.nav_store);
        assertEquals(InAppPurchaseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(current(activity) instanceof PlaylistsFragment);
    }

    private static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
