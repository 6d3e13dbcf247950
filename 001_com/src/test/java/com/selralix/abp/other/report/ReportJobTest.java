package com.selralix.abp.other.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selralix.SharedDataJobsTest;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.other.report.act.AddReportAct;
import com.selralix.abp.other.report.act.AddReportNextAct;
import com.selralix.network.BackendUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Reporting a post: submit stays off until a reason is picked, then the report names the post and the reason.
 * (What follows the back end's answer, a toast and closing the page, cannot run here: every toast goes through
 * MyApplicaton, whose class loads the ffmpeg native libraries.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class ReportJobTest {

    private static final String VM = System.getProperty("java.vm.name");

    /** A user past the startup screen: fresh preferences, the privacy terms accepted (the app then sets itself up). */
    @Before
    public void setUpApp() throws Exception {
        // As on a device, Retrofit answers on the main thread (it looks for the Dalvik VM; the retrofit2 entry in
        // @Config gives these tests a sandbox of their own, where Retrofit starts after this line)
        System.setProperty("java.vm.name", "Dalvik");
        SharedDataJobsTest.restartPreferences();
        SharedDataJobsTest.acceptPrivacy();
    }

    private MockWebServer server;

    @After
    public void stop() throws Exception {
        System.setProperty("java.vm.name", VM);
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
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
        AddReportAct activity = Robolectric.buildActivity(AddReportAct.class, intent).setup().visible().windowFocusChanged(true).get();
        View submit = activity.findViewById(R.id.rightText);
        assertFalse(submit.isEnabled());

        RecyclerView reasons = activity.findViewById(R.id.mRecyclerView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        reasons.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        HomeBackend.tap(HomeBackend.row(reasons, 1));
        assertTrue(submit.isEnabled());
        HomeBackend.tap(submit);

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/angler/v2/report", request.getRequestUrl().encodedPath());
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        assertEquals("stories", body.get("type").getAsString());
        assertEquals("S100", body.get("relateId").getAsString());
        assertEquals("2", body.get("reportType").getAsString());
    }

    @Test
    public void anotherReasonIsWrittenOnTheNextPageAndSent() throws Exception {
        server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        server.start();
        System.setProperty(BackendUrl.SETTING, server.url("/").toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddReportAct.class)
                .putExtra("type", "stories").putExtra("id", "S100");
        AddReportAct reasons = Robolectric.buildActivity(AddReportAct.class, intent).setup().visible().windowFocusChanged(true).get();
        RecyclerView list = reasons.findViewById(R.id.mRecyclerView);
        // the last reason, "other"
        list.scrollToPosition(8);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        HomeBackend.tap(HomeBackend.row(list, 8));
        Intent next = shadowOf(reasons).getNextStartedActivity();
        assertEquals(AddReportNextAct.class.getName(), next.getComponent().getClassName());

        AddReportNextAct page = Robolectric.buildActivity(AddReportNextAct.class, next).setup().visible().windowFocusChanged(true).get();
        ((EditText) page.findViewById(R.id.etReportContent)).setText("Selling protected fish");
        HomeBackend.tap(page.findViewById(R.id.ivRight));

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/angler/v2/report", request.getRequestUrl().encodedPath());
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        assertEquals("S100", body.get("relateId").getAsString());
        assertEquals("100", body.get("reportType").getAsString());
        assertEquals("Selling protected fish", body.get("content").getAsString());
        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(page.isFinishing());
    }
}
