/*
 * Shows the channels of one playlist as a vertical list and plays the one tapped. onCreate reads
 * the playlist id from the intent, loads that playlist's name for the navigation bar, queries the
 * channels that carry the id sorted by name, and hands them to ChannelAdapter. A tap is resolved
 * through the adapter's getSelectedItem, not through the queried list, and its URL goes to
 * PlayerActivity. onCreateOptionsMenu attaches a search view whose text changes drive the
 * adapter's filter, and the home item closes the screen.
 */
package it.solsatro.iptvmobile.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import it.solsatro.iptvmobile.Adapters.ChannelAdapter;
import it.solsatro.iptvmobile.App;
import it.solsatro.iptvmobile.Entity.Channels;
import it.solsatro.iptvmobile.Entity.ChannelsDao;
import it.solsatro.iptvmobile.Entity.DaoSession;
import it.solsatro.iptvmobile.R;
import it.solsatro.iptvmobile.Utils.NavigationBarUtils;
import it.solsatro.iptvmobile.Utils.RecyclerItemClickListener;
import it.solsatro.iptvmobile.Utils.SimpleDividerItemDecoration;
import it.solsatro.iptvmobile.VideoPlayer.PlayerActivity;

import java.util.List;

/**
 * Shows the channels of the playlist whose id comes in the extra "ID", in name order. A tap plays
 * the channel, the search box filters by name.
 */
public class ChannelsActivity extends AppCompatActivity {

    /**
     * Built in onCreate. The search listener and the tap listener both reach the list through this
     * adapter.
     */
    private RecyclerView gridviewChannels;
    private ChannelAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channels);
        gridviewChannels = (RecyclerView) findViewById(R.id.gridviewChannels);
        // When the intent has no "ID" extra the id defaults to 0. The same id selects both the
        // playlist name and its channels below.
        Long playlistID = getIntent().getLongExtra("ID", 0);
        DaoSession daoSession = ((App) getApplicationContext()).getDaoSession();
        String name = daoSession.getPlaylistsDao().load(playlistID).getPlaylistName();
        new NavigationBarUtils().setupNavigationBar(getLayoutInflater(), getSupportActionBar(), name);

        // Keeps only the rows whose PLAYLIST_ID equals the id and sorts them by CHANNEL_NAME,
        // ascending.
        List<Channels> dbData = daoSession.getChannelsDao().queryBuilder()
                .where(ChannelsDao.Properties.PlaylistID.eq(playlistID))
                .orderAsc(ChannelsDao.Properties.ChannelName).list();
        mAdapter = new ChannelAdapter(dbData, daoSession, this);
        gridviewChannels.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        gridviewChannels.setAdapter(mAdapter);
        gridviewChannels.addItemDecoration(new SimpleDividerItemDecoration(this));
        gridviewChannels.addOnItemTouchListener(new RecyclerItemClickListener(this, gridviewChannels, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ChannelsActivity.this, PlayerActivity.class);
                // The channel URL goes to PlayerActivity as the "VIDEO_URI" string extra.
                intent.putExtra("VIDEO_URI", mAdapter.getSelectedItem(position).getChannelURL());
                startActivity(intent);
            }

            // Long presses do nothing.
            @Override
            public void onLongItemClick(View view, int position) { }
        }));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter_menu, menu);
        // The search view is built from the action bar's themed context so it takes the toolbar's
        // styling, then becomes the action view of the search menu item.
        SearchView sv = new SearchView(getSupportActionBar().getThemedContext());
        MenuItemCompat.setActionView(menu.findItem(R.id.search), sv);
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Returning false leaves the search view's default submit handling in place.
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            // Every change to the text, including clearing it, filters the adapter again.
            public boolean onQueryTextChange(String newText) {
                mAdapter.getFilter().filter(newText);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button in the action bar closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
