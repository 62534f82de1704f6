/*
 * Drives the app under Robolectric the way a user would. It builds MainActivity, switches
 * bottom-navigation tabs, stores playlists directly through the DAO session, taps list rows with
 * touch events, works the toolbar menu, bottom sheet and search box, and reads back what views
 * show. Almost every helper calls idle() before or after it acts, so that posted work such as
 * fragment changes and list results has landed before the next step looks at the views. await() is
 * the one helper that lets time pass, for work that does not finish within a single round of the
 * loopers.
 */
package it.solsatro.iptvmobile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import it.solsatro.iptvmobile.Entity.Channels;
import it.solsatro.iptvmobile.Entity.DaoSession;
import it.solsatro.iptvmobile.Entity.Playlists;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** What the tests do the way a user does: start the app, pick a screen, tap a row, use the menu. */
final class Screens {

    private Screens() {
    }

    static MainActivity start() {
        // setup() runs the activity through create, start, post-create, resume and visible, so the
        // returned activity already has its window and views.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs what is due on every looper (the list filters work on a background one), then on the main one. */
    static void idle() {
        // Background loopers run first, so anything they post back to the main looper is run by
        // the last idle in this same call.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper()) {
                shadowOf(looper).idle();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment show(MainActivity activity, int navigationItem) {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(navigationItem);
        // Runs whatever the selection posted, so the lookup below finds the fragment now in the
        // container and not the one shown before.
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static DaoSession dao() {
        return App.getInstance().getDaoSession();
    }

    /** Stores a playlist with channels given as name, URL pairs; returns its id. */
    static long storePlaylist(String name, String... channels) {
        // A null id lets the DAO assign one, which insert returns. The playlist URL is built from
        // the name, so two playlists with the same name share a URL.
        Long id = dao().getPlaylistsDao().insert(new Playlists(null, name, "http://playlists.example/" + name));
        // Reads channels in name, URL pairs: ("A", "u1", "B", "u2") stores two channels, and an
        // odd count throws ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < channels.length; i += 2) {
            Channels channel = new Channels();
            channel.setPlaylistID(id);
            channel.setChannelName(channels[i]);
            channel.setChannelURL(channels[i + 1]);
            dao().getChannelsDao().insert(channel);
        }
        return id;
    }

    /** A finger's tap in the middle of a row, away from its buttons. */
    static void tapRow(RecyclerView list, int position) {
        View row = row(list, position);
        // A row's left and top are relative to the list, so these coordinates are in the list's
        // own space, as dispatchTouchEvent expects. For a row at left 0 and 900 px wide, x is 300.
        float x = row.getLeft() + row.getWidth() / 3f;
        float y = row.getTop() + row.getHeight() / 2f;
        // DOWN and UP share one down time and are 50 ms apart, which is far below the long-press
        // timeout, so the pair counts as a tap.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A View delivers its click through a posted runnable, so the click handler only runs
        // here.
        idle();
    }

    static View row(RecyclerView list, int position) {
        layout(list);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, such as
        // one past the end or off screen, and .itemView then throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void layout(RecyclerView list) {
        idle();
        // Measuring at the list's present size with EXACTLY and laying it out in place makes the
        // RecyclerView bind rows for adapter data that idle() just delivered, without changing its
        // bounds.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /** Waits, running the loopers, until the app's background work has made it true. */
    static void await(BooleanSupplier done) {
        // Gives up after 20000 ms measured on System.currentTimeMillis and fails the test with
        // "timed out".
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            // Each round runs what is due, then moves time on by 20 ms through SystemClock.sleep
            // and idleFor, so messages posted with a short delay come due.
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Playlists menu "add", "URL", name and URL typed in, Save. */
    static void addPlaylistByUrl(MainActivity activity, String name, String url) {
        menu(activity).performIdentifierAction(R.id.menu_add, 0);
        pickFromSheet("URL");
        // The cast assumes that picking "URL" opened a MaterialDialog as the latest dialog; any
        // other dialog throws ClassCastException.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.playlistName)).setText(name);
        ((EditText) dialog.findViewById(R.id.playlistUrl)).setText(url);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    static void pickFromSheet(String title) {
        idle();
        // Assumes the latest dialog is the bottom sheet opened by the menu action, and finds its
        // grid by the sheet library's id.
        GridView sheet = (GridView) ShadowDialog.getLatestDialog().findViewById(com.cocosw.bottomsheet.R.id.bottom_sheet_gridview);
        for (int i = 0; i < sheet.getAdapter().getCount(); i++) {
            Object item = sheet.getAdapter().getItem(i);
            // Entries that are not MenuItems are skipped. The title must match exactly, case
            // included, and the first match wins.
            if (item instanceof MenuItem && title.equals(((MenuItem) item).getTitle().toString())) {
                // With a null view, performItemClick still hands the position and id to the grid's
                // item click listener.
                sheet.performItemClick(null, i, sheet.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no " + title + " in the sheet");
    }

    static Menu menu(AppCompatActivity activity) {
        idle();
        // Goes through idle() first, so a menu invalidated by the last step has been rebuilt; the
        // toolbar is the one found under appcompat's action_bar id.
        return ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
    }

    /** Types into the search box of the screen's menu. */
    static void type(AppCompatActivity activity, String text, boolean submit) {
        // If the menu has no search item, findItem gives null and getActionView fails.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu(activity).findItem(R.id.search));
        // When submit is true, the listener's submit callback fires as well as the text change
        // callback.
        searchView.setQuery(text, submit);
        idle();
    }

    /** The texts a view shows, joined. */
    static String text(View view) {
        // Any TextView subclass, such as a Button or EditText, ends the recursion with its own
        // text.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        // Walks children depth first; a view that is neither a TextView nor a ViewGroup gives "".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String child = text(((ViewGroup) view).getChildAt(i));
            // The separator goes only between non-empty texts: children "A", "" and "B" give "A |
            // B", with no leading or doubled bar.
            texts.append(texts.length() > 0 && !child.isEmpty() ? " | " : "").append(child);
        }
        return texts.toString();
    }
}
