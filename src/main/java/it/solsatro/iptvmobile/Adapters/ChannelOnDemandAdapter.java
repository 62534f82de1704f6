/*
 * Shows on-demand channels in a RecyclerView, where each row has a name filter, a favorites star
 * and a download prompt. The adapter keeps the full list and a filtered view of it. The Filter
 * replaces the filtered view, and binding, clicks, counting and getSelectedItem all read positions
 * from that view. Each bind queries the DaoSession for a Favorites row with the channel's URL to
 * set the star, and for the channel's ChannelInfo to load a logo through Glide. Star clicks insert
 * or delete Favorites rows. A confirmed download hands the channel's URI and name, with the
 * activity and DAO session, to the DownloaderService.
 */
package it.solsatro.iptvmobile.Adapters;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;

import it.solsatro.iptvmobile.AppTools.DownloaderService;
import it.solsatro.iptvmobile.Entity.ChannelInfo;
import it.solsatro.iptvmobile.Entity.ChannelInfoDao;
import it.solsatro.iptvmobile.Entity.Channels;
import it.solsatro.iptvmobile.Entity.DaoSession;
import it.solsatro.iptvmobile.Entity.Favorites;
import it.solsatro.iptvmobile.Entity.FavoritesDao;
import it.solsatro.iptvmobile.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelOnDemandAdapter extends RecyclerView.Adapter<ChannelOnDemandAdapter.MyViewHolder> implements Filterable {

    /**
     * Unfiltered source list. Every filter pass scans this list rather than the last results, so
     * clearing the query brings back every channel.
     */
    private List<Channels> dataList;
    /**
     * The list actually shown. It starts as the same object as dataList and is replaced only in
     * publishResults.
     */
    private List<Channels> mFilteredList;
    private DaoSession dao;
    /**
     * Forwarded as is to DownloaderService.DownloadData with each confirmed download.
     */
    private DownloadManager downloadManager;
    private Context ctx;
    private Activity act;
    private DownloaderService downloaderService;

    /**
     * Both lists start as the passed list, so the first display shows every channel in the given
     * order.
     */
    public ChannelOnDemandAdapter(List<Channels> data, DaoSession dao, Context ctx, DownloaderService downloaderService, Activity act) {
        this.dataList = data;
        this.mFilteredList = data;
        this.dao = dao;
        this.ctx = ctx;
        this.act = act;
        this.downloaderService = downloaderService;
    }

    @Override
    public Filter getFilter() {
        // Android's Filter runs performFiltering on a worker thread and publishResults on the UI
        // thread, so the shown list is swapped only on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // A name matches when its lowercased form contains the lowercased text. An empty
                // query restores the full list.
                String charString = charSequence.toString();
                List<Channels> filtered;

                if (charString.isEmpty()) {

                    filtered = dataList;
                } else {

                    List<Channels> filteredList = new ArrayList<>();

                    for (Channels channel : dataList) {

                        // Example: the query "RAI" and the name "Rai 1" both lowercase to "rai"
                        // and "rai 1", so the channel is kept.
                        if (channel.getChannelName().toLowerCase().contains(charString.toLowerCase())) {

                            filteredList.add(channel);
                        }
                    }

                    filtered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the shown list and redraws every row. Positions bound before this call
                // refer to the old list.
                mFilteredList = (ArrayList<Channels>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Looks up the row's name, logo and both buttons once for each inflated view, so rebinding a
     * recycled row does no view searches.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView item_name;
        public ImageView imgView;
        public ImageButton btnFavorites;
        public ImageButton btnDownload;

        public MyViewHolder(View view) {
            super(view);
            item_name = (TextView) view.findViewById(R.id.item_name);
            btnFavorites = (ImageButton) view.findViewById(R.id.btnFavorites);
            btnDownload = (ImageButton) view.findViewById(R.id.btnDownload);
            imgView = (ImageView) view.findViewById(R.id.customer_image);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_on_demand_channels, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Binding runs two database queries per row: favorites by channel URL, and channel info by
        // channel id.
        final Channels item = mFilteredList.get(position);
        // Any non-empty result marks the row as starred, so several rows with the same URL still
        // show a single star.
        List<Favorites> fav = dao.getFavoritesDao().queryBuilder().where(FavoritesDao.Properties.ChannelURL.eq(item.getChannelURL())).list();


        holder.item_name.setText(item.getChannelName());

        // With limit(1), unique() returns one row or null. A null channelInfo throws on the
        // getter, so a channel with no info shows the bundled drawable.
        try {
            ChannelInfo channelInfo = dao.getChannelInfoDao().queryBuilder().where(ChannelInfoDao.Properties.IdChannnelDB
                    .eq(item.getId())).limit(1).unique();
            String sURL_Image = channelInfo.getStrLogoWide();
            Glide.with(holder.imgView.getContext()).load(sURL_Image).into(holder.imgView);
        }catch (Exception e)
        {
            Glide.with(holder.imgView.getContext()).load(R.drawable.channels).into(holder.imgView);
        }


        // The tag records which star drawable is showing, because the click listener cannot read
        // the current image back. The listener reads the tag to choose between adding and
        // removing.
        if (fav.size() > 0) {
            holder.btnFavorites.setImageResource(R.drawable.ic_star_yellow_600_24dp);
            holder.btnFavorites.setTag(R.drawable.ic_star_yellow_600_24dp);
        } else {
            holder.btnFavorites.setImageResource(R.drawable.ic_star_border_yellow_600_24dp);
            holder.btnFavorites.setTag(R.drawable.ic_star_border_yellow_600_24dp);
        }

            if (holder.btnFavorites.getTag().equals(R.drawable.ic_star_yellow_600_24dp)) {
                holder.btnFavorites.setImageResource(R.drawable.ic_star_yellow_600_24dp);
            } else {
                holder.btnFavorites.setImageResource(R.drawable.ic_star_border_yellow_600_24dp);
            }

            // Each click changes the database row, the icon and the tag together, so the next
            // click does the opposite. Example: clicking an empty star calls addToFavorite, the
            // star turns filled, and a second click calls removeFromFavorite.
            holder.btnFavorites.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.btnFavorites.getTag().equals(R.drawable.ic_star_yellow_600_24dp)) {
                        removeFromFavorite(position);
                        holder.btnFavorites.setImageResource(R.drawable.ic_star_border_yellow_600_24dp);
                        holder.btnFavorites.setTag(R.drawable.ic_star_border_yellow_600_24dp);
                    } else {
                        addToFavorite(position);
                        holder.btnFavorites.setImageResource(R.drawable.ic_star_yellow_600_24dp);
                        holder.btnFavorites.setTag(R.drawable.ic_star_yellow_600_24dp);
                    }
                }
            });

            // Opens a confirmation dialog first. Only its Download button starts anything, and No
            // just closes it.
            holder.btnDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Re-reads the item from the current filtered list at the position captured
                    // when the row was bound.
                    final Channels item = mFilteredList.get(position);
                    SweetAlertDialog pDialog = new SweetAlertDialog(ctx, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("iPTV Free")
                            .setContentText("Do you whant download this file ?")
                            .setCancelText("No")
                            .setConfirmText("Download")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.cancel();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.cancel();
                                    // Parses the channel URL into a Uri and passes the clicked
                                    // view, the activity and the DAO session to the download
                                    // service.
                                    downloaderService.DownloadData(Uri.parse(item.getChannelURL()), item.getChannelName(), v, downloadManager, act, dao);
                                }
                            });
                    pDialog.show();
                }
            });


    }

    /**
     * Finds the one Favorites row whose URL matches this channel and deletes it. unique() expects
     * at most one such row.
     */
    public void removeFromFavorite(int position) {
        Channels item = mFilteredList.get(position);
        FavoritesDao favoritesDao = dao.getFavoritesDao();
        Favorites fav = favoritesDao.queryBuilder().where(FavoritesDao.Properties.ChannelURL.eq(item.getChannelURL())).unique();
        favoritesDao.delete(fav);
    }


    /**
     * Uses the same positions as onBindViewHolder, which index the filtered list rather than
     * dataList.
     */
    public Channels getSelectedItem(int position) {
        return mFilteredList.get(position);
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    /**
     * Inserts a new Favorites row with the channel's name and URL copied and the streaming flag
     * set to false. The star's tag, set during binding, decides whether this method or
     * removeFromFavorite runs.
     */
    public void addToFavorite(int position) {
        Channels item = mFilteredList.get(position);
        FavoritesDao favoritesDao = dao.getFavoritesDao();
        Favorites fav = new Favorites();
        fav.setChannelName(item.getChannelName());
        fav.setChannelURL(item.getChannelURL());
        fav.setInStreaming(false);
        favoritesDao.insert(fav);
    }
}
