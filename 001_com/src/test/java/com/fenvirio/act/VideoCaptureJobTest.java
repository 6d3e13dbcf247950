package com.fenvirio.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;

import com.selralix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The shooting screen first asks for the camera, saying why; refused, the explanation closes and the user is told.
 * (Granted, CameraX would bind a preview and a recorder: the host has no camera and no video encoder for that. Picking
 * a video instead is PostVideoJobTest's path.)
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCaptureJobTest {

    @Test
    public void theCameraIsAskedForAndARefusalIsTold() {
        ActivityController<VideoCaptureActivity> screen = Robolectric.buildActivity(VideoCaptureActivity.class).setup().visible().windowFocusChanged(true);
        VideoCaptureActivity capture = screen.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(capture).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        Dialog why = ShadowDialog.getLatestDialog();
        assertTrue(why.isShowing());

        capture.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] { PackageManager.PERMISSION_DENIED });
        assertFalse(why.isShowing());
        assertEquals(capture.getString(R.string.text_camera_permission_reject), ShadowToast.getTextOfLatestToast());
        screen.destroy();
    }
}
