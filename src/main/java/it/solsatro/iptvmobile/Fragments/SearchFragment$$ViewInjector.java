/*
 * Binds and unbinds the search fragment's channel list: inject looks up the required RecyclerView
 * by id in the given source and stores it in the fragment's field, and reset sets that field back
 * to null.
 */
package it.solsatro.iptvmobile.Fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import it.solsatro.iptvmobile.R;

public class SearchFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final it.solsatro.iptvmobile.Fragments.SearchFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridviewChannels, "field 'gridviewChannels'");
    target.gridviewChannels = (RecyclerView) view;
  }

  public static void reset(it.solsatro.iptvmobile.Fragments.SearchFragment target) {
    target.gridviewChannels = null;
  }
}
