package com.selralix.abp.my.merchants.shopRelated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selralix.abp.my.merchants.shopRelated.utils.CouponsHttpUtil;
import com.selralix.abp.my.personal.model.CouponListBean;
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

/** A shop owner's coupon management lists the shop's coupons from the back end. */
@RunWith(RobolectricTestRunner.class)
public class ShopCouponsJobTest {
    private BackendServer backend;
    private List<CouponListBean.DataBean> coupons;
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
    public void ownerSeesTheShopsCoupons() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("shopno", 880001L);
        CouponsHttpUtil.getInstance().manageCouponList(params, new CouponsHttpUtil.CouponListCallback() {
            @Override
            public void onSuccess(List<CouponListBean.DataBean> data) {
                coupons = data;
            }

            @Override
            public void onFail() {
                failed = true;
            }
        });
        for (int i = 0; i < 500 && coupons == null && !failed; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the coupons did not load", coupons);
        assertEquals(1, coupons.size());
        assertEquals(7001L, coupons.get(0).getCouponno());
        assertEquals("10", coupons.get(0).getMinusAmount());
    }
}
