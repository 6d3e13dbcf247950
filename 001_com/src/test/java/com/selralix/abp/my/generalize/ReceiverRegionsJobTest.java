package com.selralix.abp.my.generalize;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvirio.SpeciesDb;
import com.google.android.flexbox.FlexboxLayout;
import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.generalize.act.EditReceiverLocationAct;
import com.selralix.db.DBUtil;
import com.selralix.preferences.MyPreferences;

import org.greenrobot.greendao.database.Database;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** An audience's regions: the picker offers the five regions nearest to the phone's place. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReceiverRegionsJobTest {

    @Before
    public void setUp() throws Exception {
        SharedDataJobsTest.restartPreferences();
        SpeciesDb.reset();
    }

    @After
    public void tearDown() throws Exception {
        SharedDataJobsTest.restartPreferences();
        SpeciesDb.reset();
    }

    @Test
    public void theFiveNearestRegionsAreOffered() throws Exception {
        // six cities around Guangzhou (region code, name, geohash of its centre); Zhongshan is the farthest
        String[][] cities = {{"CN.GD.GZ", "Guangzhou", "ws0e969q"}, {"CN.GD.FS", "Foshan", "ws06ynem"},
                {"CN.GD.DG", "Dongguan", "ws0fuqwj"}, {"CN.GD.ZS", "Zhongshan", "ws08h78h"},
                {"CN.GD.QY", "Qingyuan", "ws0qswzc"}, {"CN.GD.JM", "Jiangmen", "ws02mnw6"}};
        Database db = DBUtil.getPublicDaoSession().getDatabase();
        for (String[] city : cities) {
            db.execSQL("INSERT INTO ADMINISTRATION_MODEL (EN_NAME, CN_NAME, LOCAL_NAME, LAST, CHANNEL, HASC, WATERS, LATLNG)"
                    + " VALUES (?, ?, ?, 1, 0, ?, 0, ?)", new Object[]{city[1], city[1], city[1], city[0], city[2]});
        }
        MyPreferences.setMyLocation("ws0e96");

        // as the new audience form opens it, with no region chosen yet
        Intent intent = new Intent().putExtra("HASC_ARR", (String[]) null);
        EditReceiverLocationAct picker = Robolectric.buildActivity(EditReceiverLocationAct.class, intent)
                .setup().windowFocusChanged(true).get();

        FlexboxLayout nearby = picker.findViewById(R.id.flNearbyRegion);
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < nearby.getChildCount(); i++) {
            View chip = nearby.getChildAt(i);
            if (HomeBackend.shown(chip)) offered.add(((TextView) chip).getText().toString());
        }
        offered.sort(null);
        assertEquals(Arrays.asList("Dongguan", "Foshan", "Guangzhou", "Jiangmen", "Qingyuan"), offered);
    }
}
