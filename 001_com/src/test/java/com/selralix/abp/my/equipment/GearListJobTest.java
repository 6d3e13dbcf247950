package com.selralix.abp.my.equipment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.abp.my.equipment.ui.EquipageSeriesV3Act;
import com.selralix.network.BackendUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.BackendServer;

/** A brand picked on the gear pages opens that brand's gear, listed from the back end. */
@RunWith(RobolectricTestRunner.class)
public class GearListJobTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0, null);
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
    }

    @After
    public void stopBackend() throws Exception {
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        backend.close();
    }

    @Test
    public void brandPageListsTheBrandsGear() throws Exception {
        EquipmentBeanV3 brand = new EquipmentBeanV3();
        brand.setBrandId("br-7");
        brand.setBigCategoryId("cat-reel");
        brand.setName("Tidewater");
        Bundle extras = new Bundle();
        extras.putSerializable("object", brand);
        Intent intent = new Intent().putExtras(extras);
        ActivityController<EquipageSeriesV3Act> controller = Robolectric.buildActivity(EquipageSeriesV3Act.class, intent).setup().windowFocusChanged(true);
        RecyclerView list = controller.get().findViewById(R.id.rvEquipment);
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The two pieces of the brand's gear (a load-more footer may follow them).
        assertEquals(2, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }
}
