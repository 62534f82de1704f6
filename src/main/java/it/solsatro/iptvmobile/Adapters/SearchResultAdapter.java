/*
 * Shows stream search results in a RecyclerView. Each row has the stream's name, its last-online
 * text and a thumbnail, and a name filter narrows the results on the device. The data comes only
 * from the constructor, with no database access. The Filter replaces the shown list, and binding,
 * counting and getSelectedItem index into that list.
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

import it.solsatro.iptvmobile.Models.ResponseSearch;
import it.solsatro.iptvmobile.R;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.MyViewHolder> implements Filterable {

    /**
     * Unfiltered search results. Every filter pass scans this list, so clearing the query restores
     * all of them.
     */
    private List<ResponseSearch.Streams> dataList;
    /**
     * The streams actually shown. This starts as the same object as dataList and is replaced in
     * publishResults.
     */
    private List<ResponseSearch.Streams> mFilteredList;
    private Context ctx;

    public SearchResultAdapter(List<ResponseSearch.Streams> data,Context ctx) {
        this.dataList = data;
        this.mFilteredList = data;
        this.ctx = ctx;
    }

    @Override
    public Filter getFilter() {
        // Android's Filter runs performFiltering on a worker thread and publishResults on the UI
        // thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // A stream matches when its lowercased name contains the lowercased text. An empty
                // query restores all results.
                String charString = charSequence.toString();
                List<ResponseSearch.Streams> filtered;

                if (charString.isEmpty()) {

                    filtered = dataList;
                } else {

                    List<ResponseSearch.Streams> filteredList = new ArrayList<>();

                    for (ResponseSearch.Streams stream : dataList) {

                        // Example: the query "news" matches a stream named "World News", because
                        // "world news" contains "news".
                        if (stream.getName().toLowerCase().contains(charString.toLowerCase())) {

                            filteredList.add(stream);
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
                // Replaces the shown list and redraws every row. Positions bound earlier refer to
                // the old list.
                mFilteredList = (ArrayList<ResponseSearch.Streams>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Looks up the name, last-online text and thumbnail views once for each inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView item_name;
        public ImageView imgView;
        public TextView item_last_on_line;
        public MyViewHolder(View view) {
            super(view);
            item_name = (TextView) view.findViewById(R.id.item_name);
            item_last_on_line = (TextView) view.findViewById(R.id.item_last_on_line);
            imgView = (ImageView) view.findViewById(R.id.customer_image);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final ResponseSearch.Streams item = mFilteredList.get(position);


        holder.item_name.setText(item.getName());
        holder.item_last_on_line.setText(item.getLastOnline());

        // The placeholder shows the bundled drawable while the thumbnail loads. The catch covers
        // exceptions thrown while the load is being started, and requests the same drawable
        // directly.
        try {

            Glide.with(holder.imgView.getContext()).load(item.getThumbnails()).placeholder(R.drawable.channels).into(holder.imgView);
        }catch (Exception e)
        {
            Glide.with(holder.imgView.getContext()).load(R.drawable.channels).into(holder.imgView);
        }
    }

    /**
     * Takes a position in the filtered list, matching the indexing of onBindViewHolder.
     */
    public ResponseSearch.Streams getSelectedItem(int position) {
        return mFilteredList.get(position);
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

}
