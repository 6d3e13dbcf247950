package com.selralix.abp.home.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.EditText;

import com.fenvirio.act.VideoCaptureActivity;
import com.fenvirio.act.VideoPlayerActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.other.cameraV3_3.act.VideoEditActV3_3;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/**
 * "+" then Video, "open video": a picked video of 20 s gets a title and goes out as a video post.
 * The back end of this test already holds the video (its upload sign names the vid), so the
 * compression (ffmpeg) and the upload to the Qiniu cloud, which cannot run here, are not reached.
 */
@RunWith(RobolectricTestRunner.class)
public class PostVideoJobTest {
    private HomeBackend backend;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void start() throws Exception {
        backend = HomeBackend.start("/backend-newspost");
    }

    @After
    public void stop() throws Exception {
        // The capture, player and editor screens subscribe to the process-wide EventBus.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        backend.close();
    }

    @Test
    public void aPickedVideoIsPostedWithItsTitle() throws Exception {
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().visible().windowFocusChanged(true).get();
        HomeBackend.tap(home.findViewById(R.id.rlAdd));
        HomeBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.llVideo));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoCaptureActivity.class.getName(), opened.getComponent().getClassName());

        VideoCaptureActivity capture = open(VideoCaptureActivity.class, opened);
        HomeBackend.tap(capture.findViewById(R.id.llOpenVideo));
        ShadowActivity.IntentForResult picker = shadowOf(capture).getNextStartedActivityForResult();
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lake.mp4");
        Files.write(video.toPath(), new byte[4096]);
        Uri picked = Uri.fromFile(video);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), picked),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        shadowOf(capture).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        opened = shadowOf(capture).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), opened.getComponent().getClassName());

        // The first frame of the copy becomes the cover.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(opened.getStringExtra("EXTRA_URL")), 0,
                Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        VideoPlayerActivity player = open(VideoPlayerActivity.class, opened);
        HomeBackend.tap(player.findViewById(R.id.tvNext));
        opened = shadowOf(player).getNextStartedActivity();
        VideoEditActV3_3 edit = open(VideoEditActV3_3.class, opened);
        ((EditText) edit.findViewById(R.id.etTitle)).setText("Dawn carp at the lake");
        HomeBackend.tap(edit.findViewById(R.id.tvPublish));

        assertTrue(capture.isFinishing());
        assertTrue(HomeBackend.idleUntil(() -> backend.lastBody("angler/v2/stories@postStories") != null));
        JsonObject posted = JsonParser.parseString(backend.lastBody("angler/v2/stories@postStories")).getAsJsonObject();
        assertEquals(4, posted.get("type").getAsInt());
        assertEquals("Dawn carp at the lake", posted.get("title").getAsString());
        JsonObject clip = posted.getAsJsonArray("content").get(0).getAsJsonObject();
        assertEquals("v", clip.get("type").getAsString());
        assertEquals("88001", clip.get("vid").getAsString());
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup().visible().windowFocusChanged(true);
        screens.add(controller);
        return controller.get();
    }
}
