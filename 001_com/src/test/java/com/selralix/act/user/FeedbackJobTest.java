package com.selralix.act.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selralix.SharedDataJobsTest;
import com.selralix.MoreActivity;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.network.BackendUrl;
import com.nostra13.universalimageloader.utils.StorageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Feedback from the "more" menu: the type picked and the text go to the server with the signed-in account, and the form closes. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    private MockWebServer server;

    /** A user past the startup screen: fresh preferences, the privacy terms accepted (the app then sets itself up). */
    @Before
    public void setUpApp() throws Exception {
        SharedDataJobsTest.restartPreferences();
        SharedDataJobsTest.acceptPrivacy();
        server = new MockWebServer();
        server.start();
        System.setProperty(BackendUrl.SETTING, server.url("/").toString());
    }

    @After
    public void stop() throws Exception {
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        CouplebackActivity.cacheText = null;
        server.shutdown();
    }

    @Test
    public void feedbackOfThePickedTypeIsSent() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedPre", Context.MODE_PRIVATE).edit()
                .putString("login_sessionid", "session-1").putString("uid", "10001").commit();
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));

        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().windowFocusChanged(true).get();
        ListView menu = more.findViewById(R.id.moreother_list);
        HomeBackend.tapRow(menu, 1);
        Intent next = shadowOf(more).getNextStartedActivity();
        assertEquals(CouplebackActivity.class.getName(), next.getComponent().getClassName());

        CouplebackActivity feedback = Robolectric.buildActivity(CouplebackActivity.class, next).setup().windowFocusChanged(true).get();
        HomeBackend.tap(feedback.findViewById(R.id.layFeedType));
        ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
        SettingThirdActivity_ types = Robolectric.buildActivity(SettingThirdActivity_.class, pick.intent).setup().windowFocusChanged(true).get();
        HomeBackend.tapRow(types.findViewById(R.id.lvSetting), 2);
        ShadowActivity typesShadow = shadowOf(types);
        shadowOf(feedback).receiveResult(pick.intent, typesShadow.getResultCode(), typesShadow.getResultIntent());
        assertEquals(feedback.getString(R.string.bug_report), ((TextView) feedback.findViewById(R.id.tvSelected)).getText().toString());

        ((EditText) feedback.findViewById(R.id.edit)).setText("The tide chart skips a day");
        HomeBackend.tap(feedback.findViewById(R.id.submit));

        RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/feedback", sent.getRequestUrl().encodedPath());
        String form = sent.getBody().readUtf8();
        for (String field : new String[] {"userno=10001", "accessToken=session-1", "type=2", "content=The+tide+chart+skips+a+day"}) {
            assertTrue(form, form.contains(field));
        }
        long end = System.currentTimeMillis() + 5000;
        while (!feedback.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void theMoreScreenCountsCachedImagesInSubfolders() throws Exception {
        // 3 MB of images cached earlier, in a subfolder as image caches keep them
        File images = new File(StorageUtils.getCacheDirectory(RuntimeEnvironment.getApplication()), "images");
        images.mkdirs();
        try (RandomAccessFile image = new RandomAccessFile(new File(images, "catch.jpg"), "rw")) {
            image.setLength(3 * 1048576);
        }

        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().windowFocusChanged(true).get();
        TextView size = more.findViewById(R.id.text_size);
        assertTrue(HomeBackend.shown(size));
        assertEquals("3M", size.getText().toString());
    }
}
