package com.fenvirio.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvirio.act.VipRewardAdRecordActivity;
import com.selralix.R;
import com.selralix.network.BackendUrl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import stubs.backend.BackendServer;

/**
 * The reward-ad VIP record screen: the records of the rewards earned by watching ads, as the
 * back-end stand-in keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class VipRewardAdRecordTest {

    private BackendServer backend;

    @After
    public void stopBackend() throws Exception {
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        if (backend != null) backend.close();
    }

    @Test
    public void recordsFromTheServerAreListed() throws Exception {
        VipRewardAdRecordActivity activity = open("{\"code\":0,\"data\":{\"islast\":1,\"total\":2,\"list\":["
                + "{\"title\":\"Reward ad\",\"type\":1,\"starfish\":5,\"createtime\":1700000000000},"
                + "{\"title\":\"Reward ad\",\"type\":1,\"starfish\":5,\"createtime\":1700000100000}]}}");
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("10", ((TextView) activity.findViewById(R.id.header).findViewById(R.id.tvNum)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.noRecordView).getVisibility());
    }

    @Test
    public void noRecordSaysSo() throws Exception {
        VipRewardAdRecordActivity activity = open("{\"code\":0,\"data\":{\"islast\":1,\"total\":0,\"list\":[]}}");

        waitFor(() -> activity.findViewById(R.id.noRecordView).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    private VipRewardAdRecordActivity open(String logs) throws Exception {
        Path data = Files.createTempDirectory("backend");
        Path file = data.resolve("angler/v1/starfish/logs.json");
        Files.createDirectories(file.getParent());
        Files.write(file, logs.getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(0, data);
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipRewardAdRecordActivity.class)
                .putExtra("extra_num", "10");
        return Robolectric.buildActivity(VipRewardAdRecordActivity.class, intent).setup().windowFocusChanged(true).get();
    }

    /** The answer comes back on OkHttp's thread and is handed to the main looper. */
    private static void waitFor(java.util.function.BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 100 && !shown.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, shown.getAsBoolean());
    }
}
