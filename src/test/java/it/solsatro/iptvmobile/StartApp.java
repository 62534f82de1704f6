/*
 * Starts ReplacementServices and the app, prints the playlists screen, adds a playlist by URL
 * through the menu, bottom sheet and dialog, and waits for that dialog to close. It then prints
 * the screen again and renders the window into a PNG. The URL comes from the playlist system
 * property, or else from the services, which serve the sample file read from
 * stubs/data/sample.m3u. Native graphics mode is what gives draw() real pixels to write.
 */
package it.solsatro.iptvmobile;

import static it.solsatro.iptvmobile.Screens.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;

import it.solsatro.iptvmobile.stubs.ReplacementServices;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): runs the app under Robolectric with the replacement services,
 * adds the playlist at -Dplaylist (default: the sample one they serve) the way a user does, prints
 * the screen and writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        try (ReplacementServices services = ReplacementServices.start()) {
            String sample = new String(Files.readAllBytes(Paths.get("stubs/data/sample.m3u")), StandardCharsets.UTF_8);
            // The default argument is evaluated first, so the sample is served even when
            // -Dplaylist is set.
            String url = System.getProperty("playlist", services.servePlaylist("sample.m3u", sample));
            MainActivity activity = Screens.start();
            print(activity);
            System.out.println("Adding the playlist " + url + " (Playlists > add > URL > Save) ...");
            addPlaylistByUrl(activity, "Sample", url);
            // The latest dialog is the add dialog; await fails the run if it is still showing
            // after 20 s.
            await(() -> !ShadowDialog.getLatestDialog().isShowing());
            print(activity);
            View screen = activity.getWindow().getDecorView();
            // createBitmap throws IllegalArgumentException if the decor view still has zero width
            // or height.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and FileOutputStream throws
            // FileNotFoundException if target does not exist.
            File png = new File("target/screen.png");
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to " + png.getAbsolutePath());
        }
    }

    private static void print(MainActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.gridviewPlaylists);
        // Laying out first makes the children match the adapter's current rows.
        layout(list);
        View bar = activity.getSupportActionBar().getCustomView();
        System.out.println("== " + text(bar.findViewById(R.id.title_text)) + " - " + text(bar.findViewById(R.id.subtitle_text)));
        // Only rows that are laid out are children, so rows beyond the list's height are not
        // printed.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("   " + text(list.getChildAt(i)));
        }
        if (list.getChildCount() == 0) {
            System.out.println("   (no playlists)");
        }
        Menu items = ((BottomNavigationView) activity.findViewById(R.id.navigation)).getMenu();
        StringBuilder navigation = new StringBuilder("   navigation:");
        for (int i = 0; i < items.size(); i++) {
            // Brackets mark the checked item: a checked A and an unchecked B print "   navigation:
            // [A]  B".
            navigation.append(items.getItem(i).isChecked() ? " [" : "  ").append(items.getItem(i).getTitle())
                    .append(items.getItem(i).isChecked() ? "]" : "");
        }
        System.out.println(navigation);
    }
}
