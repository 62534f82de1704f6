/*
 * Shows the stored playlists sorted by name, opens ChannelsActivity for the one tapped, and lets
 * the user add playlists from a URL or a file. A URL import shows a progress dialog and passes the
 * URL to ApiSync.parseM3U, with this fragment registered as the callback. callbackReturn then
 * reloads the list and closes the dialog. A file import starts FileExplorerActivity and reloads
 * the list when it returns RESULT_OK. Each reload builds a new adapter and replaces the divider,
 * swipe helper and tap listener that were tied to the previous one.
 */
package it.solsatro.iptvmobile.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cocosw.bottomsheet.BottomSheet;
import com.rengwuxian.materialedittext.MaterialEditText;

import it.solsatro.iptvmobile.Activities.ChannelsActivity;
import it.solsatro.iptvmobile.Adapters.PlaylistAdapter;
import it.solsatro.iptvmobile.Adapters.SwipePlaylistHelper;
import it.solsatro.iptvmobile.App;
import it.solsatro.iptvmobile.Entity.DaoSession;
import it.solsatro.iptvmobile.Entity.Playlists;
import it.solsatro.iptvmobile.Entity.PlaylistsDao;
import it.solsatro.iptvmobile.FileExplorer.FileExplorerActivity;
import it.solsatro.iptvmobile.Networks.ApiSync;
import it.solsatro.iptvmobile.Networks.CallBackSync;
import it.solsatro.iptvmobile.R;
import it.solsatro.iptvmobile.Utils.NavigationBarUtils;
import it.solsatro.iptvmobile.Utils.RecyclerItemClickListener;
import it.solsatro.iptvmobile.Utils.SimpleDividerItemDecoration;

import java.util.List;

/**
 * Implements CallBackSync so that ApiSync can report when a URL import has finished.
 */
public class PlaylistsFragment extends Fragment implements CallBackSync {

    @InjectView(R.id.gridviewPlaylists)
    RecyclerView gridviewPlaylists;
    /**
     * Created in the Save handler of the URL dialog and dismissed in callbackReturn, which expects
     * it to be set by then.
     */
    SweetAlertDialog pDialog;
    /**
     * Request code for FileExplorerActivity, checked again in onActivityResult.
     */
    private int REQUEST_CODE_RELOAD = 992;
    private PlaylistAdapter mAdapter;
    private DaoSession daoSession;
    private PlaylistsDao playlistsDao;
    private List<Playlists> dbData;
    private App app;
    private ApiSync apiSync;
    /**
     * These three are kept between loads so that loadDBData can detach the previous ones before
     * attaching new ones.
     */
    private RecyclerItemClickListener itemClickListener;
    private ItemTouchHelper helper;
    private SimpleDividerItemDecoration divider;

    /**
     * Does the same as newInstance: both return a fragment with no arguments.
     */
    public static PlaylistsFragment create() {
        PlaylistsFragment fragment = new PlaylistsFragment();
        return fragment;
    }

    public static PlaylistsFragment newInstance() {
        PlaylistsFragment fragment = new PlaylistsFragment();
        return fragment;
    }

