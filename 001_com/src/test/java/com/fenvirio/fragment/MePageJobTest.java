package com.fenvirio.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selralix.SharedDataJobsTest;
import com.selralix.R;
import com.selralix.network.BackendUrl;
import com.selralix.preferences.MyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;

import stubs.backend.BackendServer;

/** The me page of a logged-in user shows the profile the back end sends (name, ID, not a VIP). */
@RunWith(RobolectricTestRunner.class)
public class MePageJobTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0, Paths.get(getClass().getResource("/backend-h2").toURI()));
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
        System.setProperty(BackendUrl.CHAT_SETTING, backend.gateUrl());
    }

    @After
    public void stopBackend() throws Exception {
        SharedDataJobsTest.toBackground();
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        backend.close();
    }

    @Test
    public void mePageShowsTheBackEndsProfile() throws Exception {
        SharedDataJobsTest.acceptPrivacy();
        MyPreferences.setAccessToken("local-token-10001");
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppTheme_NoActionBar);
        FragmentActivity host = controller.setup().windowFocusChanged(true).get();
        MeFragment me = new MeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();

        TextView name = me.requireView().findViewById(R.id.tvName);
        for (int i = 0; i < 500 && !"angler10001".contentEquals(name.getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("angler10001", name.getText().toString());
        assertEquals("ID: 10001", ((TextView) me.requireView().findViewById(R.id.tvId)).getText().toString());
        assertEquals(host.getString(R.string.text_me_3),
                ((TextView) me.requireView().findViewById(R.id.tvBuyVipDec)).getText().toString());
    }
}
