package com.selralix.abp.news.main.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.home.act.HomeAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tapping a picture of a feed post opens the post's picture page, filled from the back end's post detail. */
@RunWith(RobolectricTestRunner.class)
public class OpenPostJobTest {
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
    public void tappingAFeedPictureOpensThePost() throws Exception {
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().visible().windowFocusChanged(true).get();
        View feed = home.findViewById(R.id.vpHome);
        assertTrue(HomeBackend.idleUntil(() -> HomeBackend.findText(feed, "Reel Sam") != null));

        HomeBackend.tap(feed.findViewById(R.id.vpImages).findViewById(R.id.ivImage));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(StoriesNewImageAct.class.getName(), opened.getComponent().getClassName());
        assertEquals("s-2001", opened.getStringExtra("id"));

        StoriesNewImageAct post = Robolectric.buildActivity(StoriesNewImageAct.class, opened).setup().visible().windowFocusChanged(true).get();
        TextView caption = post.findViewById(R.id.contentText);
        assertTrue(HomeBackend.idleUntil(() -> caption.getText().toString().contains("south pier")));
        assertEquals("1/2", ((TextView) post.findViewById(R.id.titlePage)).getText().toString());
        assertEquals("3", ((TextView) post.findViewById(R.id.tvZanCount)).getText().toString());
    }

    @Test
    public void aFeedPostShowsEachMentionedAnglersName() throws Exception {
        backend.close();
        backend = HomeBackend.start("/backend-h2-mention");
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().visible().windowFocusChanged(true).get();
        View feed = home.findViewById(R.id.vpHome);
        assertTrue(HomeBackend.idleUntil(() -> HomeBackend.findText(feed, "Reel Sam") != null));
        // the post mentions @2003 (Tide Lin) and @20031 (Reed Kai)
        assertTrue(HomeBackend.idleUntil(() -> HomeBackend.findText(feed, "with @Tide Lin and @Reed Kai at dawn") != null));
    }
}
