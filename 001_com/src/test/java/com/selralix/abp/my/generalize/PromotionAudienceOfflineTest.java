package com.selralix.abp.my.generalize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.abp.find.FindBackend;
import com.selralix.abp.my.generalize.act.GeneralizeReceiverListAct;
import com.selralix.network.BackendUrl;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A promotion's audience when the list cannot be fetched: the automatic choice and the create row still show. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PromotionAudienceOfflineTest {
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
    public void withoutANetworkTheAutomaticAndCreateRowsStillShow() throws Exception {
        String address = System.getProperty(BackendUrl.SETTING);
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        try {
            Intent intent = new Intent().putExtra("GENERALIZE_RECEIVER_ID", -1L);
            GeneralizeReceiverListAct activity = Robolectric.buildActivity(GeneralizeReceiverListAct.class, intent)
                    .setup().visible().windowFocusChanged(true).get();
            RecyclerView list = activity.findViewById(R.id.rvReceiver);
            FindBackend.idleUntil(() -> list.getChildCount() == 2);
            assertEquals(2, list.getChildCount());
            assertTrue(FindBackend.texts(list.getChildAt(0)).contains(StringUtils.getString(R.string.Promote_Homepage_Auto)));
            assertTrue(FindBackend.texts(list.getChildAt(1)).contains(StringUtils.getString(R.string.Promote_Homepage_CreateCustomReceiver)));
        } finally {
            System.setProperty(BackendUrl.SETTING, address);
        }
    }
}
