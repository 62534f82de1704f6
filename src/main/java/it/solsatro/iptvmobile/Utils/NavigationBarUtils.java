/*
 * Sets up the support action bar with a custom title/subtitle layout in place of the default
 * title. Two overloads inflate the same layout and fill it the same way: one takes a ready
 * ActionBar and shows the home/up affordance, the other fetches the bar from an activity and hides
 * it.
 */
package it.solsatro.iptvmobile.Utils;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import it.solsatro.iptvmobile.R;

public class NavigationBarUtils {

    /**
     * Turns on the home button and up arrow, so the caller's activity must handle the home item
     * selection for the arrow to do anything.
     */
    public void setupNavigationBar(LayoutInflater inflater, ActionBar actionBar, String sSubTitle) {

        // With a null parent the inflated root keeps no layout params from a container; the action
        // bar supplies its own when the view is set.
        View customActionBarView = inflater.inflate(R.layout.subtitle_actionbar, null);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Hiding the built-in title keeps it from showing beside the custom view's own title line.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(customActionBarView);
        actionBar.setDisplayShowCustomEnabled(true);

        TextView mTitleTextView = (TextView) customActionBarView.findViewById(R.id.title_text);
        TextView mSubTitleTextView = (TextView) customActionBarView.findViewById(R.id.subtitle_text);
        mTitleTextView.setText(R.string.app_name);
        mSubTitleTextView.setText(sSubTitle);
    }

    /**
     * Requires the activity's theme to provide a support action bar, since the returned bar is
     * used without a check; here home and up are switched off, as for a top-level screen.
     */
    public void setupNavigationBar(LayoutInflater inflater, AppCompatActivity appCompatActivity, String sSubTitle) {

        View customActionBarView = inflater.inflate(R.layout.subtitle_actionbar, null);
        ActionBar actionBar = appCompatActivity.getSupportActionBar();
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(customActionBarView);
        actionBar.setDisplayShowCustomEnabled(true);

        TextView mTitleTextView = (TextView) customActionBarView.findViewById(R.id.title_text);
        TextView mSubTitleTextView = (TextView) customActionBarView.findViewById(R.id.subtitle_text);
        mTitleTextView.setText(R.string.app_name);
        mSubTitleTextView.setText(sSubTitle);
    }

}
