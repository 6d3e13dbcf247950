package com.selralix.abp.my.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.find.FindBackend;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.abp.my.equipment.ui.EquipageBrandListAct;
import com.selralix.abp.my.equipment.ui.EquipageDetailedV3Act;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** All brands, as the gear home's "more" opens them: listed from the back end, a tap opens the brand's gear. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BrandListJobTest {
    private FindBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = FindBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void allBrandsListedAndOneOpens() throws Exception {
        EquipageBrandListAct activity = Robolectric.buildActivity(EquipageBrandListAct.class).setup().visible().windowFocusChanged(true).get();
        RecyclerView list = activity.findViewById(R.id.rvEquipment);
        FindBackend.idleUntil(() -> FindBackend.texts(list).contains("Shore Spinner 2500"));
        assertTrue(FindBackend.texts(list).toString(), FindBackend.texts(list).contains("Shore Spinner 2500"));

        HomeBackend.tap(list.getChildAt(0));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(EquipageDetailedV3Act.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
        assertEquals("br-7", ((EquipmentBeanV3) next.getSerializableExtra("object")).getBrandId());
    }
}
