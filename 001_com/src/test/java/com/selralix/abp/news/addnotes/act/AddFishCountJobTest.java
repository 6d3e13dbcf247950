package com.selralix.abp.news.addnotes.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.news.addnotes.model.CatchRecordModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** A catch for a picked video (the home page's add button with a video): done goes on to the post with the video. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddFishCountJobTest {

    @Before
    public void setUp() throws Exception {
        SharedDataJobsTest.restartPreferences();
        SharedDataJobsTest.acceptPrivacy();
    }

    @Test
    public void aCatchForAPickedVideoGoesOnToThePost() throws Exception {
        File video = HomeBackend.jpeg("catch.mp4");
        CatchRecordModel record = new CatchRecordModel();
        record.setCustomFishName("Perch");
        record.setLength(32f);
        record.setSpotGeohash("wx4g0bm6c");
        Bundle extras = new Bundle();
        extras.putInt("type", 2);
        extras.putString("object", video.getPath());
        extras.putBoolean("flag", true);
        extras.putSerializable("data", record);
        AddFishCount catchScreen = Robolectric.buildActivity(AddFishCount.class, new Intent().putExtras(extras))
                .setup().windowFocusChanged(true).get();

        HomeBackend.tap(catchScreen.findViewById(R.id.ivRight));

        Intent post = shadowOf(catchScreen).getNextStartedActivity();
        assertNotNull("done started no post", post);
        assertEquals(AddNotes.class.getName(), post.getComponent().getClassName());
        assertTrue(post.getBooleanExtra("flag", false));
        assertTrue(catchScreen.isFinishing());
    }
}
