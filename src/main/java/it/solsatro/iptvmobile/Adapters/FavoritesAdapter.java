/*
 * Lists saved favorites in a RecyclerView, with a filter that matches on channel name. The adapter
 * keeps the full list and a filtered view of it. The Filter replaces the filtered view, and
 * binding, counting and getSelectedItem all index into that view. Each bind finds a logo by going
 * from the favorite's URL to its Channels row and then to that channel's ChannelInfo. If that
 * fails, it shows a bundled drawable.
 */
package it.solsatro.iptvmobile.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import it.solsatro.iptvmobile.Entity.ChannelInfo;
import it.solsatro.iptvmobile.Entity.ChannelInfoDao;
import it.solsatro.iptvmobile.Entity.Channels;
import it.solsatro.iptvmobile.Entity.ChannelsDao;
import it.solsatro.iptvmobile.Entity.DaoSession;
import it.solsatro.iptvmobile.Entity.Favorites;
import it.solsatro.iptvmobile.R;

import java.util.ArrayList;
import java.util.List;

public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.MyViewHolder> implements Filterable {

    /**
     * Unfiltered favorites. Each filter pass scans this list, never the previous results.
     */
    private List<Favorites> dataList;
    /**
     * The list actually shown. It starts as the same object as dataList and is replaced in
     * publishResults.
     */
    private List<Favorites> mFilteredList;
    private DaoSession dao;
    private Context ctx;

    /**
     * Both lists start as the passed list, so the first display shows every favorite in its given
     * order.
     */
    public FavoritesAdapter(List<Favorites> data, DaoSession dao, Context ctx) {
        this.dataList = data;
        this.mFilteredList = data;
        this.dao = dao;
        this.ctx = ctx;
    }

    @Override
    public Filter getFilter() {
        // Android's Filter builds the results on a worker thread, and publishResults applies them
        // on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // A name matches when its lowercased form contains the lowercased text. An empty
                // query brings back every favorite.
                String charString = charSequence.toString();
                List<Favorites> filtered;

                if (charString.isEmpty()) {

                    filtered = dataList;
                } else {

                    List<Favorites> filteredList = new ArrayList<>();

                    for (Favorites favorite : dataList) {

                        // Example: the query "sport" matches "Eurosport HD", because "eurosport
                        // hd" contains "sport".
                        if (favorite.getChannelName().toLowerCase().contains(charString.toLowerCase())) {

                            filteredList.add(favorite);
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
                // Swaps in the new list and redraws every row. Positions from earlier binds refer
                // to the old list.
                mFilteredList = (ArrayList<Favorites>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds only the name and logo views, because favorites rows have no buttons.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView item_name;
        public ImageView imgView;

        public MyViewHolder(View view) {
            super(view);
            item_name = (TextView) view.findViewById(R.id.item_name);
            imgView = (ImageView) view.findViewById(R.id.customer_image);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_channels, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The row's text comes from the stored favorite, so the name shows even when no matching
        // channel exists.
        final Favorites item = mFilteredList.get(position);


        holder.item_name.setText(item.getChannelName());

        try {
            // Looks up the channel with this favorite's URL, then its info. A missing row leaves
            // channelInfo null, and that exception, like any other failure here, shows the
            // default drawable.
            Channels channel = dao.getChannelsDao().queryBuilder().where(ChannelsDao.Properties.ChannelURL.eq(item.getChannelURL())).limit(1).unique();
            ChannelInfo channelInfo = dao.getChannelInfoDao().queryBuilder().where(ChannelInfoDao.Properties.IdChannnelDB
                    .eq(channel.getId())).limit(1).unique();
            String sURL_Image = channelInfo.getStrLogoWide();
            Glide.with(holder.imgView.getContext()).load(sURL_Image).into(holder.imgView);
        }catch (Exception e)
        {
            Glide.with(holder.imgView.getContext()).load(R.drawable.channels).into(holder.imgView);
        }
    }

    /**
     * Takes a position in the filtered list, the same indexing used by onBindViewHolder.
     */
    public Favorites getSelectedItem(int position) {
        return mFilteredList.get(position);
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

}
