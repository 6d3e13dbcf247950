package com.selralix.abp.news.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.preferences.MyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The channel button of home: in edit mode a tapped channel leaves "my channels", and home's tabs follow on close. */
@RunWith(RobolectricTestRunner.class)
public class ChannelManageJobTest {
    private HomeBackend backend;

    @Before
    public void start() throws Exception {
        backend = HomeBackend.start();
        // The signed-in profile as the back end gives it, with the angler's channel tags.
        MyPreferences.setMyInformation("{\"data\":{\"userno\":10001,\"accessToken\":\"token-1\",\"nickname\":\"Angler\",\"hasc\":\"CN.GD\","
                + "\"userHotTags\":[" + tag("SecondHand", "Gear") + "," + tag("Videos", "Videos") + "]}}");
    }

    private static String tag(String key, String name) {
        return "{\"tagKey\":\"" + key + "\",\"langTags\":{\"zh_Hans\":\"" + name + "\",\"zh_Hant\":\"" + name
                + "\",\"en\":\"" + name + "\",\"ja\":\"" + name + "\"}}";
    }

    @After
    public void stop() throws Exception {
        backend.close();
    }

    @Test
    public void aChannelRemovedInEditModeLeavesTheHomeTabs() throws Exception {
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().visible().windowFocusChanged(true).get();
        ViewPager pager = home.findViewById(R.id.vpHome);
        assertEquals(4, pager.getAdapter().getCount());

        HomeBackend.tap(home.findViewById(R.id.ivChannel));
        Fragment top = home.getSupportFragmentManager().findFragmentByTag("home_tab_0");
        assertTrue(HomeBackend.idleUntil(() -> top.getChildFragmentManager().findFragmentByTag("ChannelDialogFragment") != null));
        ChannelDialogFragment dialog = (ChannelDialogFragment) top.getChildFragmentManager().findFragmentByTag("ChannelDialogFragment");
        View channels = dialog.requireDialog().findViewById(R.id.rvChannel);
        assertTrue(HomeBackend.idleUntil(() -> HomeBackend.findText(channels, "Videos") != null));

        HomeBackend.tap(channels.findViewById(R.id.tv_btn_edit));
        HomeBackend.idleUntil(() -> true);
        HomeBackend.tap(((View) HomeBackend.findText(channels, "Videos").getParent()));
        HomeBackend.idleUntil(() -> true);
        HomeBackend.tap(dialog.requireDialog().findViewById(R.id.rlClose));

        assertTrue(HomeBackend.idleUntil(() -> pager.getAdapter().getCount() == 3));
        assertEquals("Gear", pager.getAdapter().getPageTitle(2).toString());
    }
}
