package com.selralix.act.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.selralix.SharedDataJobsTest;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.network.BackendUrl;
import com.selralix.util.UtilityData;
import com.selralix.util.tool.CachData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Changing the password from the safety settings: the old and new password go to the server with the account's number, and the screen closes when it agrees. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordJobTest {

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
        UtilityData.myInfomation = null;
        server.shutdown();
    }

    @Test
    public void newPasswordIsSentAndTheScreenCloses() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedPre", Context.MODE_PRIVATE).edit()
                .putString("login_sessionid", "session-1").putString("uid", "10001").commit();
        CachData.getInstance().setMyInformation("{\"mobile\":\"13800000000\"}");
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));

        SettingSafeActivity safe = Robolectric.buildActivity(SettingSafeActivity.class).setup().windowFocusChanged(true).get();
        HomeBackend.tap(safe.findViewById(R.id.safe_password));
        Intent next = shadowOf(safe).getNextStartedActivity();
        assertEquals(SettingPasswordActivity.class.getName(), next.getComponent().getClassName());

        SettingPasswordActivity change = Robolectric.buildActivity(SettingPasswordActivity.class, next).setup().windowFocusChanged(true).get();
        ((EditText) change.findViewById(R.id.old_pwd)).setText("oldpass1");
        ((EditText) change.findViewById(R.id.new_pwd)).setText("newpass2");
        ((EditText) change.findViewById(R.id.new_pwd2)).setText("newpass2");
        HomeBackend.tap(change.findViewById(R.id.password_ok));

        RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/setPwd/", sent.getRequestUrl().encodedPath());
        String form = sent.getBody().readUtf8();
        for (String field : new String[] {"uid=10001", "loginname=13800000000", "oldpwd=oldpass1", "newpwd=newpass2"}) {
            assertTrue(form, form.contains(field));
        }
        long end = System.currentTimeMillis() + 5000;
        while (!change.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(change.isFinishing());
    }
}
