/*
 * Packs a video's title, studio, images, media tracks and description into a Cast MediaInfo for a
 * buffered movie stream. Metadata and custom JSON are built first, then passed with the URL and
 * MIME type to a MediaInfo.Builder in one chain.
 */
package it.solsatro.iptvmobile.Chromecast;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.common.images.WebImage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChromcastHelpers {


    /**
     * Public key under which the subTitle argument is stored in the MediaInfo custom data JSON.
     */
    public static final String KEY_DESCRIPTION = "description";

    private static final String TAG_VIDEOS = "videos";
    private static final String TAG_CATEGORIES = "categories";
    private static final String TAG_STUDIO = "studio";
    private static final String TAG_SOURCES = "sources";
    private static final String TAG_SUBTITLE = "subtitle";
    private static final String TAG_DURATION = "duration";
    private static final String TAG_THUMB = "image-480x270";
    private static final String TAG_IMG_780_1200 = "image-780x1200";
    private static final String TAG_TITLE = "title";
    private static final String TAG_TRACK_ID = "id";
    private static final String TAG_TRACK_CONTENT_ID = "contentId";
    private static final String TAG_TRACK_TYPE = "type";
    private static final String TAG_TRACK_NAME = "name";
    private static final String TAG_TRACK_SUBTYPE = "subtype";
    private static final String TAG_TRACK_LANGUAGE = "language";
    private static final String TAG_VIDEO_TYPE = "type";
    private static final String TAG_VIDEO_MIME = "mime";
    private static final String TAG_VIDEO_URL = "url";
    private static final String TAG_NAME = "name";
    private static final String TAG_HLS = "hls";
    private static final String TAG_DASH = "dash";
    private static final String TAG_MP4 = "mp4";
    private static final String TAG_TRACKS = "tracks";
    private static final String TAG_IMAGES = "images";
    /**
     * Log tag used when building the custom data JSON fails.
     */
    private static final String TAG = "VideoProvider";

    public MediaInfo buildMediaInfo(String title, String studio, String subTitle,
                                    int duration, String url, String mimeType, String imgUrl, String bigImageUrl, List<MediaTrack> tracks) {

        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);

        // The studio, not the subTitle argument, fills the Cast subtitle slot; subTitle goes into
        // the custom data as the description instead.
        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, studio);
        movieMetadata.putString(MediaMetadata.KEY_TITLE, title);
        // Images are added in order, imgUrl first and bigImageUrl second, so readers of the
        // metadata image list find them at index 0 and 1.
        movieMetadata.addImage(new WebImage(Uri.parse(imgUrl)));
        movieMetadata.addImage(new WebImage(Uri.parse(bigImageUrl)));

        JSONObject jsonObj = null;
        // If adding the description throws, the error is only logged and the empty object is still
        // attached as custom data.
        try {
            jsonObj = new JSONObject();
            jsonObj.put(KEY_DESCRIPTION, subTitle);
        } catch (JSONException e) {
            Log.e(TAG, "Failed to add description to the json object", e);
        }


        // Duration arrives in seconds and is converted to milliseconds, e.g. 90 becomes 90000; the
        // int product stays in range only up to 2147483 seconds.
        return new MediaInfo.Builder(url)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(mimeType)
                .setMetadata(movieMetadata)
                .setMediaTracks(tracks)
                .setStreamDuration(duration * 1000)
                .setCustomData(jsonObj)
                .build();
    }

}
