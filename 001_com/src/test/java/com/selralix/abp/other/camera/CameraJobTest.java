package com.selralix.abp.other.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.other.camera.act.CameraMainAct;
import com.selralix.abp.other.camera.dialog.CameraMeasureHelpDialog;
import com.selralix.abp.other.cameraV3_3.act.NewMatchFishAct;
import com.selralix.util.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The fish camera. Its camera stand-in finds no camera, so a picture comes from the album, as the
 * album button offers: in recognition mode (opened from a species page) it goes to matching against
 * that species; in measuring mode the ruler detection (a native library, absent here) finds no
 * ruler and the measuring help is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraJobTest {

    private static final String LATIN = "Perca fluviatilis";

    /** A phone with a back camera, the camera permission granted. */
    @Before
    public void grantTheCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    @Test
    public void recognitionModeSendsAnAlbumPhotoToMatching() throws Exception {
        // The extras a species page's "test yourself" button sends.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CameraMainAct.class)
                .putExtra("type", 0).putExtra("BOOLEAN", false).putExtra("fishlatin", LATIN);
        CameraMainAct camera = Robolectric.buildActivity(CameraMainAct.class, open).setup().visible().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(StringUtils.getString(R.string.Encyclopedia_Homepage_Recognize),
                ((TextView) camera.findViewById(R.id.textView)).getText().toString());

        pickFromAlbum(camera, landscapePhoto());

        Intent matching = shadowOf(camera).getNextStartedActivity();
        assertEquals(NewMatchFishAct.class.getName(), matching.getComponent().getClassName());
        assertEquals(LATIN, matching.getStringExtra("fishlatin"));
        assertTrue(new File(((LocalMedia) matching.getSerializableExtra("object")).getPath()).isFile());
    }

    @Test
    public void measuringModeWithoutARulerShowsTheHelp() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CameraMainAct.class)
                .putExtra("type", 3).putExtra("BOOLEAN", false);
        CameraMainAct camera = Robolectric.buildActivity(CameraMainAct.class, open).setup().visible().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();

        pickFromAlbum(camera, landscapePhoto());
        long end = System.currentTimeMillis() + 10000;
        while (!(ShadowDialog.getLatestDialog() instanceof CameraMeasureHelpDialog) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help instanceof CameraMeasureHelpDialog && help.isShowing());
    }

    /** Taps the album button and answers the system photo picker with the given picture. */
    private static void pickFromAlbum(CameraMainAct camera, File photo) {
        HomeBackend.tap(camera.findViewById(R.id.photoIv));
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(camera).getNextStartedActivityForResult().intent;
        shadowOf(camera).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File landscapePhoto() throws Exception {
        File photo = File.createTempFile("catch", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }
}
