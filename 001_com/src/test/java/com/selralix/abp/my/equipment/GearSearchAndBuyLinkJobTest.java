package com.selralix.abp.my.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.abp.my.equipment.util.EquipageUtil;
import com.selralix.network.BackendUrl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/** Searching the gear list and sending a shop link for a piece of gear, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GearSearchAndBuyLinkJobTest {
    private BackendServer backend;
    private Object answer;
    private String failure;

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
    public void searchFindsTheMatchingGear() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("query", "Spinner");
        params.put("listType", "equipment");
        EquipageUtil.getInstance().queryEquipments(params, new EquipageUtil.EquipmentsEventV3() {
            @Override
            public void onFail(String msg) {
                failure = msg == null ? "" : msg;
            }

            @Override
            public void succe(List<EquipmentBeanV3> equipmentBeans) {
                answer = equipmentBeans;
            }
        });
        await();
        List<?> found = (List<?>) answer;
        assertEquals(2, found.size());
        assertEquals("Shore Spinner 2500", ((EquipmentBeanV3) found.get(0)).getName());
    }

    @Test
    public void buyLinkIsAccepted() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("equipmentId", "eq-101");
        params.put("url", "https://shop.example.com/item/1");
        EquipageUtil.getInstance().postThirdUrl(params, new EquipageUtil.EquipmentsPublicEventV3() {
            @Override
            public void onFail(String msg) {
                failure = msg == null ? "" : msg;
            }

            @Override
            public void succe(Object obj) {
                answer = obj;
            }
        });
        await();
        assertEquals("", answer);
    }

    private void await() throws InterruptedException {
        for (int i = 0; i < 500 && answer == null && failure == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer from the back end (failure: " + failure + ")", answer);
    }
}
