package com.selralix.act.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.selralix.R;
import com.selralix.service.MyApplicaton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Clipping a long video: no ffmpeg library is shipped here, so the clip fails; the user is told, and the chosen
 * video keeps its own name.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoClipJobTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void clipWithoutFfmpegFailsAndKeepsTheVideo() throws Exception {
        // the running app has made its helper instance on the main thread long before (its screens use it as context)
        MyApplicaton.getInstance();
        File source = dir.newFile("trip.mp4");
        Files.write(source.toPath(), new byte[] { 1, 2, 3 });
        VideoInfo info = new VideoInfo();
        info.setPath(source.getPath());
        info.setWidth(1280);
        info.setHeight(720);
        info.setVideoDuration(180000);
        // as the video chooser opens it for a video over two minutes
        Bundle extras = new Bundle();
        extras.putSerializable("object", info);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoClipActivity_.class).putExtras(extras);
        VideoClipActivity_ clip = Robolectric.buildActivity(VideoClipActivity_.class, intent).setup().get();

        clip.findViewById(R.id.tvClip).performClick();
        String failed = clip.getString(R.string.edit_video_fial);
        long end = System.currentTimeMillis() + 5000;
        while (!failed.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }

        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertTrue(source.exists());
        assertNull(shadowOf(clip).getNextStartedActivity());
    }
}
