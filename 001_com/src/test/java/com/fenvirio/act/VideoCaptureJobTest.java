package com.fenvirio.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.other.cameraV3_3.act.VideoEditActV3_3;

import java.io.File;
import java.nio.file.Files;

import org.greenrobot.eventbus.EventBus;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * "+" then Short video: the shooting screen asks for the camera (refused here: the host has no camera and no video
 * encoder to record with), a picked video shorter than 15 s is turned away, a longer one is copied and opened in the
 * player; the screen closes once the edited video is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCaptureJobTest {
    private HomeBackend backend;

    @Before
    public void start() throws Exception {
        backend = HomeBackend.start();
    }

    @After
    public void stop() throws Exception {
        backend.close();
    }

    @Test
    public void aPickedVideoOfFifteenSecondsOrMoreOpensThePlayer() throws Exception {
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().visible().get();
        home.findViewById(R.id.rlAdd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llVideo).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoCaptureActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<VideoCaptureActivity> screen = Robolectric.buildActivity(VideoCaptureActivity.class, opened).setup().visible();
        VideoCaptureActivity capture = screen.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(capture).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        Dialog why = ShadowDialog.getLatestDialog();
        assertTrue(why.isShowing());
        capture.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] { PackageManager.PERMISSION_DENIED });
        assertFalse(why.isShowing());
        shadowOf(capture).clearNextStartedActivities(); // the permission request
        assertEquals(capture.getString(R.string.text_camera_permission_reject), ShadowToast.getTextOfLatestToast());

        capture.findViewById(R.id.llOpenVideo).performClick();
        pick(capture, video("blink.mp4", 10_000));
        assertEquals(capture.getString(R.string.text_video_no_shorter_than_15_seconds), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(capture).getNextStartedActivity());

        capture.findViewById(R.id.llOpenVideo).performClick();
        pick(capture, video("bass.mp4", 20_000));
        Intent player = shadowOf(capture).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        File copy = new File(player.getStringExtra("EXTRA_URL"));
        assertEquals(capture.getCacheDir(), copy.getParentFile().getParentFile());
        assertEquals("bass", new String(Files.readAllBytes(copy.toPath())));

        EventBus.getDefault().post(VideoEditActV3_3.EVENT_SEND_VIDEO);
        assertTrue(capture.isFinishing());
        screen.destroy();
    }

    /** The photo picker hands back the video. */
    private static void pick(Activity activity, Uri video) {
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(video));
        ShadowLooper.idleMainLooper();
    }

    /** A video file of the given length in the phone's storage. */
    private static Uri video(String name, long millis) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), name.substring(0, name.indexOf('.')).getBytes());
        Uri uri = Uri.fromFile(file);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        return uri;
    }
}
