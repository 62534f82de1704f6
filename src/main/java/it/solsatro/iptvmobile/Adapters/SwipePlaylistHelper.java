/*
 * Swiping a playlist row left or right removes that playlist through PlaylistAdapter.remove;
 * dragging is turned off.
 */
package it.solsatro.iptvmobile.Adapters;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Swiping a playlist row to either side removes that playlist.
 */
public class SwipePlaylistHelper extends ItemTouchHelper.SimpleCallback {

    private PlaylistAdapter mAdapter;

    public SwipePlaylistHelper(PlaylistAdapter adapter) {
        // 0 drag directions turns off dragging; LEFT | RIGHT allows swipes to either side.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        mAdapter = adapter;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false means no move ever happens.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // getAdapterPosition gives the row's current index in the adapter.
        mAdapter.remove(viewHolder.getAdapterPosition());
    }
}
