/*
 * Hosts one screen fragment at a time in R.id.container and swaps it when a bottom navigation item
 * is chosen. The listener maps four item ids to new fragment instances through show, which
 * replaces whatever the container holds and commits. Any other id starts InAppPurchaseActivity
 * instead. On a fresh start the playlists screen is shown first; after recreation the fragment
 * manager restores the previous one.
 */
package it.solsatro.iptvmobile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import it.solsatro.iptvmobile.Activities.InAppPurchaseActivity;
import it.solsatro.iptvmobile.Fragments.FavoritesFragment;
import it.solsatro.iptvmobile.Fragments.OnDemandFragment;
import it.solsatro.iptvmobile.Fragments.PlaylistsFragment;
import it.solsatro.iptvmobile.Fragments.SearchFragment;

/**
 * The launcher: a fragment container with the bottom navigation between the app's screens. The
 * Store item opens InAppPurchaseActivity.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        // Returning true marks the tapped item as selected. Returning false for the store item
        // leaves the previous item and fragment in place, which MainActivityTest checks.
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_playlists:
                        return show(PlaylistsFragment.newInstance());
                    case R.id.nav_ondemand:
                        return show(OnDemandFragment.newInstance());
                    case R.id.nav_search:
                        return show(SearchFragment.newInstance());
                    case R.id.nav_favorites:
                        return show(FavoritesFragment.newInstance());
                    default:
                        startActivity(new Intent(MainActivity.this, InAppPurchaseActivity.class));
                        return false;
                }
            }
        });
        // Runs only on a first launch: after a configuration change the fragment manager has
        // already restored the last fragment, and showing playlists here would replace it.
        if (savedInstanceState == null) {
            show(PlaylistsFragment.newInstance());
        }
    }

    /**
     * Always returns true, so each navigation case can return the call's result directly.
     */
    private boolean show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        return true;
    }
}
