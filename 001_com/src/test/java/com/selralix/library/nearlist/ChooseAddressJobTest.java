package com.selralix.library.nearlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.backend.BackendServer;

/** The region picker: countries, then the chosen country's provinces. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChooseAddressJobTest {

    private BackendServer backend;
    private ActivityController<ChooseAddressAct> screen;

    @Before
    public void setUp() throws Exception {
        backend = MyJobs.start(null);
    }

    @After
    public void tearDown() throws Exception {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        MyJobs.stop(backend);
    }

    private static List<String> cells(GridView grid) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            texts.add(String.valueOf(((HashMap<?, ?>) grid.getAdapter().getItem(i)).get("ItemText")));
        }
        return texts;
    }

    @Test
    public void backToTheCountriesFromTheLocatedRowStillPicksACountry() {
        screen = Robolectric.buildActivity(ChooseAddressAct.class, new Intent().putExtra("REQUEST_CODE", 1))
                .setup().visible().windowFocusChanged(true);
        ChooseAddressAct picker = screen.get();
        GridView grid = picker.findViewById(R.id.chooseGridView);
        int china = cells(grid).indexOf(StringUtils.getCountryNameStr("CN"));
        assertTrue(china >= 0);
        HomeBackend.tapRow(grid, china);
        List<String> provinces = cells(grid);
        assertTrue(provinces.size() > 1);

        // No located region is known, so the row shows the countries again
        HomeBackend.tap(picker.findViewById(R.id.locTextRel));
        assertEquals(china, cells(grid).indexOf(StringUtils.getCountryNameStr("CN")));
        HomeBackend.tapRow(grid, china);

        assertEquals(provinces, cells(grid));
    }
}
