/*
 * Binds the fragment's RecyclerView field to the view with id gridviewPlaylists and sets it back
 * to null on reset. findRequiredView fails when the layout lacks that id.
 */
package it.solsatro.iptvmobile.Fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import it.solsatro.iptvmobile.R;

public class PlaylistsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final it.solsatro.iptvmobile.Fragments.PlaylistsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridviewPlaylists, "field 'gridviewPlaylists'");
    target.gridviewPlaylists = (RecyclerView) view;
  }

  public static void reset(it.solsatro.iptvmobile.Fragments.PlaylistsFragment target) {
    target.gridviewPlaylists = null;
  }
}
