package com.selralix.abp.news.addnotesV3_3.act;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The video draft kept on Back. */
@RunWith(RobolectricTestRunner.class)
public class AddNotesMendsTest {
    private HomeBackend backend;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void start() throws Exception {
        backend = HomeBackend.start();
    }

    @After
    public void stop() throws Exception {
        for (ActivityController<?> screen : screens) {
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
        backend.close();
    }

    @Test
    public void backOnAVideoDraftAsksBeforeClosing() {
        AddVedioV3_3 video = open(AddVedioV3_3.class, new Intent());
        ((EditText) video.findViewById(R.id.headerTitleEdt)).setText("Evening carp run");
        video.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup().visible().windowFocusChanged(true);
        screens.add(controller);
        return controller.get();
    }
}
