package com.selralix.main.sync;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selralix.abp.my.MyJobs;
import com.selralix.preferences.MyPreferences;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/** The red-point count asked for at sign-in, when the server answers with an error code. */
@RunWith(RobolectricTestRunner.class)
public class RedPointsRemindTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @After
    public void tearDown() throws Exception {
        MyJobs.stop(backend);
    }

    @Test
    public void anErrorAnswerKeepsTheRemindTime() throws Exception {
        Path file = data.getRoot().toPath().resolve("angler/v2/user@redPointsRemind.json");
        Files.createDirectories(file.getParent());
        Files.write(file, "{\"code\":1,\"msg\":\"busy\"}".getBytes(StandardCharsets.UTF_8));
        backend = MyJobs.start(data.getRoot().toPath());
        MyJobs.signIn();

        SyncUtil.getInstance().redPointsRemind();
        MyJobs.waitUntil(() -> backend.lastBody("angler/v2/user@redPointsRemind") != null);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }

        assertEquals(0L, MyPreferences.getRedPointsRemindTime());
    }
}