    public PlaylistsFragment() {
    /* Required empty public constructor */
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_playlists, container, false);
        // Has to run before loadDBData, which uses gridviewPlaylists.
        ButterKnife.inject(this, rootView);
        app = (App) getActivity().getApplicationContext();
        daoSession = app.getDaoSession();
        playlistsDao = daoSession.getPlaylistsDao();
        apiSync = new ApiSync();
        // Makes onCreateOptionsMenu run, which adds the add button that onOptionsItemSelected
        // handles.
        setHasOptionsMenu(true);
        NavigationBarUtils navigationBarUtils = new NavigationBarUtils();
        navigationBarUtils.setupNavigationBar(inflater, (AppCompatActivity) getActivity(), "Playlists");
        loadDBData();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any items added by the activity or another fragment before the add button is
        // inflated.
        menu.clear();
        inflater.inflate(R.menu.menu_add, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Returns false even after handling menu_add, so menu dispatch may go on to other handlers.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_add:
                PlaylistManager();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * The callback is registered before parsing so that callbackReturn runs when the import
     * completes. sURL and PlaylistName are passed on unchanged, even when empty.
     */
    public void goDownload(String sURL, String PlaylistName) {
        apiSync.registerCallback(this);
        apiSync.parseM3U(getContext(), daoSession, app, sURL, PlaylistName);
    }

    /**
     * Opens a bottom sheet with two choices: import from a URL through a dialog, or import from a
     * file through FileExplorerActivity. Any other id does nothing.
     */
    public void PlaylistManager() {
        new BottomSheet.Builder(getActivity()).title("iPTV Free - Playlist Manager")
                .sheet(R.menu.new_playlist_sheet)
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case R.id.sheet_add_url:
                                new MaterialDialog.Builder(getActivity())
                                        .title("Playlist by URL")
                                        .customView(R.layout.import_playlist_url_dialog, true)
                                        .positiveText("Save")
                                        .negativeText("Cancel")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                // This progress dialog cannot be cancelled and stays
                                                // open until callbackReturn dismisses it.
                                                pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
                                                pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                                pDialog.setTitleText("Loading Playlist");
                                                pDialog.setCancelable(false);
                                                pDialog.show();

                                                // The name and URL are read from the dialog's custom
                                                // view at the moment Save is pressed.
                                                final MaterialEditText etName = (MaterialEditText) dialog.findViewById(R.id.playlistName);
                                                final MaterialEditText etUrl = (MaterialEditText) dialog.findViewById(R.id.playlistUrl);
                                                goDownload(etUrl.getText().toString(), etName.getText().toString());
                                            }
                                        }).show();
                                break;

                            case R.id.sheet_add_file:
                                Intent intent = new Intent(getActivity(), FileExplorerActivity.class);
                                // A file import goes through FileExplorerActivity. Its result
                                // comes back tagged with REQUEST_CODE_RELOAD.
                                startActivityForResult(intent, REQUEST_CODE_RELOAD);
                                break;

                            default:
                                // Do nothing
                                break;
                        }
                    }
                }).show();
    }

    /**
     * Reloads first so the new playlist appears in the list, then closes the progress dialog
     * opened from the URL dialog.
     */
    @Override
    public void callbackReturn() {
        loadDBData();
        pDialog.dismiss();
    }

    public void loadDBData() {
        // Sorted by name in ascending order, so for example Movies comes before Sports.
        dbData = playlistsDao.queryBuilder().orderAsc(PlaylistsDao.Properties.PlaylistName).list();
        // The adapter is built on dbData itself, so in onItemClick the tapped position indexes
        // dbData directly.
        PlaylistAdapter adb = new PlaylistAdapter(dbData, daoSession, getContext());
        gridviewPlaylists.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        gridviewPlaylists.setAdapter(adb);
        // Drop what an earlier load attached, so each tap or swipe is handled once, by this adapter
        if (itemClickListener != null) {
            gridviewPlaylists.removeItemDecoration(divider);
            helper.attachToRecyclerView(null);
            gridviewPlaylists.removeOnItemTouchListener(itemClickListener);
        }
        // A new divider and swipe helper are bound to the new adapter adb, replacing the ones
        // removed above.
        divider = new SimpleDividerItemDecoration(getContext());
        gridviewPlaylists.addItemDecoration(divider);
        ItemTouchHelper.Callback callback = new SwipePlaylistHelper(adb);
        helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(gridviewPlaylists);

        itemClickListener = new RecyclerItemClickListener(getContext(), gridviewPlaylists, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), ChannelsActivity.class);
                // Passes the tapped playlist's id to ChannelsActivity under the key ID.
                intent.putExtra("ID", dbData.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onLongItemClick(View view, int position) { }
        });
        gridviewPlaylists.addOnItemTouchListener(itemClickListener);
        adb.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the file explorer finished with RESULT_OK. A cancel leaves the list as
        // it was.
        if (requestCode == REQUEST_CODE_RELOAD && resultCode == Activity.RESULT_OK) {
            loadDBData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The injector's reset sets gridviewPlaylists to null, so the fragment keeps no reference to
     * the destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
