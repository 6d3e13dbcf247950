package com.selralix.abp.other.cameraV3_3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.fenvirio.SpeciesDb;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.other.cameraV3_3.act.NewMatchFishAct;
import com.selralix.network.BackendUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stubs.backend.BackendServer;

/**
 * Matching a photo against the species the camera was opened for: when the recognition's most
 * likely species is that one, the page marks a match.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchFishResultTest {

    private static final String LATIN = "Perca fluviatilis";
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0, null);
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
        // the perch comes with the shipped public database
        SpeciesDb.reset();
    }

    @After
    public void stopBackend() throws Exception {
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        backend.close();
    }

    @Test
    public void theRecognisedSpeciesIsMarkedAsAMatch() throws Exception {
        File photo = File.createTempFile("catch", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMatchFishAct.class)
                .putExtra("fishlatin", LATIN).putExtra("object", media);
        NewMatchFishAct activity = Robolectric.buildActivity(NewMatchFishAct.class, intent).setup().windowFocusChanged(true).get();
        ImageView result = activity.findViewById(R.id.ivResult);
        long end = System.currentTimeMillis() + 10000;
        while (result.getDrawable() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals(R.drawable.ic_matchfish_yes, shadowOf(result.getDrawable()).getCreatedFromResId());
    }
}
