package com.selralix.abp.other.stories.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The posts of catches picked on the catches map open as one list, and leaving hands back the position shown. */
@RunWith(RobolectricTestRunner.class)
public class StoriesListJobTest {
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
    public void thePickedPostsAreListedAndThePositionGoesBack() throws Exception {
        // As CatchesMapAct opens it for a tapped catch.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoriesListAct.class)
                .putStringArrayListExtra("STORIES_ID_LIST", new ArrayList<>(Arrays.asList("s-2001")))
                .putExtra("POSITION", 0);
        StoriesListAct list = Robolectric.buildActivity(StoriesListAct.class, intent).setup().visible().windowFocusChanged(true).get();

        assertTrue(HomeBackend.idleUntil(() -> HomeBackend.findText(list.findViewById(R.id.rvHome), "south pier") != null));

        HomeBackend.tap(list.findViewById(R.id.ivLeftImgae));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(list).getResultCode());
        assertEquals(0, Shadows.shadowOf(list).getResultIntent().getIntExtra("POSITION", -1));
    }
}
