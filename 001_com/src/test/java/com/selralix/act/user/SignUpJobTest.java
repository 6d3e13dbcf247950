package com.selralix.act.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.selralix.util.UtilityData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Registering from the login screen: a code is texted to the number, the account is made with the code, password
 * and nickname, the nickname is saved to it, and the new user goes on to the first guide page.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpJobTest {

    private MockWebServer server;
    private final List<String> sent = new ArrayList<>();
    private volatile boolean nicknameSaveFails;

    /** A user past the startup screen: fresh preferences, the privacy terms accepted (the app then sets itself up). */
    @Before
    public void setUpApp() throws Exception {
        SharedDataJobsTest.restartPreferences();
        SharedDataJobsTest.acceptPrivacy();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                synchronized (sent) {
                    sent.add(path + "?" + request.getRequestUrl().encodedQuery() + "&" + request.getBody().readUtf8());
                }
                String body = path.startsWith("/register")
                        ? "{\"code\":0,\"userno\":\"10002\",\"accessToken\":\"token-2\"}" : "{\"code\":0}";
                if (nicknameSaveFails && path.startsWith("/v2/my/")) {
                    return new MockResponse().setResponseCode(500).setBody("{\"code\":100004}");
                }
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
        UtilityData.myInfomation = null;
        server.shutdown();
    }

    @Test
    public void aNewAccountIsMadeAndNamed() throws Exception {
        // the dialling code picked at an earlier login
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedPre", Context.MODE_PRIVATE).edit()
                .putString("login_id", "86").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().windowFocusChanged(true).get();
        HomeBackend.tap(login.findViewById(R.id.registUser));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().windowFocusChanged(true).get();
        ((EditText) register.findViewById(R.id.register_mobile_number)).setText("13900000000");
        HomeBackend.tap(register.findViewById(R.id.reg_submit));
        View codeStep = register.findViewById(R.id.pas_code);
        waitFor(() -> codeStep.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, codeStep.getVisibility());

        ((EditText) register.findViewById(R.id.nickname_ed)).setText("Reel Rita");
        ((EditText) register.findViewById(R.id.setVcode)).setText("4821");
        ((EditText) register.findViewById(R.id.pwd)).setText("newpass2");
        ((EditText) register.findViewById(R.id.pwd2)).setText("newpass2");
        // both buttons share a three-second guard against double taps; the user reads the text message first
        Thread.sleep(3100);
        HomeBackend.tap(register.findViewById(R.id.submit));
        waitFor(register::isFinishing);

        Intent guide = shadowOf(register).getNextStartedActivity();
        assertEquals(GuideOneActivity.class.getName(), guide.getComponent().getClassName());
        synchronized (sent) {
            assertTrue(sent.toString(), sent.get(0).startsWith("/sendsms?") && sent.get(0).contains("8613900000000"));
            String made = sent.get(1);
            assertTrue(made, made.startsWith("/register?") && made.contains("8613900000000") && made.contains("4821")
                    && made.contains("newpass2"));
            assertTrue(sent.toString(), sent.stream().anyMatch(r -> r.startsWith("/v2/my/?") && r.contains("Reel+Rita")));
        }
    }

    @Test
    public void aNewAccountGoesOnToTheGuideWhenSavingTheNicknameFails() throws Exception {
        nicknameSaveFails = true;
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedPre", Context.MODE_PRIVATE).edit()
                .putString("login_id", "86").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().windowFocusChanged(true).get();
        HomeBackend.tap(login.findViewById(R.id.registUser));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity())
                .setup().windowFocusChanged(true).get();
        ((EditText) register.findViewById(R.id.register_mobile_number)).setText("13900000000");
        HomeBackend.tap(register.findViewById(R.id.reg_submit));
        View codeStep = register.findViewById(R.id.pas_code);
        waitFor(() -> codeStep.getVisibility() == View.VISIBLE);

        ((EditText) register.findViewById(R.id.nickname_ed)).setText("Reel Rita");
        ((EditText) register.findViewById(R.id.setVcode)).setText("4821");
        ((EditText) register.findViewById(R.id.pwd)).setText("newpass2");
        ((EditText) register.findViewById(R.id.pwd2)).setText("newpass2");
        Thread.sleep(3100);
        HomeBackend.tap(register.findViewById(R.id.submit));
        waitFor(register::isFinishing);

        // the account exists now: the user is not left on the form to register it again
        assertTrue(register.isFinishing());
        Intent guide = shadowOf(register).getNextStartedActivity();
        assertEquals(GuideOneActivity.class.getName(), guide.getComponent().getClassName());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
