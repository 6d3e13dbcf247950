package com.selralix.abp.my.merchants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.abp.find.FindBackend;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.merchants.act.StoresListAct;
import com.selralix.abp.my.merchants.shopRelated.act.ShopInfoActivity;
import com.selralix.preferences.MyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** My stores, as the me page opens them: the signed-in owner's shops, and a tap opens the shop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoresListJobTest {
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
    public void listsMyStoresAndOpensOne() throws Exception {
        StoresListAct activity = Robolectric.buildActivity(StoresListAct.class, new Intent().putExtra("id", "10001"))
                .setup().visible().windowFocusChanged(true).get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        FindBackend.idleUntil(() -> FindBackend.texts(list).contains("Harbor Tackle"));
        assertTrue(FindBackend.texts(list).toString(), FindBackend.texts(list).contains("12 Quay Road"));

        HomeBackend.tap(list.getChildAt(0));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(880001L, next.getLongExtra("ShopNo", 0));
    }
}
