package com.selralix.abp.other.catchesMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.selralix.R;
import com.selralix.abp.other.catchesMap.act.HarborDetailAct;
import com.selralix.network.BackendUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.backend.BackendServer;

/** A harbour opened from the map shows its name, address, phone and description from the back end. */
@RunWith(RobolectricTestRunner.class)
public class HarborDetailJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0, null);
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
    }

    @After
    public void stopBackend() throws Exception {
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        backend.close();
    }

    @Test
    public void harbourDetailIsShown() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HarborDetailAct.class)
                .putExtra("HARBOR_ID", 42L);
        HarborDetailAct activity = Robolectric.buildActivity(HarborDetailAct.class, intent).setup().visible().windowFocusChanged(true).get();
        TextView title = activity.findViewById(R.id.tvTitle);
        long end = System.currentTimeMillis() + 10000;
        while (title.getText().length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("North Pier Harbour", title.getText().toString());
        assertEquals("555-0100", ((TextView) activity.findViewById(R.id.tvTelephone)).getText().toString());
        assertEquals("Sheltered harbour with a public slipway.", ((TextView) activity.findViewById(R.id.tvDescription)).getText().toString());
    }

    @Test
    public void dialAndNavigationWaitForTheHarbour() throws Exception {
        // the back end cannot be reached, so the harbour never loads
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HarborDetailAct.class)
                .putExtra("HARBOR_ID", 42L);
        HarborDetailAct activity = Robolectric.buildActivity(HarborDetailAct.class, intent).setup().visible().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.rlDial).performClick();
        activity.findViewById(R.id.rlNavigation).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aHarbourAnsweredWithoutDetailLeavesTheScreenOpen() throws Exception {
        // the back end answers the harbour request with an empty (null) body
        File route = new File(folder.getRoot(), "angler/v3/harbor@harborDetail.json");
        route.getParentFile().mkdirs();
        Files.write(route.toPath(), "null".getBytes(StandardCharsets.UTF_8));
        backend.close();
        backend = BackendServer.start(0, folder.getRoot().toPath());
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HarborDetailAct.class)
                .putExtra("HARBOR_ID", 42L);
        HarborDetailAct activity = Robolectric.buildActivity(HarborDetailAct.class, intent).setup().visible().windowFocusChanged(true).get();
        long end = System.currentTimeMillis() + 10000;
        while (backend.lastBody("angler/v3/harbor@harborDetail") == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertNotNull(backend.lastBody("angler/v3/harbor@harborDetail"));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse(activity.isFinishing());
        assertEquals("", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
    }
}
