package com.selralix.abp.my.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.mall.JavaSctiptMethods;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.abp.my.equipment.ui.EquipageDetailedV3Act;
import com.selralix.abp.my.equipment.ui.EquipageSeriesV3Act;
import com.selralix.network.Url;
import com.selralix.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/**
 * A piece of a brand's gear opens its detail page, and the page's "add" puts it in the angler's
 * gear box, synced with the back end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GearDetailJobTest {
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
    public void theDetailPageAddsTheGearToTheBox() throws Exception {
        EquipmentBeanV3 brand = new EquipmentBeanV3();
        brand.setBrandId("br-7");
        brand.setBigCategoryId("cat-reel");
        brand.setName("Tidewater");
        Bundle extras = new Bundle();
        extras.putSerializable("object", brand);
        EquipageSeriesV3Act gear = Robolectric.buildActivity(EquipageSeriesV3Act.class, new Intent().putExtras(extras)).setup().visible().windowFocusChanged(true).get();
        RecyclerView rows = gear.findViewById(R.id.rvEquipment);
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        MyJobs.waitUntil(() -> list.getData().size() == 2);
        // the user taps the first piece of gear
        HomeBackend.tapRecyclerRow(rows, list.getHeaderLayoutCount());

        EquipageDetailedV3Act detail = Robolectric.buildActivity(EquipageDetailedV3Act.class, shadowOf(gear).getNextStartedActivity())
                .setup().windowFocusChanged(true).get();
        WebView page = detail.findViewById(R.id.weview);
        assertEquals(Url.equipage_Detailed + "eq-101", shadowOf(page).getLastLoadedUrl());

        // the page's "add to my gear" button
        ((JavaSctiptMethods) shadowOf(page).getJavascriptInterface("android")).addEquipments("eq-101", "cat-reel");
        String added = StringUtils.getString(R.string.Mine_Main_AddSucc);
        MyJobs.waitUntil(() -> added.equals(ShadowToast.getTextOfLatestToast()));
        String body = backend.lastBody("angler/v2/user@syncEquipments");
        assertTrue(body, body.contains("eq-101") && body.contains("cat-reel"));
    }
}
