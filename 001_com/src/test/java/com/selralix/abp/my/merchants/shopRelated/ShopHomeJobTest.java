package com.selralix.abp.my.merchants.shopRelated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.merchants.shopRelated.bean.MerchantBean;
import com.selralix.network.BackendUrl;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/** A shop's home page loads the shop with its goods grouped by category, as the goods tab lists them. */
@RunWith(RobolectricTestRunner.class)
public class ShopHomeJobTest {
    private BackendServer backend;
    private MerchantBean shop;
    private boolean failed;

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
    public void shopHomeCarriesItsGoodsByCategory() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("shopno", 880001L);
        MyModule.getInstance().shopDetail(params, new MyModule.ShopDetailCallback() {
            @Override
            public void onSuccess(MerchantBean info) {
                shop = info;
            }

            @Override
            public void onFail() {
                failed = true;
            }
        });
        for (int i = 0; i < 500 && shop == null && !failed; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the shop did not load", shop);
        MerchantBean.DataBean data = shop.getData();
        assertEquals("Harbor Tackle", data.getName());
        assertEquals(1, data.getStatus());
        assertEquals("Lures", data.getProducts().get(0).getCategoryName());
        assertEquals("Minnow 9cm", data.getProducts().get(0).getCategoryProducts().get(0).getName());
    }
}
