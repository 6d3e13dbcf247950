package com.selralix.act.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;

import com.selralix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Before API 33 a receiver cannot be registered as not exported, so the album's photo receiver
 * takes only broadcasts sent by holders of the app's own signature permission; the app's own
 * broadcasts still reach it.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumPhotoReceiverTest {

    private int sdk;

    @Before
    public void olderAndroid() {
        sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
    }

    @After
    public void restore() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    @Test
    public void theAlbumsReceiverTakesOnlyTheAppsOwnBroadcasts() throws Exception {
        MyAlbumActivity album = Robolectric.buildActivity(MyAlbumActivity.class).setup().windowFocusChanged(true).get();
        Application app = RuntimeEnvironment.getApplication();

        ShadowApplication.Wrapper registered = null;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver().getClass().getEnclosingClass() == MyAlbumActivity.class
                    && wrapper.getIntentFilter().hasAction("com.selralix.action.getalbumphoto")) {
                registered = wrapper;
            }
        }
        assertNotNull(registered);
        assertNotNull("the receiver asks the sender for a permission", registered.broadcastPermission);
        PermissionInfo permission = app.getPackageManager().getPermissionInfo(registered.broadcastPermission, 0);
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, permission.getProtection());
        assertEquals(PackageManager.PERMISSION_GRANTED,
                app.getPackageManager().checkPermission(registered.broadcastPermission, app.getPackageName()));

        // the app's own refresh still reaches the album: offline, the refresh says so
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ShadowToast.reset();
        app.sendBroadcast(new Intent("com.selralix.action.refresheditphoto"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.map_dialog_netTitle), ShadowToast.getTextOfLatestToast());
    }
}
