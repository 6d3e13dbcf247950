package com.selralix.act.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.selralix.SharedDataJobsTest;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.network.BackendUrl;
import com.selralix.util.UtilityData;
import com.selralix.util.tool.CachData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Editing the nickname: the new name is picked on its own screen, shown on the profile form and saved to the server. */
@RunWith(RobolectricTestRunner.class)
public class EditNicknameJobTest {

    private MockWebServer server;

    /** A user past the startup screen: fresh preferences, the privacy terms accepted (the app then sets itself up). */
    @Before
    public void setUpApp() throws Exception {
        SharedDataJobsTest.restartPreferences();
        SharedDataJobsTest.acceptPrivacy();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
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
    public void aNewNicknameIsSaved() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedPre", Context.MODE_PRIVATE).edit()
                .putString("login_sessionid", "session-1").putString("uid", "10001").commit();
        CachData.getInstance().setMyInformation("{\"nickname\":\"Angler\",\"nickname_days\":0}");

        // as the account detail screen opens it
        EditInfoActivity form = Robolectric.buildActivity(EditInfoActivity.class).setup().windowFocusChanged(true).get();
        TextView nickname = form.findViewById(R.id.editnickname_etv);
        assertEquals("Angler", nickname.getText().toString());

        HomeBackend.tap(form.findViewById(R.id.editnickname_grp));
        ShadowActivity.IntentForResult edit = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(SafeNickNameActivity.class.getName(), edit.intent.getComponent().getClassName());
        SafeNickNameActivity name = Robolectric.buildActivity(SafeNickNameActivity.class, edit.intent).setup().windowFocusChanged(true).get();
        ((EditText) name.findViewById(R.id.edit)).setText("Reel Master");
        HomeBackend.tap(name.findViewById(R.id.nick_ok));
        shadowOf(form).receiveResult(edit.intent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("Reel Master", nickname.getText().toString());

        HomeBackend.tap(form.findViewById(R.id.text));

        RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/v2/my/updateUserInfos", sent.getRequestUrl().encodedPath());
        String body = URLDecoder.decode(sent.getBody().readUtf8(), StandardCharsets.UTF_8.name());
        String userinfo = body.replaceAll("(?s).*userinfo=(\\{.*?\\}).*", "$1");
        assertEquals("Reel Master", new JSONObject(userinfo).getString("nickname"));
        assertTrue(body, body.contains("userno=10001"));
        long end = System.currentTimeMillis() + 5000;
        while (!form.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(form.isFinishing());
    }

    @Test
    public void aRefusedSaveIsReported() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(400).setBody("{\"code\":102024}");
            }
        });
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedPre", Context.MODE_PRIVATE).edit()
                .putString("login_sessionid", "session-1").putString("uid", "10001").commit();
        CachData.getInstance().setMyInformation("{\"nickname\":\"Angler\",\"nickname_days\":0}");
        EditInfoActivity form = Robolectric.buildActivity(EditInfoActivity.class).setup().windowFocusChanged(true).get();
        HomeBackend.tap(form.findViewById(R.id.editnickname_grp));
        ShadowActivity.IntentForResult edit = shadowOf(form).getNextStartedActivityForResult();
        SafeNickNameActivity name = Robolectric.buildActivity(SafeNickNameActivity.class, edit.intent).setup().windowFocusChanged(true).get();
        ((EditText) name.findViewById(R.id.edit)).setText("Reel Master");
        HomeBackend.tap(name.findViewById(R.id.nick_ok));
        shadowOf(form).receiveResult(edit.intent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        int toasts = ShadowToast.shownToastCount();

        HomeBackend.tap(form.findViewById(R.id.text));

        server.takeRequest(5, TimeUnit.SECONDS);
        long end = System.currentTimeMillis() + 5000;
        while (ShadowToast.shownToastCount() == toasts && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue("the failed save is reported", ShadowToast.shownToastCount() > toasts);
        assertFalse(form.isFinishing());
    }
}
