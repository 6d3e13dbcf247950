package com.selralix.abp.news.main.act;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A post opened by id only, whose story has not come back, gets a review-refresh broadcast. */
@RunWith(RobolectricTestRunner.class)
public class NewsMainReviewRefreshTest {
    private HomeBackend backend;

    @Before
    public void start() throws Exception {
        backend = HomeBackend.start();
    }

    @After
    public void stop() throws Exception {
        backend.close();
    }

    @Test
    public void aReviewRefreshBeforeThePostLoadsKeepsThePostOpen() throws Exception {
        assertStaysOpen(StoryAct.class, false);
    }

    @Test
    public void aReviewRefreshBeforeTheStoryLoadsKeepsTheStoryOpen() throws Exception {
        // This screen hears the broadcast system-wide, as MagazineDetailAct sends it.
        assertStaysOpen(com.selralix.abp.other.stories.act.StoryAct.class, true);
    }

    private static <T extends Activity> void assertStaysOpen(Class<T> screen, boolean systemWide) throws Exception {
        // The back end lists no story for this id, so the screen stays without one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("storiesid", "s-none");
        T story = Robolectric.buildActivity(screen, intent).setup().visible().windowFocusChanged(true).get();
        SwipeRefreshLayout refresh = story.findViewById(R.id.mSwipeRefreshLayout);
        assertTrue(HomeBackend.idleUntil(() -> !refresh.isRefreshing()));

        Intent refreshReviews = new Intent("REFRESH_STORIES_REVIEW");
        if (systemWide) {
            story.sendBroadcast(refreshReviews);
        } else {
            LocalBroadcastManager.getInstance(story).sendBroadcast(refreshReviews);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(story.isFinishing());
    }
}
