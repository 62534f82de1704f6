/*
 * RecyclerView adapter that lists channels with a logo and a favorite star, and filters them by
 * name. It keeps the full list and a filtered view. Every position-based method (binding,
 * favorites, getSelectedItem, getItemCount) indexes the filtered list, which the Filter replaces
 * after each query. Favorites are stored through the DaoSession and matched by channel URL, and
 * each bind reads them back, so the star follows the database rather than holder state.
 */
package it.solsatro.iptvmobile.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import it.solsatro.iptvmobile.Entity.ChannelInfo;
import it.solsatro.iptvmobile.Entity.ChannelInfoDao;
import it.solsatro.iptvmobile.Entity.Channels;
import it.solsatro.iptvmobile.Entity.DaoSession;
import it.solsatro.iptvmobile.Entity.Favorites;
import it.solsatro.iptvmobile.Entity.FavoritesDao;
import it.solsatro.iptvmobile.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.MyViewHolder> implements Filterable {

    /**
     * Full list given to the constructor; the filter always searches this one.
     */
    private List<Channels> dataList;
    private DaoSession dao;
    private Context ctx;
    /**
     * List actually shown. It starts as the same instance as dataList and is replaced by a new
     * list on each non-empty query.
     */
    private List<Channels> mFilteredList;

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                List<Channels> filtered;

                // An empty query restores the full list itself, not a copy.
                if (charString.isEmpty()) {

                    filtered = dataList;
                } else {

                    List<Channels> filteredList = new ArrayList<>();

                    for (Channels channel : dataList) {

                        // Case-insensitive substring match: query "rai" keeps "RAI 1" and "Rai
                        // News".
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
                // Android runs this on the main thread after performFiltering, so the list swap
                // and the redraw happen together.
                mFilteredList = (ArrayList<Channels>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView item_name;
        public ImageView imgView;
        public ImageButton btnFavorites;

        public MyViewHolder(View view) {
            super(view);
            item_name = (TextView) view.findViewById(R.id.item_name);
            btnFavorites = (ImageButton) view.findViewById(R.id.btnFavorites);
            imgView = (ImageView) view.findViewById(R.id.customer_image);
        }
    }

    public ChannelAdapter(List<Channels> data, DaoSession dao,Context ctx) {
        this.dataList = data;
        this.mFilteredList = data;
        this.dao = dao;
        this.ctx = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_channels, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Channels item = mFilteredList.get(position);
        // Any favorite row with this channel's URL marks the channel as a favorite.
        List<Favorites> fav = dao.getFavoritesDao().queryBuilder().where(FavoritesDao.Properties.ChannelURL.eq(item.getChannelURL())).list();
        holder.item_name.setText(item.getChannelName());
        // Any exception from the ChannelInfo lookup or from reading its logo falls back to the
        // bundled channels drawable.
        try {
            ChannelInfo info = dao.getChannelInfoDao().queryBuilder().where(ChannelInfoDao.Properties.IdChannnelDB.eq(item.getId())).limit(1).unique();
            String sURL_Image = info.getStrLogoWide();
            Glide.with(holder.imgView.getContext()).load(sURL_Image).into(holder.imgView);
        } catch (Exception er)
        {
            Glide.with(holder.imgView.getContext()).load(R.drawable.channels).into(holder.imgView);

        }
        // The tag holds the drawable id as a boxed Integer, so the star's state can be read back
        // later with equals.
        if (fav.size() > 0) {
            holder.btnFavorites.setImageResource(R.drawable.ic_star_yellow_600_24dp);
            holder.btnFavorites.setTag(R.drawable.ic_star_yellow_600_24dp);
        } else {
            holder.btnFavorites.setImageResource(R.drawable.ic_star_border_yellow_600_24dp);
            holder.btnFavorites.setTag(R.drawable.ic_star_border_yellow_600_24dp);
        }
        // Re-applies the image from the tag just set; the outcome matches the branch above.
        if (holder.btnFavorites.getTag().equals(R.drawable.ic_star_yellow_600_24dp)) {
            holder.btnFavorites.setImageResource(R.drawable.ic_star_yellow_600_24dp);
        } else {
            holder.btnFavorites.setImageResource(R.drawable.ic_star_border_yellow_600_24dp);
        }
        // The click toggles on the tag: a filled star deletes the favorite and an empty one
        // inserts it, then the image and tag flip to match the new stored state.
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
    }

    /**
     * Looks up the single Favorites row for the URL of the channel at this position in the
     * filtered list and deletes it.
     */
    public void removeFromFavorite(int position) {
        Channels item = mFilteredList.get(position);
        FavoritesDao favoritesDao = dao.getFavoritesDao();
        Favorites fav = favoritesDao.queryBuilder().where(FavoritesDao.Properties.ChannelURL.eq(item.getChannelURL())).unique();
        favoritesDao.delete(fav);
    }

    /**
     * Builds a Favorites row from the channel's name and URL, with inStreaming set true, and
     * inserts it.
     */
    public void addToFavorite(int position) {
        Channels item = mFilteredList.get(position);
        FavoritesDao favoritesDao = dao.getFavoritesDao();
        Favorites fav = new Favorites();
        fav.setChannelName(item.getChannelName());
        fav.setChannelURL(item.getChannelURL());
        fav.setInStreaming(true);
        favoritesDao.insert(fav);
    }

    /**
     * Position refers to the filtered list, as shown on screen.
     */
    public Channels getSelectedItem(int position) {
        return mFilteredList.get(position);
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }
}
