package com.selralix.abp.my.generalize;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.abp.find.FindBackend;
import com.selralix.abp.my.generalize.act.SubscriberAnalysisAct;
import com.selralix.abp.my.generalize.bean.StatisticsBean;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The follower analysis when the back end sends no fan statistics: the follower figures still show. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EffectsAnalysisNoFanStatisticsTest {
    private FindBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = FindBackend.start();
        SharedDataJobsTest.restartPreferences();
        MyPreferences.setMyInformation("{\"data\":{\"userno\":10001,\"accessToken\":\"token-1\",\"nickname\":\"Angler\",\"hasc\":\"CN.GD\"}}");
    }

    @After
    public void tearDown() throws Exception {
        SharedDataJobsTest.toBackground();
        backend.close();
    }

    @Test
    public void followerFiguresShowWithoutFanStatistics() {
        StatisticsBean statistics = new Gson().fromJson("{\"totalFollow\":12,\"sevenDaysFollowIncr\":3,"
                + "\"sevenDaysFollowIncrList\":[0,1,0,2,0,0,0],\"sevenDaysFollowCancelList\":[0,0,0,0,0,0,0],"
                + "\"sevenDaysFollowGrowthList\":[0,1,0,2,0,0,0],\"sevenDaysFollowTotalList\":[9,10,10,12,12,12,12]}", StatisticsBean.class);
        Intent intent = new Intent().putExtra("STATISTICS_BEAN", statistics);
        SubscriberAnalysisAct activity = Robolectric.buildActivity(SubscriberAnalysisAct.class, intent)
                .setup().visible().windowFocusChanged(true).get();

        assertEquals(String.format(StringUtils.getString(R.string.Promote_Homepage_FollowerCount), 12),
                ((TextView) activity.findViewById(R.id.tvSubscribeCount)).getText().toString());
    }
}
