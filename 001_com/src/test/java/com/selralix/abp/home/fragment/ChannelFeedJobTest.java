package com.selralix.abp.home.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.home.act.HomeAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home tab 0 opens on the recommend channel, whose feed shows the posts the back end lists. */
@RunWith(RobolectricTestRunner.class)
public class ChannelFeedJobTest {
    private HomeBackend backend;

    @Before
    public void start() throws Exception {
        backend = HomeBackend.start("/backend-h2-home");
    }

    @After
    public void stop() throws Exception {
        backend.close();
    }

    @Test
    public void recommendChannelShowsThePostsOfTheBackEnd() throws Exception {
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().visible().windowFocusChanged(true).get();
        ViewPager pager = home.findViewById(R.id.vpHome);

        assertTrue(HomeBackend.idleUntil(() -> HomeBackend.findText(pager, "Reel Sam") != null));
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("home_tab_0").getChildFragmentManager()
                .getFragments().get(0) instanceof FragmentHomeRecommend);
        assertNotNull(HomeBackend.findText(pager, "south pier"));
    }
}
