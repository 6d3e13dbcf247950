package com.selralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.fenvirio.act.LoginStartActivity;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.network.BackendUrl;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import stubs.backend.BackendServer;

/**
 * Start command of 001_com:
 *   mvn -q -pl 001_com -am test -Dtest=LaunchTest -Dsurefire.failIfNoSpecifiedTests=false
 * Starts the back-end stand-in and points the app at it, creates the manifest's Application, launches the launcher
 * (the startup screen, which first asks for the privacy consent), writes a PNG of what it shows (-Dscreenshot.out=...,
 * default target/screenshots/LoginStartActivity.png) and prints every visible text; then goes in as a guest, the way
 * the screen offers without an account, and does the same for the home screen it reaches (HomeAct.png beside it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0, null);
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
        System.setProperty(BackendUrl.CHAT_SETTING, backend.gateUrl());
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void launch() throws Exception {
        Activity start = Robolectric.buildActivity(LoginStartActivity.class).setup().visible().windowFocusChanged(true).get();
        idle();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull("the privacy consent is asked first", privacy);
        File out = new File(System.getProperty("screenshot.out", "target/screenshots/LoginStartActivity.png"));
        show(start, privacy, out);

        HomeBackend.tap(privacy.findViewById(R.id.tvDisagree));
        idle();
        HomeBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvGuestVisit));
        idle();
        Intent next = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(HomeAct.class.getName(), next.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(HomeAct.class, next).setup().visible().windowFocusChanged(true).get();
        idle();
        show(home, null, new File(out.getAbsoluteFile().getParentFile(), "HomeAct.png"));
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the activity (and the dialog over it, centred) into the PNG and prints the visible texts. */
    private static void show(Activity activity, Dialog dialog, File out) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        View over = dialog == null ? null : dialog.getWindow().getDecorView();
        if (over != null && over.getWidth() > 0) {
            canvas.drawColor(0x99000000);
            canvas.translate((root.getWidth() - over.getWidth()) / 2f, (root.getHeight() - over.getHeight()) / 2f);
            over.draw(canvas);
        }
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, fos));
        }
        System.out.println("screenshot " + activity.getClass().getSimpleName() + " " + root.getWidth() + "x"
                + root.getHeight() + " -> " + out.getAbsolutePath());
        printTexts(root);
        if (over != null) printTexts(over);
    }

    private static void printTexts(View v) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("text: " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
        }
    }
}
