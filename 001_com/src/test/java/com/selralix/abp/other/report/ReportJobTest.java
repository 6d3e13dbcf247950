package com.selralix.abp.other.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selralix.R;
import com.selralix.abp.other.report.act.AddReportAct;
import com.selralix.network.BackendUrl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Reporting a post: submit stays off until a reason is picked, then the report names the post and the reason. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobTest {

    private MockWebServer server;

    @After
    public void stop() throws Exception {
        System.clearProperty(BackendUrl.SETTING);
        server.shutdown();
    }

    @Test
    public void reportOfAPostCarriesThePostAndThePickedReason() throws Exception {
        server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        server.start();
        System.setProperty(BackendUrl.SETTING, server.url("/").toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddReportAct.class)
                .putExtra("type", "stories").putExtra("id", "S100");
        AddReportAct activity = Robolectric.buildActivity(AddReportAct.class, intent).setup().visible().get();
        View submit = activity.findViewById(R.id.rightText);
        assertFalse(submit.isEnabled());

        RecyclerView reasons = activity.findViewById(R.id.mRecyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        reasons.getChildAt(1).performClick();
        assertTrue(submit.isEnabled());
        submit.performClick();

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/angler/v2/report", request.getRequestUrl().encodedPath());
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        assertEquals("stories", body.get("type").getAsString());
        assertEquals("S100", body.get("relateId").getAsString());
        assertEquals("2", body.get("reportType").getAsString());

        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("the report screen stays open after the back end took the report", activity.isFinishing());
    }
}
