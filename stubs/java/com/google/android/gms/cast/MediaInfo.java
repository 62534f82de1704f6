// Stand-in for the Google Play services cast MediaInfo (not served by any registry here).
package com.google.android.gms.cast;

import org.json.JSONObject;

import java.util.List;

public class MediaInfo {
    public static final int STREAM_TYPE_BUFFERED = 1;

    private final String contentId;
    /**
     * Only the content id and metadata can be read back here, unlike the library's MediaInfo,
     * which has getters for stream type, content type, tracks, duration and custom data.
     */
    private int streamType;
    private String contentType;
    private MediaMetadata metadata;
    private List<MediaTrack> mediaTracks;
    private long streamDuration;
    private JSONObject customData;

    private MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public MediaMetadata getMetadata() {
        return metadata;
    }

    public static class Builder {
        private final MediaInfo mediaInfo;

        public Builder(String contentId) {
            mediaInfo = new MediaInfo(contentId);
        }

        public Builder setStreamType(int streamType) {
            mediaInfo.streamType = streamType;
            return this;
        }

        public Builder setContentType(String contentType) {
            mediaInfo.contentType = contentType;
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            mediaInfo.metadata = metadata;
            return this;
        }

        public Builder setMediaTracks(List<MediaTrack> mediaTracks) {
            mediaInfo.mediaTracks = mediaTracks;
            return this;
        }

        public Builder setStreamDuration(long streamDuration) {
            mediaInfo.streamDuration = streamDuration;
            return this;
        }

        public Builder setCustomData(JSONObject customData) {
            mediaInfo.customData = customData;
            return this;
        }

        public MediaInfo build() {
            return mediaInfo;
        }
    }
}
