package com.selralix.abp.my.generalize;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.abp.find.FindBackend;
import com.selralix.abp.my.generalize.act.EffectsAnalysisAct;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Effect analysis, as the me page opens it: the followers gained and lost, their net count and the sex shares. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EffectsAnalysisJobTest {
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
    public void showsTheFollowerFigures() throws Exception {
        EffectsAnalysisAct activity = Robolectric.buildActivity(EffectsAnalysisAct.class).setup().visible().windowFocusChanged(true).get();
        TextView male = activity.findViewById(R.id.tvMalePercent);
        FindBackend.idleUntil(() -> "67%".equals(male.getText().toString()));

        assertEquals("Angler", ((TextView) activity.findViewById(R.id.tvNickname)).getText().toString());
        assertEquals("67%", male.getText().toString());
        assertEquals("33%", ((TextView) activity.findViewById(R.id.tvFemalePercent)).getText().toString());
        // 10 new followers less 4 who left
        String people = StringUtils.getString(R.string.Promote_Homepage_NumPeople);
        assertEquals(String.format(people, 6), ((TextView) activity.findViewById(R.id.tvTotalCount)).getText().toString());
    }
}
