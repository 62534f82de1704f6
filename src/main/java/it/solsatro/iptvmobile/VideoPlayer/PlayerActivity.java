/*
 * Plays the video stream whose address arrives in the launching intent under "VIDEO_URI", in a
 * full activity that keeps the screen on. onCreate reads the address, prepares a non-cancelable
 * "Buffering" progress dialog, then builds a VideoInfo with ijkplayer/FFmpeg options and hands it
 * to GiraffePlayer.play, which takes over playback from there.
 */
package it.solsatro.iptvmobile.VideoPlayer;

import android.app.Activity;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import it.solsatro.iptvmobile.R;

import tcking.github.com.giraffeplayer2.GiraffePlayer;
import tcking.github.com.giraffeplayer2.Option;
import tcking.github.com.giraffeplayer2.VideoInfo;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlayerActivity extends Activity {

    private Uri viewURI;
    private String viewStringURI;

    private SweetAlertDialog pDialog;
    private int aspectRatio = VideoInfo.AR_ASPECT_FIT_PARENT;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // keep screen on while playing audio or video
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);

        // Hardware volume keys then adjust media volume rather than ringer volume while this
        // screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.player_activity);
        ButterKnife.inject(this);

        Bundle extras = getIntent().getExtras();

        GiraffePlayer.debug = true;

        // Both branches take the address from the intent extras, since the same intent is
        // delivered again when the activity is recreated; only first creation guards against
        // missing extras.
        if (savedInstanceState == null) {
            if (extras != null) {
                viewStringURI = extras.getString("VIDEO_URI");
                viewURI = Uri.parse(viewStringURI);
            }
        } else {
            viewStringURI = extras.getString("VIDEO_URI");
            viewURI = Uri.parse(viewStringURI);
        }

        // The dialog uses an indeterminate progress style and cannot be dismissed with the back
        // key.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#0261a3"));
        pDialog.setTitleText("Buffering ...");
        pDialog.setCancelable(false);

        // The FFmpeg "timeout" option is in microseconds, so 30*1000*1000 = 30,000,000 µs gives 30
        // seconds. mediacodec=1 asks for hardware decoding and infbuf=1 lets the buffer grow
        // without limit, as suits live streams. The reconnect options reopen dropped HTTP
        // connections, including at end of file and on streamed inputs, waiting at most 1 second.
        VideoInfo videoInfo = new VideoInfo(viewURI)
                .setAspectRatio(aspectRatio)
                .addOption(Option.create(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 30*1000*1000l))
                .addOption(Option.create(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1l))
                .addOption(Option.create(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1l))
                .addOption(Option.create(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "multiple_requests", 1l))
                .addOption(Option.create(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "headers", "Connection: keep-alive\r\n"))
                .addOption(Option.create(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1l))
                .addOption(Option.create(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect_at_eof", 1l))
                .addOption(Option.create(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect_streamed", 1l))
                .addOption(Option.create(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect_delay_max", 1l))
                .setShowTopBar(true);
        // Playback starts here with the options above; the aspect ratio fits the video inside the
        // parent view.
        GiraffePlayer.play(this, videoInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
