// Stand-in for the Google Play services cast RemoteMediaClient: the stand-in receiver keeps the
// loaded media and reports a status update.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;

import java.util.ArrayList;
import java.util.List;

public class RemoteMediaClient {
    private final List<Listener> listeners = new ArrayList<>();
    private MediaInfo mediaInfo;

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Ignores autoPlay and playPosition and updates at once; the public client sends the load to
     * the receiver and returns a PendingResult.
     */
    public void load(MediaInfo mediaInfo, boolean autoPlay, long playPosition) {
        this.mediaInfo = mediaInfo;
        // A copy: listeners may remove themselves inside the callback.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onStatusUpdated();
        }
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public interface Listener {
        void onStatusUpdated();

        void onMetadataUpdated();

        void onQueueStatusUpdated();

        void onPreloadStatusUpdated();

        void onSendingRemoteMediaRequest();

        void onAdBreakStatusUpdated();
    }
}
