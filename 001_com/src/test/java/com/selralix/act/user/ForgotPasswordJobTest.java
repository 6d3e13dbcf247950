package com.selralix.act.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.selralix.SharedDataJobsTest;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.network.BackendUrl;
import com.selralix.util.CacheData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Forgotten password, from the login screen: the number is checked and a code sent, then the code and the new
 * password go to the server for that account, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordJobTest {

    private MockWebServer server;
    private volatile boolean checkAnswersEmpty;

    /** A user past the startup screen: fresh preferences, the privacy terms accepted (the app then sets itself up). */
    @Before
    public void setUpApp() throws Exception {
        SharedDataJobsTest.restartPreferences();
        SharedDataJobsTest.acceptPrivacy();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = request.getRequestUrl().encodedPath().startsWith("/exists")
                        ? (checkAnswersEmpty ? "{}" : "{\"code\":0,\"userno\":\"10001\"}") : "{\"code\":0}";
                return new MockResponse().setBody(body);
            }
        });
        server.start();
        System.setProperty(BackendUrl.SETTING, server.url("/").toString());
    }

    @After
    public void stop() throws Exception {
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        CacheData.getInstance(null).setCountryCode(null);
        server.shutdown();
    }

    @Test
    public void aNewPasswordIsSetWithTheTextedCode() throws Exception {
        // the dialling code picked at an earlier login
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedPre", Context.MODE_PRIVATE).edit()
                .putString("login_id", "86").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().windowFocusChanged(true).get();
        HomeBackend.tap(login.findViewById(R.id.retrievePwd));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), next.getComponent().getClassName());

        PasswordActivity reset = Robolectric.buildActivity(PasswordActivity.class, next).setup().windowFocusChanged(true).get();
        ((EditText) reset.findViewById(R.id.register_mobile_number)).setText("013800000000");
        HomeBackend.tap(reset.findViewById(R.id.submit));
        View codeStep = reset.findViewById(R.id.pas_code);
        waitFor(() -> codeStep.getVisibility() == View.VISIBLE);
        String check = form(server.takeRequest(0, TimeUnit.SECONDS));
        assertTrue(check, check.startsWith("/exists?") && check.contains("mobile=8613800000000"));
        String sms = form(server.takeRequest(0, TimeUnit.SECONDS));
        assertTrue(sms, sms.startsWith("/sendsms?") && sms.contains("mobile=8613800000000") && sms.contains("uid=10001"));

        ((EditText) reset.findViewById(R.id.setVcode)).setText("4821");
        ((EditText) reset.findViewById(R.id.pwd)).setText("newpass2");
        ((EditText) reset.findViewById(R.id.pwd2)).setText("newpass2");
        HomeBackend.tap(reset.findViewById(R.id.pas_submit));

        waitFor(reset::isFinishing);
        assertTrue(reset.isFinishing());
        String body = form(server.takeRequest(0, TimeUnit.SECONDS));
        for (String value : new String[] {"/newpwd?", "8613800000000", "10001", "4821", "newpass2"}) {
            assertTrue(body, body.contains(value));
        }
    }

    @Test
    public void aPasswordShorterThanSixWithoutItsSpacesIsRefused() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedPre", Context.MODE_PRIVATE).edit()
                .putString("login_id", "86").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().windowFocusChanged(true).get();
        HomeBackend.tap(login.findViewById(R.id.retrievePwd));
        PasswordActivity reset = Robolectric.buildActivity(PasswordActivity.class, shadowOf(login).getNextStartedActivity())
                .setup().windowFocusChanged(true).get();
        ((EditText) reset.findViewById(R.id.register_mobile_number)).setText("013800000000");
        HomeBackend.tap(reset.findViewById(R.id.submit));
        View codeStep = reset.findViewById(R.id.pas_code);
        waitFor(() -> codeStep.getVisibility() == View.VISIBLE);
        server.takeRequest(0, TimeUnit.SECONDS);
        server.takeRequest(0, TimeUnit.SECONDS);

        // "abc" with spaces around it: the spaces are trimmed before it is sent, so it is three characters
        ((EditText) reset.findViewById(R.id.setVcode)).setText("4821");
        ((EditText) reset.findViewById(R.id.pwd)).setText("  abc  ");
        ((EditText) reset.findViewById(R.id.pwd2)).setText("  abc  ");
        HomeBackend.tap(reset.findViewById(R.id.pas_submit));

        assertNull(server.takeRequest(2, TimeUnit.SECONDS));
        assertFalse(reset.isFinishing());
    }

    @Test
    public void aCheckAnsweredWithAnEmptyBodyDoesNotLeaveTheScreenBlocked() throws Exception {
        checkAnswersEmpty = true;
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedPre", Context.MODE_PRIVATE).edit()
                .putString("login_id", "86").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().windowFocusChanged(true).get();
        HomeBackend.tap(login.findViewById(R.id.retrievePwd));
        PasswordActivity reset = Robolectric.buildActivity(PasswordActivity.class, shadowOf(login).getNextStartedActivity())
                .setup().windowFocusChanged(true).get();
        ((EditText) reset.findViewById(R.id.register_mobile_number)).setText("013800000000");
        HomeBackend.tap(reset.findViewById(R.id.submit));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().encodedPath().startsWith("/exists"));

        waitFor(() -> !loading.isShowing());
        assertFalse(loading.isShowing());
    }

    private static String form(RecordedRequest request) {
        return request.getRequestUrl().encodedPath() + "?" + request.getBody().readUtf8();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
