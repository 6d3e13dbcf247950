package com.selralix.abp.my.equipment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.find.FindBackend;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.abp.my.equipment.ui.EquipageSeriesBrandV3Act;
import com.selralix.abp.my.equipment.ui.EquipageSeriesV3Act;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A gear category's page after the phone is turned: the rebuilt brands tab still opens a brand's series. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CategoryBrandsRotationTest {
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
    public void aBrandOpensItsSeriesAfterThePhoneIsTurned() throws Exception {
        EquipmentBeanV3 category = new EquipmentBeanV3();
        category.setCategoryId("cat-reel");
        category.setBigCategoryId("cat-reel");
        category.setName("Reels");
        Bundle extras = new Bundle();
        extras.putSerializable("object", category);
        ActivityController<EquipageSeriesBrandV3Act> controller = Robolectric.buildActivity(EquipageSeriesBrandV3Act.class, new Intent().putExtras(extras))
                .setup().visible().windowFocusChanged(true);
        FindBackend.idleUntil(() -> FindBackend.texts(controller.get().getWindow().getDecorView()).contains("Shore Spinner 2500"));

        EquipageSeriesBrandV3Act activity = controller.recreate().get();
        FindBackend.idleUntil(() -> FindBackend.texts(activity.getWindow().getDecorView()).contains("Shore Spinner 2500"));
        RecyclerView brands = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);

        HomeBackend.tap(brands.getChildAt(0));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(EquipageSeriesV3Act.class.getName(), next.getComponent().getClassName());
    }
}
