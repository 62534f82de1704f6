/*
 * Lets the user walk the external storage directory tree in a list and import a playlist file from
 * it. show refills the shared entries list for a directory. The click listener either descends
 * into a directory, goes up through the ".." entry, or hands a .m3u or .m3u8 file to
 * importPlaylist. importPlaylist reads the whole file as UTF-8 and inserts a Playlists row first
 * so its key exists. It then parses the text into Channels rows tagged with that key, inserts them
 * in one transaction, calls M3UTools.getChannelsInfo for the playlist and finishes with RESULT_OK.
 */
package it.solsatro.iptvmobile.FileExplorer;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import it.solsatro.iptvmobile.App;
import it.solsatro.iptvmobile.Entity.Channels;
import it.solsatro.iptvmobile.Entity.DaoSession;
import it.solsatro.iptvmobile.Entity.Playlists;
import it.solsatro.iptvmobile.Entity.PlaylistsDao;
import it.solsatro.iptvmobile.M3U.M3UTools;
import it.solsatro.iptvmobile.Utils.M3UItem;
import it.solsatro.iptvmobile.Utils.M3UParser;
import it.solsatro.iptvmobile.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okio.BufferedSource;
import okio.Okio;

/**
 * Browses the external storage. Picking an .m3u or .m3u8 file stores it as a playlist (named after
 * the file, with its path as URL) with its channels, looks up their logos and returns RESULT_OK.
 */
public class FileExplorerActivity extends AppCompatActivity {

    /**
     * Never a real child name, so it can stand for the parent entry.
     */
    private static final String UP = "..";
    /**
     * The browsing floor: show omits ".." here, so the user cannot go above it.
     */
    private File root;
    private File current;
    /**
     * Backs the adapter; it is cleared and refilled in place so the adapter keeps the same list
     * and only needs notifyDataSetChanged.
     */
    private final List<String> entries = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_explorer);
        setTitle("Select a playlist");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, entries);
        ListView list = (ListView) findViewById(R.id.file_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String entry = entries.get(position);
                // Names are resolved against current, the directory last shown; ".." goes to its
                // parent.
                File file = entry.equals(UP) ? current.getParentFile() : new File(current, entry);
                if (file.isDirectory()) {
                    show(file);
                } else if (entry.endsWith(".m3u") || entry.endsWith(".m3u8")) {
                    importPlaylist(file);
                }
            }
        });
        root = Environment.getExternalStorageDirectory();
        show(root);
    }

    private void show(File dir) {
        current = dir;
        entries.clear();
        if (!dir.equals(root)) {
            entries.add(UP);
        }
        // list returns null when the directory cannot be read, which leaves only ".." shown, or
        // nothing at the root.
        String[] names = dir.list();
        if (names != null) {
            // Sorted in String order, so uppercase names come before lowercase ones, for example
            // "Z.m3u" before "a.m3u".
            Arrays.sort(names);
            entries.addAll(Arrays.asList(names));
        }
        adapter.notifyDataSetChanged();
    }

    private void importPlaylist(File file) {
        String content;
        // try-with-resources closes the source whether the read succeeds or throws.
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            content = source.readUtf8();
        } catch (IOException ex) {
            // On a read error nothing is stored and the activity stays open on the same directory.
            return;
        }
        DaoSession daoSession = ((App) getApplicationContext()).getDaoSession();
        PlaylistsDao pDao = daoSession.getPlaylistsDao();
        Playlists play = new Playlists(null, file.getName(), file.getPath());
        // Inserted before the channels because updateKeyAfterInsert sets the id that getKey
        // returns on the next line.
        pDao.insert(play);
        Long playlistID = pDao.getKey(play);
        List<Channels> allChannels = new ArrayList<>();
        for (M3UItem m3uItem : new M3UParser().parseString(content).getPlaylistItems()) {
            Channels chans = new Channels();
            chans.setPlaylistID(playlistID);
            // Carriage returns are stripped so files with CRLF line ends do not leave \r in stored
            // names and URLs.
            chans.setChannelName(m3uItem.getItemName().replace("\r", ""));
            chans.setChannelURL(m3uItem.getItemUrl().replace("\r", ""));
            chans.setStreaming(!m3uItem.getItemUrl().contains(".mp4"));
            allChannels.add(chans);
        }
        // Inserts all channels in a single transaction rather than one per row.
        daoSession.getChannelsDao().insertInTx(allChannels);
        new M3UTools().getChannelsInfo(this, playlistID);
        // RESULT_OK is set only after a completed import; leaving by back keeps the default
        // result.
        setResult(RESULT_OK);
        finish();
    }
}
