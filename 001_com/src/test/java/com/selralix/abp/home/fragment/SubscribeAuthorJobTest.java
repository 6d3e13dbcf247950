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

/** "Follow" on a post of the recommend feed subscribes to its author; the button then reads "followed". */
@RunWith(RobolectricTestRunner.class)
public class SubscribeAuthorJobTest {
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
    public void followingAPostsAuthorMarksItFollowed() throws Exception {
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().visible().windowFocusChanged(true).get();
        View feed = home.findViewById(R.id.vpHome);
        assertTrue(HomeBackend.idleUntil(() -> HomeBackend.findText(feed, "Reel Sam") != null));
        TextView follow = feed.findViewById(R.id.tvSubscribe);
        assertEquals(home.getString(R.string.Mine_Focus_Concern), follow.getText().toString());

        HomeBackend.tap(follow);

        String followed = home.getString(R.string.Mine_Fans_AlreadyConcerned);
        assertTrue(HomeBackend.idleUntil(() -> followed.equals(follow.getText().toString())));
    }
}
