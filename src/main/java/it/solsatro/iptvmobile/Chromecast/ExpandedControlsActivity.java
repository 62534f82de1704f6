/*
 * Shows the title from the metadata of the media loaded on App's current cast session.
 */
package it.solsatro.iptvmobile.Chromecast;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.android.gms.cast.MediaMetadata;

import it.solsatro.iptvmobile.App;
import it.solsatro.iptvmobile.R;

/**
 * Shows what the cast receiver is playing: the title of the media loaded on App's cast session.
 */
public class ExpandedControlsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expanded_controls);
        // Needs App to hold a cast session whose remote media client has media loaded when this
        // screen opens.
        MediaMetadata metadata = ((App) getApplication()).getmCastSession().getRemoteMediaClient()
                .getMediaInfo().getMetadata();
        ((TextView) findViewById(R.id.media_title)).setText(metadata.getString(MediaMetadata.KEY_TITLE));
    }
}
