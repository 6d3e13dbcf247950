package com.selralix.abp.other.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;

import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.news.addnotes.act.AddNotes;
import com.selralix.abp.other.camera.act.CameraCompleteAct;
import com.selralix.abp.other.camera.act.CameraMainAct;
import com.selralix.util.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The preview after a photo: the home title bar's camera (photo mode) takes a picture from the
 * album and shows it; send starts a post with it, save says it is saved and closes the preview.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CameraPreviewJobTest {

    @Before
    public void grantTheCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    @Test
    public void thePreviewSendsThePhotoToAPostAndSavesIt() throws Exception {
        // The extras of the home title bar's camera button.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CameraMainAct.class)
                .putExtra("camera_type", 3).putExtra("type", 1);
        CameraMainAct camera = Robolectric.buildActivity(CameraMainAct.class, open).setup().visible()
                .windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        File photo = File.createTempFile("catch", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        HomeBackend.tap(camera.findViewById(R.id.photoIv));
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(camera).getNextStartedActivityForResult().intent;
        shadowOf(camera).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();

        Intent shown = shadowOf(camera).getNextStartedActivity();
        assertEquals(CameraCompleteAct.class.getName(), shown.getComponent().getClassName());
        CameraCompleteAct preview = Robolectric.buildActivity(CameraCompleteAct.class, shown).setup().visible()
                .windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();

        HomeBackend.tap(preview.findViewById(R.id.send));
        Intent post = shadowOf(preview).getNextStartedActivity();
        assertEquals(AddNotes.class.getName(), post.getComponent().getClassName());
        // The post gets the photo the preview shows (the album's picture, copied in).
        String sent = ((LocalMedia) post.getSerializableExtra("photo")).getPath();
        assertEquals(((LocalMedia) shown.getSerializableExtra("object")).getPath(), sent);
        assertTrue(new File(sent).isFile());

        HomeBackend.tap(preview.findViewById(R.id.ok));
        assertEquals(StringUtils.getString(R.string.Camera_Photo_SaveSucc), ShadowToast.getTextOfLatestToast());
        assertTrue(preview.isFinishing());
    }
}
