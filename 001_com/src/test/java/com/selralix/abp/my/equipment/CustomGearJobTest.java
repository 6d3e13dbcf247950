package com.selralix.abp.my.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.equipment.adapter.EquipageBrandAdapter;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.abp.my.equipment.ui.AddCustomEquipageAct;
import com.selralix.abp.my.equipment.ui.AddCustomSearchAct;
import com.selralix.abp.my.equipment.ui.EquipageBrandListAct;
import com.selralix.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


import stubs.backend.BackendServer;

/**
 * Adding a gear item of one's own from a category's brand list: "custom" opens the form, brand,
 * series and model are picked on the search screen, and Send syncs the new item with the back end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CustomGearJobTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = MyJobs.start(null);
        MyJobs.signIn();
    }

    @After
    public void tearDown() throws Exception {
        MyJobs.stop(backend);
    }

    @Test
    public void aPickedModelIsSentWithItsCategory() throws Exception {
        // the category as the series/brand page hands it to the brand list
        EquipmentBeanV3 category = new EquipmentBeanV3();
        category.setName("Spinning reels");
        category.setBigCategoryId("cat-reel");
        category.setCategoryId("sub-spin");
        Bundle extras = new Bundle();
        extras.putSerializable("object", category);
        EquipageBrandListAct brands = Robolectric.buildActivity(EquipageBrandListAct.class, new Intent().putExtras(extras)).setup().windowFocusChanged(true).get();
        HomeBackend.tap(brands.findViewById(R.id.tvCustom));
        Intent open = shadowOf(brands).getNextStartedActivity();
        AddCustomEquipageAct form = Robolectric.buildActivity(AddCustomEquipageAct.class, open).setup().visible().windowFocusChanged(true).get();

        // brand, series, model in turn; the stand-in answers the same list at each level
        int[] rows = {R.id.brandLay, R.id.seriesLay, R.id.modelLay};
        for (int i = 0; i < rows.length; i++) {
            HomeBackend.tap(form.findViewById(rows[i]));
            ShadowActivity.IntentForResult search = shadowOf(form).getNextStartedActivityForResult();
            AddCustomSearchAct picker = Robolectric.buildActivity(AddCustomSearchAct.class, search.intent).setup().visible().windowFocusChanged(true).get();
            RecyclerView answers = picker.findViewById(R.id.rvEquipment);
            EquipageBrandAdapter list = (EquipageBrandAdapter) answers.getAdapter();
            MyJobs.waitUntil(() -> list.getData().size() == 3);
            // the user taps the i-th row of the answered list
            HomeBackend.tapRecyclerRow(answers, list.getHeaderLayoutCount() + i);
            assertTrue(picker.isFinishing());
            shadowOf(form).receiveResult(search.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        }
        assertEquals("Shore Spinner 3000", ((TextView) form.findViewById(R.id.modelName)).getText().toString());

        HomeBackend.tap(form.findViewById(R.id.ivRight));
        MyJobs.waitUntil(form::isFinishing);
        assertEquals(StringUtils.getString(R.string.Mine_Main_AddSucc), ShadowToast.getTextOfLatestToast());
        String body = backend.lastBody("angler/v2/user@syncEquipments");
        assertTrue(body, body.contains("mo-711") && body.contains("cat-reel"));
    }
}
