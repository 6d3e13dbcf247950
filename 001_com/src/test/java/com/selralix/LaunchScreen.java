package com.selralix;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The Robolectric part of {@link LaunchTest} (run by it once the launcher is in the build). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchScreen {
    @Test
    public void show() throws Exception {
        // the back-end stand-in on this machine; the app's setting points every request at it
        stubs.backend.BackendServer backend = stubs.backend.BackendServer.start(0, null);
        System.setProperty(com.selralix.network.BackendUrl.SETTING, backend.baseUrl());
        System.setProperty(com.selralix.network.BackendUrl.CHAT_SETTING, backend.gateUrl());
        Class<? extends Activity> cls = Class.forName(LaunchTest.LAUNCHER).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls).setup().visible().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File(System.getProperty("screenshot.out", "target/screenshots/" + cls.getSimpleName() + ".png"));
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, fos));
        }
        System.out.println("screenshot " + root.getWidth() + "x" + root.getHeight() + " -> " + out.getAbsolutePath());
        printTexts(root);
        backend.close();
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
