package com.fenvirio.impl.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.network.BackendUrl;
import com.selralix.preferences.MyPreferences;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.file.Paths;

import stubs.backend.BackendServer;

/** Underage mode on with a 4-digit password (confirmed in the password dialog), then off with it. */
@RunWith(RobolectricTestRunner.class)
public class UnderageModeJobTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Screens of earlier tests that were never destroyed stay subscribed to the default bus,
        // and the underage event would switch their tabs; this test starts with a fresh bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        backend = BackendServer.start(0, Paths.get(getClass().getResource("/backend-h2").toURI()));
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
    }

    @After
    public void stopBackend() throws Exception {
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        backend.close();
    }

    @Test
    public void underageModeTurnsOnAndOff() throws Exception {
        Activity open = Robolectric.buildActivity(UnderageOpenImplActivity.class).setup().windowFocusChanged(true).get();
        ((EditText) open.findViewById(R.id.piv_pwd)).setText("2580");
        HomeBackend.tap(open.findViewById(R.id.tvConfirm));
        HomeBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
        waitFinished(open);
        assertEquals(1, MyPreferences.getMinorStatStatus());

        Activity close = Robolectric.buildActivity(UnderageCloseImplActivity.class).setup().windowFocusChanged(true).get();
        ((EditText) close.findViewById(R.id.piv_pwd)).setText("2580");
        HomeBackend.tap(close.findViewById(R.id.tvConfirm));
        waitFinished(close);
        assertEquals(0, MyPreferences.getMinorStatStatus());
    }

    private static void waitFinished(Activity activity) throws InterruptedException {
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.getClass().getSimpleName() + " did not finish", activity.isFinishing());
    }
}
