package com.selralix.abp.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.selralix.R;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.home.tool.ToolDialog;
import com.selralix.abp.news.main.fragment.HomeMainFragment;
import com.selralix.network.BackendUrl;
import com.selralix.preferences.MyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

/** The home shell of a signed-in angler: the channel page on tab 0, and "+" opens the posting menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeShellJobTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0, null);
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
    }

    @After
    public void stopBackend() throws Exception {
        System.clearProperty(BackendUrl.SETTING);
        backend.close();
    }

    @Test
    public void homeShowsTheChannelsAndThePlusMenu() {
        MyPreferences.setMyInformation("{\"data\":{\"userno\":10001,\"accessToken\":\"token-1\",\"nickname\":\"Angler\",\"hasc\":\"CN.GD\"}}");
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("home_tab_0") instanceof HomeMainFragment);

        home.findViewById(R.id.rlAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotNull(menu);
        assertTrue(menu instanceof ToolDialog && menu.isShowing());
    }
}
