package com.selralix.abp.my.merchants;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selralix.abp.my.merchants.model.ApplyShopModel;
import com.selralix.abp.my.merchants.model.MerchantCsUsers;
import com.selralix.abp.my.merchants.model.StoreAuthenticationModel;
import com.selralix.abp.my.merchants.model.StroreSussModel;
import com.selralix.abp.my.merchants.utils.StoreHttpsUtils;
import com.selralix.library.algorithm.Geohash;
import com.selralix.network.BackendUrl;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/** Creating, verifying and loading back a store and listing its customer service, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
    private BackendServer backend;
    private Object success;
    private String failure;

    private final StoreHttpsUtils.HttpCallBack callBack = new StoreHttpsUtils.HttpCallBack() {
        @Override
        public void onFail(String error) {
            failure = error == null ? "" : error;
        }

        @Override
        public void onSuss(Object msg) {
            success = msg;
        }
    };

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
    public void createStoreAnswersTheSavedShop() throws Exception {
        ApplyShopModel shop = new ApplyShopModel();
        shop.setName("Harbor Tackle");
        shop.setType(1);
        shop.setLocation(new double[]{121.5, 31.2});
        new StoreHttpsUtils(callBack).applyShopV2(shop);
        awaitAnswer();
        assertTrue("expected the saved shop, got " + success + " / " + failure, success instanceof StroreSussModel.DataBean);
        assertEquals(880002L, ((StroreSussModel.DataBean) success).getShopno());
    }

    @Test
    public void loadedShopFillsTheEditFormWithLongitudeFirst() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("shopno", 880001L);
        new StoreHttpsUtils(callBack).shopDetail(params);
        awaitAnswer();
        assertTrue("expected the shop form, got " + success + " / " + failure, success instanceof ApplyShopModel);
        ApplyShopModel form = (ApplyShopModel) success;
        double[] latLng = Geohash.decode("wtw3sjq6q");
        assertArrayEquals(new double[]{latLng[1], latLng[0]}, form.getLocation(), 1e-9);
        assertEquals("1", form.getStatus());
        assertEquals(2, form.getShopHours().size());
    }

    @Test
    public void verifyingAStoreAnswersItUnderReview() throws Exception {
        StoreAuthenticationModel papers = new StoreAuthenticationModel();
        papers.setShopno(880001L);
        papers.setIdcardType(1);
        new StoreHttpsUtils(callBack).applyShopAuthentication(papers);
        awaitAnswer();
        assertTrue("expected the shop, got " + success + " / " + failure, success instanceof StroreSussModel);
        assertEquals(880001L, ((StroreSussModel) success).getData().getShopno());
    }

    @Test
    public void customerServiceListsTheShopsStaff() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("shopno", 880001L);
        new StoreHttpsUtils(null).merchantCsOrUsers(params, new StoreHttpsUtils.MerchantCsUsersEvent() {
            @Override
            public void onFail(String error) {
                failure = error == null ? "" : error;
            }

            @Override
            public void onSuss(MerchantCsUsers users) {
                success = users;
            }
        });
        awaitAnswer();
        MerchantCsUsers users = (MerchantCsUsers) success;
        assertEquals(2, users.getData().size());
        assertEquals(1, users.getData().get(0).getIsCs());
    }

    private void awaitAnswer() throws InterruptedException {
        for (int i = 0; i < 500 && success == null && failure == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer from the back end", success != null ? success : failure);
    }
}
