package com.fenvirio.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.other.cameraV3_3.act.VideoEditActV3_3;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The player the shooting screen opens: it plays the video, shows its length, pauses on a tap, "next" hands the video
 * to editing, and the player closes once the edited video is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerJobTest {

    @Test
    public void playsPausesAndHandsTheVideoOnToEditing() throws Exception {
        String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "catches_video.mp4").getPath();
        Activity capture = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        VideoPlayerActivity.start(capture, path, true, "a7");
        Intent opened = shadowOf(capture).getNextStartedActivity();
        ActivityController<VideoPlayerActivity> screen = Robolectric.buildActivity(VideoPlayerActivity.class, opened).setup().visible().windowFocusChanged(true);
        VideoPlayerActivity player = screen.get();

        VideoView video = player.findViewById(R.id.videoView);
        assertEquals(path, shadowOf(video).getVideoPath());
        shadowOf(video).getOnPreparedListener().onPrepared(prepared(path, 83_000));
        assertEquals("01:23", ((TextView) player.findViewById(R.id.tvEndTime)).getText().toString());
        assertEquals(83_000, ((SeekBar) player.findViewById(R.id.seekTime)).getMax());
        assertTrue(video.isPlaying());

        HomeBackend.tap(player.findViewById(R.id.ivPlay));
        assertFalse(video.isPlaying());

        HomeBackend.tap(player.findViewById(R.id.tvNext));
        Intent edit = shadowOf(player).getNextStartedActivity();
        assertEquals(VideoEditActV3_3.class.getName(), edit.getComponent().getClassName());
        assertEquals(path, edit.getStringExtra("EXTRA_VIDEO_URL"));
        assertTrue(edit.getBooleanExtra("EXTRA_IS_CAMERA", false));
        assertEquals("a7", edit.getStringExtra("EXTRA_ACTIVITY_NO"));

        EventBus.getDefault().post(VideoEditActV3_3.EVENT_SEND_VIDEO);
        assertTrue(player.isFinishing());
        screen.destroy();
    }

    /** A media player prepared on a video of the given length, as VideoView hands it to its listener. */
    private static MediaPlayer prepared(String path, int millis) throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(millis, 0));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(path);
        mp.prepare();
        return mp;
    }
}
