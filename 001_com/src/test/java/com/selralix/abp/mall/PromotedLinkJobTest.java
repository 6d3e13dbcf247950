package com.selralix.abp.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.home.act.HomeAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A promoted feed post's link bar opens the promotion's page in the mall's web page. */
@RunWith(RobolectricTestRunner.class)
public class PromotedLinkJobTest {
    private HomeBackend backend;

    @Before
    public void start() throws Exception {
        backend = HomeBackend.start("/backend-promoted-link");
    }

    @After
    public void stop() throws Exception {
        backend.close();
    }

    @Test
    public void aPromotedPostsLinkOpensItsPage() throws Exception {
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().visible().windowFocusChanged(true).get();
        View feed = home.findViewById(R.id.vpHome);
        assertTrue(HomeBackend.idleUntil(() -> HomeBackend.findText(feed, "Harbor Tackle Shop") != null));

        HomeBackend.tap(feed.findViewById(R.id.rlGeneralize));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(MallWebAct.class.getName(), opened.getComponent().getClassName());

        MallWebAct page = Robolectric.buildActivity(MallWebAct.class, opened).setup().visible().windowFocusChanged(true).get();
        WebView web = page.findViewById(R.id.weview);
        assertEquals("https://store.hookline.example/#/details/5501", shadowOf(web).getLastLoadedUrl());
    }
}
