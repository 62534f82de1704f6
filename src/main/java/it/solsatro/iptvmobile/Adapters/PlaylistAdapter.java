/*
 * Binds a list of Playlists into item_playlist rows and ties each row's refresh button to
 * ApiSync.refreshPlaylist, passing that playlist's URL and id. The constructor keeps the caller's
 * list reference, so remove also shrinks the caller's list. The same DaoSession serves both the
 * refresh and the delete.
 */
package it.solsatro.iptvmobile.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import it.solsatro.iptvmobile.App;
import it.solsatro.iptvmobile.Entity.ChannelsDao;
import it.solsatro.iptvmobile.Entity.DaoSession;
import it.solsatro.iptvmobile.Entity.Playlists;
import it.solsatro.iptvmobile.Networks.ApiSync;
import it.solsatro.iptvmobile.R;

import java.util.List;

/**
 * Lists playlists with name and URL. The refresh button downloads a playlist's channels again,
 * and remove deletes a playlist with its channels from the database and from the given list.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.MyViewHolder> {

    private List<Playlists> dataList;
    private DaoSession dao;
    /**
     * Must be a context whose application is App, because refresh casts getApplicationContext() to
     * it.
     */
    private Context ctx;

    public PlaylistAdapter(List<Playlists> data, DaoSession dao, Context ctx) {
        this.dataList = data;
        this.dao = dao;
        this.ctx = ctx;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView item_name;
        public TextView item_url;
        public ImageButton btnRefresh;

        public MyViewHolder(View view) {
            super(view);
            item_name = (TextView) view.findViewById(R.id.item_name);
            item_url = (TextView) view.findViewById(R.id.item_url);
            btnRefresh = (ImageButton) view.findViewById(R.id.btnRefresh);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_playlist, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Playlists item = dataList.get(position);
        holder.item_name.setText(item.getPlaylistName());
        holder.item_url.setText(item.getPlaylistURL());
        // The listener is set again on every bind. A recycled holder therefore refreshes the
        // playlist it currently shows, which is captured in the final item.
        holder.btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ApiSync().refreshPlaylist(ctx, dao, (App) ctx.getApplicationContext(), item.getPlaylistURL(), item.getId());
            }
        });
    }

    /**
     * Steps run in this order: delete the playlist's channels, delete the playlist, drop it from
     * the list, notify. notifyItemRemoved updates only that row. The position must be a valid
     * index into the list.
     */
    public void remove(int position) {
        Playlists item = dataList.get(position);
        ChannelsDao channelsDao = dao.getChannelsDao();
        // Selects every channel whose PLAYLIST_ID equals this playlist's id and deletes them all
        // in one transaction.
        channelsDao.deleteInTx(channelsDao.queryBuilder().where(ChannelsDao.Properties.PlaylistID.eq(item.getId())).list());
        dao.getPlaylistsDao().delete(item);
        dataList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
