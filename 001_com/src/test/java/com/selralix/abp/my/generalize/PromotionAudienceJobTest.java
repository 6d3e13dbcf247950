package com.selralix.abp.my.generalize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.abp.find.FindBackend;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.generalize.act.GeneralizeReceiverListAct;
import com.selralix.preferences.MyPreferences;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** A promotion's audience: the automatic choice, the owner's saved audiences and the create row; the picked one goes back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PromotionAudienceJobTest {
    private FindBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = FindBackend.start();
        SharedDataJobsTest.restartPreferences();
        MyPreferences.setMyInformation("{\"data\":{\"userno\":10001,\"accessToken\":\"token-1\",\"nickname\":\"Angler\",\"hasc\":\"CN.GD\"}}");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void aSavedAudienceIsPickedAndReturned() throws Exception {
        Intent intent = new Intent().putExtra("GENERALIZE_RECEIVER_ID", -1L);
        GeneralizeReceiverListAct activity = Robolectric.buildActivity(GeneralizeReceiverListAct.class, intent)
                .setup().visible().windowFocusChanged(true).get();
        RecyclerView list = activity.findViewById(R.id.rvReceiver);
        FindBackend.idleUntil(() -> list.getChildCount() == 4);
        assertEquals(4, list.getChildCount());
        List<String> second = FindBackend.texts(list.getChildAt(1));
        assertTrue(second.toString(), second.contains("Lake anglers"));

        HomeBackend.tap(list.getChildAt(1));
        FindBackend.idleUntil(() -> list.getChildAt(1).findViewById(R.id.ivSelect).getVisibility() == View.VISIBLE);
        HomeBackend.tap(activity.findViewById(R.id.ivRight));

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(31L, shadow.getResultIntent().getLongExtra("GENERALIZE_RECEIVER_ID", 0));
        assertEquals("Lake anglers", shadow.getResultIntent().getStringExtra("GENERALIZE_RECEIVER_NAME"));
    }
}
