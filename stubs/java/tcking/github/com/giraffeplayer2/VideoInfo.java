// Stand-in for the video player library's VideoInfo (not served by any registry here).
package tcking.github.com.giraffeplayer2;

import android.net.Uri;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoInfo implements Serializable {
    public static final int AR_ASPECT_FIT_PARENT = 0;

    // Kept as text: Uri does not serialize.
    private final String uri;
    private final ArrayList<Option> options = new ArrayList<>();
    private int aspectRatio = AR_ASPECT_FIT_PARENT;
    private boolean showTopBar;

    public VideoInfo(Uri uri) {
        this.uri = uri.toString();
    }

    public VideoInfo setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        return this;
    }

    public VideoInfo addOption(Option option) {
        options.add(option);
        return this;
    }

    public VideoInfo setShowTopBar(boolean showTopBar) {
        this.showTopBar = showTopBar;
        return this;
    }

    public Uri getUri() {
        return Uri.parse(uri);
    }

    public List<Option> getOptions() {
        return options;
    }

    public boolean isShowTopBar() {
        return showTopBar;
    }
}
