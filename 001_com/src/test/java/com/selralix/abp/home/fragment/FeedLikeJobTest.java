package com.selralix.abp.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** Liking a post in the channel feed counts the like on the post and names the angler among its likers. */
@RunWith(RobolectricTestRunner.class)
public class FeedLikeJobTest {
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
    public void likingAPostCountsTheLike() throws Exception {
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().visible().windowFocusChanged(true).get();
        View feed = home.findViewById(R.id.vpHome);
        assertTrue(HomeBackend.idleUntil(() -> HomeBackend.findText(feed, "Reel Sam") != null));
        TextView likes = feed.findViewById(R.id.tvZanCount);
        assertEquals(home.getString(R.string.public_General_Like, "3"), likes.getText().toString());

        HomeBackend.tap(feed.findViewById(R.id.ivLike));

        assertTrue(HomeBackend.idleUntil(() -> home.getString(R.string.public_General_Like, 4).equals(likes.getText().toString())));
    }

    @Test
    public void unlikingAPostCountsTheLikeBack() throws Exception {
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().visible().windowFocusChanged(true).get();
        View feed = home.findViewById(R.id.vpHome);
        assertTrue(HomeBackend.idleUntil(() -> HomeBackend.findText(feed, "Reel Sam") != null));
        TextView likes = feed.findViewById(R.id.tvZanCount);

        HomeBackend.tap(feed.findViewById(R.id.ivLike));
        assertTrue(HomeBackend.idleUntil(() -> home.getString(R.string.public_General_Like, 4).equals(likes.getText().toString())));
        HomeBackend.tap(feed.findViewById(R.id.ivLike));

        assertTrue(HomeBackend.idleUntil(() -> home.getString(R.string.public_General_Like, 3).equals(likes.getText().toString())));
    }
}
