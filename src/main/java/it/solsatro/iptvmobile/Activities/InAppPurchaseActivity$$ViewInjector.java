/*
 * Finds the views of InAppPurchaseActivity in a layout source, stores them in its fields and wires
 * both buttons to its onViewClicked handler; reset clears those fields again. inject needs the
 * layout to exist already, because findRequiredView is asked for each id and its description
 * string names the field in its error.
 */
package it.solsatro.iptvmobile.Activities;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import it.solsatro.iptvmobile.R;

// Classe generata automaticamente da Butter Knife, non modificare.
public class InAppPurchaseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InAppPurchaseActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.buy, "field 'buy' and method 'onViewClicked'");
    target.buy = (Button) view;
    // Both buy and restore go to the same handler, which tells them apart by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);

        }
      });
    view = finder.findRequiredView(source, R.id.restore, "field 'restore' and method 'onViewClicked'");
    target.restore = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);

        }
      });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.appBar, "field 'appBar'");
    target.appBar = (AppBarLayout) view;
  }

  /**
   * Only the field references are dropped; the click listeners set on the views stay attached.
   */
  public static void reset(InAppPurchaseActivity target) {
    target.buy = null;
    target.restore = null;
    target.toolbar = null;
    target.appBar = null;
  }
}
