// Stand-in for the video player library's GiraffePlayer: hands the video to the system's viewer.
package tcking.github.com.giraffeplayer2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class GiraffePlayer {
    public static boolean debug;

    private GiraffePlayer() {
    }

    public static void play(Context context, VideoInfo videoInfo) {
        Intent intent = new Intent(Intent.ACTION_VIEW, videoInfo.getUri());
        intent.putExtra("video_info", videoInfo);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
