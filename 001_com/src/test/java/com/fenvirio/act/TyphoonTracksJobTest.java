package com.fenvirio.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.network.BackendUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

import stubs.backend.BackendServer;

/** Typhoon tracks: the typhoons the back end lists are shown by name, the latest one first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TyphoonTracksJobTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0, Paths.get(getClass().getResource("/backend-h2").toURI()));
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
    }

    @After
    public void stopBackend() throws Exception {
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        backend.close();
    }

    @Test
    public void typhoonsAreListedLatestFirst() throws Exception {
        TFTyphoonActivity act = Robolectric.buildActivity(TFTyphoonActivity.class).setup().visible().windowFocusChanged(true).get();
        RecyclerView list = act.findViewById(R.id.recyclerview);
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, act.findViewById(R.id.tvNoTyphoon).getVisibility());
        java.util.List<?> shown = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        assertEquals("Bebinca", ((com.fenvirio.model.TFTyphoonResModel) shown.get(0)).getName());
        assertEquals("Yagi", ((com.fenvirio.model.TFTyphoonResModel) shown.get(1)).getName());
    }
}
