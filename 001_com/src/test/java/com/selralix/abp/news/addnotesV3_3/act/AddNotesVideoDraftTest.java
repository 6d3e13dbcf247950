package com.selralix.abp.news.addnotesV3_3.act;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;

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
public class AddNotesVideoDraftTest {
    private HomeBackend backend;
    private ActivityController<AddVedioV3_3> screen;

    @Before
    public void start() throws Exception {
        backend = HomeBackend.start();
    }

    @After
    public void stop() throws Exception {
        if (screen != null) screen.pause().stop().destroy();
        backend.close();
    }

    @Test
    public void backOnAVideoDraftAsksBeforeClosing() {
        screen = Robolectric.buildActivity(AddVedioV3_3.class, new Intent()).setup().visible().windowFocusChanged(true);
        AddVedioV3_3 video = screen.get();
        ((EditText) video.findViewById(R.id.headerTitleEdt)).setText("Evening carp run");
        video.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
