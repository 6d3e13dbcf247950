package com.fenvirio.impl.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.selralix.R;
import com.selralix.network.Url;
import com.selralix.preferences.MyPreferences;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;

import stubs.backend.BackendServer;

/**
 * Underage mode switched on with a new password and off again with it, each answered by the
 * back-end stand-in (a test data folder holds the open/close answers).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UnderageModeTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("underage");
        Files.createDirectories(data.resolve("angler/v1/minor"));
        Files.write(data.resolve("angler/v1/minor/open.json"), "{\"code\":0}".getBytes());
        Files.write(data.resolve("angler/v1/minor/close.json"), "{\"code\":0}".getBytes());
        server = BackendServer.start(0, data);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    /** Lets OkHttp's thread deliver the answer and the main looper run the callback. */
    private static void waitAnswer(Activity activity) throws InterruptedException {
        for (int i = 0; i < 40 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void openThenClose() throws Exception {
        Url.API_URL = server.baseUrl();
        MyPreferences.setAccessToken("local-token-10001");

        Activity open = Robolectric.buildActivity(UnderageOpenImplActivity.class).setup().get();
        ((EditText) open.findViewById(R.id.piv_pwd)).setText("1234");
        open.findViewById(R.id.tvConfirm).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tvConfirm).performClick();
        waitAnswer(open);
        assertTrue(open.isFinishing());
        assertEquals(1, MyPreferences.getMinorStatStatus());

        Activity close = Robolectric.buildActivity(UnderageCloseImplActivity.class).setup().get();
        ((EditText) close.findViewById(R.id.piv_pwd)).setText("1234");
        close.findViewById(R.id.tvConfirm).performClick();
        waitAnswer(close);
        assertTrue(close.isFinishing());
        assertEquals(0, MyPreferences.getMinorStatStatus());
        assertFalse(MyPreferences.getMinorStatStatus() != 0);
    }
}
