package com.selralix.abp.news.main.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.home.act.HomeAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tapping a video post of the feed opens the video page, which shows the post the back end details. */
@RunWith(RobolectricTestRunner.class)
public class OpenVideoPostJobTest {
    private HomeBackend backend;

    @Before
    public void start() throws Exception {
        backend = HomeBackend.start("/backend-h2-video");
    }

    @After
    public void stop() throws Exception {
        backend.close();
    }

    @Test
    public void tappingAFeedVideoOpensTheVideoPage() throws Exception {
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().visible().windowFocusChanged(true).get();
        View feed = home.findViewById(R.id.vpHome);
        assertTrue(HomeBackend.idleUntil(() -> HomeBackend.findText(feed, "Surf Li") != null));

        HomeBackend.tap(feed.findViewById(R.id.rlVideo));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ShortVideoDetailAct.class.getName(), opened.getComponent().getClassName());
        assertEquals("v-6001", opened.getStringExtra("INIT_STORIES_ID"));

        ShortVideoDetailAct video = Robolectric.buildActivity(ShortVideoDetailAct.class, opened).setup().visible().windowFocusChanged(true).get();
        View page = video.findViewById(R.id.vpShortVideoDetail);
        assertTrue(HomeBackend.idleUntil(() -> HomeBackend.findText(page, "Casting into the surf") != null));
        assertTrue(HomeBackend.findText(page, "@Surf Li") != null);
    }
}
