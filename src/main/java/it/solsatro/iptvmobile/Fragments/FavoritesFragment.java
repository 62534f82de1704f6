/*
 * Shows all stored favorites sorted by channel name in a vertical RecyclerView and plays one on
 * tap. onCreateView inflates the layout, asks for an options menu and calls loadDBData. loadDBData
 * queries FavoritesDao, builds a FavoritesAdapter over the result and attaches a touch listener
 * that starts PlayerActivity with the tapped item's URL. onCreateOptionsMenu puts a SearchView in
 * the search item and sends each text change to the adapter's filter, so loadDBData must have set
 * mAdapter before typing starts.
 */
package it.solsatro.iptvmobile.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import it.solsatro.iptvmobile.Adapters.FavoritesAdapter;
import it.solsatro.iptvmobile.App;
import it.solsatro.iptvmobile.Entity.DaoSession;
import it.solsatro.iptvmobile.Entity.FavoritesDao;
import it.solsatro.iptvmobile.MainActivity;
import it.solsatro.iptvmobile.R;
import it.solsatro.iptvmobile.Utils.NavigationBarUtils;
import it.solsatro.iptvmobile.Utils.RecyclerItemClickListener;
import it.solsatro.iptvmobile.VideoPlayer.PlayerActivity;

/**
 * Lists the favorites by name. A tap plays the favorite, the search box filters by name.
 */
public class FavoritesFragment extends Fragment {

    /**
     * Assigned in onCreateView before loadDBData uses it.
     */
    RecyclerView gridviewFavorites;
    /**
     * Replaced on every loadDBData call; the search listener and the tap handler read the field,
     * so they always use the current adapter.
     */
    private FavoritesAdapter mAdapter;

    /**
     * Takes no arguments, so the fragment carries no bundle to restore.
     */
    public static FavoritesFragment newInstance() {
        FavoritesFragment fragment = new FavoritesFragment();
        return fragment;
    }

    public FavoritesFragment() { /* Required empty public constructor */ }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_favorites, container, false);
        gridviewFavorites = (RecyclerView) rootView.findViewById(R.id.gridviewFavorites);
        // Without this the fragment's onCreateOptionsMenu is never called and no search box
        // appears.
        setHasOptionsMenu(true);
        NavigationBarUtils navigationBarUtils = new NavigationBarUtils();
        navigationBarUtils.setupNavigationBar(inflater, (AppCompatActivity) getActivity(), "Favorites");
        loadDBData();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items left by the activity or an earlier fragment so that only the filter menu
        // shows.
        menu.clear();
        inflater.inflate(R.menu.filter_menu, menu);
        // The cast assumes the fragment sits in MainActivity; the themed context makes the
        // SearchView match the action bar.
        SearchView sv = new SearchView(((MainActivity) getActivity()).getSupportActionBar().getThemedContext());
        MenuItemCompat.setActionView(menu.findItem(R.id.search), sv);
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens as the text changes.
                return false;
            }

            public boolean onQueryTextChange(String newText) {
                // Each keystroke filters, so typing "ne" filters twice, first for "n" and then for
                // "ne".
                mAdapter.getFilter().filter(newText);
                return false;
            }
        });
    }

    public void loadDBData() {
        DaoSession daoSession = ((App) getActivity().getApplicationContext()).getDaoSession();
        // Sorted ascending by CHANNEL_NAME in SQL, so the adapter starts in name order.
        mAdapter = new FavoritesAdapter(daoSession.getFavoritesDao().queryBuilder()
                .orderAsc(FavoritesDao.Properties.ChannelName).list(), daoSession, getContext());
        gridviewFavorites.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        gridviewFavorites.setAdapter(mAdapter);
        // Taps are detected by a touch listener on the RecyclerView rather than inside the
        // adapter's rows.
        gridviewFavorites.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), gridviewFavorites, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), PlayerActivity.class);
                // Sends the favorite's stored URL under the key VIDEO_URI.
                intent.putExtra("VIDEO_URI", mAdapter.getSelectedItem(position).getChannelURL());
                startActivity(intent);
            }

            @Override
            public void onLongItemClick(View view, int position) { }
        }));
    }
}
